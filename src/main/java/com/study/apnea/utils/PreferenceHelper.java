/*
 * Puts one private SharedPreferences file behind static get and put methods. init must run before
 * any other call, because the static preferences field stays null until the constructor sets it,
 * and every method uses that field.
 */
package com.study.apnea.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

    public static SharedPreferences preferences;
    private static PreferenceHelper instance;

    /**
     * Assigns the shared static field, so building another instance directly switches every static
     * method over to that file.
     */
    public PreferenceHelper(Context context, String spName) {
        preferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static void init(Context context, String spName) {
        if (instance == null) {
            instance = new PreferenceHelper(context, spName);
        }
    }

    public static void putInt(String key, int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        // apply updates memory at once and writes to disk in the background, so the value can be
        // read immediately but may not be on disk yet.
        editor.apply();
    }

    public static void putLong(String key, long value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void putString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public static void clearAll() {
        // Unlike the apply used by the putters, commit writes synchronously on the calling thread
        // and returns only once the file is cleared.
        preferences.edit().clear().commit();
    }
}
