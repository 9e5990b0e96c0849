package com.brisarix.expopublicitas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.parse.ParseTestSupport;

import org.json.JSONObject;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * Base of the app's tests: starts the app as the launcher does and opens menu entries; resets
 * Parse after each test.
 */
public abstract class AppTestSupport {

    /** Drives the lifecycle of the activity that openScreen launched last. */
    protected static ActivityController<MainActivity> launched;

    /**
     * Runs after every test so Parse state changed by one test does not carry into the next.
     */
    @After
    public void resetParse() {
        ParseTestSupport.reset();
    }

    protected static MainActivity openScreen(int entry) {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() runs create, start and resume, so selectItem(1) has already opened the info
        // screen.
        launched = Robolectric.buildActivity(MainActivity.class, launch).setup();
        MainActivity activity = launched.get();
        ListView menu = (ListView) activity.findViewById(R.id.left_drawer);
        // Position and id both equal the entry. Entry 0 is the header and leaves the info screen
        // open.
        menu.performItemClick(null, entry, entry);
        // commit() only schedules the fragment transaction. Idling the main looper applies it
        // before the test looks at content_frame.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    protected static Fragment screen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** The user follows a link on the page, then taps back, forward and reload once each. */
    protected static void assertBackForwardReload(MainActivity activity, ShadowWebView web, int back,
            int forward, int reload) {
        // Two history entries, so there is a page to go back to and, after going back, one to go
        // forward to.
        web.pushEntryToHistory(web.getLastLoadedUrl());
        web.pushEntryToHistory(web.getLastLoadedUrl() + "/enlace");
        activity.findViewById(back).performClick();
        activity.findViewById(forward).performClick();
        activity.findViewById(reload).performClick();
        // Each button must call the WebView exactly once.
        assertEquals(1, web.getGoBackInvocations());
        assertEquals(1, web.getGoForwardInvocations());
        assertEquals(1, web.getReloadInvocations());
    }

    /** Sets a field of the first row of a class on the backend, with the master key; returns its old value. */
    protected static Object setBackendField(String className, String field, Object value) throws Exception {
        return setBackendField(className, new JSONObject(), field, value);
    }

    /** Sets a field of the first row of a class that matches where; returns its old value. */
    protected static Object setBackendField(String className, JSONObject where, String field, Object value)
            throws Exception {
        // limit=1 with the where filter picks the first matching row, and an empty where matches
        // every row. If no row matches, getJSONObject(0) throws.
        JSONObject row = new JSONObject(backend("GET", className + "?limit=1&where="
                + URLEncoder.encode(where.toString(), "UTF-8"), null))
                .getJSONArray("results").getJSONObject(0);
        // PUT changes only the named field. A value of {"__op":"Delete"} removes the field.
        backend("PUT", className + "/" + row.getString("objectId"), new JSONObject().put(field, value).toString());
        // opt returns null for a field the row did not have, instead of throwing.
        return row.opt(field);
    }

    private static String backend(String method, String path, String body) throws Exception {
        // Goes straight to the local backend's REST path, not through the Parse SDK.
        HttpURLConnection connection = (HttpURLConnection) new URL(
                "http://localhost:1337/parse/classes/" + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("X-Parse-Application-Id", "expopublicitas");
        connection.setRequestProperty("X-Parse-Master-Key", "expopublicitasMasterKey");
        // GET calls pass no body and send nothing.
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes("UTF-8"));
            }
        }
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            // With "\\A" as the delimiter, next() returns the whole response in one token.
            return scanner.useDelimiter("\\A").next();
        }
    }
}
