/*
 * Delivers a Qualification result, or the ApiResponse describing why the qualification request
 * failed.
 */
package com.elranor.heartstudy.callback;

import com.elranor.heartstudy.model.bean.response.Qualification;
import com.study.common.http.ApiResponse;

public interface QualificationView extends BaseView {

    void onQualification(Qualification qualification);

    void onQualificationError(ApiResponse apiResponse);

}
