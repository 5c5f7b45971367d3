/*
 * Holds one raw PPG record as HiResearch metadata of type "PPG_Origin", version "1", not flagged
 * as system metadata: the three-argument constructor sets the inherited record time and group id
 * through the base class setters and stores the PPG text, while the empty constructor leaves
 * everything unset for the setters to fill.
 */
package com.study.heart.model.bean.hiresearch;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchAttachmentField;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

@HiResearchMetadata(
        name = "PPG_Origin",
        version = "1",
        isSystemMeta = false)
public class PpgDataForHiResearch extends HiResearchBaseMetadata {

    /**
     * The attachment name "originData" is shared with the ECG record; the metadata name
     * "PPG_Origin" is what tells the two payloads apart.
     */
    @HiResearchAttachmentField(
            name = "originData")
    private String ppg;

    public PpgDataForHiResearch(){
    }

    public PpgDataForHiResearch(long recordTime, String groupId, String ppg){
        this.setRecordtime(recordTime);
        this.setGroupid(groupId);

        this.ppg = ppg;
    }

    public String getPpg() {
        return ppg;
    }

    public void setPpg(String ppg) {
        this.ppg = ppg;
    }

    @Override
    public String toString() {
        return "PpgDataForHiResearch{" +
                "externalid='" + getExternalid() + '\'' +
                "recordtime='" + getRecordtime() + '\'' +
                "uniqueid='" + getUniqueid() + '\'' +
                "groupId='" + getGroupid() + '\'' +
                "ppg='" + ppg + '\'' +
                '}';
    }
}
