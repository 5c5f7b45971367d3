/*
 * Exposes one mobile number string, with no setter.
 */
package com.elranor.heartstudy.model.bean.response;

public class QueryPhoneNumBean {
    private String mobileNumber;

    public String getMobileNumber() {
        return mobileNumber;
    }
}
