/*
 * Wraps a single list of saved values. The constructor and setter keep the reference they are
 * given, and the no-argument constructor leaves it null.
 */
package com.example.createecgfilter.bean;

import java.util.List;

public class EcgSaveDataBean {

    List<Double> ecgSaveData;

    public EcgSaveDataBean() {
    }

    public EcgSaveDataBean(List<Double> ecgSaveData) {
        this.ecgSaveData = ecgSaveData;
    }

    public List<Double>  getEcgSaveData() {
        return ecgSaveData;
    }

    public void setEcgSaveData(List<Double>  ecgSaveData) {
        this.ecgSaveData = ecgSaveData;
    }
}
