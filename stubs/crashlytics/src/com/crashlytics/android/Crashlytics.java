/*
 * Stand-in for com.crashlytics.android.Crashlytics, written for this project (Crashlytics/Fabric
 * is not served by any registry). Every call is accepted and does nothing else: nothing is logged,
 * stored or sent.
 */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    public Crashlytics() {
    }

    public static void log(int priority, String tag, String msg) {
    }

    public static void setUserIdentifier(String identifier) {
    }

    public static void setString(String key, String value) {
    }
}
