package com.study.apnea.manager.callback;

import com.study.apnea.manager.base.SyncProgressStatus;
import com.study.apnea.model.bean.algorithm.OsaAppOutputS;

/**
 * @类描述: 同步过程回调
 */

public interface SyncStateListener {

    /**
     * 同步数据状态
     *
     * @param status  状态
     * @param message 提示信息
     */
    void onResultSyncState(SyncProgressStatus status, int errorCode, String message);

    /**
     * 刷新
     */
    void onRefresh(OsaAppOutputS osaAppOutput);


}
