/*
 * Receives Firebase registration token refreshes and saves the new token under the "fcm_token"
 * preference key for other code to read; the log line leaves the token out.
 */
package com.tellenix.utils;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyAndroidFirebaseInstanceIdService extends FirebaseInstanceIdService {

    private static final String TAG = "MyAndroidFCMIIDService";



    @Override
    public void onTokenRefresh() {
        //Get hold of the registration token
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.e(TAG, "Refreshed token received");

        SharedPreference.getInstance().saveString(this,"fcm_token",refreshedToken);
    }

    private void sendRegistrationToServer(String refreshedToken) {
    }

}
