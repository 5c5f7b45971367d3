/*
 * Returns the BridgeManager registered under AppConfig.APP_NAME in the shared
 * BridgeManagerRegistry.
 */
package com.study.apnea.utils;

import com.huawei.hiresearch.bridge.BridgeManager;
import com.huawei.hiresearch.bridge.BridgeManagerRegistry;

public final class BridgeUtils {

    public static BridgeManager getBridgeManager() {
        return BridgeManagerRegistry.getInstance(AppConfig.APP_NAME);
    }
}
