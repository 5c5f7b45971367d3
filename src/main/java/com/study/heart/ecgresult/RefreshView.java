/*
 * Ends a refresh, either with completion or with an ApiResponse error.
 */
package com.study.heart.ecgresult;

import com.study.common.http.ApiResponse;

public interface RefreshView extends BaseView{
    void onRefreshError(ApiResponse response);
    void onRefreshComplete();
}
