package com.crashlytics.android;

/**
 * Stand-in for com.crashlytics.android.Crashlytics (crash reporting kit), which is not served
 * here. DiariosApplication only constructs it to hand to Fabric.with; it reports nothing.
 */
public class Crashlytics {

    public Crashlytics() {
    }
}
