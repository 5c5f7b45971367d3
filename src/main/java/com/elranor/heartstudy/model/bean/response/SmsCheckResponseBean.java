/*
 * Wraps a single int check result with a getter and setter; it reads 0 until it is set.
 */
package com.elranor.heartstudy.model.bean.response;

public class SmsCheckResponseBean {

    private int checkRusult;

    public int getCheckRusult() {
        return checkRusult;
    }

    public void setCheckRusult(int checkRusult) {
        this.checkRusult = checkRusult;
    }

}
