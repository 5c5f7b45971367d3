package com.huawei.hiresearch.common.model.base;

/**
 * Title: BaseData <br>
 * 按天汇总的数据
 */
public class BaseData extends SensorData {
    /**
     * date of the data, an int of the form yyyyMMdd
     */
    private int date;

    public BaseData() {
        super();
    }

    public BaseData(int date) {
        super();
        this.date = date;
    }

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }
}
