/*
 * Adds one int check result to BaseResponseBean; the checkResult getter and setter read and write
 * the field checkRusult.
 */
package com.elranor.heartstudy.model.bean.response;

import com.study.common.http.BaseResponseBean;

public class CheckPhoneNumBean extends BaseResponseBean {
    private int checkRusult;

    public int getCheckResult() {
        return checkRusult;
    }

    public void setCheckResult(int checkRusult) {
        this.checkRusult = checkRusult;
    }
}
