package com.huawei.hiresearch.bridge.model.consent;

import com.google.gson.a.c_2;

import java.util.List;

public class InformedConsentsRet {
    /**
     * Starts null and has no empty default, so callers must handle a null list until it is set.
     */
    @c_2(a = "userLatestInformedConsentsRet")
    List<InformedConsent> informedConsentList = null;

    public List<InformedConsent> getInformedConsentList() {
        return informedConsentList;
    }

    public void setInformedConsentList(List<InformedConsent> informedConsentList) {
        this.informedConsentList = informedConsentList;
    }
}
