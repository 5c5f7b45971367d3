package com.study.common.project;

/**
 * Receives a project query's outcome: the project detail, or the error's code and message.
 */
public interface ProjectCallback {

    void handleProjectDetail(ProjectDetail detail);

    void handleProjectError(ProjectIdentity project);

}
