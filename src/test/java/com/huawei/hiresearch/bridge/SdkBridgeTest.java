/*
 * Drives the research SDK end to end against StudyServer over HTTP, with one BridgeManager and one
 * ResearchManager registered for the project in setUp. Network tests sign a phone number in with
 * the SMS code the server issued and may join the study. They then call providers whose
 * Observables are read through await, which pumps the main looper until one item arrives. Some
 * tests only check models, through a Parcel, fastjson keys or a Gson adapter. The static helpers
 * and PROJECT are package-visible, so SdkBridgeUploadTest reuses them.
 */
package com.huawei.hiresearch.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Parcel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.config.HttpClientConfig;
import com.huawei.hiresearch.bridge.model.authentication.MobileSignIn;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.model.bridge.AnswerInfo;
import com.huawei.hiresearch.bridge.model.bridge.MobileJoinInfo;
import com.huawei.hiresearch.bridge.model.bridge.QuestionInfo;
import com.huawei.hiresearch.bridge.model.bridge.QuestionResult;
import com.huawei.hiresearch.bridge.model.bridge.QuestionnaireInfo;
import com.huawei.hiresearch.bridge.model.ocr.BloodRoutine;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.hiresearch.bridge.model.response.bridge.JoinInfoResp;
import com.huawei.hiresearch.bridge.model.response.bridge.QuestionnaireInfosResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.DataUploadResultResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.UploadFileResp;
import com.huawei.hiresearch.bridge.provider.AuthenticationProvider;
import com.huawei.hiresearch.bridge.provider.BridgeDataProvider;
import com.huawei.hiresearch.bridge.provider.StudyProjectProvider;
import com.huawei.hiresearch.bridge.model.response.authentication.UserSessionResp;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.BloodExaminationUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.BloodExaminationUnit;
import com.huawei.hiresearch.common.security.data.Archive;
import com.huawei.hiresearch.common.security.data.JsonArchiveFile;
import com.huawei.hiresearch.common.utli.gson.GsonUtils;
import com.huawei.hiresearch.research.ResearchManagerRegistry;
import com.huawei.hiresearch.research.adapter.QuestionResultListAdapter;
import com.huawei.hiresearch.research.provider.QuestionnaireProvider;
import com.huawei.hiresearch.research.config.ResearchConfig;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.joda.time.DateTime;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import server.StudyServer;

