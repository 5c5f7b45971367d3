/*
 * Callback run when every popup lifecycle of a LifeCycleManager is done.
 */
package com.elranor.heartstudy.view.manager.popup;

public interface LifeEndListener {

    void onLifeEnd();
}
