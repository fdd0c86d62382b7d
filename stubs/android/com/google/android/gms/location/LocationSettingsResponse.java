/*
 * Stand-in for com.google.android.gms.location.LocationSettingsResponse of play-services-location:
 * the result of a settings check that held.
 */
package com.google.android.gms.location;

/**
 * This class lacks the library's getLocationSettingsStates().
 */
public class LocationSettingsResponse {
}
