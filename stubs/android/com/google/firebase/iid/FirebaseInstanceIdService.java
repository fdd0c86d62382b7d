/*
 * Stand-in for com.google.firebase.iid.FirebaseInstanceIdService of the Firebase instance-ID SDK
 * (firebase-iid), which called onTokenRefresh() when Firebase issued a new token. The only served
 * version (21.1.0) is an empty shim that nothing calls, so this one calls onTokenRefresh() when it
 * is started with the action that the manifest registers it for.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if ("com.google.firebase.INSTANCE_ID_EVENT".equals(intent.getAction())) {
            onTokenRefresh();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
