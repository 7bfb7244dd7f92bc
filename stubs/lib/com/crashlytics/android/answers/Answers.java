/*
 * Stand-in for Crashlytics Answers (com.crashlytics.sdk.android:answers), which no registry
 * serves. One instance per process; logCustom() records each event in EVENTS, which code (tests)
 * can read. Nothing is sent anywhere.
 */
package com.crashlytics.android.answers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Answers {

    /** Every event logged, oldest first. */
    public static final List<CustomEvent> EVENTS = Collections.synchronizedList(new ArrayList<>());

    private static final Answers INSTANCE = new Answers();

    private Answers() {
    }

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        EVENTS.add(event);
    }
}
