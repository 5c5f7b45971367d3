/*
 * Carries a single mafaId string; toString prints it as {mafaId=value}, and a null id prints as
 * {mafaId=null}.
 */
package com.elranor.heartstudy.model.bean.response;

public class CommonMafaidBean {

    private String mafaId;

    public String getMafaid() {
        return mafaId;
    }

    public void setMafaId(String mafaId) {
        this.mafaId = mafaId;
    }

    @Override
    public String toString() {
        return "{" +
                "mafaId=" + mafaId +
                '}';
    }
}
