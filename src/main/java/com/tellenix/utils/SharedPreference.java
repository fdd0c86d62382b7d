package com.tellenix.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @ClassName SharedPreference is used to save the content to shared preference<br>
 * and get the content from that file.
 */
public class SharedPreference {

    /**
     * Every method reads and writes this one file, so keys from all callers and both the context
     * and config variants share a single namespace.
     */
    public static final String PREFS_NAME = "PEARL OF THE ORIENT";
    public static final String PREFS_KEY = "EMC_BASE";
    /**
     * The instance holds no state of its own. Every call reopens the preferences through the given
     * context.
     */
    private static SharedPreference pref = new SharedPreference();

    public static SharedPreference getInstance() {
        return pref;
    }

    /**
     * saveString this method saving value corresponding to the given key  <br>
     *
     * @param context the activity context.
     * @param key     the key for it string
     * @param text    the string value to save
     */
    public void saveString(Context context, String key, String text) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString(key, text);
        // commit() writes to disk synchronously on the calling thread. Its success result is
        // ignored.
        editor.commit();
    }

    /**
     * getString this method to get string value corresponding to the given key  <br>
     *
     * @param context the activity context.
     * @param key     the key for it string
     */
    public String getString(Context context, String key) {
        SharedPreferences settings;
        String text;
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A missing key returns the literal "empty", never null. Callers test for "empty", so a
        // stored value of "empty" looks the same as an unset key.
        text = settings.getString(key, "empty");
        return text;

    }

    /**
     * The config variants use MyApplication's context, so they need no caller context but do need
     * MyApplication initialised first.
     */
    public void saveConfigString(String key, String text) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;
        settings = MyApplication.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString(key, text);
        editor.commit();
    }

    public String getConfigString(String key) {
        SharedPreferences settings;
        String text;
        settings = MyApplication.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        text = settings.getString(key, "empty");
        return text;
    }

    public boolean getConfigStatus(String key) {
        SharedPreferences settings;
        boolean status;
        settings = MyApplication.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A missing key reads as false, the same as a stored false.
        status = settings.getBoolean(key, false);
        return status;
    }


    /**
     * saveBoolean this method saving Boolean value corresponding to the given key  <br>
     *
     * @param context the activity context.
     * @param key     the key for it string
     * @param status    the Boolean value to save
     */
    public void saveBoolean(Context context, String key, boolean status) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putBoolean(key, status);
        editor.commit();
    }

    /**
     * getBoolean this method to get Boolean value corresponding to the given key  <br>
     *
     * @param context the activity context.
     * @param key     the key for it boolean
     */
    public boolean getBoolean(Context context, String key) {
        SharedPreferences settings;
        boolean status;
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        status = settings.getBoolean(key, false);
        return status;

    }


    /**
     * saveInt this method saving Int value corresponding to the given key  <br>
     *
     * @param context the activity context.
     * @param key     the key for it int
     * @param value    the int value to save
     */
    public void saveInt(Context context, String key, int value) {

        final SharedPreferences sharedPref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(key, value);
        editor.commit();

    }

    /**
     * getInt this method to get int value corresponding to the given key  <br>
     *
     * @param context the activity context.
     * @param key     the key for it int
     */
    public long getInt(Context context, String key) {

        final SharedPreferences sharedPref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        int defaultValue = 0;
        return sharedPref.getInt(key, defaultValue);

    }


    /**
     * saveLong this method saving long value corresponding to the given key  <br>
     *
     * @param context the activity context.
     * @param key     the key for it string
     * @param value    the long value to save
     */
    public void saveLong(Context context, String key, long value) {

        final SharedPreferences sharedPref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putLong(key, value);
        editor.commit();

    }

    /**
     * getLong this method to get long value corresponding to the given key  <br>
     *
     * @param context the activity context.
     * @param key     the key for it string
     */
    public long getLong(Context context, String key) {

        final SharedPreferences sharedPref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        long defaultValue = 0;
        // A missing key reads as 0, the same as a stored 0.
        return sharedPref.getLong(key, defaultValue);

    }

    /**
     * removeValue this method is to remove the value corresponding to the given key  <br>
     *
     * @param context the activity context.
     * @param key     the key for it string
     */
    public void removeValue(Context context, String key) {

        // Removing an absent key has no effect.
        final SharedPreferences sharedPref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
       SharedPreferences.Editor editor = sharedPref.edit();
        editor.remove(key);
        editor.commit();

    }


    /**
     * This method is to clear the contents of shared preference file  <br>
     *
     * @param context the activity context.
     */
    public void clearSharedPreference(Context context) {

        // This wipes every key in the file, including "fcm_token" and "customer_token", not just
        // one feature's data.
        final SharedPreferences sharedPref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.clear();
        editor.commit();

    }
}
