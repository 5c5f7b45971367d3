/*
 * Binds BasePresenter to DataLoadView without declaring any operations.
 */
package com.study.heart.mvp.presenter.impl;

import com.study.heart.ecgresult.DataLoadView;
import com.study.heart.mvp.presenter.BasePresenter;

public abstract class DataLoadPresenter extends BasePresenter<DataLoadView>{

}
