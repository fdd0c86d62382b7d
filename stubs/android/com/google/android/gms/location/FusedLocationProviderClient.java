package com.google.android.gms.location;

import android.os.Looper;

import com.google.android.gms.tasks.Task;

public class FusedLocationProviderClient {
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) { return null; }
    public Task<Void> removeLocationUpdates(LocationCallback callback) { return null; }
}
