/*
 * Binds BasePresenter to EcgDetectResultDrawView and adds no members.
 */
package com.study.heart.mvp.presenter.impl;

import com.study.heart.ecgresult.EcgDetectResultDrawView;
import com.study.heart.mvp.presenter.BasePresenter;

public abstract class EcgDetectDrawPresenter extends BasePresenter<EcgDetectResultDrawView> {

}
