package com.elranor.heartstudy.presenter.contract;

import com.elranor.heartstudy.callback.ProjectStatusView;
import com.elranor.heartstudy.presenter2.BasePresenter;

/**
 * Presenter contract: the presenters of this kind talk to a ProjectStatusView.
 */
public abstract class RefreshPresenter extends BasePresenter<ProjectStatusView> {
    public abstract void refresh();
}
