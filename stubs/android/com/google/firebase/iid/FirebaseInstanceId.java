/*
 * Stand-in for com.google.firebase.iid.FirebaseInstanceId of the Firebase instance-ID SDK
 * (firebase-iid), whose token comes from Google's servers. Here getToken() returns this
 * installation's token: a random one, made on the first call and kept in a preferences file of
 * its own.
 */
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.tellenix.utils.MyApplication;

import java.util.UUID;

public class FirebaseInstanceId {

    private static FirebaseInstanceId sInstance = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return sInstance;
    }

    /**
     * This never returns null, while the library's getToken returns null until a token has been
     * issued.
     */
    public String getToken() {
        SharedPreferences prefs = MyApplication.getContext().getSharedPreferences("com.google.firebase.iid", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("token", token).commit();
        }
        return token;
    }
}
