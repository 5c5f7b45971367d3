/*
 * Receives synced MyConcernBean records and a separate signal when syncing has completed.
 */
package com.study.heart.ecgresult;

import com.study.heart.model.bean.response.MyConcernBean;

import java.util.List;

public interface ConcernSyncView  extends  BaseView{

    void showSyncedConcerns(List<MyConcernBean> mList);
    void onSyncComplete();
}
