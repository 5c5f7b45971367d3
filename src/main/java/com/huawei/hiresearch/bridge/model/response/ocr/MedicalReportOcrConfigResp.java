/*
 * Response type whose data payload is a MedicalReportOcrConfig. It adds only constructors that
 * forward to the generic base and a setData override returning this class.
 */
package com.huawei.hiresearch.bridge.model.response.ocr;

import com.huawei.hiresearch.bridge.model.dataupload.ocr.MedicalReportOcrConfig;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

public class MedicalReportOcrConfigResp extends HttpMessageDataResponse<MedicalReportOcrConfig> {

    public MedicalReportOcrConfigResp() {
    }

    public MedicalReportOcrConfigResp(int code, String message, String description, Boolean success) {
        super(code, message, description, success);
    }

    public MedicalReportOcrConfigResp(MedicalReportOcrConfig medicalReportOcrConfig, int code, String message, String description, Boolean success) {
        super(medicalReportOcrConfig, code, message, description, success);
    }

    /**
     * Stores the config through the base and returns this same instance, so callers can chain
     * calls without casting back from the base type.
     */
    @Override
    public MedicalReportOcrConfigResp setData(MedicalReportOcrConfig medicalReportOcrConfig) {
        super.setData(medicalReportOcrConfig);
        return this;
    }
}
