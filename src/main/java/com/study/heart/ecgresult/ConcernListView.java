/*
 * Receives three separately loaded lists, of MyConcernBean, RequireCareMeBean and CareMeBean
 * records, each through its own callback, plus a single ApiResponse error callback.
 */
package com.study.heart.ecgresult;

import com.study.common.http.ApiResponse;
import com.study.heart.model.bean.db.CareMeBean;
import com.study.heart.model.bean.db.RequireCareMeBean;
import com.study.heart.model.bean.response.MyConcernBean;

import java.util.List;

public interface ConcernListView extends BaseView{

    void showMyConcerns(List<MyConcernBean> result);
    void showRequireCareMe(List<RequireCareMeBean> result);
    void showCareMe(List<CareMeBean> result);
    void onError(ApiResponse response);
}
