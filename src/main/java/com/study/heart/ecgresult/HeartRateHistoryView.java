/*
 * Callbacks for heart-rate history screens: one delivers heart-rate, RR, PPG and ECG detection
 * records with a begin-time string, another the same kinds of records minus PPG for statistics,
 * and a third the stored single, daily and ECG statistics beans.
 */
package com.study.heart.ecgresult;

import com.study.heart.model.bean.db.CycleCheckPPGBean;
import com.study.heart.model.bean.db.CycleCheckRRBean;
import com.study.heart.model.bean.db.DailyStatisticsBean;
import com.study.heart.model.bean.db.EcgDetectResultBean;
import com.study.heart.model.bean.db.EcgStatisticsBean;
import com.study.heart.model.bean.db.HeartRateBean;
import com.study.heart.model.bean.db.SingleStatisticsBean;

import java.util.List;

public interface HeartRateHistoryView extends BaseView {
    void showHeartRateHistory(List<HeartRateBean> beans, List<CycleCheckRRBean> rrs,
                              List<CycleCheckPPGBean> ppgs,List<EcgDetectResultBean> ecgDetects,String beginTimeStr);
    void showHeartRateStatistics(List<HeartRateBean> beans,List<CycleCheckRRBean> rrs,List<EcgDetectResultBean> ecgDetects);
    void showHistoryStatistics(List<SingleStatisticsBean> folderBeans, List<DailyStatisticsBean> dayBeans,
                               List<EcgStatisticsBean> ecgBeans);
}
