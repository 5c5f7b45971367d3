/*
 * On refresh, checks whether the user has joined the heart project (type 1) and the sleep project
 * (type 2), and combines the two answers once both are in. results collects one ProjectResult per
 * query, and the second arrival triggers evaluation. If both succeed, the join states go to
 * ProjectStatusStore, a check flag is set and the view gets onProjectStatus. If either fails, the
 * session is invalidated, the user is logged out and the view gets the error. TypedProjectCallback
 * tags each query with its project type, so a failure can still be recorded under that type.
 */
package com.elranor.heartstudy.presenter;

import com.elranor.heartstudy.presenter.contract.RefreshPresenter;
import com.elranor.heartstudy.model.bean.response.ProjectStatusResponseBean;
import com.elranor.heartstudy.model.network.ApiClient;
import com.elranor.heartstudy.util.LogoutUtil;
import com.elranor.heartstudy.view.manager.home.ProjectStatusStore;
import com.study.apnea.provider.ApneaProvider;
import com.study.common.project.ProjectCallback;
import com.study.common.project.ProjectDetail;
import com.study.common.project.ProjectIdentity;
import com.study.common.log.Logger;
import com.study.heart.module.HeartSyncRegistry;
import com.study.heart.util.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

public class ProjectCheckPresenter extends RefreshPresenter {
    /**
     * Holds the answers of the current refresh. The capacity of 2 matches the two queries.
     */
    private List<ProjectResult> results = new ArrayList<>(2);

    @Override
    public void refresh() {
        Logger.i(tag, "checkProjects()");
        // Clearing first makes a new refresh start from zero answers, so evaluation waits for two
        // fresh ones.
        results.clear();
        queryHeartProject();
        queryApneaProject();
    }

    /**
     * 查询心脉项目的加入状态
     */
    private void queryHeartProject() {
        HeartSyncRegistry.getProjectSyncer().hasJoinProject(new TypedProjectCallback(1) {
            @Override
            public void handleProjectDetail(ProjectDetail projectDetail) {
                Logger.i(tag, "心脏项目查询完成");
                addSuccessResult(projectDetail);
            }

            @Override
            public void handleProjectError(ProjectIdentity error) {
                Logger.i(tag, "心脏项目查询失败");
                addProjectResult(getJoinType(), error);
            }
        });

    }

    /**
     * A failed query supplies no detail, so a blank ProjectDetail is built with count set to the
     * project type. In this class count carries the type, as addResult reads it back.
     */
    final void addProjectResult(int projectType, ProjectIdentity error) {
        ProjectDetail projectDetail = new ProjectDetail();
        projectDetail.setCount(projectType);
        addResult(new ProjectResult(projectDetail, error));
    }

    /**
     * 添加到结果中
     */
    private void addSuccessResult(ProjectDetail projectDetail) {
        addResult(new ProjectResult(projectDetail));
    }

    /**
     * 添加到结果中
     */
    private void addResult(ProjectResult result) {
        results.add(result);
        // 满两个项目时有结果
        if (results.size() < 2 || view == null) {
            return;
        }
        boolean success = true;
        ProjectIdentity error = null;
        ProjectStatusResponseBean myProjectResponse = new ProjectStatusResponseBean();
        // The loop stops at the first failure and keeps that error for the report. For example,
        // with [heart ok, sleep error], heart's status is set and the loop then breaks on sleep.
        for (ProjectResult projectResult : results) {
            error = projectResult.getError();
            if (error != null) {
                success = false;
                break;
            }
            ProjectDetail detail = projectResult.getProject();
            int projectType = detail.getCount();
            // Only status 1 counts as joined; any other value means not joined.
            boolean isJoined = detail.getStatus() == 1;
            Logger.i(tag, "result：" + projectType + ", " + isJoined);
            // Types other than 1 and 2 are ignored, which leaves that field of the response at its
            // default.
            if (projectType == 1) {
                // 心脉研究
                myProjectResponse.setHeartStudyStatus(isJoined);
            } else if (projectType == 2) {
                // 睡眠项目
                myProjectResponse.setApneaStudyStatus(isJoined);
            }
        }

        if (success) {
            // The flag is set only when both queries succeed.
            PreferenceStore.putBoolean("flag_check_projects", true);
            // 心脉项目
            ProjectStatusStore.saveProjectStatus(1, myProjectResponse.isHeartStudyStatus());
            // 睡眠项目
            ProjectStatusStore.saveProjectStatus(2, myProjectResponse.isApneaStudyStatus());
            view.onProjectStatus(myProjectResponse);
        } else {
            // Any single failure invalidates the session without a callback and logs out, then
            // passes the error name and id to the view.
            ApiClient.getInstance().invalidateSession(null);
            // 此处退出登录
            LogoutUtil.logout(view.getViewContext());
            Logger.e(tag, "查询是否加入研究项目失败");
            // error is non-null here, because success only becomes false after a failing entry has
            // set it.
            view.onProjectStatusCode(error.getName(), error.getId());
        }

    }

    /**
     * 查询睡眠项目的加入状态
     */
    private void queryApneaProject() {
        ApneaProvider.getDataProcessor().hasJoinProject(new TypedProjectCallback(2) {
            @Override
            public void handleProjectDetail(ProjectDetail projectDetail) {
                Logger.i(tag, "睡眠项目查询完成");
                addSuccessResult(projectDetail);
            }

            @Override
            public void handleProjectError(ProjectIdentity error) {
                Logger.i(tag, "睡眠项目查询失败");
                addProjectResult(getJoinType(), error);
            }
        });
    }

    /**
     * 项目检查结果记录
     */
    private static class ProjectResult {
        private ProjectIdentity error;
        private ProjectDetail project;

        ProjectResult(ProjectDetail project) {
            this.project = project;
        }

        ProjectResult(ProjectDetail project, ProjectIdentity error) {
            this.project = project;
            this.error = error;
        }

        public ProjectDetail getProject() {
            return project;
        }

        public ProjectIdentity getError() {
            return error;
        }
    }

    /**
     * joinType holds the project type given at construction, and the error handlers pass it to
     * addProjectResult.
     */
    abstract class TypedProjectCallback implements ProjectCallback {
        private int joinType;

        TypedProjectCallback(int joinType) {
            this.joinType = joinType;
        }

        int getJoinType() {
            return joinType;
        }
    }
}
