/*
 * Wraps one day's professional sleep result: a date, a generation time and the nested sleep
 * details. It is a plain bean bound to fixed JSON keys for both fastjson and Gson.
 */
package com.huawei.hiresearch.health.model.sportshealth;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

/**
 * 专业睡眠数据格式
 *
 */
public class HwProfessionalSleepTotal {
    private static final String DATE = "date";

    private static final String GENERATETIME = "generateTime";

    private static final String PROFESSIONALSLEEP = "professionalSleep";

    @JSONField(name = DATE)
    @SerializedName(DATE)
    private int date;

    @JSONField(name = GENERATETIME)
    @SerializedName(GENERATETIME)
    private long generateTime;

    @JSONField(name = PROFESSIONALSLEEP)
    @SerializedName(PROFESSIONALSLEEP)
    private HwProfessionalSleepInfo professionalSleep;

    public int getDate() {
        return date;
    }

    public long getGenerateTime() {
        return generateTime;
    }

    public HwProfessionalSleepInfo getProfessionalSleep() {
        // Returns the stored nested object itself, so changes made to it are visible here.
        return professionalSleep;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public void setGenerateTime(long generateTime) {
        this.generateTime = generateTime;
    }

    public void setProfessionalSleep(HwProfessionalSleepInfo professionalSleep) {
        this.professionalSleep = professionalSleep;
    }
}
