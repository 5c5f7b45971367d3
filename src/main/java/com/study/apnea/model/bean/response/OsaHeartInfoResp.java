/*
 * A typed HTTP response whose data payload is an OsaHeartInfo, plus an isLocalFile flag that
 * starts false. None of the constructors touch the flag, so it changes only through
 * setIsLocalFile.
 */
package com.study.apnea.model.bean.response;

import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;
import com.study.apnea.model.bean.statistics.OsaHeartInfo;

public class OsaHeartInfoResp extends HttpMessageDataResponse<OsaHeartInfo> {

    /**
     * json数据是否为本地离线文件
     */
    private boolean isLocalFile = false;

    public OsaHeartInfoResp() {
        super();
    }

    public OsaHeartInfoResp(int statusCode, String code, String message, Boolean success) {
        super(statusCode, code, message, success);
    }

    public OsaHeartInfoResp(OsaHeartInfo data, int statusCode, String code, String message, Boolean success) {
        super(data, statusCode, code, message, success);
    }

    /**
     * Narrows the return type, so a caller can chain setData without a cast; the flag is left as
     * it was.
     */
    @Override
    public OsaHeartInfoResp setData(OsaHeartInfo data) {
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
