/*
 * Checks the screen that shows a Facebook page in a web view. The address comes from the facebook
 * field of the Inicio row, an empty field falls back to the url_facebook string, and the back,
 * forward and reload buttons drive the web view. Tests that change the backend row write the
 * earlier value back in finally, so other tests see the row unchanged.
 */
package com.brisarix.expopublicitas.facebook;

import static com.parse.ParseTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.brisarix.expopublicitas.AppTestSupport;
import com.brisarix.expopublicitas.MainActivity;
import com.brisarix.expopublicitas.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class FacebookFragmentTest extends AppTestSupport {

    /**
     * The page address can be set only after the Inicio row arrives, so the helper turns the main
     * looper until the web view has loaded some URL.
     */
    private static ShadowWebView openFacebook(MainActivity activity) throws Exception {
        final ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.wvPatrocinadores));
        waitFor(() -> web.getLastLoadedUrl() != null);
        return web;
    }

    @Test
    public void loadsThePageOfTheInicioRowAndNavigates() throws Exception {
        MainActivity activity = openScreen(9);
        ShadowWebView web = openFacebook(activity);
        assertEquals("https://www.facebook.com/expopublicitas.ejemplo", web.getLastLoadedUrl());

        assertBackForwardReload(activity, web, R.id.ivGoBackF, R.id.ivGoForwardF, R.id.ivReloadF);
    }

    @Test
    public void anEmptyFacebookFieldLoadsTheDefaultPage() throws Exception {
        // setBackendField returns the value it replaced, and the finally block writes that value
        // back.
        Object facebook = setBackendField("Inicio", "facebook", "");
        try {
            MainActivity activity = openScreen(9);
            assertEquals(activity.getString(R.string.url_facebook), openFacebook(activity).getLastLoadedUrl());
        } finally {
            setBackendField("Inicio", "facebook", facebook);
        }
    }

    @Test
    public void leavingBeforeTheRowArrivesLeavesTheNextScreenWorking() throws Exception {
        // Leaves screen 9 for screen 1 at once, then checks that the pictures of screen 1 still
        // load. An answer that arrives late for the screen just left must not break the next one.
        Object facebook = setBackendField("Inicio", "facebook", "");
        try {
            MainActivity activity = openScreen(1);
            // The page opens and is left at once, with no turn of the main looper in between.
            ListView menu = (ListView) activity.findViewById(R.id.left_drawer);
            // executePendingTransactions applies each fragment swap immediately instead of on a
            // later looper turn.
            menu.performItemClick(null, 9, 9);
            activity.getSupportFragmentManager().executePendingTransactions();
            menu.performItemClick(null, 1, 1);
            activity.getSupportFragmentManager().executePendingTransactions();
            final ImageView picture = (ImageView) activity.findViewById(R.id.imgPic01);
            waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);
        } finally {
            setBackendField("Inicio", "facebook", facebook);
        }
    }
}
