/*
 * Holds a list of DataTotalMotion entries that starts empty rather than null and has no setter or
 * add method here.
 */
package com.huawei.hwopensdk.datatype.fitnessdatatype;

import com.huawei.hwcommonmodel.util.CloneUtil;

import java.util.ArrayList;
import java.util.List;

public class DataTodayTotalMotion {
    private List<DataTotalMotion> dataTotalMotions = new ArrayList<>();

    public List<DataTotalMotion> getDataTotalMotions() {
        // Hands back the result of CloneUtil.cloneList instead of the field itself.
        return CloneUtil.cloneList(this.dataTotalMotions);
    }
}
