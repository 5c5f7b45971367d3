package com.huawei.hihealth;

/**
 * A query as the kit service takes it: sample type, time range in ms and an optional option.
 */
public class HiHealthDataQuery {
    private final int sampleType;
    private final long startTime;
    private final long endTime;
    private final HiHealthDataQueryOption option;

    public HiHealthDataQuery(int sampleType, long startTime, long endTime, HiHealthDataQueryOption option) {
        this.sampleType = sampleType;
        this.startTime = startTime;
        this.endTime = endTime;
        this.option = option;
    }

    /**
     * The service-side copy of a kit query: type and time range only, without the option.
     */
    public HiHealthDataQuery(com.huawei.hihealthkit.HiHealthDataQuery query) {
        this(query.getSampleType(), query.getStartTime(), query.getEndTime(), null);
    }

    public int getSampleType() {
        return sampleType;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public HiHealthDataQueryOption getOption() {
        return option;
    }
}
