/*
 * Forwards confirmations to the parent requester and finish reports to the finish listener, each
 * only while that target is set; with no target set the call is dropped without error.
 */
package com.elranor.heartstudy.view.manager.popup;

/**
 * 负责事件分发
 * 作用就是中间商
 */
public class PopupDispatcher implements PopupFinishListener, PopupRequester {

    private PopupRequester parent;
    private PopupFinishListener finishListener;

    public void setParent(PopupRequester parent) {
        this.parent = parent;
    }

    public void setFinishListener(PopupFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    @Override
    public void onPopupFinished(Popupable popupable) {
        if (finishListener != null) {
            finishListener.onPopupFinished(popupable);
        }
    }

    @Override
    public void onPopupConfirmed(Popupable popupable) {
       // Confirmations, null included, reach the parent unchanged.
       if(parent != null) {
           parent.onPopupConfirmed(popupable);
       }
    }
}
