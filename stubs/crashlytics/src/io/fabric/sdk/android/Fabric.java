/*
 * Stand-in for Fabric's io.fabric.sdk.android.Fabric, written for this project (Crashlytics/Fabric
 * is not served by any registry). with() accepts the kits and does nothing else: no reports are
 * collected or sent.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private Fabric() {
    }

    public static Fabric with(Context context, Kit... kits) {
        return new Fabric();
    }
}
