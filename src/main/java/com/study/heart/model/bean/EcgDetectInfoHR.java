/*
 * Copies one ECG result into a HiResearch metadata record. The factory is the only place its
 * fields are filled here.
 */
package com.study.heart.model.bean;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.study.heart.model.bean.db.EcgDetectResultBean;

/**
 * 一次ECG测量的相关信息（结果、心率、症状、建议），与同次测量的原始、滤波数据同组上传
 */
@HiResearchMetadata(name = "ecg_detect_info", version = "1")
public class EcgDetectInfoHR extends HiResearchBaseMetadata {
    private long time;
    private int handSelection;
    private int predictRes;
    private int heartRate;
    private String symptomsReporteds;
    private int proposal;
    private int productType;
    private String appVersion;
    private String deviceVersion;

    /**
     * groupId 为同次测量各数据共用的分组标识；测量时间为 0 时没有可上传的测量，返回 null
     */
    public static EcgDetectInfoHR createEcgDetectInfoHR(EcgDetectResultBean result, String groupId) {
        // result must not be null. Example: a result with time 0 returns null, so callers must
        // check before uploading.
        if (result.getTime() == 0) {
            return null;
        }
        EcgDetectInfoHR info = new EcgDetectInfoHR();
        // setGroupid and setRecordtime come from HiResearchBaseMetadata. The same result time goes
        // into both recordtime and the time field.
        info.setGroupid(groupId);
        info.setRecordtime(result.getTime());
        info.time = result.getTime();
        info.handSelection = result.getHandSelection();
        info.predictRes = result.getPredictRes();
        info.heartRate = result.getHeartRate();
        info.symptomsReporteds = result.getSymptomsReporteds();
        info.proposal = result.getProposal();
        info.productType = result.getProductType();
        info.appVersion = result.getAppVersion();
        info.deviceVersion = result.getDeviceVersion();
        return info;
    }
}
