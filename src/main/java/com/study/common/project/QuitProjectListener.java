/*
 * Notified when a project is quit.
 */
package com.study.common.project;

public interface QuitProjectListener {

    void onQuitProject();

}
