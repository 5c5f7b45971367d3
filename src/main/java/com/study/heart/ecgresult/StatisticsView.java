/*
 * Target of StatisticsPresenter, which passes merged statistics, possibly null ECG statistics and
 * the month string, or an error tagged with the member id.
 */
package com.study.heart.ecgresult;

import com.study.common.http.ApiResponse;
import com.study.heart.model.bean.db.EcgStatisticsBean;
import com.study.heart.model.bean.db.SingleStatisticsBean;

import java.util.List;

public interface StatisticsView extends BaseView {
    void showStatistics(List<SingleStatisticsBean> singles, List<EcgStatisticsBean> ecgs,String beginTimeStr);
    void onStatisticsError(String tag,ApiResponse response);
}
