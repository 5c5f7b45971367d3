package com.elranor.heartstudy.presenter.contract;

import com.elranor.heartstudy.callback.BaseView;
import com.elranor.heartstudy.presenter2.BasePresenter;

/**
 * Presenter contract: the presenters of this kind talk to a BaseView.
 */
public abstract class SearchPresenter extends BasePresenter<BaseView> {
    public abstract void checkAppVersion(String appVersion);
}
