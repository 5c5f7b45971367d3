/*
 * Binds BasePresenter to ResponseView; it declares no operations.
 */
package com.study.heart.mvp.presenter.impl;

import com.study.heart.ecgresult.ResponseView;
import com.study.heart.mvp.presenter.BasePresenter;

public abstract class ResponsePresenter extends BasePresenter<ResponseView> {

    
}
