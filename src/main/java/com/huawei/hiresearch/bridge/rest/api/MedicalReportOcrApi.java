package com.huawei.hiresearch.bridge.rest.api;

import io.reactivex.Observable;

import com.huawei.hiresearch.bridge.model.dataupload.ocr.MedicalReportOcrConfig;
import com.huawei.hiresearch.bridge.model.ocr.PhysicalExaminationIndex;
import com.huawei.hiresearch.bridge.model.ocr.RawInfo;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * 体检报告 ocr 识别
 *
 */
public interface MedicalReportOcrApi {
    /** 获取 ocr 配置 */
    @GET("bridgeservice/v1/medicalreports/config")
    Observable<MedicalReportOcrConfig> getOcrConfig();

    /**
     * ocr识别并处理原始数据
     * @param rawInfo 原始数据
     */
    @POST("bridgeservice/v1/medicalreports/calibration")
    Observable<PhysicalExaminationIndex> calibrateOcr(@Body RawInfo rawInfo);
}
