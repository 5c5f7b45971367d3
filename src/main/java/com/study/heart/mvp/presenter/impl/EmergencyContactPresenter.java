/*
 * Binds BasePresenter to EmergencyContactView and declares no operations.
 */
package com.study.heart.mvp.presenter.impl;

import com.study.heart.ecgresult.EmergencyContactView;
import com.study.heart.mvp.presenter.BasePresenter;

public abstract class EmergencyContactPresenter  extends BasePresenter<EmergencyContactView>{


}
