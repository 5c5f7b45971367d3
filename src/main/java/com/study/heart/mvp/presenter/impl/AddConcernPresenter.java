/*
 * Binds BasePresenter to AddConcernView; it declares no operations of its own.
 */
package com.study.heart.mvp.presenter.impl;

import com.study.heart.ecgresult.AddConcernView;
import com.study.heart.mvp.presenter.BasePresenter;

public abstract class AddConcernPresenter extends BasePresenter<AddConcernView> {
}
