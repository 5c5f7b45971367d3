package com.huawei.hiresearch.bridge.model.ocr;

import com.google.gson.annotations.SerializedName;

/** OCR校准请求: the address of the uploaded report image */
public class RawInfo {
    @SerializedName("url")
    private String url;

    public RawInfo(String url) {
        this.url = url;
    }
}
