/*
 * Binds BasePresenter to StringListView and declares no operations of its own.
 */
package com.study.heart.mvp.presenter.impl;

import com.study.heart.ecgresult.StringListView;
import com.study.heart.mvp.presenter.BasePresenter;

public abstract class StringListPresenter extends BasePresenter<StringListView> {


}
