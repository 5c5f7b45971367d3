/*
 * Receives a popup once it has finished showing.
 */
package com.elranor.heartstudy.view.manager.popup;

public interface PopupFinishListener {

    void onPopupFinished(Popupable popupable);
}
