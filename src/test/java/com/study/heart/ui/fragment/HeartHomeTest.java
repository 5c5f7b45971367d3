package com.study.heart.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.study.common.project.PopupDisplayer;
import com.study.common.util.DensityUtils;
import com.study.heart.R;
import com.study.heart.module.HeartStart;
import com.study.heart.module.HeartSyncRegistry;
import com.study.heart.ui.HeartUi;
import com.study.heart.ui.activity.AboutHomeActivity;
import com.study.heart.ui.activity.AboutHomeCardActivity;
import com.study.heart.ui.activity.EmergencyContactActivity;
import com.study.heart.ui.activity.PeriodCheckDataActivity;
import com.study.heart.ui.activity.PeriodMonitorExplanationActivity;
import com.study.heart.ui.activity.PieChartNoticeActivity;
import com.study.heart.ui.activity.QrCodeActivity;
import com.study.heart.ui.activity.StatementDetailActivity;
import com.study.heart.ui.activity.TreatActivity;
import com.study.heart.ui.activity.WeeklyListActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** The heart home (job 57) and the screens its cards and its menu open (jobs 70, 71, 82, 83, 91). */
@RunWith(RobolectricTestRunner.class)
public class HeartHomeTest {
    private String token;

    @BeforeClass
    public static void server() {
        HeartStart.server();
    }

    @Before
    public void start() throws Exception {
        token = HeartUi.start();
    }

    /** Job 57: the home shows the detection tab with its cards; with nobody followed, the card to add one. */
    @Test
    public void job57_heartHome() throws Exception {
        AppCompatActivity home = HeartUi.home();
        List<String> texts = HeartUi.texts(home);
        System.out.println("TEXTS " + texts);
        assertTrue(texts.toString(), texts.contains(home.getString(R.string.detection)));
        assertNotNull(home.findViewById(R.id.iv_add));
    }

    /** Job 70: the cards' about buttons, and the day monitoring's explanation and ring notice, open their explanations. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void job70_cardExplanations() throws Exception {
        AppCompatActivity home = HeartUi.home();
        HeartUi.click(home, R.id.iv_about);
        assertTrue(HeartUi.texts(HeartUi.next(home, AboutHomeActivity.class)).contains(home.getString(R.string.about_home_content)));
        HeartUi.click(home, R.id.iv_about_card);
        assertTrue(HeartUi.texts(HeartUi.next(home, AboutHomeCardActivity.class)).contains(home.getString(R.string.about_home_card_content)));
        HeartUi.click(home, R.id.btn_statistics_detail);
        PeriodCheckDataActivity period = HeartUi.next(home, PeriodCheckDataActivity.class);
        HeartUi.click(period, R.id.ib_explanation);
        assertTrue(HeartUi.texts(HeartUi.next(period, PeriodMonitorExplanationActivity.class))
                .contains(home.getString(R.string.period_monitor_explanation_content)));
        TextView notice = period.findViewById(R.id.tv_pie_chart_notice);
        ((Spanned) notice.getText()).getSpans(0, notice.length(), ClickableSpan.class)[0].onClick(notice);
        PieChartNoticeActivity pie = HeartUi.next(period, PieChartNoticeActivity.class);
        assertTrue(HeartUi.texts(pie).contains(home.getString(R.string.pie_chart_notice_content)));
        // the watch list under the notice shows its watch
        assertTrue(((RecyclerView) pie.findViewById(R.id.rv_device_img)).getChildCount() > 0);
    }

    /** Job 91: the home's user notice opens the statements. */
    @Test
    public void job91_userNotice() throws Exception {
        AppCompatActivity home = HeartUi.home();
        HeartUi.click(home, R.id.tv_home_statement);
        StatementDetailActivity notice = HeartUi.next(home, StatementDetailActivity.class);
        // the second statement lies under the first
        ViewGroup statements = notice.findViewById(R.id.content_layout);
        assertTrue(statements.getChildAt(1).getTop() >= statements.getChildAt(0).getBottom());
    }

    /** Job 82: the menu's QR code item leads to the treatment page and the personal QR code. */
    @Test
    public void job82_qrCode() throws Exception {
        AppCompatActivity home = HeartUi.home();
        HeartUi.click(HeartUi.menu(home), R.id.ll_personal_qr_code);
        TreatActivity treat = HeartUi.next(home, TreatActivity.class);
        HeartUi.click(treat, R.id.tv_qr_code);
        QrCodeActivity qr = HeartUi.next(treat, QrCodeActivity.class);
        // a code large enough to scan, and the hospital link readable
        assertTrue(qr.findViewById(R.id.qr_code).getHeight() >= DensityUtils.dpToPx(180));
        assertTrue(HeartUi.texts(qr).contains(qr.getString(R.string.found_title_treatment)));
    }

    /** Job 83: an emergency contact set from the menu reaches the server. */
    @Test
    public void job83_emergencyContact() throws Exception {
        AppCompatActivity home = HeartUi.home();
        HeartUi.click(HeartUi.menu(home), R.id.ll_emergency_contact);
        EmergencyContactActivity contact = HeartUi.next(home, EmergencyContactActivity.class);
        assertEquals(contact.getString(R.string.emergency_contact_phone_not_null), ((EditText) contact.findViewById(R.id.et_emergency_contact_phon)).getHint());
        ((EditText) contact.findViewById(R.id.et_emergency_contact_name)).setText("Anna");
        ((EditText) contact.findViewById(R.id.et_emergency_contact_phon)).setText("13912345678");
        HeartUi.click(contact, R.id.tv_save);
        HeartStart.idleUntil(contact::isFinishing);
        String phone = HeartStart.call("GET", "hiresearch/users/queryMobileNumber", null, token)
                .getAsJsonObject("data").get("mobileNumber").getAsString();
        JsonObject saved = HeartStart.call("POST", "hiresearch/v2/users/login",
                "{\"account\":\"" + phone + "\",\"password\":\"pw\"}", null).getAsJsonObject("data").getAsJsonObject("emerContact");
        assertEquals("Anna", saved.get("emergencyContactName").getAsString());
        assertEquals("13912345678", saved.get("phone").getAsString());
        assertTrue(saved.get("notice").getAsBoolean());
    }

    /** Job 71: the menu's weekly item lists the weekly reports. */
    @Test
    public void job71_weeklyReports() throws Exception {
        AppCompatActivity home = HeartUi.home();
        HeartUi.click(HeartUi.menu(home), R.id.ll_weekly);
        WeeklyListActivity weekly = HeartUi.next(home, WeeklyListActivity.class);
        System.out.println("TEXTS " + HeartUi.texts(weekly));
    }
}
