/*
 * Checks the heart module's ECG sync against a Parse server and the study server. Each test gets a
 * fresh email as its user code and its own Parse sign-in, made in setUp. The first test uploads
 * 101 results through EcgResultParsePipe and reads them back through EcgDetectDataSynManager. The
 * second records two results through EcgStatisticsManager2 and checks that one day row on Parse is
 * updated, not duplicated.
 */
package com.study.heart.model.parse;

import static com.study.apnea.provider.ApneaStart.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.parse.Parse;
import com.parse.ParseACL;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.study.common.ServerConfig;
import com.study.common.StudyCommonServer;
import com.study.common.user.UserInfo2;
import com.study.common.user.UserInfoKeeper;
import com.study.common.util.AppHolder;
import com.study.common.util.TimeUtils;
import com.study.heart.helper.upload.EcgResultParsePipe;
import com.study.heart.helper.upload.EcgUploadData;
import com.study.heart.helper.upload.UploadPipeCallback;
import com.study.heart.manager.EcgDetectDataSynManager;
import com.study.heart.manager.EcgStatisticsManager2;
import com.study.heart.manager.RegisterPrefs;
import com.study.heart.model.bean.db.EcgDetectResultBean;
import com.study.heart.model.bean.parse.EcgStatisticsParseObject;
import com.study.heart.model.dao.DatabaseManager;
import com.study.heart.model.dao.EcgStatisticsRepository;
import com.study.heart.util.PreferenceStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import server.StudyServer;

