/*
 * Checks the date helpers in DateUtil and TimeUtils against the local calendar. It also checks the
 * shared Gson instance in GsonUtils for Joda dates and byte arrays, and the metadata type adapter
 * that writes records under server field names. Tests build expected values with Calendar or Joda
 * types, call the helpers, and compare either raw results or parsed JSON.
 */
package com.huawei.hiresearch.common.utli;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.hiresearch.common.convertor.HiResearchMetadataTypeConvertor;
import com.huawei.hiresearch.common.model.metadata.health.DailyHeartRate;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.HeartRateUnitValue;
import com.huawei.hiresearch.common.serialize.HiReseaerchMetadataSerializeField;
import com.huawei.hiresearch.common.serialize.HiResearchMetadataTypeAdapter;
import com.huawei.hiresearch.common.utli.gson.GsonUtils;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Date and time handling, the SDK's Gson set-up and the metadata serialiser the uploads use.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkCommonUtilTest {
    @Test
    public void datesFollowTheLocalCalendar() {
        Calendar calendar = Calendar.getInstance();
        // At 23:59:30 the timestamp still falls on the 5th in the local zone, so the integer day
        // must be 20200105.
        calendar.set(2020, Calendar.JANUARY, 5, 23, 59, 30);
        assertEquals(20200105, DateUtil.getIntDateFromTimeStamp(calendar.getTimeInMillis()));
        calendar.set(2020, Calendar.JANUARY, 5, 0, 0, 0);
        // Calendar.set keeps the milliseconds taken from getInstance, so they are cleared to reach
        // exact midnight.
        calendar.set(Calendar.MILLISECOND, 0);
        assertEquals(calendar.getTimeInMillis(), TimeUtils.parseTime("20200105", "yyyyMMdd"));
        // A text that does not match the pattern, or an impossible month such as 13, yields 0
        // instead of an exception.
        assertEquals(0, TimeUtils.parseTime("2020-01-05", "yyyyMMdd"));
        assertEquals(0, TimeUtils.parseTime("20201305", "yyyyMMdd"));
        assertEquals("2020-01-05 00:00:00", DateUtil.getDateStr(calendar.getTimeInMillis()));

        Calendar eight = Calendar.getInstance();
        // Only a time of day is given, so the result falls on today's date at 08:30 local time.
        eight.setTimeInMillis(DateUtil.getSpecificTime("08:30"));
        assertEquals(8, eight.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, eight.get(Calendar.MINUTE));
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), eight.get(Calendar.DAY_OF_YEAR));
        long millis = DateUtil.getUnixTimeByCalendar();
        // Allows one second of slack between the helper's clock reading and this one.
        assertTrue(Math.abs(System.currentTimeMillis() - millis) <= 1000);
    }

    @Test
    public void gsonKeepsJodaDatesAndBytes() {
        DateTime time = new DateTime(2020, 1, 5, 8, 30, DateTimeZone.forOffsetHours(8));
        String json = GsonUtils.GSON.toJson(time);
        // DateTime keeps its +08:00 offset and milliseconds in ISO form, so reading the text back
        // gives an equal value.
        assertEquals("\"2020-01-05T08:30:00.000+08:00\"", json);
        assertEquals(time, GsonUtils.GSON.fromJson(json, DateTime.class));
        assertEquals(new LocalDate(2020, 1, 5), GsonUtils.GSON.fromJson("\"2020-01-05\"", LocalDate.class));
        byte[] bytes = {0, 1, (byte) 0xff};
        // Bytes are written as Base64 text: 00 01 FF form the 24 bits 000000 000000 000111 111111,
        // which give AAH/.
        assertEquals("\"AAH/\"", GsonUtils.GSON.toJson(bytes));
        assertArrayEquals(bytes, GsonUtils.GSON.fromJson("\"AAH/\"", byte[].class));
    }

    @Test
    public void metadataAdapterWritesTheServerFieldNames() {
        DailyHeartRate rate = new DailyHeartRate(new HeartRateUnitValue<>(120), new HeartRateUnitValue<>(50), null);
        rate.setRecordtime(1578200000000L);
        // Each field names the Java field, the JSON name to write and a type code; the first two
        // codes come from the convertor and the third is given directly.
        List<HiReseaerchMetadataSerializeField> fields = new ArrayList<>(Arrays.asList(
            new HiReseaerchMetadataSerializeField("recordtime", "time",
                HiResearchMetadataTypeConvertor.convert(long.class)),
            new HiReseaerchMetadataSerializeField("maxHeartRate", "max", HiResearchMetadataTypeConvertor.convert(
                HiResearchMetadataTypeConvertor.HEART_RATE_UNIT_VALUE)),
            new HiReseaerchMetadataSerializeField("restHeartRate", "rest", 1)));
        Gson gson = new GsonBuilder()
            .registerTypeAdapter(DailyHeartRate.class, new HiResearchMetadataTypeAdapter(fields, DailyHeartRate.class))
            .create();
        JsonObject out = JsonParser.parseString(gson.toJson(rate)).getAsJsonObject();

        assertEquals(1578200000000L, out.get("time").getAsLong());
        // The unit value is written as a string holding nested JSON, so it is parsed a second time
        // to reach its value.
        assertEquals(120, JsonParser.parseString(out.get("max").getAsString()).getAsJsonObject()
            .get("value").getAsInt());
        assertTrue(out.get("max").getAsString().contains("beats/min"));
        // A null field listed in the adapter is written as an empty string, not as JSON null.
        assertEquals("", out.get("rest").getAsString());
        // Fields missing from the list are left out of the output entirely.
        assertFalse(out.has("minHeartRate"));
        // The convertor maps a type name to its code and a code back to a type name.
        assertEquals(24, HiResearchMetadataTypeConvertor.convert("heartrateunitvalue"));
        assertEquals("String", HiResearchMetadataTypeConvertor.convert(9));
    }
}
