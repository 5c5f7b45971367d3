/*
 * Response whose data payload is a List of AttatchmentFieldLocalInfo, the list form of
 * AttatchmentFieldLocalResp. It only forwards constructor arguments and setData to the generic
 * base.
 */
package com.huawei.hiresearch.bridge.model.response.dataupload;

import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;
import com.huawei.hiresearch.common.model.metadata.AttatchmentFieldLocalInfo;

import java.util.List;

public class AttatchmentFieldsLocalResp extends HttpMessageDataResponse<List<AttatchmentFieldLocalInfo>> {
    public AttatchmentFieldsLocalResp() {
    }

    public AttatchmentFieldsLocalResp(int code, String message, String description, Boolean success) {
        super(code, message, description, success);
    }

    /**
     * The list is handed to the base as it is; this constructor neither copies it nor checks it
     * for null or emptiness.
     */
    public AttatchmentFieldsLocalResp(List<AttatchmentFieldLocalInfo> attatchmentFieldLocalInfos, int code, String message, String description, Boolean success) {
        super(attatchmentFieldLocalInfos, code, message, description, success);
    }

    /**
     * Narrowed return type keeps chained calls on this class.
     */
    @Override
    public AttatchmentFieldsLocalResp setData(List<AttatchmentFieldLocalInfo> attatchmentFieldLocalInfos) {
        super.setData(attatchmentFieldLocalInfos);
        return this;
    }
}
