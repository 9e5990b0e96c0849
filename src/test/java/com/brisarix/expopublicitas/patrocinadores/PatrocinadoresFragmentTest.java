/*
 * Checks the sponsors grid and the web pages opened from the menu. The grid lists the sponsors in
 * id order, and a tap loads the sponsor's own link or, when it has none, the url_patrocinadores
 * entry at the same position. Both screens use the wvPatrocinadores web view.
 */
package com.brisarix.expopublicitas.patrocinadores;

import static com.parse.ParseTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.GridView;

import com.brisarix.expopublicitas.AppTestSupport;
import com.brisarix.expopublicitas.MainActivity;
import com.brisarix.expopublicitas.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class PatrocinadoresFragmentTest extends AppTestSupport {

    /**
     * Taps a grid cell and runs the main looper so the page load takes place, then returns the URL
     * the web view loaded last.
     */
    private static String tap(MainActivity activity, GridView grid, int position) {
        grid.performItemClick(null, position, position);
        shadowOf(activity.getMainLooper()).idle();
        return shadowOf((WebView) activity.findViewById(R.id.wvPatrocinadores)).getLastLoadedUrl();
    }

    @Test
    public void logosInIdOrderOpenTheirLinkOrTheDefaultLinkOfTheirPosition() throws Exception {
        MainActivity activity = openScreen(11);
        final GridView grid = (GridView) activity.findViewById(R.id.gvPatrocinadores);
        waitFor(() -> grid.getAdapter() != null);
        // The backend holds three sponsors; logos ending in _patrocinador1 to _patrocinador3, in
        // that order, show the grid is sorted by id.
        assertEquals(3, grid.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            assertTrue(((Patrocinador) grid.getAdapter().getItem(i)).getLogo().endsWith("_patrocinador" + (i + 1) + ".png"));
        }
        assertEquals("http://patrocinador1.example", tap(activity, grid, 0));
        // The sponsor at position 1 has no link of its own, so entry 1 of the default array is
        // loaded.
        assertEquals(activity.getResources().getStringArray(R.array.url_patrocinadores)[1], tap(activity, grid, 1));
    }

    @Test
    public void aWebPageOfTheMenuGoesBackForwardAndReloads() {
        // Screen 3 loads url_registro at once, with no backend wait, and its navigation buttons
        // are checked like those of the Facebook screen.
        MainActivity activity = openScreen(3);
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.wvPatrocinadores));
        assertEquals(activity.getString(R.string.url_registro), web.getLastLoadedUrl());

        assertBackForwardReload(activity, web, R.id.ivGoBack, R.id.ivGoForward, R.id.ivReload);
    }
}
