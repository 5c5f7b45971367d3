/*
 * Receives periodic measure history twice over, as a map keyed by string and as a list.
 */
package com.study.heart.ecgresult;

import com.study.heart.model.bean.PeriodicMeasureHistoryBean;

import java.util.List;
import java.util.Map;

public interface PeriodicMeasureView extends BaseView {
   void showPeriodicMeasures(Map<String,PeriodicMeasureHistoryBean> mapBeans,List<PeriodicMeasureHistoryBean> listBeans);
}
