/*
 * Mutable progress snapshot for one item keyed by id, holding a current value and a maximum.
 */
package com.huawei.hiresearch.bridge.model.dataupload;

public class BinaryProgressStatus {
    private String id;
    /**
     * Nothing here bounds currentValue by maxValue or keeps maxValue above zero; both default to 0
     * with the no-argument constructor.
     */
    private int currentValue;
    private int maxValue;
    
    public BinaryProgressStatus() {}
    
    public BinaryProgressStatus(String id, int currentValue, int maxValue) {
        this.id = id;
        this.currentValue = currentValue;
        this.maxValue = maxValue;
    }
    
    public String getId() {
        return id;
    }
    
    public int getMaxValue() {
        return maxValue;
    }
    
    public int getCurrentValue() {
        return currentValue;
    }
    
    public void setId(String id) {
        this.id = id;
    }
    
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }
    
    public void setCurrentValue(int currentValue) {
        this.currentValue = currentValue;
    }
}