/**
 * The research SDK against the server stand-in, set up as HiResearchBridgeClient sets it up: one
 * BridgeManager and ResearchManager per project code, the base URL from the url resources' setting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SdkBridgeTest {
    static final String PROJECT = "heartstudy";

    /**
     * Incremented before each use, so the first number is "139" + "5001" + "0000" = "13950010000".
     * Being static, it gives every sign-in in the run a number not used before, which means a new
     * participant.
     */
    private static final AtomicInteger PHONES = new AtomicInteger(5000);

    @Before
    public void setUpSdk() {
        StudyServer.start();
        Context context = RuntimeEnvironment.getApplication();
        // The registries are initialised only while none exists; later tests reuse them and only
        // add the project again below.
        if (BridgeManagerRegistry.getInstance() == null) {
            BridgeManagerRegistry.init(context);
            ResearchManagerRegistry.init(context);
        }
        // Three timeouts of 30 seconds each, at most 128 requests in flight and 10 per host.
        HttpClientConfig httpClientConfig = new HttpClientConfig(30L, 30L, 30L, TimeUnit.SECONDS);
        httpClientConfig.setMaxRequests(128);
        httpClientConfig.setMaxRequestsPerHost(10);
        BridgeConfig bridgeConfig = new BridgeConfig(context);
        bridgeConfig.setEnv(2);
        bridgeConfig.setProjectCode(PROJECT);
        BridgeManagerRegistry.getInstance().addStudyProject(httpClientConfig, bridgeConfig);
        ResearchManagerRegistry.getInstance().addStudyProject(new ResearchConfig(PROJECT));
    }


    /** Sign-in by phone and SMS code; an expired session is renewed with its reauth token. */
    @Test
    public void signInThenRefreshExpiredSession() throws Exception {
        AuthenticationProvider auth = bridge().getAuthenticationProvider();
        // This number was never sent a code, so the sign-in is refused. The refusal comes as a
        // response with success false and status 400, not as an Observable error, because await
        // asserts no errors.
        UserSessionResp refused = await(auth.signIn(new MobileSignIn(PROJECT, "13900000000", "000000")));
        assertFalse(refused.getSuccess());
        assertEquals(400, refused.getStatusCode());

        UserSessionInfo session = signIn();
        assertTrue(auth.isSignedIn());
        assertNotNull(session.getHealthCode());

        String first = auth.getUserSessionInfo().getSessionToken();
        // Moves the expiry one millisecond into the past, so the SDK treats the session as
        // expired. The next call must renew it first, which shows as a new session token and
        // isExpired false.
        auth.getUserSessionInfo().setExpireAt(System.currentTimeMillis() - 1);
        QuestionnaireProvider questionnaires = ResearchManagerRegistry.getInstance(PROJECT).getQuestionnaireProvider();
        assertTrue(await(questionnaires.getUnfilledQuestionnaires()).getSuccess());
        String renewed = auth.getUserSessionInfo().getSessionToken();
        assertNotEquals(first, renewed);
        assertFalse(auth.isExpired());

        // a token the server no longer takes (401) is renewed once, and the call goes through
        auth.getUserSessionInfo().setSessionToken("stale");
        // The session is not expired locally, so the request goes out with "stale". The server's
        // 401 makes the SDK renew once and retry, leaving a new token in place.
        assertTrue(await(questionnaires.getUnfilledQuestionnaires()).getSuccess());
        assertNotEquals("stale", auth.getUserSessionInfo().getSessionToken());
    }

    /** When the refresh is refused too, the call answers a failed response with the server's 401. */
    @Test
    public void refusedRefreshGivesFailedResponse() throws Exception {
        signIn();
        UserSessionInfo session = bridge().getAuthenticationProvider().getUserSessionInfo();
        session.setSessionToken("stale");
        session.setReauthToken("unknown");
        // Both tokens are unknown to the server, so the renewal fails too. The call still emits
        // one response, carrying success false and the 401.
        QuestionnaireInfosResp resp = await(ResearchManagerRegistry.getInstance(PROJECT).getQuestionnaireProvider()
            .getUnfilledQuestionnaires());
        assertFalse(resp.getSuccess());
        assertEquals(401, resp.getStatusCode());
    }

    /** Joining the study and leaving it; leaving twice is refused by the server. */
    @Test
    public void joinAndQuitStudy() throws Exception {
        UserSessionInfo session = signIn();
        StudyProjectProvider study = bridge().getStudyProjectProvider();
        JoinInfoResp joined = await(study.join(new MobileJoinInfo()));
        // The response text is the failure message, so a refused join shows the server's answer.
        assertTrue(joined.toString(), joined.getSuccess());
        assertEquals(session.getHealthCode(), joined.getData().getHealthCode());

        assertTrue(await(study.quit()).getSuccess());
        // signIn() with no argument signs in a fresh number, so the session that sends the second
        // quit belongs to a new participant.
        signIn();
        HttpMessageResponse again = await(study.quit());
        assertFalse(again.getSuccess());
        assertEquals(400, again.getStatusCode());
    }

    /** Jobs 89/99: the unfilled questionnaires with their questions, then the answers uploaded. */
    @Test
    public void fillQuestionnaire() throws Exception {
        // The questions value is itself a JSON string holding an array, so the SDK must parse that
        // nested string into the question list with the one question "a".
        StudyServer.publish("questionnaires", "[{\"id\":\"q1\",\"projectId\":\"" + PROJECT + "\",\"title\":\"Sleep\","
            + "\"status\":1,\"createTime\":\"2024-01-01\",\"questions\":\"[{\\\"id\\\":\\\"a\\\",\\\"type\\\":\\\"single\\\","
            + "\\\"content\\\":\\\"Do you snore?\\\"}]\"}]");
        UserSessionInfo session = joined();
        QuestionnaireProvider provider = ResearchManagerRegistry.getInstance(PROJECT).getQuestionnaireProvider();
        QuestionnaireInfosResp resp = await(provider.getUnfilledQuestionnaires());
        assertTrue(resp.getSuccess());
        QuestionnaireInfo questionnaire = resp.getData().getQuestionnaires().get(0);
        assertEquals("Sleep", questionnaire.getTitle());
        QuestionInfo question = questionnaire.getQuestions().get(0);
        assertEquals("Do you snore?", question.getContent());

        // Arguments are health code, project, external id (none here), questionnaire id and
        // question id, matching the order used in answersKeepExternalId.
        QuestionResult answer = new QuestionResult(session.getHealthCode(), PROJECT, null, questionnaire.getId(),
            question.getId());
        answer.setAnswer(new AnswerInfo("yes"));
        DataUploadResultResp uploaded = await(provider.putQuestionnaireStandardResults(Collections.singletonList(answer)));
        assertTrue(uploaded.toString(), uploaded.getSuccess());
        // the answered questionnaire leaves the unfilled list
        List<QuestionnaireInfo> left = await(provider.getUnfilledQuestionnaires()).getData().getQuestionnaires();
        assertTrue(String.valueOf(left), left == null || left.isEmpty());
    }

    /** A question given only its type answers by that type: a text answer to a text question counts. */
    @Test
    public void questionAnsweredByItsType() {
        QuestionInfo question = new QuestionInfo(QuestionResult.QUESTION, "Why?", null, null, 0, null, 0);
        question.setAnswer(new AnswerInfo("because"));
        assertTrue(question.isAnswered());
    }

    /** Answers written for upload read back with their external id. */
    @Test
    public void answersKeepExternalId() {
        QuestionResult answer = new QuestionResult("h1", PROJECT, "ext1", "q1", "a");
        ArrayList<QuestionResult> answers = new ArrayList<>(Collections.singletonList(answer));
        // The adapter is registered for ArrayList, so fromJson with the raw ArrayList class yields
        // QuestionResult elements. Without it, Gson would fill the list with maps and
        // get(0).getExternalId() would fail with a cast error.
        Gson gson = GsonUtils.createGSON(ArrayList.class, new QuestionResultListAdapter());
        List<QuestionResult> back = gson.fromJson(gson.toJson(answers), ArrayList.class);
        assertEquals("ext1", back.get(0).getExternalId());
    }

    /** A blood report's counts go out under the count keys (#), its percentages under the % keys. */
    @Test
    public void bloodRoutineCountAndPercentageKeys() {
        BloodRoutine routine = new BloodRoutine();
        routine.setEosinophils(new BloodExaminationUnitValue(0.2, BloodExaminationUnit.ROUTINE_BLOOD1));
        routine.setMonocytes(new BloodExaminationUnitValue(0.5, BloodExaminationUnit.ROUTINE_BLOOD1));
        // A round trip through fastjson's string form, so the keys checked are the ones the
        // serialized report carries; the delta 0 demands the exact values set above.
        JSONObject json = JSON.parseObject(JSON.toJSONString(routine));
        assertEquals(0.2, json.getJSONObject("EOS#").getDoubleValue("value"), 0);
        assertEquals(0.5, json.getJSONObject("MONO#").getDoubleValue("value"), 0);
    }

    /** A session response sent through a parcel comes back as a session response. */
    @Test
    public void sessionResponseThroughParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(new UserSessionResp(401, "401", "expired", false), 0);
        // Rewinds to the start, since writing left the position at the end and a read from there
        // would find nothing.
        parcel.setDataPosition(0);
        // The class loader of UserSessionResp lets the parcel find the creator named in the
        // written data.
        UserSessionResp back = parcel.readParcelable(UserSessionResp.class.getClassLoader());
        // Returns the parcel to its pool; back is already read, so the check below does not touch
        // the parcel.
        parcel.recycle();
        assertEquals(401, back.getStatusCode());
    }

    static BridgeManager bridge() {
        return BridgeManagerRegistry.getInstance(PROJECT);
    }

    /**
     * Job 108: a record zipped and uploaded as the data sync does it.
     */
    @Test
    public void uploadRecord() throws Exception {
        joined();
        BridgeDataProvider data = bridge().getBridgeDataProvider();
        Archive archive = new Archive(PROJECT);
        archive.add(new JsonArchiveFile("Steps_1.json", "Steps", "1", DateTime.now(),
            "[{\"recordtime\":1700000000000,\"steps\":1234}]", (String) null));
        // Zipping already needs the consent that joined() gave, as uploadNeedsConsent shows with a
        // 412. Its data is the package that resumableUpload takes next.
        UploadFileResp zipped = await(data.compression2Zip(archive, false));
        assertTrue(zipped.toString(), zipped.getSuccess());
        DataUploadResultResp uploaded = await(data.resumableUpload(zipped.getData(), null));
        assertTrue(uploaded.toString(), uploaded.getSuccess());
    }

    /** Signs a new phone number in through the SDK, with the SMS code the server sent it. */
    static UserSessionInfo signIn() throws Exception {
        return signIn("139" + PHONES.incrementAndGet() + "0000");
    }

    static UserSessionInfo signIn(String phone) throws Exception {
        // Asks the server through plain HTTP to issue a code for this number, so smsCode(phone)
        // below can read back the one it stored.
        post("commonservice/v1/common/sms/sendVerificationCode", "{\"mobile\":\"" + phone + "\"}");
        UserSessionResp resp = await(bridge().getAuthenticationProvider()
            .signIn(new MobileSignIn(PROJECT, phone, StudyServer.smsCode(phone))));
        assertTrue(resp.toString(), resp.getSuccess());
        return resp.getData();
    }

    /** A new participant signed in, then joined to the study (which gives the study's consent), signed in again. */
    static UserSessionInfo joined() throws Exception {
        String phone = "139" + PHONES.incrementAndGet() + "0000";
        // A first sign-in has no consent yet. Joining gives it, but only a new sign-in returns a
        // session that shows it, which is why the second session is returned.
        assertFalse(signIn(phone).getConsented());
        assertTrue(await(bridge().getStudyProjectProvider().join(new MobileJoinInfo())).getSuccess());
        UserSessionInfo session = signIn(phone);
        assertTrue(session.getConsented());
        return session;
    }

    static void post(String path, String json) throws Exception {
        Request request = new Request.Builder().url(StudyServer.url() + path)
            .post(RequestBody.create(json, MediaType.get("application/json"))).build();
        // Any non-2xx answer fails the test with the response's text; try-with-resources closes
        // the response body.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertTrue(response.toString(), response.isSuccessful());
        }
    }

    /** The first item, delivered on the main thread as the SDK delivers it. */
    static <T> T await(Observable<T> observable) throws InterruptedException {
        // test() subscribes at once. The SDK delivers on the main thread, so the loop below idles
        // the main looper, sleeping 5 ms between passes so background threads can progress.
        TestObserver<T> observer = observable.test();
        long end = System.currentTimeMillis() + 60000;
        // Stops on the first value or error, or after 60 seconds; a timeout then fails at the
        // count check with 0 values.
        while (observer.valueCount() == 0 && observer.errorCount() == 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        observer.assertNoErrors();
        // Exactly one item is required, so an Observable that emits twice also fails here.
        assertEquals(1, observer.valueCount());
        return observer.values().get(0);
    }
}
