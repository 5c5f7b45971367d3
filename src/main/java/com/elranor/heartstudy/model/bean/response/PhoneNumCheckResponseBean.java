/*
 * Wraps one int check result, which reads 0 until it is set.
 */
package com.elranor.heartstudy.model.bean.response;

public class PhoneNumCheckResponseBean {

    private int checkRusult;

    public int getCheckRusult() {
        return checkRusult;
    }

    public void setCheckRusult(int checkRusult) {
        this.checkRusult = checkRusult;
    }

    /**
     * For a result of 1 this prints PhoneNumCheckResponseBean{checkRusult=1}.
     */
    @Override
    public String toString() {
        return "PhoneNumCheckResponseBean{" +
                "checkRusult=" + checkRusult +
                '}';
    }
}
