/*
 * A typed HTTP response whose data payload is an OsaSpo2Info, plus an isLocalFile flag that starts
 * false. None of the constructors touch the flag, so it changes only through setIsLocalFile.
 */
package com.study.apnea.model.bean.response;

import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;
import com.study.apnea.model.bean.statistics.OsaSpo2Info;

public class OsaSpo2InfoResp extends HttpMessageDataResponse<OsaSpo2Info> {

    /**
     * json数据是否为本地离线文件
     */
    private boolean isLocalFile = false;

    public OsaSpo2InfoResp() {
        super();
    }

    public OsaSpo2InfoResp(int statusCode, String code, String message, Boolean success) {
        super(statusCode, code, message, success);
    }

    public OsaSpo2InfoResp(OsaSpo2Info data, int statusCode, String code, String message, Boolean success) {
        super(data, statusCode, code, message, success);
    }

    /**
     * Narrows the return type, so a caller can chain setData without a cast; the flag is left as
     * it was.
     */
    @Override
    public OsaSpo2InfoResp setData(OsaSpo2Info data) {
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
