/*
 * Binds BasePresenter to WaveformView without declaring any operations.
 */
package com.study.heart.mvp.presenter.impl;

import com.study.heart.ecgresult.WaveformView;
import com.study.heart.mvp.presenter.BasePresenter;

public abstract class WaveformPresenter extends BasePresenter<WaveformView> {

}
