package com.elranor.heartstudy.presenter.contract;

import com.elranor.heartstudy.callback.ModelResultView;
import com.elranor.heartstudy.presenter2.BasePresenter;

/**
 * Presenter contract: the presenters of this kind talk to a ModelResultView.
 */
public abstract class ScanPresenter extends BasePresenter<ModelResultView> {
    public abstract void loadDiscoveryData();
}
