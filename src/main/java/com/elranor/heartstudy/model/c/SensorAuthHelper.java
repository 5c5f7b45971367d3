/*
 * Persists a single flag that records whether sensor authorization has been requested; it reads
 * false until setSensorAuthRequested stores a value under the one key.
 */
package com.elranor.heartstudy.model.c;

import com.study.heart.util.SimplePreferenceStore;

/**
 * 传感器授权持久化辅助类
 */
public class SensorAuthHelper {

    private static final String KEY_REQUEST_SENSOR_AUTH = "key_request_sensor_auth";

    public static boolean isSensorAuthRequested() {
        return SimplePreferenceStore.getBoolean(KEY_REQUEST_SENSOR_AUTH, false);
    }

    public static void setSensorAuthRequested(boolean requested) {
        SimplePreferenceStore.putBoolean(KEY_REQUEST_SENSOR_AUTH, requested);
    }
}
