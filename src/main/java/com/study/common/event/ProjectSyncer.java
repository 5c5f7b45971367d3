/*
 * Checks and joins project membership, reporting through a ProjectCallback, and supplies a sync
 * Controller for a given PeriodMode.
 */
package com.study.common.event;

import com.study.common.project.ProjectCallback;
import com.study.common.sync.Controller;
import com.study.common.sync.PeriodMode;

public interface ProjectSyncer {

    void hasJoinProject(ProjectCallback callback);

    void joinProject(ProjectCallback callback);

    Controller getSyncExecutor(PeriodMode period);

}
