package com.elranor.heartstudy.view.manager.popup;

/**
 * 用于接收循环链上的后续请求
 */
public interface PopupRequester {

    //弹框请求窗口视图，开始接收异步回调，可以清空资源
    void onPopupConfirmed(Popupable popupable);
}
