package com.elranor.heartstudy.presenter.contract;

import com.elranor.heartstudy.callback.BltDeviceView;
import com.elranor.heartstudy.presenter2.BasePresenter;

/**
 * Presenter contract: the presenters of this kind talk to a BltDeviceView.
 */
public class FilePresenter extends BasePresenter<BltDeviceView> {
}
