package com.elranor.heartstudy.model.update;

/**
 * User-driven actions of the update flow, reached from the view through the presenter;
 * UpdateProcessor is the default implementation.
 */
public interface UpdateFlow {
    void setPresenter(UpdatePresenter presenter);

    /**
     * 在没有设置回调，或者
     * 设置成非自动提示时
     * 有UI提出展示整个提示流程请求时，
     * UI层最终会回调到这儿
     */
    void showDialog();

    void cancelDownload();

    void installOrDownload();
}
