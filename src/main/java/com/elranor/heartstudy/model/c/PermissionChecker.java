/*
 * Exposes three user choices as static get and set pairs. Health-data sharing and
 * product-improvement participation are stored as booleans in SimplePreferenceStore, while the
 * visit choice is handed to UserVisitManager. Sharing reads false if it was never set, and product
 * improvement reads true.
 */
package com.elranor.heartstudy.model.c;

import com.elranor.heartstudy.view.manager.UserVisitManager;
import com.study.heart.util.SimplePreferenceStore;

/**
 * 数据共享、回访与产品改进等开关
 */
public final class PermissionChecker {

    public static void setShareHwHealthData(boolean available) {
        SimplePreferenceStore.putBoolean("key_share_hwhealth_data", available);
    }

    public static boolean isShareHwHealthData() {
        return getPreferenceFlag("key_share_hwhealth_data");
    }

    public static void setVisitChoice(boolean visit) {
        UserVisitManager.getInstance().recordChoice(visit);
    }

    public static boolean isVisitEnabled() {
        return UserVisitManager.getInstance().isVisitSwitchOn();
    }

    /**
     * Returns false for any key that was never written, which is why sharing defaults to off.
     */
    public static boolean getPreferenceFlag(String key) {
        return SimplePreferenceStore.getBoolean(key, false);
    }

    /**
     * The default is true, so a user who never made a choice counts as joined.
     */
    public static boolean isJoinProductImprove() {
        return SimplePreferenceStore.getBoolean("key_join_product_improve",
                true);
    }

    public static void setJoinProductImprove(boolean enable) {
        SimplePreferenceStore.putBoolean("key_join_product_improve", enable);
    }
}
