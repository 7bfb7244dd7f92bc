/*
 * Stand-in for Google Analytics (play-services-analytics-impl), which no registry serves. Builds
 * a screen-view hit's parameters (&t = screenview) for Tracker.send, which records it.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class ScreenViewBuilder {
        public Map<String, String> build() {
            Map<String, String> params = new HashMap<>();
            params.put("&t", "screenview");
            return params;
        }
    }
}
