/*
 * Reports an action's outcome: done, or an error carried in an ApiResponse.
 */
package com.elranor.heartstudy.callback;

import com.study.common.http.ApiResponse;

public interface ActionView extends BaseView {

    void onActionDone();

    void onActionError(ApiResponse apiResponse);

}
