/*
 * Wraps a stored ECG detection result with a list of samples ready for drawing. The constructor
 * copies the detection fields one by one from the given bean. It then parses the bean's filtered
 * ECG JSON into doubles and keeps at most the last 15000. getEcgDetectResultBean goes the other
 * way: it builds a fresh plain bean from the same fields and leaves the draw list behind.
 */
package com.study.heart.model.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.study.heart.model.bean.db.EcgDetectResultBean;
import com.study.heart.util.GsonProvider;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Ecg Detect Result Draw Bean
 */
public class EcgDetectResultDrawBean extends EcgDetectResultBean implements Parcelable {
    private List<Double> ecgDrawData;

    public EcgDetectResultDrawBean(EcgDetectResultBean ecgDetectResultBean) {
        setUniqueFlag(ecgDetectResultBean.getUniqueFlag());
        setUniqueId(ecgDetectResultBean.getUniqueId());
        setTime(ecgDetectResultBean.getTime());
        setHeartRate(ecgDetectResultBean.getHeartRate());
        setPredictRes(ecgDetectResultBean.getPredictRes());
        setHandSelection(ecgDetectResultBean.getHandSelection());
        setEcgData(ecgDetectResultBean.getEcgData());
        setEcgFilterData(ecgDetectResultBean.getEcgFilterData());
        setSymptomsReporteds(ecgDetectResultBean.getSymptomsReporteds());
        setProposal(ecgDetectResultBean.getProposal());
        setProductType(ecgDetectResultBean.getProductType());
        setAppVersion(ecgDetectResultBean.getAppVersion());
        setDeviceVersion(ecgDetectResultBean.getDeviceVersion());
        setIsupload(ecgDetectResultBean.getIsupload());
        // Created before the early returns, so a bean whose filtered data is null, empty or parses
        // to null still has an empty, non-null draw list.
        ecgDrawData = new ArrayList<>(15000);
        if (TextUtils.isEmpty(ecgDetectResultBean.getEcgFilterData())) {
            return;
        }
        Type listType = new TypeToken<List<Double>>() {
        }.getType();
        // Only a null parse result is handled here; any exception the parser throws propagates out
        // of the constructor.
        List<Double> data = GsonProvider.getGson().fromJson(ecgDetectResultBean.getEcgFilterData(), listType);
        if (data == null) {
            return;
        }
        // 只保留最后15000个点用于绘制
        if (data.size() > 15000) {
            // For 20000 points, subList(5000, 20000) keeps indices 5000 to 19999, the newest
            // 15000. addAll copies those elements, so the draw list does not depend on the parsed
            // list.
            ecgDrawData.addAll(data.subList(data.size() - 15000, data.size()));
        } else {
            ecgDrawData.addAll(data);
        }

    }


    /**
     * Builds a new plain EcgDetectResultBean from this bean's getters; the draw list is not
     * carried over.
     */
    public EcgDetectResultBean getEcgDetectResultBean() {
        EcgDetectResultBean ecgDetectResultBean = new EcgDetectResultBean();
        ecgDetectResultBean.setUniqueFlag(getUniqueFlag());
        ecgDetectResultBean.setUniqueId(getUniqueId());
        ecgDetectResultBean.setTime(getTime());
        ecgDetectResultBean.setEcgData(getEcgData());
        ecgDetectResultBean.setHandSelection(getHandSelection());
        ecgDetectResultBean.setHeartRate(getHeartRate());
        ecgDetectResultBean.setPredictRes(getPredictRes());
        ecgDetectResultBean.setSymptomsReporteds(getSymptomsReporteds());
        ecgDetectResultBean.setEcgFilterData(getEcgFilterData());
        ecgDetectResultBean.setProductType(getProductType());
        ecgDetectResultBean.setAppVersion(getAppVersion());
        ecgDetectResultBean.setProposal(getProposal());
        ecgDetectResultBean.setDeviceVersion(getDeviceVersion());
        ecgDetectResultBean.setIsupload(getIsupload());
        return ecgDetectResultBean;
    }


    public List<Double> getEcgDrawData() {
        return ecgDrawData;
    }

    public void setEcgDrawData(List<Double> ecgDrawData) {
        this.ecgDrawData = ecgDrawData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
