package com.elranor.heartstudy.presenter.contract;

import com.elranor.heartstudy.callback.StringListView;
import com.elranor.heartstudy.presenter2.BasePresenter;

import java.util.List;

/**
 * Presenter contract: the presenters of this kind talk to a StringListView.
 */
public abstract class CommitPresenter extends BasePresenter<StringListView> {
    public abstract void uploadFeedbackImages(String userCode, String timestamp, List<String> picPaths);
}
