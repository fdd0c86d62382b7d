/*
 * Runs when the app starts: keeps the application as a static context for code without an
 * Activity, and seeds config defaults without overwriting values already saved.
 */
package com.tellenix.utils;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;

/**
 * The app's Application: gives the config settings a context, holds one Gson, and saves the
 * store's default settings that nothing else writes.
 */
public class MyApplication extends Application {

    private static Context mContext;
    private static Gson mGson = new Gson();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the defaults are saved; getContext returns null until onCreate has run.
        mContext = this;
        saveDefault("base_url", "https://www.shop.example/");
        saveDefault("currency_symbol", "$");
        saveDefault("salable_quantity", "1");
        saveDefault("coupon_section_display", "1");
        saveDefault("product_detail_layout", "1");
    }

    private void saveDefault(String key, String value) {
        // A missing key reads as "empty", so only an unset key is written and later starts keep
        // what was saved.
        if (SharedPreference.getInstance().getConfigString(key).equals("empty")) {
            SharedPreference.getInstance().saveConfigString(key, value);
        }
    }

    public static Context getContext() {
        return mContext;
    }

    public static Gson getGsonInstance() {
        return mGson;
    }
}
