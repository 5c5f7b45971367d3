/*
 * Wraps one SharedPreferences file, chosen at init, behind static typed getters and setters. init
 * must run before any other method except getAllReportString, because every accessor reads the
 * static prefs field that only the constructor sets. Writes use apply, which updates memory at
 * once and saves to disk in the background. clear uses commit, which blocks until the file is
 * written.
 */
package com.study.heart.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    private volatile static PreferenceStore instance;
    /**
     * Static so that all static accessors share it; instance exists only to make init create it
     * once.
     */
    private static SharedPreferences prefs;

    private PreferenceStore(Context context, String PREF_NAME_HEART) {
        prefs = context.getSharedPreferences(PREF_NAME_HEART, Context.MODE_PRIVATE);
    }

    public static void init(Context context, String prefNameHeart) {
        // A later init with a different file name is ignored, because the instance already exists.
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null) {
                    instance = new PreferenceStore(context, prefNameHeart);
                }
            }
        }
    }

    public static String getAllReportString(Context context) {
        String PREF_NAME_HEALTH_REPORT = "healthReport";
        // Reads a separate preferences file through the application context, independent of init;
        // the map's toString gives a {key=value, ...} string.
        return context.getApplicationContext().getSharedPreferences(PREF_NAME_HEALTH_REPORT, Context.MODE_PRIVATE).getAll().toString();
    }

    public static SharedPreferences getPrefs() {
        return prefs;
    }

    public static void putInt(String key, int value) {
        SharedPreferences.Editor sharedPreferencesEditor = prefs.edit();
        sharedPreferencesEditor.putInt(key, value);
        sharedPreferencesEditor.apply();
    }

    public static void putLong(String key, long value) {
        SharedPreferences.Editor sharedPreferencesEditor = prefs.edit();
        sharedPreferencesEditor.putLong(key, value);
        sharedPreferencesEditor.apply();
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor sharedPreferencesEditor = prefs.edit();
        sharedPreferencesEditor.putBoolean(key, value);
        sharedPreferencesEditor.apply();
    }

    public static void putString(String key, String value) {
        SharedPreferences.Editor sharedPreferencesEditor = prefs.edit();
        sharedPreferencesEditor.putString(key, value);
        sharedPreferencesEditor.apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public static void clear() {
        prefs.edit().clear().commit();
    }
}
