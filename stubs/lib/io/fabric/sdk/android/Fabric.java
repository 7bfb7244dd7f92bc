/*
 * Stand-in for Fabric (io.fabric.sdk.android), which no registry serves. with() records the kits
 * it is given in KITS, which code (tests) can read, and returns the one Fabric instance. It starts
 * nothing and sends nothing.
 */
package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Fabric {

    /** Every kit handed to with(), in order. */
    public static final List<Crashlytics> KITS = Collections.synchronizedList(new ArrayList<>());

    private static final Fabric INSTANCE = new Fabric();

    private Fabric() {
    }

    public static Fabric with(Context context, Crashlytics... kits) {
        KITS.addAll(Arrays.asList(kits));
        return INSTANCE;
    }
}
