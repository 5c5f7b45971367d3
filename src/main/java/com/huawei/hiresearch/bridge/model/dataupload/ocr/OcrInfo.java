package com.huawei.hiresearch.bridge.model.dataupload.ocr;

/** OCR服务信息 */
public class OcrInfo {
}
