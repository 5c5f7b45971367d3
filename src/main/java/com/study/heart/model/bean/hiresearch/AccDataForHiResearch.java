/*
 * Holds one acceleration record as HiResearch metadata: the three-argument constructor sets the
 * inherited record time and group id through the base class setters and keeps the acceleration
 * text in the field marked as the "acceleration" attachment, while the empty constructor leaves
 * everything unset for the setters to fill.
 */
package com.study.heart.model.bean.hiresearch;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchAttachmentField;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

/**
 * Declared as metadata type "Acceleration", version "1", with isSystemMeta true, unlike the ECG,
 * PPG and error records in this package, which pass false.
 */
@HiResearchMetadata(
        name = "Acceleration",
        version = "1",
        isSystemMeta = true)
public class AccDataForHiResearch extends HiResearchBaseMetadata {

    @HiResearchAttachmentField(
            name = "acceleration")
    private String acceleration;

    public AccDataForHiResearch(){
    }

    public AccDataForHiResearch(long recordTime, String groupId, String acceleration){
        this.setRecordtime(recordTime);
        this.setGroupid(groupId);

        this.acceleration = acceleration;

    }


    public String getAcceleration() {
        return acceleration;
    }

    public void setAcceleration(String acceleration) {
        this.acceleration = acceleration;
    }

    /**
     * The ids and record time are read through the base class getters at call time, so the text
     * shows whatever the superclass holds then.
     */
    @Override
    public String toString() {
        return "AccDataForHiResearch{" +
                "externalid='" + getExternalid() + '\'' +
                "recordtime='" + getRecordtime() + '\'' +
                "uniqueid='" + getUniqueid() + '\'' +
                "groupId='" + getGroupid() + '\'' +
                "acceleration='" + acceleration + '\'' +
                '}';
    }
}
