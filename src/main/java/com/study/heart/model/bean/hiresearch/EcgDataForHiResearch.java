/*
 * Holds one raw ECG record as HiResearch metadata of type "ECG_Origin", version "1", not flagged
 * as system metadata: the three-argument constructor sets the inherited record time and group id
 * through the base class setters and stores the ECG text, while the empty constructor leaves
 * everything unset for the setters to fill.
 */
package com.study.heart.model.bean.hiresearch;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchAttachmentField;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

@HiResearchMetadata(
        name = "ECG_Origin",
        version = "1",
        isSystemMeta = false)
public class EcgDataForHiResearch extends HiResearchBaseMetadata {

    /**
     * The Java field is named ecg, but its attachment name is "originData", the same name the PPG
     * record uses; the two records are told apart by their metadata names.
     */
    @HiResearchAttachmentField(
            name = "originData")
    private String ecg;

    public EcgDataForHiResearch(){
    }

    public EcgDataForHiResearch(long recordTime, String groupId, String ecg){
        this.setRecordtime(recordTime);
        this.setGroupid(groupId);

        this.ecg = ecg;
    }


    public String getEcg() {
        return ecg;
    }

    public void setEcg(String ecg) {
        this.ecg = ecg;
    }

    @Override
    public String toString() {
        return "EcgDataForHiResearch{" +
                "externalid='" + getExternalid() + '\'' +
                "recordtime='" + getRecordtime() + '\'' +
                "uniqueid='" + getUniqueid() + '\'' +
                "groupId='" + getGroupid() + '\'' +
                "ecg='" + ecg + '\'' +
                '}';
    }
}
