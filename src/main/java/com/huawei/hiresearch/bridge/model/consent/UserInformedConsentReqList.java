/*
 * Gson-mapped wrapper that serializes a list of informed consents under the JSON key
 * userInformedConsentReq; the list is null until a setter or deserialization fills it.
 */
package com.huawei.hiresearch.bridge.model.consent;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserInformedConsentReqList {
    @SerializedName("userInformedConsentReq")
    List<InformedConsent> informedConsentList = null;

    public List<InformedConsent> getInformedConsentList() {
        return informedConsentList;
    }

    public void setInformedConsentList(List<InformedConsent> informedConsentList) {
        this.informedConsentList = informedConsentList;
    }
}
