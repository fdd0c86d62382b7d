/*
 * Stand-in for com.google.android.gms.location.FusedLocationProviderClient of
 * play-services-location: updates come from every enabled provider of Android's LocationManager.
 */
package com.google.android.gms.location;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {

    private final LocationManager mLocationManager;
    private final Map<LocationCallback, LocationListener> mListeners = new HashMap<>();

    FusedLocationProviderClient(LocationManager locationManager) {
        mLocationManager = locationManager;
    }

    /**
     * Each fix is handed to the callback on the given looper until removeLocationUpdates. A
     * callback that is requested again replaces its earlier request.
     */
    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
            }
        };
        mListeners.put(callback, listener);
        // Unlike the fused provider, each enabled provider feeds the callback on its own, one fix
        // per LocationResult, and a provider turned on after this call never delivers.
        for (String provider : LocationServices.enabledProviders(mLocationManager)) {
            mLocationManager.requestLocationUpdates(provider, request.getInterval(), 0, listener, looper);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener = mListeners.remove(callback);
        if (listener != null) {
            mLocationManager.removeUpdates(listener);
        }
        return Tasks.forResult(null);
    }
}
