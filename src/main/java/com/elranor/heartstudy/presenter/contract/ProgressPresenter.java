package com.elranor.heartstudy.presenter.contract;

import com.elranor.heartstudy.callback.ItemListView;
import com.elranor.heartstudy.presenter2.BasePresenter;

/**
 * Presenter contract: the presenters of this kind talk to an ItemListView.
 */
public abstract class ProgressPresenter extends BasePresenter<ItemListView> {
    public abstract void loadProjects();

    public abstract void joinProject(int projectCode);
}
