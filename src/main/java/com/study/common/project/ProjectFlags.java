/*
 * Process-wide static flags for project startup state, both false until set. They are neither
 * synchronized nor volatile, so they must be set and read from one thread.
 */
package com.study.common.project;

public class ProjectFlags {

    private static boolean synced;

    private static boolean initialized;

    /**
     * 判断项目是否完成启动前的准备工作
     *
     * @return boolean
     */
    public static boolean isSynced() {
        return synced;
    }

    public static void setSynced(boolean synced) {
        ProjectFlags.synced = synced;
    }

    public static void setInitialized(boolean initialized) {
        ProjectFlags.initialized = initialized;
    }
}
