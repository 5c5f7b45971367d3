/*
 * Callbacks for CareMeBean data: the loaded list, a list of id strings, a text message, and
 * separate error callbacks for loading and for saving.
 */
package com.study.heart.ecgresult;

import com.study.common.http.ApiResponse;
import com.study.heart.model.bean.db.CareMeBean;

import java.util.List;

public interface CareMeView extends BaseView{

    void showCareMeList(List<CareMeBean> result);

    void onError(ApiResponse result);
    void showMessage(String result);
    void onSaveError(ApiResponse response);
    void showCareMeIds(List<String> result);
}
