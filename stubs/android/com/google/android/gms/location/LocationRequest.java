/*
 * Stand-in for com.google.android.gms.location.LocationRequest of play-services-location.
 */
package com.google.android.gms.location;

public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private long mInterval;

    public LocationRequest setInterval(long millis) {
        mInterval = millis;
        return this;
    }

    /**
     * This is package-private here, while the library's getInterval is public.
     */
    long getInterval() {
        return mInterval;
    }

    /**
     * Android's provider updates have no fastest interval: the value is not kept.
     */
    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    /**
     * Updates come from every enabled provider, the most accurate included: the value is not kept.
     */
    public LocationRequest setPriority(int priority) {
        return this;
    }
}
