/*
 * Metadata record for one sound sample, registered by annotation as the system metadata table
 * named Audio. On top of the base fields it adds a time frame, an AudioType, a free-text source
 * string, a body location and an audio file reference. The file reference field carries the
 * attachment annotation named audioFile, which marks it apart from the plain fields.
 */
package com.huawei.hiresearch.common.model.metadata.health;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchAttachmentField;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.TimeFrame;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.BodyLocation;

/**
 * 声音元数据
 * <p>
 */
@HiResearchMetadata(name = "Audio", isSystemMeta = true)
public class Audio extends HiResearchBaseMetadata {

    /**
     * 时间范围
     */
    private TimeFrame timeFrame;

    /**
     * 声音种类
     */
    private AudioType audioType;

    /**
     * 声音来源
     */
    private String audioSource;

    /**
     * 身体部位
     */
    private BodyLocation bodyLocation;

    /**
     * 声音附件
     */
    @HiResearchAttachmentField(name = "audioFile")
    private String audioFile;

    public Audio() {
    }

    /**
     * Parameter names differ from field names: time goes to timeFrame, audio to audioType and
     * audioLocation to bodyLocation. recordtime and the other base fields are not set here.
     */
    public Audio(TimeFrame time, AudioType audio, String audioSource, BodyLocation audioLocation, String audioFile) {
        this.timeFrame = time;
        this.audioType = audio;
        this.audioSource = audioSource;
        this.bodyLocation = audioLocation;
        this.audioFile = audioFile;
    }

    public TimeFrame getTimeFrame() {
        return timeFrame;
    }

    public void setTimeFrame(TimeFrame timeFrame) {
        this.timeFrame = timeFrame;
    }

    public AudioType getAudioType() {
        return audioType;
    }

    /**
     * An AudioType is serialized as its lower-case, space-separated name, e.g. Cough_Sound is
     * written as "cough sound".
     */
    public void setAudioType(AudioType audioType) {
        this.audioType = audioType;
    }

    public String getAudioSource() {
        return audioSource;
    }

    public void setAudioSource(String audioSource) {
        this.audioSource = audioSource;
    }

    public String getAudioFile() {
        return audioFile;
    }

    /**
     * Stores the string as given, with no check that it is non-empty or names an existing file.
     */
    public void setAudioFile(String audioFile) {
        this.audioFile = audioFile;
    }

    public BodyLocation getBodyLocation() {
        return bodyLocation;
    }

    public void setBodyLocation(BodyLocation bodyLocation) {
        this.bodyLocation = bodyLocation;
    }
}
