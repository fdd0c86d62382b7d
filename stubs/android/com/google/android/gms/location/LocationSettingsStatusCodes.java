/*
 * Stand-in for com.google.android.gms.location.LocationSettingsStatusCodes of
 * play-services-location.
 */
package com.google.android.gms.location;

import com.google.android.gms.common.api.CommonStatusCodes;

/**
 * Only RESOLUTION_REQUIRED is defined here, unlike play-services-location, which also defines
 * SETTINGS_CHANGE_UNAVAILABLE.
 */
public class LocationSettingsStatusCodes {

    public static final int RESOLUTION_REQUIRED = CommonStatusCodes.RESOLUTION_REQUIRED;
}
