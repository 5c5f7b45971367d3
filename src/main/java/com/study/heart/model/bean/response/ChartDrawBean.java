/*
 * Bundles three independent lists of chart data for drawing: activation draw entries, daily PPG
 * results and per-day RR data. Each getter returns the stored list itself, which is null if its
 * setter was never called.
 */
package com.study.heart.model.bean.response;

import java.util.List;

public class ChartDrawBean {

    private List<DrawDataListBean> activeDrawDataList;

    /**
     * Each element pairs a PPG draw payload with its type, style, proposal and sport status codes.
     */
    private List<DailyPPGDrawDataResultBean> ppgDrawDataList;

    private List<RRDrawDataBean> rrDrawDataList;

    public List<DrawDataListBean> getActiveDrawDataList() {
        return activeDrawDataList;
    }

    public void setActiveDrawDataList(List<DrawDataListBean> activeDrawDataList) {
        this.activeDrawDataList = activeDrawDataList;
    }

    public List<DailyPPGDrawDataResultBean> getPpgDrawDataList() {
        return ppgDrawDataList;
    }

    public void setPpgDrawDataList(List<DailyPPGDrawDataResultBean> ppgDrawDataList) {
        this.ppgDrawDataList = ppgDrawDataList;
    }

    public List<RRDrawDataBean> getRrDrawDataList() {
        return rrDrawDataList;
    }

    public void setRrDrawDataList(List<RRDrawDataBean> rrDrawDataList) {
        this.rrDrawDataList = rrDrawDataList;
    }
}
