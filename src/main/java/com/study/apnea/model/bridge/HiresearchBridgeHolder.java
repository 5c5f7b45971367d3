package com.study.apnea.model.bridge;

import com.huawei.hiresearch.bridge.BridgeManager;
import com.huawei.hiresearch.bridge.BridgeManagerRegistry;
import com.study.apnea.utils.AppConfig;

/**
 * Exposes the bridge manager for this app to the model layer.
 */
public class HiresearchBridgeHolder {

    /**
     * 获取桥管理
     *
     * @return 桥管理 {@link BridgeManager}
     */
    public static BridgeManager getBridgeManager() {
        // Each call resolves it through BridgeManagerRegistry with the app name from AppConfig.
        return BridgeManagerRegistry.getInstance(AppConfig.APP_NAME);
    }
}
