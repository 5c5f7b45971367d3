/*
 * Types HttpMessageDataResponse to carry an Avatar. The constructors add no logic and only forward
 * the status fields, and optionally the payload, to the parent.
 */
package com.huawei.hiresearch.bridge.model.response.bridge;

import com.huawei.hiresearch.bridge.model.personal.Avatar;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

public class AvatarResp extends HttpMessageDataResponse<Avatar> {
    public AvatarResp() {
    }

    public AvatarResp(int httpErrorCode, String httpErrorMsg, String httpRequestId, Boolean success) {
        super(httpErrorCode, httpErrorMsg, httpRequestId, success);
    }

    public AvatarResp(Avatar data, int httpErrorCode, String httpErrorMsg, String httpRequestId, Boolean success) {
        super(data, httpErrorCode, httpErrorMsg, httpRequestId, success);
    }

    /**
     * Delegates storage to the parent but returns this AvatarResp rather than the parent type,
     * which keeps chained calls typed.
     */
    public AvatarResp setData(Avatar data) {
        super.setData(data);
        return this;
    }
}
