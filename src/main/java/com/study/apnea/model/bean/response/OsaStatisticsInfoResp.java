/*
 * A typed HTTP response whose data payload is an OsaStatisticsInfo, plus an isLocalFile flag that
 * starts false. No constructor sets the flag, so code that builds the response from a local file
 * must call setIsLocalFile itself.
 */
package com.study.apnea.model.bean.response;

import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;
import com.study.apnea.model.bean.statistics.OsaStatisticsInfo;

public class OsaStatisticsInfoResp extends HttpMessageDataResponse<OsaStatisticsInfo> {

    /**
     * json数据是否为本地离线文件
     */
    private boolean isLocalFile = false;

    public OsaStatisticsInfoResp() {
        super();
    }

    public OsaStatisticsInfoResp(int statusCode, String code, String message, Boolean success) {
        super(statusCode, code, message, success);
    }

    public OsaStatisticsInfoResp(OsaStatisticsInfo data, int statusCode, String code, String message, Boolean success) {
        super(data, statusCode, code, message, success);
    }

    /**
     * Narrows the return type, so a caller can chain setData without a cast; the isLocalFile flag
     * is left unchanged.
     */
    @Override
    public OsaStatisticsInfoResp setData(OsaStatisticsInfo data) {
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
