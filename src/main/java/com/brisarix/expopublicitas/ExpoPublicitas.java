/*
 * Process-wide application object. onCreate points the Parse SDK at the application id, client key
 * and server URL from string resources before any screen runs a query. getTracker lazily builds
 * Google Analytics trackers and caches one per TrackerName in mTrackers.
 */
package com.brisarix.expopublicitas;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.parse.Parse;

import java.util.HashMap;

/**
 * Connects Parse to the backend named in the settings and hands out the analytics trackers.
 */
public class ExpoPublicitas extends Application {

    public enum TrackerName {
        APP_TRACKER
    }

    private final HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    @Override
    public void onCreate() {
        super.onCreate();
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(getString(R.string.parse_application_id))
                .clientKey(getString(R.string.parse_client_key))
                .server(getString(R.string.parse_server_url))
                .build());
    }

    public synchronized Tracker getTracker(TrackerName trackerId) {
        // synchronized stops two threads from both missing the key and each creating a tracker.
        // Every TrackerName gets a tracker for the same ga_tracking_id.
        if (!mTrackers.containsKey(trackerId)) {
            mTrackers.put(trackerId, GoogleAnalytics.getInstance(this)
                    .newTracker(getString(R.string.ga_tracking_id)));
        }
        return mTrackers.get(trackerId);
    }
}
