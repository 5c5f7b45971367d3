package com.study.heart.manager;

import static com.study.heart.module.HeartStart.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.study.common.user.UserInfoKeeper;
import com.study.common.util.AppHolder;
import com.study.heart.R;
import com.study.heart.core.detect.ecg.RawData;
import com.study.heart.helper.DataSynchronizationHelper;
import com.study.heart.model.bean.db.EcgDetectResultBean;
import com.study.heart.model.bean.db.EcgStatisticsBean;
import com.study.heart.model.bean.db.HeartRateBean;
import com.study.heart.model.bean.db.SingleStatisticsBean;
import com.study.heart.model.bean.parse.EcgStatisticsParseObject;
import com.study.heart.model.dao.EcgDetectResultManager;
import com.study.heart.model.dao.EcgStatisticsRepository;
import com.study.heart.model.dao.HeartRateRepository;
import com.study.heart.model.dao.SingleStatisticsRepository;
import com.study.heart.model.listener.ResultCallback;
import com.study.heart.module.HeartStart;
import com.study.heart.util.GsonProvider;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The heart data that goes to the server and comes back as statistics: heart-rate measurements
 * uploaded at start (job 108) and the day statistics made from them (job 65), the weekly report's
 * summary (job 71), and an ECG result's day statistics and its upload to Parse and the research
 * platform (jobs 58, 60).
 */
@RunWith(RobolectricTestRunner.class)
public class HeartCoreSyncTest {
    @BeforeClass
    public static void server() {
        HeartStart.server();
    }

    @Before
    public void setUp() throws Exception {
        HeartStart.start();
    }

    private static String dayInChina(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return format.format(new Date(time));
    }

    private static HeartRateBean measurement(long time, int type, int averageHr) {
        HeartRateBean bean = new HeartRateBean();
        bean.setTime(time);
        bean.setType((byte) type);
        bean.setAveragehr((short) averageHr);
        bean.setActiveData("[]");
        bean.setTypeArr("[0,0,2,3]");
        return bean;
    }

    // Jobs 108 and 65: pending measurements go up at start, are marked uploaded, and come back as the day's statistics.
    @Test
    public void uploadedMeasurementsComeBackAsDayStatistics() throws Exception {
        long now = System.currentTimeMillis();
        HeartRateRepository.getInstance().saveAll(Arrays.asList(measurement(now - 60000, 0, 70), measurement(now, 1, 90)));
        DataSynchronizationHelper.getInstance().uploadData();
        idleUntil(() -> HeartRateRepository.getInstance().findById(now).getIsupload() == 1
                && HeartRateRepository.getInstance().findById(now - 60000).getIsupload() == 1);
        assertEquals("", HeartRateRepository.getInstance().findById(now).getActiveData());

        AtomicBoolean refreshed = new AtomicBoolean();
        StatisticsManager.getInstance().addListener(new StatisticsManager.StatisticsListener() {
            @Override
            public void onSuccess3() {
                refreshed.set(true);
            }

            @Override
            public void onFailure2() {
            }
        });
        StatisticsManager.getInstance().refresh();
        idleUntil(refreshed::get);
        SingleStatisticsBean day = SingleStatisticsRepository.getInstance().getByDay(dayInChina(now));
        assertNotNull(day);
        assertEquals(2, day.getVaildCount());
        assertEquals(80, day.getMeanHr());
        assertEquals(1, day.getFcCount());
        assertEquals(4, day.getNormalAllHeartBeat());
        assertEquals(1, day.getNormalAbnormalHeartBeat());
    }

    // Job 71: the weekly summary counts the week's measurements; the proposal follows the change against last week.
    @Test
    public void weeklySummaryFollowsTheWeeksCounts() {
        Context context = AppHolder.get();
        String[] early = WeeklySummaryHelper.buildWeeklySummary(new int[] {52, 3}, new int[] {40, 0}, 1);
        assertArrayEquals(new String[] {context.getString(R.string.weekly_proposal_0),
            context.getString(R.string.weekly_proposal_0)}, early);
        String[] few = WeeklySummaryHelper.buildWeeklySummary(new int[] {9, 0}, new int[] {40, 0}, 5);
        assertEquals(context.getString(R.string.weekly_proposal_0), few[1]);

        String[] more = WeeklySummaryHelper.buildWeeklySummary(new int[] {60, 0}, new int[] {40, 0}, 7);
        assertEquals(context.getString(R.string.weekly_proposal_2), more[0]);
        assertTrue(more[1], more[1].contains("60") && more[1].contains("8"));
        String[] fewer = WeeklySummaryHelper.buildWeeklySummary(new int[] {200, 0}, new int[] {210, 0}, 7);
        assertEquals(context.getString(R.string.weekly_proposal_7), fewer[0]);
        String[] abnormal = WeeklySummaryHelper.buildWeeklySummary(new int[] {52, 3}, new int[] {40, 0}, 7);
        assertTrue(abnormal[1], abnormal[1].contains("52") && abnormal[1].contains("7") && abnormal[1].contains("3"));
    }

