/*
 * Signals that a refresh finished, or passes its failure on as an ApiResponse.
 */
package com.elranor.heartstudy.callback;

import com.study.common.http.ApiResponse;

public interface RefreshView extends BaseView {

    void onRefreshDone();

    void onRefreshError(ApiResponse apiResponse);

}
