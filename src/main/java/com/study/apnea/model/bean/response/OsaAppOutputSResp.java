/*
 * A typed HTTP response whose data payload is an OsaAppOutputS, plus an isLocalFile flag that
 * starts false. The constructors never set the flag, so callers that build the response from a
 * local file must call setIsLocalFile themselves.
 */
package com.study.apnea.model.bean.response;

import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;
import com.study.apnea.model.bean.algorithm.OsaAppOutputS;

public class OsaAppOutputSResp extends HttpMessageDataResponse<OsaAppOutputS> {

    /**
     * json数据是否为本地离线文件
     */
    private boolean isLocalFile = false;


    public OsaAppOutputSResp() {
        super();
    }

    public OsaAppOutputSResp(int statusCode, String code, String message, Boolean success) {
        super(statusCode, code, message, success);
    }

    public OsaAppOutputSResp(OsaAppOutputS data, int statusCode, String code, String message, Boolean success) {
        super(data, statusCode, code, message, success);
    }

    /**
     * Narrows the return type, so a caller can chain setData without a cast; the flag is left
     * unchanged.
     */
    @Override
    public OsaAppOutputSResp setData(OsaAppOutputS data) {
        super.setData(data);
        return this;
    }

    public boolean getIsLocalFile() {
        return isLocalFile;
    }

    public void setIsLocalFile(boolean localFile) {
        isLocalFile = localFile;
    }
}
