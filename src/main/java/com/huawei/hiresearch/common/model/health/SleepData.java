/*
 * Holds one sleep session's stage durations, scores and wake-up count, with start, end and date
 * inherited from the base class, and converts it into one SleepEpisode. convert builds a
 * SleepStatistics with its builder, leaving stages, dream time and score null when they carry no
 * data. It then sets the external id, a record time parsed from the date, and a date-based unique
 * id.
 */
package com.huawei.hiresearch.common.model.health;

import android.text.TextUtils;

import com.huawei.hiresearch.common.convertor.IMetadataConvertExt;
import com.huawei.hiresearch.common.model.base.BaseDurationData;
import com.huawei.hiresearch.common.model.metadata.health.SleepEpisode;
import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.TimeFrame;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.SleepStatistics;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.DurationUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.DurationUnit;
import com.huawei.hiresearch.common.utli.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 睡眠数据源
 *
 */
public class SleepData extends BaseDurationData implements IMetadataConvertExt {
    /**
     * 睡眠评分
     */
    private int sleepScore;

    /**
     * 轻度睡眠
     */
    private int lightSleep;

    /**
     * 深度睡眠
     */
    private int deepSleep;

    /**
     * 快速眼动
     */
    private int dreamTime;

    /**
     * 深睡评分
     */
    private int deepSleepScore;

    /**
     * 夜间睡眠时间
     */
    private int nightSleepTime;

    /**
     * 睡眠总时长
     */
    private int sleepTotalTime;

    /**
     * 醒来次数
     */
    private int wakeUpTimes;

    public int getSleepScore() {
        return sleepScore;
    }

    public int getLightSleep() {
        return lightSleep;
    }

    public int getDeepSleep() {
        return deepSleep;
    }

    public int getDreamTime() {
        return dreamTime;
    }

    public int getDeepSleepScore() {
        return deepSleepScore;
    }

    public int getNightSleepTime() {
        return nightSleepTime;
    }

    public int getSleepTotalTime() {
        return sleepTotalTime;
    }

    public int getWakeUpTimes() {
        return wakeUpTimes;
    }

    public void setSleepScore(int sleepScore) {
        this.sleepScore = sleepScore;
    }

    public void setLightSleep(int lightSleep) {
        this.lightSleep = lightSleep;
    }

    public void setDeepSleep(int deepSleep) {
        this.deepSleep = deepSleep;
    }

    public void setDreamTime(int dreamTime) {
        this.dreamTime = dreamTime;
    }

    public void setDeepSleepScore(int deepSleepScore) {
        this.deepSleepScore = deepSleepScore;
    }

    public void setNightSleepTime(int nightSleepTime) {
        this.nightSleepTime = nightSleepTime;
    }

    public void setSleepTotalTime(int sleepTotalTime) {
        this.sleepTotalTime = sleepTotalTime;
    }

    public void setWakeUpTimes(int wakeUpTimes) {
        this.wakeUpTimes = wakeUpTimes;
    }

    @Override
    public List<SleepEpisode> convert(String uniqueIdPrefix) {
        List<SleepEpisode> sleepEpisodes = new ArrayList<>();
        SleepEpisode sleepEpisode = new SleepEpisode();
        TimeFrame hmsStartTime = new TimeFrame(getStartTime());
        TimeFrame hmsEndTime = new TimeFrame(getEndTime());
        // If either bound is 0, both time frames are dropped, so the statistics carry no time
        // range at all instead of one built from 0.
        if (getStartTime() == 0 || getEndTime() == 0) {
            hmsStartTime = null;
            hmsEndTime = null;
        }
        // Light and deep sleep are left out together only when all three stage values are zero. If
        // any one is non-zero, both are written, even a zero one; with light 0, deep 0 and dream
        // 15, both become 0 minutes.
        boolean couldSkipNoConvertedSleepStage = getDreamTime() == 0 && getDeepSleep() == 0 && getLightSleep() == 0;
        // All durations are in minutes. Dream time and score are set to null whenever they are not
        // positive, each on its own. All-sleep, day-sleep and the wake-up count are always
        // written. Day-sleep is nightSleepTime minus sleepTotalTime and is not clamped, so 480 and
        // 450 give 30, while a larger total gives a negative value.
        sleepEpisode.setStatisticData(new SleepStatistics.Builder(hmsStartTime, hmsEndTime)
                .setLightSleepTime(couldSkipNoConvertedSleepStage ? null : new DurationUnitValue<>(getLightSleep(),
                        DurationUnit.MINUTE))
                .setDeepSleepTime(couldSkipNoConvertedSleepStage ? null : new DurationUnitValue<>(getDeepSleep(),
                        DurationUnit.MINUTE))
                .setDreamTime(getDreamTime() > 0 ? new DurationUnitValue<>(getDreamTime(), DurationUnit.MINUTE) : null)
                // 全部睡眠时长取夜间睡眠时长
                .setAllSleepTime(new DurationUnitValue<>(getNightSleepTime(), DurationUnit.MINUTE))
                // 日间睡眠时长 = 夜间睡眠时长 - 睡眠总时长
                .setDaySleepTime(new DurationUnitValue<>(getNightSleepTime() - getSleepTotalTime(),
                        DurationUnit.MINUTE))
                .setSleepScore(getSleepScore() > 0 ? getSleepScore() : null)
                // 醒来次数
                .setNumberOfAwakenings(getWakeUpTimes())
                .build());
        sleepEpisode.setExternalid(getExternalId());
        // The record time comes from the inherited date, parsed as yyyyMMdd.
        sleepEpisode.setRecordtime(TimeUtils.parseTime(String.valueOf(getDate()), "yyyyMMdd"));
        // The unique id is set only for a non-null, non-empty prefix, as the prefix followed by
        // the date.
        if (!TextUtils.isEmpty(uniqueIdPrefix)) {
            sleepEpisode.setUniqueid(uniqueIdPrefix + getDate());
        }
        sleepEpisodes.add(sleepEpisode);
        return sleepEpisodes;
    }
}
