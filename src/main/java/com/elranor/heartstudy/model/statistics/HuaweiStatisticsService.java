/*
 * Sends named events with one string attribute to HMS Analytics, prefixing the name through
 * EventNameHelper before logging and reporting it. The analytics instance is set up once in the
 * constructor, with automatic collection switched on and the user id taken from the stored email.
 */
package com.elranor.heartstudy.model.statistics;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.analytics.HiAnalytics;
import com.huawei.hms.analytics.HiAnalyticsInstance;
import com.elranor.heartstudy.model.c.PermissionChecker;
import com.study.common.log.Logger;
import com.study.common.statistics.EventSink;
import com.study.common.user.UserInfoKeeper;

/**
 * 华为事件打点服务
 */
public class HuaweiStatisticsService implements EventSink {

    private final HiAnalyticsInstance analytics;

    public HuaweiStatisticsService(Context context) {

        analytics = HiAnalytics.getInstance(context);
        analytics.setAutoCollectionEnabled(true);
        analytics.setUserId(UserInfoKeeper.getEmail());
    }

    /**
     * 实际上报事件
     * @param eventName 事件名
     * @param params 参数
     */
    private void reportEvent(String eventName, Bundle params) {
        // 拼装事件名
        String newEvent = EventNameHelper.prefixEventName(eventName);
        Logger.info("HwAnalyticsService", "newEvent:" + newEvent);
        // onEvent receives the prefixed name, not the one the caller passed.
        analytics.onEvent(newEvent, params);
    }

    @Override
    public void record(String eventName, String attrKey, String attrValue) {
        // Each call sends a Bundle holding just the single attribute pair.
        Bundle bundle = new Bundle();
        bundle.putString(attrKey, attrValue);
        reportEvent(eventName, bundle);
    }

    @Override
    public boolean isEnabled() {
        // 是否加入产品改进计划
        return PermissionChecker.isJoinProductImprove();
    }
}
