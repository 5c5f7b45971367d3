/*
 * Opens the web-view screen for a medical reservation and reports start and end events around its
 * life.
 */
package com.study.heart.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.study.heart.model.repository.EventReporterImpl;

public class MedicalReservationActivity extends CustomWebViewActivity {

    //开始预约界面
    public static void start(Context ctx, int titleRes, String url) {
        // The start event is reported once per start() call, before the screen is launched; the
        // title resource is turned into text here so the extra carries a string.
        EventReporterImpl.getInstance().reportReservationStart();
        Intent intent = new Intent(ctx, MedicalReservationActivity.class);
        intent.putExtra("title", ctx.getString(titleRes));
        intent.putExtra("url", url);
        ctx.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // The end event is reported before the base class runs its own teardown.
        EventReporterImpl.getInstance().reportReservationEnd();
        super.onDestroy();
    }
}
