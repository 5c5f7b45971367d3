/*
 * Groups an atrial record's RRI samples and PPG samples as two lists, kept as given by plain
 * accessors; toString nests each element's own multi-line output.
 */
package com.huawei.hwopensdk.datatype;

import java.util.List;

/**
 * 房颤记录数据结构
 */

public class AtrialHistoryInfo {
    /**
     * rri信息
     */
    List<RRISamplePoint> rriList;
    /**
     * ppg信息
     */
    List<PPGSamplePoint> ppgList;

    public List<RRISamplePoint> getRriList() {
        return rriList;
    }

    public void setRriList(List<RRISamplePoint> rriList) {
        this.rriList = rriList;
    }

    public List<PPGSamplePoint> getPpgList() {
        return ppgList;
    }

    public void setPpgList(List<PPGSamplePoint> ppgList) {
        this.ppgList = ppgList;
    }

    @Override
    public String toString() {
        return "AtrialHistoryInfo{"
                + "\nrriList=" + rriList
                + "\n,ppgList=" + ppgList
                + "\n}";
    }
}
