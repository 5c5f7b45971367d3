/*
 * Walks the user from a home card to the high-risk advice page, then to the treatment result
 * screen. That screen is checked for its example link, its missing-date toast, its date picker,
 * its image picker result and its full-size photo view. A generated PNG stands as the picked
 * photo. After commit, the test checks the success toast and that the server's diagnosis info now
 * has an upload time.
 */
package com.study.heart.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elranor.heartstudy.base.MyApplication;
import com.study.heart.R;
import com.study.heart.manager.UserFlagManager;
import com.study.heart.module.HeartStart;
import com.study.heart.ui.HeartUi;
import com.study.heart.ui.fragment.HomeUserFlagFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The treatment result with its photos (job 81), reached from the high-risk advice page. */
@RunWith(RobolectricTestRunner.class)
public class HeartTreatScreensTest {

    @BeforeClass
    public static void server() {
        HeartStart.server();
    }

    @Before
    public void start() throws Exception {
        HeartUi.start();
    }

    /** Job 81: the example page, a visit date and a photo from the picker (shown full size); the photo is uploaded, then the result reaches the server. */
    @Test
    public void job81_reportTreatmentResult() throws Exception {
        // Sets the user flags that make the added HomeUserFlagFragment show the AF warning text.
        UserFlagManager.getInstance().updateFlags((byte) 2, (byte) 0);
        AppCompatActivity host = HeartUi.home();
        // commitNow attaches the fragment at once, so its views can be waited on right away.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeUserFlagFragment()).commitNow();
        HeartUi.runUntil(() -> HeartUi.texts(host).contains(host.getString(R.string.af_warning_msg)));
        HeartUi.click(host, R.id.ll_user_flag);
        RecommendedMedicalDetailActivity advice = HeartUi.next(host, RecommendedMedicalDetailActivity.class);
        HeartUi.click(advice, R.id.btn_doctor_done);
        TreatResultActivity result = HeartUi.next(advice, TreatResultActivity.class);

        Spanned link = (Spanned) ((TextView) result.findViewById(R.id.tv_treat_add_pic_content)).getText();
        // Calls the first clickable span of the text directly with a null view, as a tap on the
        // link would.
        link.getSpans(0, link.length(), ClickableSpan.class)[0].onClick(null);
        HeartUi.next(result, ResultExampleActivity.class);
        HeartUi.click(result, R.id.btn_result_commit);
        // Committing before a visit date is picked must only raise the not-null toast.
        assertEquals(result.getString(R.string.tv_treat_time_notnull), ShadowToast.getTextOfLatestToast());
        HeartUi.click(result, R.id.ll_treat_time);
        DialogFragment picker = (DialogFragment) result.getFragmentManager().findFragmentByTag("DatePickerDialog");
        // Confirms the date picker with the date it opens on.
        HeartUi.click(picker.getDialog().getWindow().getDecorView(), R.id.tv_dialog_confirm);

        File photo = new File(result.getCacheDir(), "report.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 40x40 PNG written and closed in the cache directory gives the picker result a real
            // file to point at.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Granted first, so the add-image tap goes to the picker instead of a permission request.
        shadowOf(result.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        HeartUi.click(result, R.id.iv_add_upload_image);
        Intent pick = shadowOf(result).getNextStartedActivityForResult().intent;
        // Answers the picker's request with RESULT_OK and a "select_result" list holding the one
        // photo path.
        shadowOf(result).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(List.of(photo.getPath()))));
        HeartUi.click(result, R.id.iv_add_image);
        HeartUi.next(result, PhotoViewActivity.class);
        HeartUi.click(result, R.id.btn_result_commit);
        HeartUi.runUntil(result::isFinishing);
        assertEquals(result.getString(R.string.tv_commit_treat_result_picture_success), ShadowToast.getTextOfLatestToast());
        // A non-null appUploadTime shows the result reached the server after the photo upload.
        assertFalse(HeartStart.call("GET", "hiresearch/users/getDiagnosisInfo", null, MyApplication.getToken())
                .getAsJsonObject("data").get("appUploadTime").isJsonNull());
    }
}
