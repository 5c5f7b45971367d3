/*
 * Fetches the OCR configuration for medical reports and sends raw OCR results for calibration
 * through MedicalReportOcrApi. Both methods wrap the API value into a response via setData and log
 * every failure. They turn a BridgeServiceException into an unsuccessful response with its status
 * code, code and message, and re-emit other errors. Unlike DataUploadService, no thread
 * transformer is composed here, so scheduling is left to the API observable and the caller.
 */
package com.huawei.hiresearch.bridge.service;

import androidx.annotation.NonNull;

import io.reactivex.Observable;

import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.model.ocr.RawInfo;
import com.huawei.hiresearch.bridge.model.response.ocr.MedicalReportOcrConfigResp;
import com.huawei.hiresearch.bridge.model.response.ocr.PhysicalExaminationIndexResp;
import com.huawei.hiresearch.bridge.rest.ApiClient;
import com.huawei.hiresearch.bridge.rest.api.MedicalReportOcrApi;
import com.huawei.hiresearch.bridge.rest.exceptions.BridgeServiceException;
import com.huawei.hiresearch.common.log.Logger;

public class MedicalReportsService {

    private static final String TAG = "MedicalReportsService";
    private final BridgeConfig bridgeConfig;

    private final ApiClient apiClientProvider;
    private final MedicalReportOcrApi medicalReportsApi;

    public MedicalReportsService(@NonNull ApiClient apiClientProvider, @NonNull BridgeConfig bridgeConfig) {
        this.bridgeConfig = bridgeConfig;
        this.apiClientProvider = apiClientProvider;

        // The API client is built once here, so apiClientProvider must be non-null despite being
        // stored separately.
        medicalReportsApi = apiClientProvider.getClientWithInterceptors(MedicalReportOcrApi.class);
    }

    public Observable<MedicalReportOcrConfigResp> queryMedicalReportConfig() {
        return medicalReportsApi.getOcrConfig()
            .flatMap(medicalReportOcrConfig -> {
                MedicalReportOcrConfigResp reportOcrConfigResp =
                    new MedicalReportOcrConfigResp().setData(medicalReportOcrConfig);
                return Observable.just(reportOcrConfigResp).cache();
            })
            .onErrorResumeNext(throwable -> {
                // The failure is logged with its throwable before mapping, so errors that are
                // re-emitted below are logged too.
                Logger.e(TAG, "queryMedicalReportConfig", "query medical report config failed.", throwable);
                if (throwable instanceof BridgeServiceException) {
                    BridgeServiceException ex = (BridgeServiceException) throwable;
                    int statusCode = ex.getStatusCode();
                    String code = ex.getCode();
                    String message = ex.getMessage();

                    MedicalReportOcrConfigResp reportOcrConfigResp =
                        new MedicalReportOcrConfigResp(statusCode, code, message, false);
                    return Observable.just(reportOcrConfigResp).cache();
                }
                return Observable.error(throwable);
            });
    }

    public Observable<PhysicalExaminationIndexResp> calibrateMedicalReport(RawInfo rawInfo) {
        // The raw OCR info goes to the server as is, and the physical-examination index it returns
        // becomes the response data.
        return medicalReportsApi.calibrateOcr(rawInfo)
            .flatMap(physicalExaminationIndex -> {
                PhysicalExaminationIndexResp reportOcrConfigResp =
                    new PhysicalExaminationIndexResp().setData(physicalExaminationIndex);
                return Observable.just(reportOcrConfigResp).cache();
            })
            .onErrorResumeNext(throwable -> {
                // Logged for every failure type, including those passed on as onError below.
                Logger.e(TAG, "calibrateMedicalReport", "calibrate medical report failed.", throwable);
                if (throwable instanceof BridgeServiceException) {
                    BridgeServiceException ex = (BridgeServiceException) throwable;
                    int statusCode = ex.getStatusCode();
                    String code = ex.getCode();
                    String message = ex.getMessage();

                    PhysicalExaminationIndexResp reportOcrConfigResp =
                        new PhysicalExaminationIndexResp(statusCode, code, message, false);
                    return Observable.just(reportOcrConfigResp).cache();
                }
                return Observable.error(throwable);
            });
    }
}
