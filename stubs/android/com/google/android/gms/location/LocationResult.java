/*
 * Stand-in for com.google.android.gms.location.LocationResult of play-services-location: the fixes
 * of one delivery, oldest first.
 */
package com.google.android.gms.location;

import android.location.Location;

import java.util.List;

public class LocationResult {

    private final List<Location> mLocations;

    LocationResult(List<Location> locations) {
        mLocations = locations;
    }

    public List<Location> getLocations() {
        return mLocations;
    }

    public Location getLastLocation() {
        // An empty list throws here, where the library returns null.
        return mLocations.get(mLocations.size() - 1);
    }
}