    /** A measured ECG's result, as EcgDetectManager saves it: its chunks, filtered samples, heart rate and verdict. */
    private static EcgDetectResultBean ecgResult(long time) {
        List<RawData> chunks = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            RawData chunk = new RawData();
            chunk.setEcgData(Collections.nCopies(50, 100 + i));
            chunk.setAccData(Collections.nCopies(30, 12));
            chunk.setPpgData(Collections.nCopies(10, 3000));
            chunk.setEcgTimeStamp(time + i * 100);
            chunk.setAccTimeStamp(time + i * 100);
            chunk.setPpgTimeStamp(time + i * 100);
            chunks.add(chunk);
        }
        EcgDetectResultBean bean = new EcgDetectResultBean();
        bean.setUniqueFlag(String.valueOf(time));
        bean.setTime(time);
        bean.setEcgData(GsonProvider.getGson().toJson(chunks));
        bean.setEcgFilterData("[0.1,0.5,-0.2]");
        bean.setHeartRate(72);
        bean.setPredictRes(0);
        bean.setHandSelection(1);
        bean.setAppVersion("V1.0");
        return bean;
    }

    // Jobs 58 and 60: a result counts in the day's ECG statistics, and the sync after the Parse sign-in uploads it everywhere.
    @Test
    public void ecgResultIsCountedAndUploaded() throws Exception {
        long time = System.currentTimeMillis();
        EcgDetectResultBean result = ecgResult(time);
        AtomicBoolean saved = new AtomicBoolean();
        EcgDetectResultManager.getInstance().save(result, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                saved.set(true);
            }

            @Override
            public void onFailure(Throwable e) {
            }
        });
        idleUntil(saved::get);
        HeartStart.parseLogIn();
        // the result screen records it in the day's statistics (EcgDetectingFragment.handleResult)
        EcgStatisticsManager2.getInstance().recordDetectResult(result);
        String day = dayInChina(time);
        idleUntil(() -> EcgStatisticsRepository.getInstance().findByUniqueFlag(day) != null);
        EcgStatisticsBean statistics = EcgStatisticsRepository.getInstance().findByUniqueFlag(day);
        assertEquals(1, statistics.getValidCount());
        assertEquals(1, statistics.getNormalCount());
        assertEquals(72, statistics.getMeanHr());

        // after the sign-in, ParseLoginManager started the sync (EcgDetectDataSynManager.synData); again as the result screen does.
        // A sync still running (this start's, on a query made before the save) skips the new one, so it syncs again once
        // none runs, as the next sync would.
        java.lang.reflect.Field uploading = EcgDetectDataSynManager.class.getDeclaredField("uploading");
        uploading.setAccessible(true);
        idleUntil(() -> {
            try {
                if (EcgDetectResultManager.getInstance().findByFlagRange(time, time).get(0).getIsupload() == 7) {
                    return true;
                }
                if (!uploading.getBoolean(EcgDetectDataSynManager.getInstance())) {
                    EcgDetectDataSynManager.getInstance().synData();
                }
                return false;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        assertNull(EcgDetectResultManager.getInstance().findByFlagRange(time, time).get(0).getEcgData());
        List<ParseObject> onParse = ParseQuery.getQuery("ecgDetectResultData").whereEqualTo("time", time).find();
        assertEquals(1, onParse.size());
        assertEquals(72, onParse.get(0).getInt("heartrate"));
        idleUntil(() -> {
            try {
                return !ParseQuery.getQuery("EcgStatistics").whereEqualTo("day", day)
                        .whereEqualTo("userCode", UserInfoKeeper.getEmail()).find().isEmpty();
            } catch (com.parse.ParseException e) {
                return false;
            }
        });

        // an earlier day's row on Parse, with a slow-rate result, comes down with its count (EcgStatisticsManager.loadStatistics)
        EcgStatisticsBean earlier = new EcgStatisticsBean();
        earlier.setDay("2024-01-02");
        earlier.setValidCount(1);
        earlier.setLowRateCount(1);
        EcgStatisticsParseObject row = new EcgStatisticsParseObject();
        EcgStatisticsParseObject.preUploadData(row, UserInfoKeeper.getToken(), UserInfoKeeper.getUserPhoto(), earlier);
        row.save();
        idleUntil(() -> {
            EcgStatisticsManager2.getInstance().downloadAllData(null); // no-op while the sync's own download runs
            return EcgStatisticsRepository.getInstance().findByUniqueFlag("2024-01-02") != null;
        });
        assertEquals(1, EcgStatisticsRepository.getInstance().findByUniqueFlag("2024-01-02").getLowRateCount());
    }
}
