/*
 * A process-wide cache of the two ProjectDetail entries. loadProjects builds it on first use from
 * string resources and the joined flags in ProjectStatusStore; count holds the project code (1 or
 * 2) and status is 1 if joined, otherwise 0. updateProjectProgress edits the status of a cached
 * entry, and clearCache forces the next load to rebuild.
 */
package com.elranor.heartstudy.view.manager.home;

import android.content.Context;

import com.elranor.heartstudy.R;
import com.study.common.log.Logger;
import com.study.common.project.ProjectDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局缓存的项目列表
 */
public final class Projects {

    /**
     * volatile makes a newly assigned or cleared reference visible to other threads.
     */
    private static volatile List<ProjectDetail> list;

    public static void updateProjectProgress(int code, int value) {
        // This does nothing until loadProjects has built the list, and it updates only the first
        // entry whose count matches.
        if (list != null) {
            Logger.debug("ProjectsFactory", "updateProjectState " + code);
            for (ProjectDetail detail : list) {
                if (detail.getCount() == code) {
                    detail.setStatus(value);
                    break;
                }
            }
        }
    }

    /**
     * 获取全局的项目列表
     */
    public static List<ProjectDetail> loadProjects(Context context) {
        // Joined flags are read only when the list is built, so later saveProjectStatus calls show
        // up only after clearCache or updateProjectProgress.
        if (list == null) {
            list = new ArrayList<>(0);

            ProjectDetail heart = new ProjectDetail();
            heart.setName(getStringRes(context, R.string.project_name_heart));
            heart.setDescription(getStringRes(context, R.string.project_heart_desc));
            heart.setCount(1);
            heart.setStatus(ProjectStatusStore.isHeartJoined() ? 1 : 0);
            list.add(heart);

            ProjectDetail apnea = new ProjectDetail();
            apnea.setName(getStringRes(context, R.string.project_name_apnea));
            apnea.setDescription(getStringRes(context, R.string.project_apnea_desc));
            apnea.setCount(2);
            apnea.setStatus(ProjectStatusStore.isApneaJoined() ? 1 : 0);
            list.add(apnea);
        }
        return list;
    }

    private static String getStringRes(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    /**
     * 清理缓存的项目数据
     */
    public static void clearCache() {
        list = null;
    }

    public static String getSimplifiedName(Context context, int projectCode) {
        if (projectCode == 1) {
            return getStringRes(context, R.string.project_simplified_name_heart);
        } else if (projectCode == 2) {
            return getStringRes(context, R.string.project_simplified_name_apnea);
        } else {
            // Codes other than 1 and 2 get a fixed string that is not taken from resources.
            return "未知项目";
        }
    }
}
