/*
 * Callback for an atrial history request: onResult delivers the history summary with its
 * measurement list, onError an integer code.
 */
package com.study.heart.core.detect;

import com.study.heart.model.bean.AtrialHistoryInfoClone;
import com.study.heart.model.bean.DeviceMeasureRstBean;

import java.util.List;

/**
 * 心房历史数据回调
 */
public interface AtrialHistoryCallback {
    void onResult(AtrialHistoryInfoClone atrialHistoryInfo, List<DeviceMeasureRstBean> resultList);
    void onError(int code);
}