/**
 * The heart module's Parse sync through the Parse stand-in and the server stand-in (job 58: a
 * measured ECG's result goes to Parse through EcgResultParsePipe and its day's statistics through
 * EcgStatisticsManager2; job 60: results come back through EcgDetectDataSynManager's query). The
 * set-up makes the Parse calls of the heart's start (HeartInitializer) and of the Parse sign-in
 * (LoginManager.linkUser), which the start does not reach yet (no AuthManager provider).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParseSyncTest {

    /**
     * The Parse user from signIn; its object id goes on every uploaded result.
     */
    private ParseUser user;

    @BeforeClass
    public static void startServer() {
        StudyServer.start();
    }

    @Before
    public void setUp() throws Exception {
        // AppHolder and PreferenceStore get the application before any manager reads them.
        Application app = RuntimeEnvironment.getApplication();
        AppHolder.init(app);
        PreferenceStore.init(app, "heart");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The same mounted storage and block counts that HeartStart sets, so database writes are
        // allowed.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 51200, 51200);
        DatabaseManager.getInstance();
        // The subclasses are registered before signIn initializes Parse, so class-based queries
        // return typed objects.
        ParseObject.registerSubclass(EcgDetectResultPB.class);
        ParseObject.registerSubclass(EcgStatisticsParseObject.class);
        UserInfo2 info = new UserInfo2();
        // A nanoTime email keeps each test's user code apart, so earlier rows never match
        // dayQuery.
        info.setEmail("parse" + System.nanoTime() + "@example.com");
        UserInfoKeeper.setUserInfo(info);
        UserInfoKeeper.setToken("mafa1");
        // Stores the register time that dayQuery filters on.
        RegisterPrefs.setMafaAndRegisterTime("mafa1", "2024-01-01");
        user = signIn();
    }

    /** Parse sign-in with a new account's research session, and the default ACL, as LoginManager does. */
    private static ParseUser signIn() throws Exception {
        // Asks the study server for a research session with its token and takes data.userSession
        // from the JSON answer.
        JsonObject session = JsonParser.parseString(new String(StudyCommonServer.get(
                "hiresearch/users/getHiResearchUserSession?apiVersion=1", StudyCommonServer.token()).body(),
                StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("data").getAsJsonObject("userSession");
        Parse.initialize(new Parse.Configuration.Builder(RuntimeEnvironment.getApplication())
                .applicationId("YOUR_PARSE_APP_ID").clientKey("clientKey")
                .server(ServerConfig.getParseServerUrl()).build());
        // The session's healthCode and sessionToken become the auth data for the "hiresearch"
        // third-party login.
        Map<String, String> params = new HashMap<>();
        params.put("id", session.get("healthCode").getAsString());
        params.put("bridgeSession", session.get("sessionToken").getAsString());
        bolts.Task<ParseUser> login = ParseUser.logInWithInBackground("hiresearch", params);
        login.waitForCompletion();
        // A failed login stops setUp, with the error as the message.
        assertFalse(String.valueOf(login.getError()), login.isFaulted());
        // Objects saved afterwards default to read and write for this user only.
        ParseACL defaultACL = new ParseACL();
        defaultACL.setReadAccess(ParseUser.getCurrentUser(), true);
        defaultACL.setWriteAccess(ParseUser.getCurrentUser(), true);
        ParseACL.setDefaultACL(defaultACL, true);
        return ParseUser.getCurrentUser();
    }

    // Jobs 58 and 60: results go to Parse through EcgResultParsePipe and come back through
    // EcgDetectDataSynManager's query, 100 a page: the page boundary's result comes once.
    @Test
    public void ecgResultsGoToParseAndComeBackPageByPage() throws Exception {
        long now = System.currentTimeMillis();
        List<EcgUploadData> wraps = new ArrayList<>();
        // Results are one second apart, newest first. 101 of them is one more than a query page of
        // 100, so the oldest lands on the second page.
        for (int i = 0; i < 101; i++) {
            EcgDetectResultBean result = new EcgDetectResultBean();
            result.setTime(now - i * 1000L);
            // Alternates 0 and 1 by index parity; index 100 gets 0 and heart rate 160.
            result.setPredictRes(i % 2);
            result.setHeartRate(60 + i);
            EcgUploadData wrap = new EcgUploadData(result);
            wrap.setUserId(user.getObjectId());
            wrap.setDeviceId("heartstudy_user");
            wraps.add(wrap);
        }
        EcgResultParsePipe pipe = new EcgResultParsePipe();
        AtomicReference<String> end = new AtomicReference<>();
        // The callback records which end the pipe reached, so the poll below stops on failure too.
        pipe.setCallback(new UploadPipeCallback() {
            @Override
            public void onProcessDone() {
                end.set("done");
            }

            @Override
            public void onProcessFailed() {
                end.set("failed");
            }
        });
        pipe.accept(wraps);
        idleUntil(() -> end.get() != null);
        assertEquals("done", end.get());
        // The last wrap is marked as uploaded to Parse, so the whole batch went through.
        assertTrue(wraps.get(100).getResult().isUploadParse());

        AtomicReference<List<EcgDetectResultBean>> found = new AtomicReference<>();
        // The range from now-200000 to now covers every result, down to the oldest at now-100000.
        EcgDetectDataSynManager.getInstance().queryResult(new EcgDetectDataSynManager.ResultQuery("", "", now - 200000L, now),
                new EcgDetectDataSynManager.QueryCallback() {
                    @Override
                    public void onResult(List<EcgDetectResultBean> resultList) {
                        found.set(resultList);
                    }

                    @Override
                    public void onError() {
                        // An error sets an empty list, so the poll ends and the size check fails
                        // instead of timing out.
                        found.set(new ArrayList<>());
                    }
                });
        idleUntil(() -> found.get() != null);
        List<EcgDetectResultBean> beans = found.get();
        // 101, not 102, means the result at the page boundary was not returned twice.
        assertEquals(101, beans.size());
        // The newest result comes first, and its unique flag is its time as a string.
        assertEquals(String.valueOf(now), beans.get(0).getUniqueFlag());
        assertEquals(now - 100000L, beans.get(100).getTime());
        assertEquals(160, beans.get(100).getHeartRate());
        assertEquals(0, beans.get(100).getPredictRes());
    }

    // Job 58: each result updates the one statistics row of its day on Parse.
    @Test
    public void dayStatisticsRowIsMadeOnceThenUpdated() throws Exception {
        long now = System.currentTimeMillis();
        // Same format and zone as the day key that dayQuery matches.
        String day = TimeUtils.formatTimeInZone(now, "yyyy-MM-dd", "GMT+08:00");
        // The assertions below count 0 as normal and 3 as atrial; heart rates 70 and 80 give a
        // mean of 75.
        int[] predictions = {0, 3};
        for (int i = 0; i < predictions.length; i++) {
            EcgDetectResultBean result = new EcgDetectResultBean();
            // Times now and now+1 keep the two results distinct on the same day.
            result.setTime(now + i);
            result.setPredictRes(predictions[i]);
            result.setHeartRate(70 + 10 * i);
            EcgStatisticsManager2.getInstance().recordDetectResult(result);
            // The second record starts only after the server's valid count reaches the first one's
            // number.
            int count = i + 1;
            idleUntil(() -> validCountOnServer(day) == count);
        }
        List<EcgStatisticsParseObject> rows = dayQuery(day).find();
        // A single row means the second result updated the day row rather than adding one.
        assertEquals(1, rows.size());
        assertEquals(1, rows.get(0).getInt(EcgStatisticsParseObject.NORMAL_COUNT));
        assertEquals(1, rows.get(0).getInt(EcgStatisticsParseObject.ATRIAL_COUNT));
        assertEquals(75, rows.get(0).getInt(EcgStatisticsParseObject.MEAN_HR));
        // The local day row counts both results as well.
        assertEquals(2, EcgStatisticsRepository.getInstance().findByUniqueFlag(day).getValidCount());
    }

    /** EcgStatisticsManager2's query for one day's row of the user. */
    private static ParseQuery<EcgStatisticsParseObject> dayQuery(String day) {
        // If several rows match, ordering by updatedAt makes getFirst take the most recently
        // changed one.
        return ParseQuery.getQuery(EcgStatisticsParseObject.class)
                .whereEqualTo("userCode", UserInfoKeeper.getEmail())
                .whereEqualTo(EcgStatisticsParseObject.registerTime, RegisterPrefs.getRegisterTime())
                .whereEqualTo("day", day)
                .orderByDescending("updatedAt");
    }

    private static int validCountOnServer(String day) {
        try {
            // getFirst throws a ParseException when no row matches yet; 0 keeps the caller
            // polling.
            return dayQuery(day).getFirst().getInt(EcgStatisticsParseObject.VALID_COUNT);
        } catch (ParseException notYet) {
            return 0;
        }
    }
}
