/*
 * Checks how the SDK's health, sport and profile records turn into upload metadata objects, and
 * what JSON those objects produce. Each test builds a source record and calls its convert method
 * with a device or user prefix. It then reads the result through getters, or through fastjson
 * after a round trip by the json helper. Unique ids are the prefix followed by the record's day or
 * timestamp, and values gain a unit object with value and unit keys. The last tests cover the ECG
 * builder with Gson read-back, sensor labels and the term one enum writes.
 */
package com.huawei.hiresearch.common.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.huawei.hiresearch.common.model.health.BloodPressureData;
import com.huawei.hiresearch.common.model.health.BloodSugarData;
import com.huawei.hiresearch.common.model.health.HeartRateData;
import com.huawei.hiresearch.common.model.health.SleepData;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.health.BloodPressure;
import com.huawei.hiresearch.common.model.metadata.health.DailyHeartRate;
import com.huawei.hiresearch.common.model.metadata.health.SleepEpisode;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.ArterialStiffnessResult;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.SensorType;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sensor.ECG;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.VoltageUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.VoltageUnit;
import com.huawei.hiresearch.common.model.metadata.sensor.SensorOriginalData;
import com.huawei.hiresearch.common.model.metadata.system.HwUserBasicInfo;
import com.huawei.hiresearch.common.model.sport.SportSumData;
import com.huawei.hiresearch.common.model.user.UserProfileInfo;
import com.huawei.hiresearch.common.utli.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * Conversion of the Health app records into HiResearch metadata, as CommonMetadataService uploads
 * them (sensor sync, job 110), and their JSON form.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkCommonConvertTest {
    /**
     * Serialises with fastjson and parses the text back, so assertions see field names and nested
     * unit objects exactly as they would be written rather than through Java getters.
     */
    private static JSONObject json(HiResearchBaseMetadata metadata) {
        return JSON.parseObject(JSON.toJSONString(metadata));
    }

    @Test
    public void dailyHeartRateCarriesDayKeyUnitsAndDropsZeroRestRate() {
        // The third argument is the rest rate; zero here must yield no restHeartRate at all rather
        // than a zero value.
        HeartRateData data = new HeartRateData(132, 48, 0f);
        data.setDate(20200105);
        data.setExternalId("ext");
        // The prefix "hc" is joined to the integer day, giving the unique id hc20200105; the day
        // itself becomes the record time at local midnight.
        List<DailyHeartRate> list = data.convert("hc");

        assertEquals(1, list.size());
        DailyHeartRate rate = list.get(0);
        assertEquals(TimeUtils.parseTime("20200105", "yyyyMMdd"), rate.getRecordtime());
        assertEquals("hc20200105", rate.getUniqueid());
        assertNull(rate.getRestHeartRate());
        JSONObject max = json(rate).getJSONObject("maxHeartRate");
        assertEquals(132, max.getIntValue("value"));
        assertEquals("beats/min", max.getString("unit"));
        assertEquals("ext", json(rate).getString("externalid"));

        // 61.26 is expected to come out as 61.3, that is rounded to one decimal when written.
        data.setRestHeartRate(61.26f);
        assertEquals(61.3, json(data.convert(null).get(0)).getJSONObject("restHeartRate").getDoubleValue("value"), 1e-9);
        // With a null prefix no unique id is built at all, rather than one starting with the text
        // null.
        assertNull(data.convert(null).get(0).getUniqueid());
    }

    @Test
    public void bloodPressureRecordPerMeasurement() {
        BloodPressureData data = new BloodPressureData(128, 84, 70);
        // Blood pressure is keyed by its exact timestamp rather than by day, so the id is the
        // prefix followed by all thirteen digits.
        data.setTimeStamp(1578200000000L);
        BloodPressure record = data.convert("hc").get(0);

        assertEquals(1578200000000L, record.getRecordtime());
        assertEquals("hc1578200000000", record.getUniqueid());
        JSONObject pressure = json(record).getJSONObject("bloodpressure");
        assertEquals(128.0, pressure.getJSONObject("systolicBloodPressure").getDoubleValue("value"), 0);
        assertEquals("mmHg", pressure.getJSONObject("diastolicBloodPressure").getString("unit"));
        // The measurement time appears both as the record time and inside the nested time frame of
        // the pressure object.
        assertEquals(1578200000000L, pressure.getJSONObject("timeFrame").getLongValue("timestamp"));
        assertEquals(70, json(record).getJSONObject("heartRate").getIntValue("value"));
    }

    @Test
    public void bloodSugarKeepsOnlyPositiveReadings() {
        BloodSugarData data = new BloodSugarData();
        data.setDate(20200105);
        data.setBeforeBreakfast(5.6f);
        // A negative reading counts as absent, so only the one positive slot of this day produces
        // a record.
        data.setAfterDinner(-1f);
        List<? extends HiResearchBaseMetadata> list = data.convert("dev");

        assertEquals(1, list.size());
        JSONObject glucose = json(list.get(0)).getJSONObject("bloodGlucose").getJSONObject("bloodGlucose");
        assertEquals(5.6, glucose.getDoubleValue("value"), 0);
        assertEquals("mmol/L", glucose.getString("unit"));
        // Only the start of the id is checked, so whatever follows the prefix and day is left
        // open.
        assertTrue(list.get(0).getUniqueid().startsWith("dev20200105"));
    }

    @Test
    public void sleepWithoutStagesSendsNoStageTimes() {
        SleepData data = new SleepData();
        data.setDate(20200105);
        // No light or deep stage times are set, so those keys must be left out rather than written
        // as zero.
        data.setNightSleepTime(480);
        data.setSleepTotalTime(420);
        SleepEpisode episode = data.convert("hc").get(0);
        JSONObject statistics = json(episode).getJSONObject("statisticData");

        assertNull(statistics.get("lightSleepTime"));
        assertNull(statistics.get("deepSleepTime"));
        // The expected 60 is the gap between the 480 and 420 minutes set above.
        assertEquals(60, statistics.getJSONObject("daySleepTime").getIntValue("value"));
        assertEquals("min", statistics.getJSONObject("allSleepTime").getString("unit"));
    }

    @Test
    public void userProfileMapsGenderAndSkipsOddWeight() {
        UserProfileInfo info = new UserProfileInfo();
        // Gender code 1 is expected to map to the string female.
        info.setGender(1);
        info.setHeight(172);
        info.setWeight(65.1f);
        HwUserBasicInfo basic = info.convert("user").get(0);
        JSONObject out = json(basic);

        assertEquals("female", out.getString("gender"));
        assertEquals(65.1, out.getJSONObject("weight").getJSONObject("bodyWeight").getDoubleValue("value"), 0);
        assertEquals("cm", out.getJSONObject("height").getJSONObject("bodyHeight").getString("unit"));
        assertEquals("user", basic.getUniqueid());

        // A negative weight leaves the weight field null while the rest of the profile still
        // converts.
        info.setWeight(-3f);
        assertNull(info.convert("user").get(0).getWeight());
    }

    @Test
    public void sportSummaryRoundsCaloriesToKilocalories() {
        // Calories go in as 301600 and are expected as 302 kcal: divided by a thousand, 301.6
        // rounds to 302.
        SportSumData data = new SportSumData(20200105, 8000, 5200, 301600, 30);
        JSONObject activity = json(data.convert("hc").get(0)).getJSONObject("physicalActivity");

        assertEquals(302.0, activity.getJSONObject("caloriesBurned").getDoubleValue("value"), 0);
        assertEquals("kcal", activity.getJSONObject("caloriesBurned").getString("unit"));
        assertEquals(8000, activity.getJSONObject("step").getIntValue("value"));
        assertEquals("steps", activity.getJSONObject("step").getString("unit"));
    }

    @Test
    public void ecgVoltagesCarryTheirUnitAndReadBackAsDoubles() {
        // Two samples in the same voltage unit; the second is negative to check that the sign
        // survives both directions.
        ECG ecg = new ECG.Builder(Arrays.asList(new VoltageUnitValue(12.5, VoltageUnit.nV_OF_VOLTAGE),
            new VoltageUnitValue(-3.0, VoltageUnit.nV_OF_VOLTAGE))).setTimeFrame(1000L, 2000L).build();
        // toString is expected to yield JSON that both fastjson and Gson can read.
        String text = ecg.toString();
        JSONObject out = JSON.parseObject(text);

        assertEquals("nV", out.getJSONArray("voltage").getJSONObject(0).getString("unit"));
        assertEquals(2000L, out.getJSONObject("timeFrame").getLongValue("endTime"));
        ECG back = new Gson().fromJson(text, ECG.class);
        // The value must read back through Gson as a Double, or the cast fails.
        assertEquals(-3.0, (Double) back.getVoltage().get(1).getValue(), 0);
    }

    @Test
    public void sensorRecordWritesTheGivenSensorLabels() {
        SensorOriginalData data = new SensorOriginalData(null, "watch", null, Arrays.asList(SensorType.ACC, SensorType.PPG));

        // Sensor types are written as their enum names, in the order given.
        assertEquals("[\"ACC\",\"PPG\"]", json(data).getJSONArray("sensorType").toJSONString());
    }

    @Test
    public void moderateArterialStiffnessRiskWritesItsSchemaTerm() {
        // The enum writes a spaced lower-case schema term rather than its constant name.
        assertEquals("\"normal moderate risk\"", JSON.toJSONString(ArterialStiffnessResult.NOARMAL_MODERATE_RISK));
    }
}
