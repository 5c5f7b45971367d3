/*
 * Tests the heart module's local database, its follow lists, its parsing of TLV records and its
 * questionnaire rules. setUp must run before any repository call: it sets up the app holder and
 * preferences, fakes mounted external storage with free space, and then creates the database
 * manager. Repository calls answer asynchronously through a ResultCallback. into() stores the
 * answer in an AtomicReference, and await() pumps the main looper until that reference is set.
 * ConcernManager, RecordParser and QuestionRuleFilter are called directly and checked at once.
 */
package com.study.heart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import com.study.common.util.AppHolder;
import com.study.heart.helper.QuestionRuleFilter;
import com.study.heart.manager.ConcernManager;
import com.study.heart.model.bean.db.CareMeBean;
import com.study.heart.model.bean.db.RequireCareMeBean;
import com.study.heart.model.bean.questionnaire.AnswerInfo;
import com.study.heart.model.bean.questionnaire.ChoiceInfo;
import com.study.heart.model.bean.questionnaire.QuestionInfo;
import com.study.heart.model.bean.questionnaire.QuestionRule;
import com.study.heart.model.bean.request.ProcessingConcernRequestBean;
import com.study.heart.model.dao.DatabaseManager;
import com.study.heart.model.dao.RequireCareMeRepository;
import com.study.heart.model.listener.ResultCallback;
import com.study.heart.risk.parse.MalformedDataException;
import com.study.heart.risk.parse.ParsedRecords;
import com.study.heart.risk.parse.RecordParser;
import com.study.heart.util.PreferenceStore;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Heart core: the local database and the follow lists kept in it, the device's TLV measurement records and the
 * questionnaire rules. Initialised as the app's start does (AppHolder, PreferenceStore, then DatabaseManager);
 * the Application class of the start is not in the build yet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HeartCoreTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppHolder.init(app);
        PreferenceStore.init(app, "heart");
        // the device's storage is mounted with 200 MiB free (writes need 10 MiB)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Robolectric's StatFs blocks are 4096 bytes, so 51200 free blocks come to 51200 × 4096 =
        // 209715200 bytes, which is 200 MiB.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 51200, 51200);
        // The call is made only for its side effect: the manager exists before any repository is
        // used.
        DatabaseManager.getInstance();
    }

    /** Runs the main looper until the database's main-thread listener has answered. */
    private static Object await(AtomicReference<Object> result) {
        // There are up to 3000 rounds, each idling the looper and then sleeping 10 ms, so the wait
        // lasts at least 30 s before it fails.
        for (int i = 0; i < 3000 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // This restores the interrupt flag, and the loop keeps polling.
                Thread.currentThread().interrupt();
            }
        }
        assertNotNull("no answer from the database", result.get());
        return result.get();
    }

    private static ResultCallback into(final AtomicReference<Object> result) {
        return new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                // A null in the reference means no answer yet, so a null success is stored as
                // TRUE; otherwise await would read a finished call as a timeout.
                result.set(data == null ? Boolean.TRUE : data);
            }

            @Override
            public void onFailure(Throwable e) {
                // A failure is stored as its Throwable, so the caller's cast to List fails at once
                // instead of waiting.
                result.set(e);
            }
        };
    }

    private static RequireCareMeBean request(String uniqueId, long time) {
        // The phone number is a fixed prefix plus the id, so "a1" gives "1380000a1".
        return new RequireCareMeBean(null, uniqueId, "1380000" + uniqueId, time, "hello");
    }

    // Job 85: follow requests from others are kept in the database, newest first, and can be removed.
    @Test
    public void followRequestsAreStoredNewestFirstAndDeleted() {
        RequireCareMeRepository repo = RequireCareMeRepository.getInstance();
        // The database persists between tests, so the table is emptied first so that the counts
        // below hold.
        repo.deleteAll();
        AtomicReference<Object> inserted = new AtomicReference<>();
        repo.insertBeans(new ArrayList<>(java.util.Arrays.asList(request("a1", 1000L), request("a2", 3000L))), into(inserted));
        await(inserted);

        AtomicReference<Object> all = new AtomicReference<>();
        repo.queryAll(into(all));
        List<?> list = (List<?>) await(all);
        assertEquals(2, list.size());
        // a2 has the later time (3000 against 1000), so a newest-first order puts it at index 0.
        assertEquals("a2", ((RequireCareMeBean) list.get(0)).getUniqueId());

        AtomicReference<Object> deleted = new AtomicReference<>();
        // Deleting the first entry, a2, must leave only a1.
        repo.delete((RequireCareMeBean) list.get(0), into(deleted));
        await(deleted);
        AtomicReference<Object> rest = new AtomicReference<>();
        repo.queryAll(into(rest));
        List<?> left = (List<?>) await(rest);
        assertEquals(1, left.size());
        assertEquals("a1", ((RequireCareMeBean) left.get(0)).getUniqueId());
    }

    // Job 85: accepting a request turns it into a follower; refusing only drops the request.
    @Test
    public void acceptedRequestBecomesFollowerRefusedOneIsDropped() {
        ConcernManager manager = ConcernManager.getInstance();
        manager.initialize();
        manager.addRequireCareMe(request("b1", 1L));
        manager.addRequireCareMe(request("b2", 2L));
        // This repeats b1 with a later time. The size of 2 shows that a second request from the
        // same id adds no entry.
        manager.addRequireCareMe(request("b1", 3L));
        assertEquals(2, manager.getRequireCareMeList().size());

        ProcessingConcernRequestBean accept = new ProcessingConcernRequestBean();
        accept.setUniqueId("b1");
        // Status 0 accepts the request and status 1 refuses it. The remark given on accepting
        // becomes the follower's mark name.
        accept.setStatus(0);
        accept.setRemark("mum");
        manager.processConcernRequest(accept);
        ProcessingConcernRequestBean refuse = new ProcessingConcernRequestBean();
        refuse.setUniqueId("b2");
        refuse.setStatus(1);
        manager.processConcernRequest(refuse);

        // Accepting and refusing both remove the request from the pending list.
        assertTrue(manager.getRequireCareMeList().isEmpty());
        List<CareMeBean> followers = manager.getCareMeList();
        assertEquals(1, followers.size());
        assertEquals("b1", followers.get(0).getTargetId());
        assertEquals("mum", followers.get(0).getMarkName());
    }

    // The device's measurement result is TLV hex: a tag byte, a varint length, the value; tags from 0x80 nest.
    @Test
    public void tlvRecordsParseNestedAndLongLengths() throws MalformedDataException {
        StringBuilder longValue = new StringBuilder();
        // 130 repetitions of "0A" give 130 value bytes, which is 260 hex characters.
        for (int i = 0; i < 130; i++) {
            longValue.append("0A");
        }
        // 01 len 2 "1234"; 0A len 130 (varint 81 02); 81 len 3 -> nested 02 len 1 "07"
        ParsedRecords records = RecordParser.parseHex("01021234" + "0A8102" + longValue + "8103020107");
        // Only two items are at the top level, because the record with tag 0x81 goes into the
        // children and not into the items.
        assertEquals(2, records.getItems().size());
        assertEquals("1234", records.getItems().get(0).getValue());
        // Values come back as hex text, two characters per byte.
        assertEquals(260, records.getItems().get(1).getValue().length());
        assertEquals(1, records.getChildren().size());
        assertEquals("07", records.getChildren().get(0).getItems().get(0).getValue());
    }

    @Test
    public void tlvRecordLongerThanDataIsMalformed() {
        try {
            // Tag 01 claims 5 bytes, but only the two bytes AA BB follow.
            RecordParser.parseHex("0105AABB");
            fail("a length past the end must be refused");
        } catch (MalformedDataException expected) {
            // expected
        }
    }

    // Job 89: a question shows only when the answer it depends on meets its rule.
    @Test
    public void questionRulesCompareAnswers() {
        Gson gson = new Gson();
        QuestionInfo score = gson.fromJson("{\"id\":\"q1\",\"type\":\"04\",\"questiontype\":\"04\","
                + "\"answer\":{\"content\":\"5\"}}", QuestionInfo.class);
        // The value "3,7" gives the two bounds, and the answer 5 lies between them.
        QuestionRule inRange = gson.fromJson("{\"type\":\"INRANGE\",\"questionId\":\"q1\",\"value\":\"3,7\"}", QuestionRule.class);
        QuestionRule outOfRange = gson.fromJson("{\"type\":\"OUTOFRANGE\",\"questionId\":\"q1\",\"value\":\"3,7\"}", QuestionRule.class);
        // A value with a single bound makes the rule fail rather than throw.
        QuestionRule broken = gson.fromJson("{\"type\":\"INRANGE\",\"questionId\":\"q1\",\"value\":\"3\"}", QuestionRule.class);
        assertTrue(QuestionRuleFilter.matches(inRange, score));
        assertFalse(QuestionRuleFilter.matches(outOfRange, score));
        assertFalse(QuestionRuleFilter.matches(broken, score));

        QuestionInfo multi = gson.fromJson("{\"id\":\"q2\",\"type\":\"01\",\"questiontype\":\"01\"}", QuestionInfo.class);
        AnswerInfo answer = new AnswerInfo();
        ChoiceInfo a = new ChoiceInfo();
        a.setKey("A");
        a.setValue("va");
        ChoiceInfo b = new ChoiceInfo();
        b.setKey("B");
        b.setValue("vb");
        List<ChoiceInfo> choices = new ArrayList<>(Collections.singletonList(a));
        choices.add(b);
        answer.setChoices(choices);
        multi.setAnswer(answer);
        // The rule lists vb before va, the reverse of the answer's order, so a match shows that
        // EQUAL does not compare order.
        QuestionRule equal = gson.fromJson("{\"type\":\"EQUAL\",\"questionId\":\"q2\","
                + "\"value\":\"[{\\\"value\\\":\\\"vb\\\"},{\\\"value\\\":\\\"va\\\"}]\"}", QuestionRule.class);
        // vc is in neither chosen answer, so NOTCONTAINS holds.
        QuestionRule notContains = gson.fromJson("{\"type\":\"NOTCONTAINS\",\"questionId\":\"q2\","
                + "\"value\":\"[{\\\"value\\\":\\\"vc\\\"}]\"}", QuestionRule.class);
        assertTrue(QuestionRuleFilter.matches(equal, multi));
        assertTrue(QuestionRuleFilter.matches(notContains, multi));
        // Setting the choices alone is enough for the question to count as answered.
        assertTrue(multi.isAnswered());
    }
}
