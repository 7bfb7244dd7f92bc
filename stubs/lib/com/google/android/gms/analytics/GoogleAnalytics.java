/*
 * Stand-in for Google Analytics (play-services-analytics-impl), which no registry serves. One
 * instance per process that makes Trackers. It reads no tracker configuration (the resource id
 * given to newTracker is not read) and sends nothing; the Trackers record their hits (see Tracker).
 */
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
