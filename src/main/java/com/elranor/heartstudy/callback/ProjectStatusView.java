/*
 * Receives either the full ProjectStatusResponseBean, or just a code string together with an int
 * folder status.
 */
package com.elranor.heartstudy.callback;

import com.elranor.heartstudy.model.bean.response.ProjectStatusResponseBean;

public interface ProjectStatusView extends BaseView {

    void onProjectStatus(ProjectStatusResponseBean projectStatusBean);

    void onProjectStatusCode(String code, int folderStatus);

}
