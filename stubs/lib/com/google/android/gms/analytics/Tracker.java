/*
 * Stand-in for Google Analytics (play-services-analytics-impl), which no registry serves. The
 * Tracker keeps the fields set on it under Analytics' own parameter names (&cd screen name,
 * &dp page, &dt title) and send() records each hit, those fields plus the given parameters, in
 * SENT_HITS, which code (tests) can read. Nothing is sent anywhere.
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    /** Every hit sent by any Tracker, oldest first. */
    public static final List<Map<String, String>> SENT_HITS = Collections.synchronizedList(new ArrayList<>());

    private final Map<String, String> fields = new HashMap<>();

    Tracker() {
    }

    public synchronized void setScreenName(String screenName) {
        fields.put("&cd", screenName);
    }

    public synchronized void setPage(String page) {
        fields.put("&dp", page);
    }

    public synchronized void setTitle(String title) {
        fields.put("&dt", title);
    }

    public synchronized void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(fields);
        hit.putAll(params);
        SENT_HITS.add(Collections.unmodifiableMap(hit));
    }
}
