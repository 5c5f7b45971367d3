/*
 * Fetches medical-report recognition settings and submits a report URL for recognition and index
 * normalisation, through one MedicalReportsService. The constructor stores the service. Each query
 * returns the service's Observable with no further processing.
 */
package com.huawei.hiresearch.bridge.provider;

import android.content.Context;

import androidx.annotation.NonNull;

import io.reactivex.Observable;

import com.huawei.hiresearch.bridge.model.ocr.RawInfo;
import com.huawei.hiresearch.bridge.model.response.ocr.MedicalReportOcrConfigResp;
import com.huawei.hiresearch.bridge.model.response.ocr.PhysicalExaminationIndexResp;
import com.huawei.hiresearch.bridge.service.MedicalReportsService;
import com.huawei.hiresearch.common.aspect.SignatureVerify;

/**
 * 体检报告识别服务
 */
public class MedicalReportsProvider extends SignatureVerify {

    /**
     * 体检报告识别模块
     */
    private final MedicalReportsService medicalReportsService;

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param medicalReportsService 体检报告识别
     */
    public MedicalReportsProvider(@NonNull Context context, @NonNull MedicalReportsService medicalReportsService) {
        super(context);

        // Set once here and never replaced, so both queries always go to the same service.
        this.medicalReportsService = medicalReportsService;
    }

    /**
     * 查询体检报告识别配置信息
     *
     * @return 配置信息
     */
    public Observable<MedicalReportOcrConfigResp> queryMedicalReportConfig() {
        return medicalReportsService.queryMedicalReportConfig();
    }

    /**
     * 调用体检报告识别和指标归一
     *
     * @return 指标信息
     */
    public Observable<PhysicalExaminationIndexResp> calibrateMedicalReport(String url) {
        // The raw URL is wrapped in a RawInfo request object before it is sent; this method
        // applies no check or change to it.
        RawInfo rawInfo = new RawInfo(url);
        return medicalReportsService.calibrateMedicalReport(rawInfo);
    }

}
