package com.parse;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * Test helper: runs the main looper until a condition holds (Parse answers there), and clears
 * Parse's query cache and static state, which outlives each Robolectric test.
 */
public class ParseTestSupport {

    /**
     * Polls for up to 20 seconds. It idles the main looper and sleeps 20 ms between checks so that
     * Parse's background threads can post their answers. The last idle runs whatever was posted
     * along with the answer that met the condition.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void reset() {
        // Cached query results and Parse's static state outlive each test, so both are cleared.
        // The retry delay goes back to the default because serverDown changes it.
        ParseQuery.clearAllCachedResults();
        ParseRequest.setDefaultInitialRetryDelay(ParseRequest.DEFAULT_INITIAL_RETRY_DELAY);
        // The queue that initialize makes in the background; its onDestroy fails here, where
        // Robolectric grants no ACCESS_NETWORK_STATE, so it is dropped first.
        Parse.getEventuallyQueue();
        Parse.eventuallyQueue = null;
        // Destroyed so that the next initialize starts from a fresh state.
        Parse.destroy();
    }

    /** Points Parse at a port where nothing answers; each request fails after its retries. */
    public static void serverDown(long initialRetryDelay) {
        reset();
        // Set after reset, which would otherwise put the default back.
        ParseRequest.setDefaultInitialRetryDelay(initialRetryDelay);
        // Port 1 has no server behind it, so every request ends in failure once its retries are
        // spent.
        Parse.initialize(new Parse.Configuration.Builder(RuntimeEnvironment.getApplication())
                .applicationId("expopublicitas").server("http://localhost:1/parse/").build());
    }
}
