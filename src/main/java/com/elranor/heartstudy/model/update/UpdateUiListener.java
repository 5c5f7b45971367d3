/*
 * Receives the processor as handler for deferred steps, or null when no update exists.
 */
package com.elranor.heartstudy.model.update;

import com.elranor.heartstudy.view.manager.popup.Popupable;

/**
 * 更新UI监听器
 */
public interface UpdateUiListener {
    void setHandler(Popupable handler);
    void setEnabled(boolean enabled);
}
