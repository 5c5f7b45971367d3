/*
 * Delivers project details one at a time through onItem or as a whole list through onItems, with
 * failures as an ApiResponse.
 */
package com.elranor.heartstudy.callback;

import com.study.common.http.ApiResponse;
import com.study.common.project.ProjectDetail;

import java.util.List;

public interface ItemListView extends BaseView {

    void onItem(ProjectDetail projectDetail);

    void onItems(List<ProjectDetail> projectDetails);

    void onItemsError(ApiResponse apiResponse);

}
