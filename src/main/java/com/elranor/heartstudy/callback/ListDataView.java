/*
 * Delivers a typed list, flagged by isRefresh, or the failure of that load as an ApiResponse.
 */
package com.elranor.heartstudy.callback;

import com.study.common.http.ApiResponse;

import java.util.List;

public interface ListDataView<T> extends BaseView {

    void onLoadData(List<T> datalist, boolean isRefresh);

    void onLoadError(ApiResponse apiResponse);

}
