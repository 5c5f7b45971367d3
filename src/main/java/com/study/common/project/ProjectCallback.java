package com.study.common.project;

/**
 * Receives project details and registers a ProjectIdentity through addDisposable.
 */
public interface ProjectCallback {

    void handleProjectDetail(ProjectDetail detail);

    void addDisposable(ProjectIdentity project);

}
