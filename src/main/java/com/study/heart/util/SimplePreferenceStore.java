/*
 * Holds another SharedPreferences file behind static int and boolean accessors, set up once by
 * init. It keeps its own static prefs field, so values stored here are not visible through
 * PreferenceStore unless both are initialised with the same file name.
 */
package com.study.heart.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SimplePreferenceStore {
    private volatile static SimplePreferenceStore instance;
    private static SharedPreferences prefs;

    private SimplePreferenceStore(Context context, String PREF_NAME_HEART) {
        prefs = context.getSharedPreferences(PREF_NAME_HEART, Context.MODE_PRIVATE);
    }

    /**
     * Must run before any accessor; later calls with another name leave the first file in place.
     */
    public static void init(Context context, String prefNameHeart) {
        if (instance == null) {
            synchronized (SimplePreferenceStore.class) {
                if (instance == null) {
                    instance = new SimplePreferenceStore(context, prefNameHeart);
                }
            }
        }
    }

    public static void putInt(String key, int value) {
        SharedPreferences.Editor sharedPreferencesEditor = prefs.edit();
        sharedPreferencesEditor.putInt(key, value);
        sharedPreferencesEditor.apply();
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor sharedPreferencesEditor = prefs.edit();
        sharedPreferencesEditor.putBoolean(key, value);
        sharedPreferencesEditor.apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public static void clear() {
        // commit writes synchronously, unlike the apply used by the put methods.
        prefs.edit().clear().commit();
    }
}
