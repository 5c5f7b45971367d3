package com.study.heart.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.obrora.extra.dialog.GeneralDialog;
import com.study.heart.ui.fragment.HomeFragment;
import com.study.heart.ui.fragment.NoConcernPeopleFragment;
import com.study.heart.util.PreferenceStore;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.study.heart.R;
import com.study.heart.module.HeartStart;
import com.study.heart.ui.HeartUi;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import server.StudyServer;

/** Following family members (jobs 84-87), from the home's follow card. */
@RunWith(RobolectricTestRunner.class)
public class HeartConcernScreensTest {
    private static final AtomicInteger PHONES = new AtomicInteger(100);
    private String token;
    private String relativeToken;

    @BeforeClass
    public static void server() {
        HeartStart.server();
    }

    @Before
    public void start() throws Exception {
        token = HeartUi.start();
    }

    /** Another person of the heart study, on the server only: their phone number and app token. */
    private static String[] relative() throws Exception {
        String phone = "1385555" + String.format("%04d", PHONES.incrementAndGet());
        HeartStart.call("GET", "hiresearch/users/sendverificationcode?number=" + phone, null, null);
        HeartStart.call("POST", "hiresearch/v3/users", "{\"account\":\"" + phone + "\",\"password\":\"pw\",\"code\":\""
                + StudyServer.smsCode(phone) + "\"}", null);
        String token = HeartStart.call("POST", "hiresearch/v2/users/login", "{\"account\":\"" + phone + "\",\"password\":\"pw\"}", null)
                .getAsJsonObject("data").get("token").getAsString();
        HeartStart.call("POST", "hiresearch/users/commoninfo", "{\"sex\":2,\"birthDate\":\"1950-03-03\"}", token);
        HeartStart.call("POST", "hiresearch/v2/users/project", null, token);
        return new String[] {phone, token};
    }

    private static JsonObject concerns(String token) throws Exception {
        return HeartStart.call("GET", "hiresearch/concern/getConcernInfo", null, token).getAsJsonObject("data");
    }

