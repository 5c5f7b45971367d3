/*
 * Gson-mapped holder for a list of informed consents read from the JSON key
 * userLatestInformedConsentsRet; the list stays null until a setter or deserialization fills it.
 */
package com.huawei.hiresearch.bridge.model.consent;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InformedConsentsRet {
    @SerializedName("userLatestInformedConsentsRet")
    List<InformedConsent> informedConsentList = null;

    public List<InformedConsent> getInformedConsentList() {
        return informedConsentList;
    }

    public void setInformedConsentList(List<InformedConsent> informedConsentList) {
        this.informedConsentList = informedConsentList;
    }
}
