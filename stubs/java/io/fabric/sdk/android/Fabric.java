package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for io.fabric.sdk.android.Fabric (Fabric SDK kit loader), which is not served here.
 * Only what DiariosApplication calls: Fabric.with(context, new Crashlytics()). It starts no kit and
 * sends no crash reports.
 */
public class Fabric {

    private static Fabric singleton;

    private Fabric() {
    }

    public static synchronized Fabric with(Context context, Object... kits) {
        if (singleton == null) {
            singleton = new Fabric();
        }
        return singleton;
    }
}
