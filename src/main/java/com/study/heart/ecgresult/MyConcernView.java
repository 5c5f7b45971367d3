/*
 * Callbacks for MyConcernBean data: the loaded list, a list of id strings, a text message, and
 * separate error callbacks for loading and saving.
 */
package com.study.heart.ecgresult;

import com.study.common.http.ApiResponse;
import com.study.heart.model.bean.response.MyConcernBean;

import java.util.List;

public interface MyConcernView extends BaseView{

    void showMyConcernList(List<MyConcernBean> result);
    void onError(ApiResponse response);
    void showMessage(String result);
    void onSaveError(ApiResponse response);
    void showConcernIds(List<String> result);
}
