/*
 * Signals the start of a data load and any ApiResponse error it ends in.
 */
package com.study.heart.ecgresult;

import com.study.common.http.ApiResponse;

public interface DataLoadView extends BaseView{

    void onLoadError(ApiResponse response);

    void onLoadStart();

}
