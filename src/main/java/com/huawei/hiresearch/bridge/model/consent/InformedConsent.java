package com.huawei.hiresearch.bridge.model.consent;

/** 知情同意书 */
public class InformedConsent {
}
