/*
 * Mutable pair of an integer error code and an EcgFilterResBuffer held in the field ecgAlgRst. The
 * no-argument constructor leaves the code at 0 and the buffer null.
 */
package com.example.createecgfilter.bean;

public class OutPutRstBean {

    private int errorCode;
    private EcgFilterResBuffer ecgAlgRst;

    public OutPutRstBean(){}

    public OutPutRstBean(int errorCode, EcgFilterResBuffer ecgAlgRst) {
        this.errorCode = errorCode;
        this.ecgAlgRst = ecgAlgRst;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public EcgFilterResBuffer getEcgAlgRst() {
        return ecgAlgRst;
    }

    public void setEcgAlgRst(EcgFilterResBuffer ecgAlgRst) {
        this.ecgAlgRst = ecgAlgRst;
    }
}
