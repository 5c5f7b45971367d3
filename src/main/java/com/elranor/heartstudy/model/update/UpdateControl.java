/*
 * Operations UpdateManager calls on its UpdateProcessor to start checks and to query or change
 * download behaviour.
 */
package com.elranor.heartstudy.model.update;

interface UpdateControl {

    //开始检查版本更新
    void checkVersion(UpdateResultListener versionListener);

    boolean isDownloading();

    void setAutoInstall(boolean auto);
}
