/*
 * Base popup that routes through its own PopupDispatcher: enqueuePopup offers a popup to the
 * parent manager, and bindDispatcher reports this popup as finished to whoever set the finish
 * listener.
 */
package com.elranor.heartstudy.view.manager.popup;

public abstract class PopupHostBase implements PopupLifecycle, Popupable {

    private PopupDispatcher dispatcher = new PopupDispatcher();


    @Override
    public void setParent(PopupRequester requester) {
        dispatcher.setParent(requester);
    }

    @Override
    public void setFinishListener(PopupFinishListener listener) {
        dispatcher.setFinishListener(listener);
    }

    protected void enqueuePopup(Popupable popup) {
        dispatcher.onPopupConfirmed(popup);
    }

    // 通知本弹框展示结束
    protected void bindDispatcher() {
        dispatcher.onPopupFinished(this);
    }
}
