/*
 * Stand-in for com.google.android.gms.location.LocationServices of play-services-location, which
 * works only through the Google Play services app of a device. Its clients hand on to Android's
 * own LocationManager of the application.
 */
package com.google.android.gms.location;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

public class LocationServices {

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(locationManager(activity));
    }

    public static SettingsClient getSettingsClient(Activity activity) {
        return new SettingsClient(activity);
    }

    static LocationManager locationManager(Context context) {
        return context.getApplicationContext().getSystemService(LocationManager.class);
    }

    /**
     * The providers that are on and give fixes of their own (the passive one only repeats theirs).
     */
    static List<String> enabledProviders(LocationManager locationManager) {
        List<String> providers = new ArrayList<>(locationManager.getProviders(true));
        providers.remove(LocationManager.PASSIVE_PROVIDER);
        return providers;
    }
}
