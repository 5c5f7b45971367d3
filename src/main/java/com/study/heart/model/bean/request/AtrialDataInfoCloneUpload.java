/*
 * Groups one sysTick value with its acceleration and PPG sample lists for upload; the constructor
 * and setters keep the lists as given without copying, so later changes to a caller's list show
 * through the getters.
 */
package com.study.heart.model.bean.request;

import java.util.List;

/**
 * description : 房颤 数据上传数据克隆类
 */

public class AtrialDataInfoCloneUpload {

    private long sysTick;
    private List<Integer> accData;
    private List<Integer> ppgData;

    public AtrialDataInfoCloneUpload(long sysTick, List<Integer> accData, List<Integer> ppgData) {
        this.sysTick = sysTick;
        this.accData = accData;
        this.ppgData = ppgData;
    }

    public long getSysTick() {
        return sysTick;
    }

    public void setSysTick(long sysTick) {
        this.sysTick = sysTick;
    }

    public List<Integer> getAccData() {
        return accData;
    }

    public void setAccData(List<Integer> accData) {
        this.accData = accData;
    }

    public List<Integer> getPpgData() {
        return ppgData;
    }

    public void setPpgData(List<Integer> ppgData) {
        this.ppgData = ppgData;
    }
}
