/*
 * Checks the floor plan screen. It loads a local HTML page from the assets whose stand shapes call
 * a JavaScript interface named JSInterface, and a report through that interface opens the matching
 * stand.
 */
package com.brisarix.expopublicitas.plano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.brisarix.expopublicitas.AppTestSupport;
import com.brisarix.expopublicitas.MainActivity;
import com.brisarix.expopublicitas.R;
import com.brisarix.expopublicitas.directorio.StandActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class PlanoFragmentTest extends AppTestSupport {

    @Test
    public void aStandOfThePlanOpensItsDetails() throws Exception {
        MainActivity activity = openScreen(5);
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.webViewPlano));
        assertEquals("file:///android_asset/plano/plano.html", web.getLastLoadedUrl());
        // The \A delimiter matches only at the start of input, so Scanner returns the whole asset
        // as one token.
        String page = new Scanner(activity.getAssets().open("plano/plano.html"), "UTF-8").useDelimiter("\\A").next();
        // The test calls the interface itself instead of running the script, so it first checks
        // that the page wires stand 201's click to reportEvent.
        assertTrue(page.contains("onclick=\"JSInterface.reportEvent(201)\""));

        // what the page's script does when stand 201 is touched
        ((PlanoFragment.JavaScriptInterface) web.getJavascriptInterface("JSInterface")).reportEvent(201);
        // The stand number passes through the interface as an int and reaches StandActivity as the
        // string extra "201".
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(StandActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("201", intent.getStringExtra(StandActivity.EXTRA_ID_STAND));
    }
}
