/*
 * Wraps one int check result; the field is package-private, so code in the same package can also
 * reach it without the getter.
 */
package com.elranor.heartstudy.model.bean.response;

public class TokenCheckResponseBean {
    int checkRusult;

    public int getCheckRusult() {
        return checkRusult;
    }

    public void setCheckRusult(int checkRusult) {
        this.checkRusult = checkRusult;
    }
}
