/*
 * Response type whose data payload is a PhysicalExaminationIndex. Constructors forward the status
 * fields, and optionally the payload, to the generic base, and setData is overridden only to
 * return this class.
 */
package com.huawei.hiresearch.bridge.model.response.ocr;

import com.huawei.hiresearch.bridge.model.ocr.PhysicalExaminationIndex;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

/**
 * 响应对象类
 */
public class PhysicalExaminationIndexResp extends HttpMessageDataResponse<PhysicalExaminationIndex> {

    public PhysicalExaminationIndexResp() {
    }

    public PhysicalExaminationIndexResp(int code, String message, String description, Boolean success) {
        super(code, message, description, success);
    }

    public PhysicalExaminationIndexResp(PhysicalExaminationIndex physicalExaminationIndex, int code, String message, String description, Boolean success) {
        super(physicalExaminationIndex, code, message, description, success);
    }

    /**
     * Delegates to the base setter and returns this, so chained calls keep the
     * PhysicalExaminationIndexResp type.
     */
    @Override
    public PhysicalExaminationIndexResp setData(PhysicalExaminationIndex physicalExaminationIndex) {
        super.setData(physicalExaminationIndex);
        return this;
    }
}
