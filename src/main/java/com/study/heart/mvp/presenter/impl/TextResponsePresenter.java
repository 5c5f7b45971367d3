/*
 * Binds BasePresenter to TextResponseView and declares no operations of its own.
 */
package com.study.heart.mvp.presenter.impl;

import com.study.heart.ecgresult.TextResponseView;
import com.study.heart.mvp.presenter.BasePresenter;

public abstract class TextResponsePresenter extends BasePresenter<TextResponseView> {


   
}
