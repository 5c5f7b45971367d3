package com.study.heart.model.parse;

import static com.study.apnea.provider.ApneaStart.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.parse.FindCallback;
import com.parse.Parse;
import com.parse.ParseACL;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.study.common.ServerConfig;
import com.study.common.StudyCommonServer;
import com.study.common.user.UserInfo2;
import com.study.common.user.UserInfoKeeper;
import com.study.heart.manager.RegisterPrefs;
import com.study.heart.model.bean.db.EcgDetectResultBean;
import com.study.heart.model.bean.db.EcgStatisticsBean;
import com.study.heart.model.bean.parse.EcgStatisticsParseObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import server.StudyServer;

/**
 * The heart module's Parse sync through the Parse stand-in and the server stand-in: ECG results
 * going up and coming back (jobs 58 and 60, as EcgResultParsePipe and EcgDetectDataSynManager
 * send and query them) and a day's ECG statistics row (EcgStatisticsManager2), after the Parse
 * sign-in of job 111 (LoginManager.linkUser). Those managers still wait on heart-core classes, so
 * the test makes their Parse calls on the first commit's Parse objects itself.
 */
@RunWith(RobolectricTestRunner.class)
public class ParseSyncTest {

    @BeforeClass
    public static void startServer() {
        StudyServer.start();
    }

