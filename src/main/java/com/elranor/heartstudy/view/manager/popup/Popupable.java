/*
 * A popup that can be shown and reports its end to a listener.
 */
package com.elranor.heartstudy.view.manager.popup;

/**
 * 弹框展示接口
 * 用于弹框请求窗口视图，开始接收异步回调，可以清空资源
 */
public interface Popupable {

    void show();

    void setFinishListener(PopupFinishListener finishListener);
}
