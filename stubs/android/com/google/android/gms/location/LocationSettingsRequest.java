/*
 * Stand-in for com.google.android.gms.location.LocationSettingsRequest of play-services-location.
 * The settings check only asks whether a provider is on, so the requests are not kept.
 */
package com.google.android.gms.location;

public class LocationSettingsRequest {

    public static class Builder {

        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
