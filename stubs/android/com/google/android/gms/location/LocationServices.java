package com.google.android.gms.location;

import android.app.Activity;

public class LocationServices {
    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) { return new FusedLocationProviderClient(); }
    public static SettingsClient getSettingsClient(Activity activity) { return new SettingsClient(); }
}
