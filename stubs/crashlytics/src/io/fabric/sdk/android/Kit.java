/*
 * Stand-in for Fabric's io.fabric.sdk.android.Kit, written for this project (Crashlytics/Fabric is
 * not served by any registry). A kit that Fabric.with accepts; it does nothing.
 */
package io.fabric.sdk.android;

public abstract class Kit {
}