    /** Searches the number and waits for the toast that refuses it, then a user's pause (the search drops a tap within half a second). */
    private static void searchRefused(SearchConcernedPeopleActivity search, String phone, int toast) throws Exception {
        ((EditText) search.findViewById(R.id.et_phone_num)).setText(phone);
        HeartUi.click(search, R.id.btn_search);
        HeartUi.runUntil(() -> search.getString(toast).equals(ShadowToast.getTextOfLatestToast()));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * Job 84: from the home's follow card, a follow request by phone number, with a remark and a message;
     * a number not in the study and the user's own number are refused, each with its message.
     */
    @Test
    public void job84_sendFollowRequest() throws Exception {
        String[] mum = relative();
        Activity home = HeartUi.home();
        // the card for no one followed comes with the server's answer
        HeartUi.runUntil(() -> home.findViewById(R.id.iv_add) != null);
        HeartUi.click(home, R.id.iv_add);
        SearchConcernedPeopleActivity search = HeartUi.next(home, SearchConcernedPeopleActivity.class);
        // each field says what goes in, and each clear icon shows
        assertEquals(search.getString(R.string.login_phone_hint), ((EditText) search.findViewById(R.id.et_phone_num)).getHint().toString());
        assertTrue(((ImageView) search.findViewById(R.id.iv_delete_phone_num)).getDrawable() != null);
        searchRefused(search, "13866660000", R.string.concern_no_regst);
        String myPhone = HeartStart.call("GET", "hiresearch/users/queryMobileNumber", null, token)
                .getAsJsonObject("data").get("mobileNumber").getAsString();
        searchRefused(search, myPhone, R.string.concern_is_your_phone);
        ((EditText) search.findViewById(R.id.et_phone_num)).setText(mum[0]);
        HeartUi.click(search, R.id.btn_search);
        HeartUi.runUntil(search::isFinishing);
        SendConcernRequestActivity send = HeartUi.next(search, SendConcernRequestActivity.class);
        assertEquals(send.getString(R.string.input_remark), ((EditText) send.findViewById(R.id.et_remark)).getHint().toString());
        assertEquals(send.getString(R.string.input_auth_message), ((EditText) send.findViewById(R.id.et_auth_message)).getHint().toString());
        assertTrue(((ImageView) send.findViewById(R.id.iv_delete_remark)).getDrawable() != null
                && ((ImageView) send.findViewById(R.id.iv_delete_auth_message)).getDrawable() != null);
        ((EditText) send.findViewById(R.id.et_remark)).setText("Mum");
        ((EditText) send.findViewById(R.id.et_auth_message)).setText("Hello,Mum.");
        HeartUi.click(send, R.id.btn_send_request);
        JsonArray requests = new JsonArray();
        HeartUi.runUntil(() -> {
            try {
                requests.addAll(concerns(mum[1]).getAsJsonArray("appUserConcernApplicationInfoList"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return requests.size() > 0;
        });
        assertEquals("Hello,Mum.", requests.get(0).getAsJsonObject().get("message").getAsString());
        System.out.println("TEXTS " + HeartUi.texts(send));
        // her number again: refused while the request waits, and once she has accepted it
        HeartUi.click(home, R.id.iv_add);
        search = HeartUi.next(home, SearchConcernedPeopleActivity.class);
        searchRefused(search, mum[0], R.string.concern_already_sended_request);
        String me = HeartStart.call("GET", "hiresearch/users/userCode", null, token).getAsJsonObject("data").get("userCode").getAsString();
        HeartStart.call("POST", "hiresearch/concern/processingConcernRequest",
                "{\"uniqueId\":\"" + me + "\",\"status\":0,\"remark\":\"Son\"}", mum[1]);
        searchRefused(search, mum[0], R.string.concern_already_concerned);
    }

    /** Job 85: a follow request from a relative, opened from the home's follow card, is accepted with a remark. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void job85_acceptFollowRequest() throws Exception {
        followedRelative();
        String[] son = relative();
        String myPhone = HeartStart.call("GET", "hiresearch/users/queryMobileNumber", null, token)
                .getAsJsonObject("data").get("mobileNumber").getAsString();
        HeartStart.call("POST", "hiresearch/concern/addConcernInfo",
                "{\"phone\":\"" + myPhone + "\",\"remark\":\"Dad\",\"message\":\"Son\"}", son[1]);
        Activity home = HeartUi.home();
        // the follow card (I follow someone) counts the request
        HeartUi.runUntil(() -> home.findViewById(R.id.ll_my_concern_list) != null);
        View card = (View) home.findViewById(R.id.ll_my_concern_list).getParent();
        HeartUi.runUntil(() -> HeartUi.texts(card).contains(String.format(home.getString(R.string.concern_new_message), 1)));
        HeartUi.click(card, R.id.header_msg_layout);
        CareMeListActivity requests = HeartUi.next(home, CareMeListActivity.class);
        RecyclerView list = requests.findViewById(R.id.cv_care_me_request_list);
        HeartUi.runUntil(() -> list.getChildCount() == 1);
        // the answers are the rows' own: no stray ones under the list
        assertEquals(1, ((ViewGroup) list.getParent()).getChildCount());
        // a request takes the height of its own views, leaving room for the others
        assertTrue(list.getChildAt(0).getHeight() < list.getHeight() / 2);
        HeartUi.click(list.getChildAt(0), R.id.btn_agree);
        GeneralDialog remark = (GeneralDialog) requests.getFragmentManager().findFragmentByTag(NoConcernPeopleFragment.class.getName());
        HeartUi.click(remark.getView(), R.id.tv_dialog_confirm);
        HeartUi.runUntil(() -> {
            try {
                JsonArray mine = concerns(son[1]).getAsJsonArray("appUserConcernInfoList");
                return mine.size() == 1 && mine.get(0).getAsJsonObject().get("concernStatus").getAsInt() == 2;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals("Son", concerns(token).getAsJsonArray("appUserConcernMeList").get(0).getAsJsonObject().get("remark").getAsString());
    }

    /**
     * A relative who accepted my follow request: the remark I gave them, which no other test gives (the app keeps
     * the follows of earlier tests until the server's answer replaces them).
     */
    private String followedRelative() throws Exception {
        String[] mum = relative();
        relativeToken = mum[1];
        String remark = "Mum " + mum[0].substring(7);
        HeartStart.call("POST", "hiresearch/concern/addConcernInfo",
                "{\"phone\":\"" + mum[0] + "\",\"remark\":\"" + remark + "\",\"message\":\"Hi\"}", token);
        String me = HeartStart.call("GET", "hiresearch/users/userCode", null, token).getAsJsonObject("data").get("userCode").getAsString();
        HeartStart.call("POST", "hiresearch/concern/processingConcernRequest",
                "{\"uniqueId\":\"" + me + "\",\"status\":0,\"remark\":\"Son\"}", mum[1]);
        return remark;
    }

    /** Job 86: the follow list from the home's menu shows whom I follow; deleting one there ends the following. */
    @Test
    public void job86_followListDelete() throws Exception {
        String mum = followedRelative();
        AppCompatActivity home = HeartUi.home();
        // a list shown first, as the store of preferences outlives each test's app
        PreferenceStore.putBoolean("long_click_tip_displayed", false);
        HeartUi.click(HeartUi.menu(home), R.id.ll_concern_list);
        ConcernListActivity list = HeartUi.next(home, ConcernListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        HeartUi.runUntil(() -> rows.getChildCount() == 1 && HeartUi.texts(list).contains(mum));
        // the first rows bring a tip on long presses, and a long press the row's menu
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        HeartUi.runUntil(() -> app.getLatestPopupWindow().getContentView() instanceof TextView);
        assertEquals(list.getString(R.string.tip_concern_list_long_click),
                ((TextView) app.getLatestPopupWindow().getContentView()).getText().toString());
        rows.getChildAt(0).performLongClick();
        PopupWindow menu = app.getLatestPopupWindow();
        assertEquals(list.getResources().getStringArray(R.array.concern_long_click)[0],
                ((TextView) ((ViewGroup) menu.getContentView()).getChildAt(0)).getText().toString());
        menu.dismiss();
        HeartUi.click(list, R.id.tv_edit);
        rows.getChildAt(0).performClick();
        HeartUi.click(list, R.id.concern_delete_view);
        GeneralDialog confirm = (GeneralDialog) list.getFragmentManager().findFragmentByTag("delete");
        HeartUi.click(confirm.getView(), R.id.tv_dialog_confirm);
        HeartUi.runUntil(() -> {
            try {
                return concerns(token).getAsJsonArray("appUserConcernInfoList").size() == 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // the emptied list says so
        HeartUi.runUntil(() -> HeartUi.texts(list).contains(list.getString(R.string.no_one_to_concern)));
    }

    /** Job 86: in select mode the tapped row, and only it, keeps its mark while the list scrolls and back. */
    @Test
    @Config(qualifiers = "w360dp-h480dp")
    public void job86_selectionFollowsRowsWhenScrolled() throws Exception {
        for (int i = 0; i < 7; i++) {
            followedRelative();
        }
        AppCompatActivity home = HeartUi.home();
        HeartUi.click(HeartUi.menu(home), R.id.ll_concern_list);
        ConcernListActivity list = HeartUi.next(home, ConcernListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        HeartUi.runUntil(() -> rows.getAdapter().getItemCount() == 7 && rows.getChildCount() > 0);
        HeartUi.click(list, R.id.tv_edit);
        rows.getChildAt(0).performClick();
        String chosen = ((TextView) rows.getChildAt(0).findViewById(R.id.tv_remark)).getText().toString();
        // down to the end, so the chosen row's view is taken for another row, and back up
        for (int step = 0; step < 20; step++) {
            rows.scrollBy(0, step < 10 ? 40 : -40);
            ShadowLooper.idleMainLooper();
            for (int i = 0; i < rows.getChildCount(); i++) {
                View row = rows.getChildAt(i);
                String remark = ((TextView) row.findViewById(R.id.tv_remark)).getText().toString();
                assertEquals(remark, remark.equals(chosen), row.findViewById(R.id.cb_delete).isSelected());
            }
        }
    }

    /** Job 87: a followed person's card on the home opens their monitoring data. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void job87_followedPersonsData() throws Exception {
        String mum = followedRelative();
        // their pulse and periodic check, uploaded by the routes the app uses for each
        long now = System.currentTimeMillis();
        HeartStart.call("POST", "healthanalytics/heartrate/initiative/device", "[{\"timeStamp\":" + now
                + ",\"type\":0,\"ppgDrawData\":{\"timeStamp\":" + now + ",\"averagehr\":70}}]", relativeToken);
        HeartStart.call("POST", "healthanalytics/voluntarily/dailyppg", "[{\"timeStamp\":" + (now - 1000)
                + ",\"type\":0,\"ppgDrawData\":{\"timeStamp\":" + (now - 1000) + ",\"averagehr\":64}}]", relativeToken);
        Activity home = HeartUi.home();
        // the tap waits for the server's answer: the card first shows the follows kept from before
        HeartUi.runUntil(() -> home.findViewById(R.id.ll_my_concern_list) != null
                && ((ViewGroup) home.findViewById(R.id.ll_my_concern_list)).getChildCount() == 1
                && HeartUi.texts(home).contains(mum));
        System.out.println("TEXTS " + HeartUi.texts(home));
        ((ViewGroup) home.findViewById(R.id.ll_my_concern_list)).getChildAt(0).performClick();
        PeriodCheckDataActivity period = HeartUi.next(home, PeriodCheckDataActivity.class);
        System.out.println("TEXTS " + HeartUi.texts(period));
        // their day's counts, under the chart and the ring, can be scrolled into the window
        View counts = period.findViewById(R.id.tv_measure_normal);
        counts.requestRectangleOnScreen(new Rect(0, 0, counts.getWidth(), counts.getHeight()), true);
        assertTrue(counts.getGlobalVisibleRect(new Rect()));
        // the pulse counts as their normal measurement, the periodic check is the periodic list's row
        HeartUi.runUntil(() -> HeartUi.texts(period).contains(period.getString(R.string.measure_normal_2) + 1 + period.getString(R.string.tv_count)));
        HeartUi.click(period, R.id.btn_ppg);
        assertTrue(HeartUi.texts(period).contains(64 + period.getString(R.string.bpm)));
    }

    /** Job 84: the home's follow card goes with the detection page's view, as a pager does with a page it lets go. */
    @Test
    public void job84_followCardGoesWithPageView() throws Exception {
        AppCompatActivity home = HeartUi.home();
        HeartUi.runUntil(() -> home.findViewById(R.id.iv_add) != null);
        FragmentManager pages = home.getSupportFragmentManager().findFragmentByTag("heart").getChildFragmentManager();
        Fragment detection = pages.getFragments().stream().filter(f -> f instanceof HomeFragment).findFirst().get();
        pages.beginTransaction().detach(detection).commitNow();
        ShadowLooper.idleMainLooper();
        // the page forgets its card, so a card kept here would stand beside the one its next view adds
        assertTrue(detection.getChildFragmentManager().getFragments().stream().noneMatch(f -> f instanceof NoConcernPeopleFragment));
    }
}