    /** Parse sign-in with a new account's research session, and the default ACL, as LoginManager does. */
    private static ParseUser signIn() throws Exception {
        JsonObject session = JsonParser.parseString(new String(StudyCommonServer.get(
                "hiresearch/users/getHiResearchUserSession?apiVersion=1", StudyCommonServer.token()).body(),
                StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("data").getAsJsonObject("userSession");
        Parse.initialize(new Parse.Configuration.Builder(RuntimeEnvironment.getApplication())
                .applicationId("YOUR_PARSE_APP_ID").clientKey("clientKey")
                .server(ServerConfig.getParseServerUrl()).build());
        Map<String, String> params = new HashMap<>();
        params.put("id", session.get("healthCode").getAsString());
        params.put("bridgeSession", session.get("sessionToken").getAsString());
        bolts.Task<ParseUser> login = ParseUser.logInWithInBackground("hiresearch", params);
        login.waitForCompletion();
        assertFalse(String.valueOf(login.getError()), login.isFaulted());
        ParseACL defaultACL = new ParseACL();
        defaultACL.setReadAccess(ParseUser.getCurrentUser(), true);
        defaultACL.setWriteAccess(ParseUser.getCurrentUser(), true);
        ParseACL.setDefaultACL(defaultACL, true);
        return ParseUser.getCurrentUser();
    }

    @Test
    public void ecgResultsGoToParseAndComeBack() throws Exception {
        ParseObject.registerSubclass(EcgDetectResultPB.class);
        ParseUser user = signIn();
        long now = System.currentTimeMillis();
        List<ParseObject> upload = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            EcgDetectResultBean result = new EcgDetectResultBean();
            result.setTime(now - i * 60000L);
            result.setPredictRes(i);
            result.setHeartRate(70 + i);
            upload.add(EcgDetectResultPB.fromBean(result, "u1", user.getObjectId(), "heartstudy_user", "2024-01-01"));
        }
        // EcgResultParsePipe's callback form
        AtomicReference<Object> saved = new AtomicReference<>();
        ParseObject.saveAllInBackground(upload, new SaveCallback() {
            @Override
            public void done(Throwable e) {
                saved.set(e == null ? "ok" : e);
            }
        });
        idleUntil(() -> saved.get() != null);
        assertEquals("ok", saved.get());

        // EcgDetectDataSynManager.getParseQuery for the user's own results
        ParseQuery<EcgDetectResultPB> query = ParseQuery.getQuery("ecgDetectResultData");
        query.whereEqualTo("user_code", "u1");
        query.whereEqualTo("register_time", "2024-01-01");
        query.whereGreaterThanOrEqualTo("time", new Long(now - 60000L));
        query.whereLessThanOrEqualTo("time", new Long(now));
        query.orderByDescending("time");
        query.setLimit(100);
        AtomicReference<List<EcgDetectResultPB>> found = new AtomicReference<>();
        query.findInBackground(new FindCallback<EcgDetectResultPB>() {
            @Override
            public void done(List<EcgDetectResultPB> list, ParseException e) {
                assertNull(e);
                found.set(list);
            }
        });
        idleUntil(() -> found.get() != null);
        List<EcgDetectResultBean> beans = EcgDetectResultPB.toBeans("u1", found.get());
        assertEquals(2, beans.size());
        assertEquals("u1" + now, beans.get(0).getUniqueFlag());
        assertEquals(70, beans.get(0).getHeartRate());
        assertEquals(1, beans.get(1).getPredictRes());
        assertTrue(beans.get(1).isUploadParse());
    }

    @Test
    public void dayStatisticsRowIsMadeOnceThenUpdated() throws Exception {
        ParseObject.registerSubclass(EcgStatisticsParseObject.class);
        ParseUser user = signIn();
        UserInfo2 info = new UserInfo2();
        info.setEmail("stats@example.com");
        UserInfoKeeper.setUserInfo(info);
        RegisterPrefs.setMafaAndRegisterTime("mafa1", "2024-01-01");
        EcgStatisticsBean day = new EcgStatisticsBean();
        day.setDay("2024-05-01");
        day.setValidCount(1);
        day.setNormalCount(1);

        // recordDetectResult: no row for the day yet, so a new EcgStatistics object is saved
        EcgStatisticsParseObject row;
        try {
            dayQuery().getFirst();
            throw new AssertionError("no row expected");
        } catch (ParseException e) {
            assertEquals(ParseException.OBJECT_NOT_FOUND, e.getCode());
            row = (EcgStatisticsParseObject) ParseObject.create("EcgStatistics");
        }
        EcgStatisticsParseObject.preUploadData(row, "heartstudy_user", user.getObjectId(), day);
        row.save();
        // the next result updates that row
        day.setValidCount(2);
        day.setAtrialCount(1);
        EcgStatisticsParseObject again = dayQuery().getFirst();
        assertEquals(row.getObjectId(), again.getObjectId());
        EcgStatisticsParseObject.preUploadData(again, "heartstudy_user", user.getObjectId(), day);
        again.save();

        // downloadAllData's callback form
        AtomicReference<Object> all = new AtomicReference<>();
        ParseQuery.getQuery(EcgStatisticsParseObject.class)
                .whereEqualTo("userCode", UserInfoKeeper.getEmail())
                .whereEqualTo(EcgStatisticsParseObject.registerTime, RegisterPrefs.getRegisterTime())
                .findInBackground(new FindCallback() {
                    @Override
                    public void done(Object result, Throwable e) {
                        all.set(result);
                    }
                });
        idleUntil(() -> all.get() != null);
        List<?> rows = (List<?>) all.get();
        assertEquals(1, rows.size());
        assertEquals(2, ((EcgStatisticsParseObject) rows.get(0)).getInt(EcgStatisticsParseObject.VALID_COUNT));
        assertEquals(1, ((EcgStatisticsParseObject) rows.get(0)).getInt(EcgStatisticsParseObject.ATRIAL_COUNT));
    }

    /** EcgStatisticsManager2's query for one day's row. */
    private static ParseQuery<EcgStatisticsParseObject> dayQuery() {
        return ParseQuery.getQuery(EcgStatisticsParseObject.class)
                .whereEqualTo("userCode", UserInfoKeeper.getEmail())
                .whereEqualTo(EcgStatisticsParseObject.registerTime, RegisterPrefs.getRegisterTime())
                .whereEqualTo("day", "2024-05-01")
                .orderByDescending("updatedAt");
    }
}
