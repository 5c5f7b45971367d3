package com.huawei.hiresearch.bridge.model.consent;

import com.google.gson.a.c_2;

import java.util.List;

public class UserInformedConsentReqList {
    /**
     * Null until set; unlike the upload lists here, it has no empty default, so check before use.
     */
    @c_2(a = "userInformedConsentReq")
    List<InformedConsent> informedConsentList = null;

    public List<InformedConsent> getInformedConsentList() {
        return informedConsentList;
    }

    public void setInformedConsentList(List<InformedConsent> informedConsentList) {
        this.informedConsentList = informedConsentList;
    }
}
