package com.elranor.heartstudy.view.manager.popup;

/**
 *  管理一个弹框的生命周期
 */
public interface PopupLifecycle {

    /**
     *  管理器给弹框设置一个parent
     */
    void setParent(PopupRequester requester);

    /**
     *  生命周期开始
     */
    void load();
}
