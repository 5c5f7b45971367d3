package com.elranor.heartstudy.presenter.contract;

import com.elranor.heartstudy.callback.OssUploadView;
import com.elranor.heartstudy.presenter2.BasePresenter;

/**
 * Presenter contract: the presenters of this kind talk to an OssUploadView.
 */
public class ExportPresenter extends BasePresenter<OssUploadView> {
}
