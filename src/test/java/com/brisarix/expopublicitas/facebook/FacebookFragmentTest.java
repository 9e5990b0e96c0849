package com.brisarix.expopublicitas.facebook;

import static com.parse.ParseTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.brisarix.expopublicitas.AppTestSupport;
import com.brisarix.expopublicitas.MainActivity;
import com.brisarix.expopublicitas.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class FacebookFragmentTest extends AppTestSupport {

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
        Object facebook = setBackendField("Inicio", "facebook", "");
        try {
            MainActivity activity = openScreen(9);
            assertEquals(activity.getString(R.string.url_facebook), openFacebook(activity).getLastLoadedUrl());
        } finally {
            setBackendField("Inicio", "facebook", facebook);
        }
    }
}
