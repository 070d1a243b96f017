/*
 * Reports whether the GPS provider is enabled using the application context. It returns false when
 * no LocationManager is available.
 */
package br.com.brivora.mkmobile.util;

import android.content.Context;
import android.location.LocationManager;

public final class LocationUtil {

    public static Boolean isGpsEnabled(){

        LocationManager manager = (LocationManager) MyApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);

        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
