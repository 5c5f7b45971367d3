package com.study.apnea.utils;

import com.huawei.hiresearch.bridge.BridgeManager;
import com.huawei.hiresearch.bridge.BridgeManager2;

public final class BridgeUtils {

    public static BridgeManager getBridgeManager() {
        return BridgeManager2.getInstance(AppConfig.APP_NAME);
    }
}
