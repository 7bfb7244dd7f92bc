/*
 * Stand-in for Crashlytics (com.crashlytics.sdk.android), which no registry serves. An instance
 * is the kit handed to Fabric.with. log() and logException() record what they are given in
 * LOGGED, which code (tests) can read; no crash report is made or sent anywhere.
 */
package com.crashlytics.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Crashlytics {

    /** Every logged line ("priority/tag: message") and exception, oldest first. */
    public static final List<String> LOGGED = Collections.synchronizedList(new ArrayList<>());

    public static void log(int priority, String tag, String msg) {
        LOGGED.add(priority + "/" + tag + ": " + msg);
    }

    public static void logException(Throwable throwable) {
        LOGGED.add("exception: " + throwable);
    }
}
