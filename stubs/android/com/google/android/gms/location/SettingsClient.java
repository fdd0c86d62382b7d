/*
 * Stand-in for com.google.android.gms.location.SettingsClient of play-services-location: the
 * settings hold when Android's LocationManager has a provider on.
 */
package com.google.android.gms.location;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.provider.Settings;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SettingsClient {

    private final Activity mActivity;

    SettingsClient(Activity activity) {
        mActivity = activity;
    }

    /**
     * With no provider on, the task fails with RESOLUTION_REQUIRED, and its resolution opens the
     * location settings.
     */
    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        // The request is ignored: any enabled provider except the passive one passes, whatever
        // priority the request asked for.
        if (!LocationServices.enabledProviders(LocationServices.locationManager(mActivity)).isEmpty()) {
            return Tasks.forResult(new LocationSettingsResponse());
        }
        PendingIntent resolution = PendingIntent.getActivity(mActivity, 0,
                new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
        return Tasks.forException(new ResolvableApiException(
                new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, "Location is off", resolution)));
    }
}
