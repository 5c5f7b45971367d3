/*
 * Lists the available research projects and joins one of them. The presenter itself is the
 * ProjectCallback for both join calls. A successful join marks the type as joined in
 * ProjectStatusStore, updates its progress in Projects and passes the detail to the view. A
 * failure is wrapped in a BaseResponseBean carrying the error name and sent to onItemsError.
 */
package com.elranor.heartstudy.presenter;

import com.elranor.heartstudy.presenter.contract.ProgressPresenter;
import com.elranor.heartstudy.callback.ItemListView;
import com.elranor.heartstudy.view.manager.home.ProjectStatusStore;
import com.elranor.heartstudy.view.manager.home.Projects;
import com.study.apnea.provider.ApneaProvider;
import com.study.common.project.ProjectCallback;
import com.study.common.project.ProjectDetail;
import com.study.common.project.ProjectIdentity;
import com.study.common.http.BaseResponseBean;
import com.study.common.log.Logger;
import com.study.heart.module.HeartSyncRegistry;

import java.util.List;

/**
 * 加入研究项目
 */
public class ProjectsPresenter extends ProgressPresenter implements ProjectCallback {

    @Override
    public void loadProjects() {
        if (view != null) {
            // The list comes from Projects.loadProjects using the view's context, so nothing is
            // loaded while no view is attached.
            List<ProjectDetail> projects = Projects.loadProjects(view.getViewContext());
            ((ItemListView) view).onItems(projects);
        }
    }

    /**
     * projectCode is a project type: 1 joins the heart project and 2 the sleep project. Any other
     * value does nothing.
     */
    @Override
    public void joinProject(int projectCode) {
        // 1：心脉研究项目，2：睡眠项目
        switch (projectCode) {
            case 1:
                joinHeartProject();
                break;
            case 2:
                joinApneaProject();
                break;
            default:
                break;
        }
    }

    /**
     * 加入心脉项目
     */
    private void joinHeartProject() {
        // The presenter is its own callback. Outcomes arrive at handleProjectDetail or
        // handleProjectError.
        HeartSyncRegistry.getProjectSyncer().joinProject(this);
    }

    /**
     * 加入睡眠项目
     */
    private void joinApneaProject() {
        // Same pattern as the heart join: outcomes arrive at handleProjectDetail or
        // handleProjectError on this presenter.
        ApneaProvider.getDataProcessor().joinProject(this);
    }

    @Override
    public void handleProjectError(ProjectIdentity error) {
        Logger.e("ProjectsPresenter", "onProjectApiFailed：" + error.getId());
        if (view != null) {
            // The error is turned into a BaseResponseBean so the generic onItemsError can show
            // error.getName() as its message.
            BaseResponseBean response = new BaseResponseBean();
            response.setMsg(error.getName());
            view.onItemsError(response);
        }
    }

    @Override
    public void handleProjectDetail(ProjectDetail projectDetail) {
        // getCount holds the project type, the same 1 or 2 code that joinProject switches on.
        int type = projectDetail.getCount();
        Logger.d("ProjectsPresenter", "onProjectApiSuccess：" + type + ", " + projectDetail.getStatus());
        // 保存项目状态
        ProjectStatusStore.saveProjectStatus(type, true);

        // The store and progress updates run before the view check, so they still happen after the
        // view detaches.
        Projects.updateProjectProgress(type, projectDetail.getStatus());

        if (view != null) {
            view.onItem(projectDetail);
        }
    }
}
