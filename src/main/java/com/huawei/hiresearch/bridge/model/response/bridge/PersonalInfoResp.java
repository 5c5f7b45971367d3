/*
 * Binds HttpMessageDataResponse to PersonalInfo. Constructors forward the error code, message,
 * request id, success flag and optional payload to the parent in that order.
 */
package com.huawei.hiresearch.bridge.model.response.bridge;

import com.huawei.hiresearch.bridge.model.personal.PersonalInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

public class PersonalInfoResp extends HttpMessageDataResponse<PersonalInfo> {
    public PersonalInfoResp() {
    }

    public PersonalInfoResp(int httpErrorCode, String httpErrorMsg, String httpRequestId, Boolean success) {
        super(httpErrorCode, httpErrorMsg, httpRequestId, success);
    }

    public PersonalInfoResp(PersonalInfo data, int httpErrorCode, String httpErrorMsg, String httpRequestId, Boolean success) {
        super(data, httpErrorCode, httpErrorMsg, httpRequestId, success);
    }

    /**
     * Narrows the parent setter's return to PersonalInfoResp. The value itself is stored by the
     * parent call before this object is returned.
     */
    public PersonalInfoResp setData(PersonalInfo data) {
        super.setData(data);
        return this;
    }
}
