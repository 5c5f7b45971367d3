/*
 * Holds three strings, mafaId, registerTime and signature, each with its own getter and setter;
 * registerTime is kept as text and is never parsed.
 */
package com.elranor.heartstudy.model.bean.response;

public class RegistProResponseBean {

    private String mafaId;
    private String registerTime;
    private String signature;

    public String getMafaId() {
        return mafaId;
    }

    public void setMafaId(String mafaId) {
        this.mafaId = mafaId;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * Quotes each value, for example {mafaId='a', registerTime='b', signature='c'}, and a null
     * field prints as 'null'.
     */
    @Override
    public String toString() {
        return "{" +
                "mafaId='" + mafaId + '\'' +
                ", registerTime='" + registerTime + '\'' +
                ", signature='" + signature + '\'' +
                '}';
    }
}
