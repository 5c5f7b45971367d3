/*
 * Describes one sleep episode as system metadata named SleepEpisode, version 1: a SleepStatistics
 * summary together with a list of SleepSampleData points. It declares no duplicate-removal key.
 */
package com.huawei.hiresearch.common.model.metadata.health;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.SleepSampleData;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.SleepStatistics;

import java.util.List;

@HiResearchMetadata(isSystemMeta = true, name = "SleepEpisode", version = "1")
public class SleepEpisode extends HiResearchBaseMetadata {
    /**
     * The summary and the samples are independent fields, and nothing here checks that the
     * statistics agree with the samples.
     */
    private SleepStatistics statisticData;
    private List<SleepSampleData> sampleData;

    /**
     * Both arguments are stored as given. A null or empty sample list is accepted, and the list
     * object is shared with the caller.
     */
    public SleepEpisode(SleepStatistics statisticData, List<SleepSampleData> sampleData) {
        this.statisticData = statisticData;
        this.sampleData = sampleData;
    }

    public SleepEpisode() {
    }

    public SleepStatistics getStatisticData() {
        return statisticData;
    }

    public void setStatisticData(SleepStatistics statisticData) {
        this.statisticData = statisticData;
    }

    public List<SleepSampleData> getSampleData() {
        return sampleData;
    }

    public void setSampleData(List<SleepSampleData> sampleData) {
        this.sampleData = sampleData;
    }
}
