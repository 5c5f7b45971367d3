/*
 * Wraps one stored ECG detection result for the upload chain, together with its raw samples parsed
 * from the result's JSON, a cache key, and the user and device ids. The uploaded flag starts false
 * and is set by whichever stage uploads something for this result. BaseEcgPipe saves only flagged
 * results.
 */
package com.study.heart.helper.upload;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.google.gson.JsonSyntaxException;
import com.study.common.log.Logger;
import com.study.common.user.UserInfoKeeper;
import com.study.heart.core.detect.ecg.RawData;
import com.study.heart.model.bean.db.EcgDetectResultBean;
import com.study.heart.util.GsonProvider;

import java.lang.reflect.Type;
import java.util.List;

public class EcgUploadData {
    private String cacheKey;
    private String userId;
    private String deviceId;
    private boolean uploaded = false;

    private List<RawData> rawData;
    private EcgDetectResultBean result;

    public EcgUploadData(EcgDetectResultBean result) {
        this.result = result;
        parseRawData(result);
        // Built from the user's email and the result time: for example, email E and time 1700 give
        // "E_1700". The stages pass this key to each converter.
        cacheKey = UserInfoKeeper.getEmail() + "_" + result.getTime();
    }

    public List<RawData> getRawData() {
        return rawData;
    }

    public EcgDetectResultBean getResult() {
        return result;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isUploaded() {
        return uploaded;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }

    private void parseRawData(EcgDetectResultBean data) {
        Type type = new TypeToken<List<RawData>>() {
        }.getType();
        // If the parse throws JsonSyntaxException, rawData stays null and the wrap is still built.
        try {
            // Gson returns null for null JSON text, so a result with no ECG data also leaves
            // rawData null.
            this.rawData = GsonProvider.getGson().fromJson(data.getEcgData(), type);
        } catch (JsonSyntaxException e) {
            Logger.error("EcgUploadData", "转换原始数据失败, " + Log.getStackTraceString(e));
        }
    }

}
