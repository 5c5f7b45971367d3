/*
 * Carries one app event as a mutable bean: a type, one parameter name and value pair, and an
 * integer biType. Each field is filled through a setter and read back through a getter.
 */
package com.study.apnea.rest.model.bean;

/**
 * One app event (dot) for the statistics point report.
 */
public class AppDotInfo {

    private String type;
    private String paramName;
    private String paramValue;
    /**
     * A primitive int, so it reads 0 until setBiType is called.
     */
    private int biType;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getParamName() {
        return paramName;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }

    public int getBiType() {
        return biType;
    }

    public void setBiType(int biType) {
        this.biType = biType;
    }
}
