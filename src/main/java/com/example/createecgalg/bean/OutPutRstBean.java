/*
 * Mutable pair of an integer error code and an EcgAlgRst. The no-argument constructor leaves the
 * code at 0 and the result null, and the getter returns the stored reference.
 */
package com.example.createecgalg.bean;

public class OutPutRstBean {
    private int errorCode;
    private EcgAlgRst ecgAlgRst;

    public OutPutRstBean(){}

    public OutPutRstBean(int errorCode, EcgAlgRst ecgAlgRst) {
        this.errorCode = errorCode;
        this.ecgAlgRst = ecgAlgRst;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public EcgAlgRst getEcgAlgRst() {
        return ecgAlgRst;
    }

    public void setEcgAlgRst(EcgAlgRst ecgAlgRst) {
        this.ecgAlgRst = ecgAlgRst;
    }
}
