/*
 * Receives a DiscoveryContent result, or the ApiResponse describing why the request behind it
 * failed.
 */
package com.elranor.heartstudy.callback;

import com.elranor.heartstudy.model.discovery.DiscoveryContent;
import com.study.common.http.ApiResponse;

public interface ModelResultView extends BaseView {

    void onModelResult(DiscoveryContent result);

    void onModelError(ApiResponse apiResponse);

}
