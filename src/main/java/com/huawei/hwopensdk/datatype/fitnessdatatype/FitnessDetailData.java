/*
 * Collects sample points and status points in two lists that both start empty. Each add method
 * appends a whole batch, so repeated calls keep growing the list and keep duplicates.
 */
package com.huawei.hwopensdk.datatype.fitnessdatatype;

import com.huawei.hwcommonmodel.util.CloneUtil;

import java.util.ArrayList;
import java.util.List;

public class FitnessDetailData {
    private List<SamplePoint> sampleList = new ArrayList();
    private List<StatusPoint> statusList = new ArrayList();

    public List<SamplePoint> getSampleList() {
        return CloneUtil.cloneList(this.sampleList);
    }

    /**
     * A null argument makes addAll throw a NullPointerException.
     */
    public void addSampleList(List<SamplePoint> sampleList) {
        this.sampleList.addAll(sampleList);
    }

    public List<StatusPoint> getStatusList() {
        return CloneUtil.cloneList(this.statusList);
    }

    public void addStatusList(List<StatusPoint> statusList) {
        this.statusList.addAll(statusList);
    }

    /**
     * Empties both lists together, so they are always reset at the same time.
     */
    public void clear() {
        this.sampleList.clear();
        this.statusList.clear();
    }
}
