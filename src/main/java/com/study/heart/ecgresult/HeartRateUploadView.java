/*
 * Mirrors HeartRateHistoryView's three data callbacks, but each one, like the error callback,
 * takes a String tag as its first argument, so one view can tell apart the results of several
 * requests by tag. Errors arrive only for statistics, through onStatisticsError.
 */
package com.study.heart.ecgresult;

import com.study.common.http.ApiResponse;
import com.study.heart.model.bean.db.CycleCheckPPGBean;
import com.study.heart.model.bean.db.CycleCheckRRBean;
import com.study.heart.model.bean.db.DailyStatisticsBean;
import com.study.heart.model.bean.db.EcgDetectResultBean;
import com.study.heart.model.bean.db.EcgStatisticsBean;
import com.study.heart.model.bean.db.HeartRateBean;
import com.study.heart.model.bean.db.SingleStatisticsBean;

import java.util.List;

public interface HeartRateUploadView  extends BaseView {
    void showUploadRecords(String tag, List<HeartRateBean> beans, List<CycleCheckRRBean> rrs, List<CycleCheckPPGBean> ppgs, List<EcgDetectResultBean> ecgs,String beginTime);
    void showUploadResult(String tag, List<HeartRateBean> beans, List<CycleCheckRRBean> rrs, List<EcgDetectResultBean> ecgs);
    void showUploadStatistics(String tag,List<SingleStatisticsBean> folderBeans, List<DailyStatisticsBean> dayBeans, List<EcgStatisticsBean> ecgBeans);
    void onStatisticsError(String tag,ApiResponse response);
}
