/*
 * Wipes the study's local and session state. If the device is connected, clearApneaData first asks
 * the health service for the apnea measure result and sends the close command, and each callback
 * only logs its outcome. Without waiting for either callback, clearProjectData then empties the
 * statistics cache, database tables, shared preferences and data-center files, and signs out
 * through ApneaHelper.
 */
package com.study.apnea.utils;

import com.study.apnea.manager.DataCenterManager;
import com.study.apnea.manager.GreenDaoManager;
import com.study.apnea.manager.base.DeviceCommandConstant;
import com.study.apnea.manager.cache.StatisticsCache;
import com.study.apnea.manager.callback.SuccessCallback;
import com.study.apnea.manager.device.HealthKitService;
import com.study.common.connect.DeviceInfo;
import com.study.common.connect.DeviceStateKeeper;
import com.study.common.log.Logger;

import java.util.concurrent.CountDownLatch;

public class ApneaDataManager {
    private static String TAG = "";

    /**
     * PreferenceHelper.init and ApneaHelper.init must have run first. Otherwise clearAll hits a
     * null preferences field, or getInstance throws IllegalStateException.
     */
    public static void clearProjectData() {
        Logger.info(TAG, "apnea-clearProjectData");
        StatisticsCache.getInstance().clear();
        GreenDaoManager.getInstance().clearAllTables();
        PreferenceHelper.clearAll();
        DataCenterManager.getInstance().deleteAllFile();
        //signOut
        ApneaHelper.getInstance().signOut();
    }

    public static void clearApneaData() {
        DeviceInfo deviceInfo = DeviceStateKeeper.getDeviceInfo();
        // Only connect state 2 triggers the two device calls; a null deviceInfo or any other state
        // goes straight to clearProjectData.
        if (deviceInfo != null && deviceInfo.getDeviceConnectState() == 2) {

            HealthKitService.getInstance().getApneaMeasureResult(new SuccessCallback() {
                @Override
                public void onSuccess(Object response) {
                    // The cast expects the service to report success with a String; any other type
                    // throws ClassCastException inside this callback.
                    logSuccess((String) response);
                }

                public void logSuccess(String response) {
                    Logger.info(TAG, "clearApneaData success:" + response);
                }

                @Override
                public void onFailure(int errorCode, String errorMessage) {
                    Logger.info(TAG, "clearApneaData failed:" + errorCode);

                }
            });

            CountDownLatch latch = new CountDownLatch(1);
            HealthKitService.getInstance().openApneaMeasure(DeviceCommandConstant.APNEA_CLOSE, new SuccessCallback() {
                @Override
                public void onSuccess(Object response) {
                    logSuccess((String) response);
                }

                public void logSuccess(String response) {
                    Logger.info(TAG, "openApneaMeasure close:" + response);
                }

                @Override
                public void onFailure(int errorCode, String errorMessage) {
                    Logger.info(TAG, "openApneaMeasure close failed:" + errorCode);
                }
            });
        }

        clearProjectData();

    }
}
