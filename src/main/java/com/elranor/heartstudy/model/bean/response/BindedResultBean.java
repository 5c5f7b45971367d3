/*
 * Carries a bind result code with the new and old phone numbers, and can report whether both
 * numbers are present.
 */
package com.elranor.heartstudy.model.bean.response;

import android.text.TextUtils;

public class BindedResultBean {

    /**
     * Primitive int, so it reads 0 until it is set.
     */
    private int bindedResult;
    private String phoneNum;
    private String oldPhoneNum;

    public int getBindedResult() {
        return bindedResult;
    }

    public void setBindedResult(int bindedResult) {
        this.bindedResult = bindedResult;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getOldPhoneNum() {
        return oldPhoneNum;
    }

    public void setOldPhoneNum(String oldPhoneNum) {
        this.oldPhoneNum = oldPhoneNum;
    }
    /**
     * True only when both numbers are non-null and non-empty; for example, an old number of ""
     * with a new number set gives false.
     */
    public boolean checkPhoneNume(){
        return  (!TextUtils.isEmpty(oldPhoneNum)) && (!TextUtils.isEmpty(phoneNum));
    }
}
