/*
 * Receives single and daily statistics together in one call, as two lists of their own bean types.
 */
package com.study.heart.ecgresult;

import com.study.heart.model.bean.db.DailyStatisticsBean;
import com.study.heart.model.bean.db.SingleStatisticsBean;

import java.util.List;

public interface DailyStatisticsView extends BaseView {
    void showDailyStatistics(List<SingleStatisticsBean> singles, List<DailyStatisticsBean> dailys);
}
