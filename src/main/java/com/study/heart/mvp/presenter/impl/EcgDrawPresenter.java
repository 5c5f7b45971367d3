/*
 * Declares the ECG drawing operations for an EcgDrawView, which is not a BaseView, so this class
 * repeats BasePresenter's view field, log tag and attach and detach pair instead of extending it.
 * Every operation is abstract; subclasses supply drawing, beat filtering, peak extraction and the
 * builders that turn algorithm or draw results into a HeartRateBean.
 */
package com.study.heart.mvp.presenter.impl;

import com.study.heart.core.detect.AtrialDataInfo;
import com.study.heart.ecgresult.EcgDrawView;
import com.study.heart.model.bean.DeviceMeasureRstBean;
import com.study.heart.model.bean.DrawRstBean;
import com.study.heart.model.bean.HeartRateAlgResultBeanTest;
import com.study.heart.model.bean.RRHistoryBean;
import com.study.heart.model.bean.db.HeartRateBean;

import java.util.List;

public abstract class EcgDrawPresenter  {

    protected String tag = this.getClass().getSimpleName();
    protected EcgDrawView view;

    public void attachView(EcgDrawView view) {
        this.view = view;
    }

    /**
     * After this, view is null, so implementations must check it before calling back.
     */
    public void detachView() {
        this.view = null;
    }

    public  abstract void drawRange(long startTs, long endTs, int breaker);

    public  abstract HeartRateBean buildHeartRate(long curTimeS, HeartRateAlgResultBeanTest heartRateAlgResultBean);

    public  abstract HeartRateBean buildHeartRateFromDraw(DeviceMeasureRstBean deviceMeasureRst, DrawRstBean drawRstBean);

    public  abstract void startDrawing();

    public  abstract void stopDrawing();

    public  abstract void filterBeats(List<AtrialDataInfo> list);

    public  abstract void drawBeats(byte beatType, List<AtrialDataInfo> list);

    public  abstract void drawRrHistory(RRHistoryBean[] rrHistoryBeans);

    public  abstract void drawPeaks(List<AtrialDataInfo> atrialDataInfoList, int rr);

    public  abstract List<Integer> extractPeakIndexes(List<AtrialDataInfo> list);

    public  abstract void updateRrHistory(DeviceMeasureRstBean deviceMeasureRst, RRHistoryBean[] rrHistoryBeans);


}
