/*
 * Records the results of a six-minute walk test as the system metadata record "SixMinWalkTest",
 * version "1": the walk's time frame, the maximum, minimum and average heart rate, the step count,
 * the distance and the calories burned, each held in its own unit-value type. Only the implicit
 * no-argument constructor exists, so every field starts null and is filled through the setters.
 * The setters do no checks, so nothing keeps the minimum, average and maximum heart rate in order.
 */
package com.huawei.hiresearch.common.model.metadata.sport;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.TimeFrame;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.HeartRateUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.KcalUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.LengthUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.StepUnitValue;

@HiResearchMetadata(name = "SixMinWalkTest", version = "1", isSystemMeta = true)
public class SixMinWalkTest extends HiResearchBaseMetadata {

    /**
     * 6分钟步行测试持续时间
     */
    private TimeFrame walkTime;

    /**
     * 最大心率
     */
    private HeartRateUnitValue maxHeartRate;

    /**
     * 最小心率
     */
    private HeartRateUnitValue minHeartRate;

    /**
     * 平均心率
     */
    private HeartRateUnitValue avgHeartRate;

    /**
     * 步数
     */
    private StepUnitValue step;

    /**
     * 距离
     */
    private LengthUnitValue distance;

    /**
     * 消耗卡路里
     */
    private KcalUnitValue caloriesBurned;

    public TimeFrame getWalkTime() {
        return walkTime;
    }

    public void setWalkTime(TimeFrame walkTime) {
        this.walkTime = walkTime;
    }

    /**
     * The three heart-rate fields share the HeartRateUnitValue type, so passing a value to the
     * wrong setter compiles without any warning.
     */
    public HeartRateUnitValue getMaxHeartRate() {
        return maxHeartRate;
    }

    public void setMaxHeartRate(HeartRateUnitValue maxHeartRate) {
        this.maxHeartRate = maxHeartRate;
    }

    public HeartRateUnitValue getMinHeartRate() {
        return minHeartRate;
    }

    public void setMinHeartRate(HeartRateUnitValue minHeartRate) {
        this.minHeartRate = minHeartRate;
    }

    public HeartRateUnitValue getAvgHeartRate() {
        return avgHeartRate;
    }

    public void setAvgHeartRate(HeartRateUnitValue avgHeartRate) {
        this.avgHeartRate = avgHeartRate;
    }

    public StepUnitValue getStep() {
        return step;
    }

    public void setStep(StepUnitValue step) {
        this.step = step;
    }

    public LengthUnitValue getDistance() {
        return distance;
    }

    public void setDistance(LengthUnitValue distance) {
        this.distance = distance;
    }

    public KcalUnitValue getCaloriesBurned() {
        return caloriesBurned;
    }

    public void setCaloriesBurned(KcalUnitValue caloriesBurned) {
        this.caloriesBurned = caloriesBurned;
    }

    /**
     * Builds the text by concatenation in field order, so a field that was never set prints as
     * "null", as in "SixMinWalkTest{walkTime=null, maxHeartRate=null, ...}". Each value appears
     * through its own toString, and the base class's toString follows after a single space.
     */
    @Override
    public String toString() {
        return "SixMinWalkTest{" + "walkTime=" + walkTime + ", maxHeartRate=" + maxHeartRate + ", minHeartRate="
            + minHeartRate + ", avgHeartRate=" + avgHeartRate + ", step=" + step + ", distance=" + distance
            + ", caloriesBurned=" + caloriesBurned + '}' + " " + super.toString();
    }
}
