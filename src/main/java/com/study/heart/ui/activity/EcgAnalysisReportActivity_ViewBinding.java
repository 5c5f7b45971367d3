/*
 * Binds the fields of EcgAnalysisReportActivity to the views of an inflated layout and sends
 * debounced clicks on the share view to the activity's onViewClicked. The constructor looks up
 * each view by id and sets the matching field. Each field in the first group has a twin ending in
 * Large that gets its own id and, for the waveform views, its own view class. unbind undoes the
 * work: it nulls every field and detaches the listener. It may be called only once.
 */
package com.study.heart.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.heart.R;
import com.study.heart.ui.view.ECGAnalysisLargeReportView;
import com.study.heart.ui.view.ECGAnalysisReportView;

public class EcgAnalysisReportActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity while bound. unbind sets it to null, which also marks the binding as
     * cleared, so a later unbind can tell the work is already done.
     */
    private EcgAnalysisReportActivity target;
    /**
     * Kept only so unbind can remove the click listener it set on this view.
     */
    private View goShareView;

    @UiThread
    public EcgAnalysisReportActivity_ViewBinding(final EcgAnalysisReportActivity target, View view) {
        this.target = target;
        // findRequiredViewAsType throws IllegalStateException when the id is missing from the
        // layout or the view has another class. The quoted field name appears in that message. A
        // layout without any one of these ids therefore fails at bind time, not later at first
        // use.
        target.mLlPdfReport = Utils.findRequiredViewAsType(view, R.id.ll_pdf_report, "field 'mLlPdfReport'", LinearLayout.class);
        target.mTvConcern = Utils.findRequiredViewAsType(view, R.id.tv_concern, "field 'mTvConcern'", TextView.class);
        target.mLlUserInfo = Utils.findRequiredViewAsType(view, R.id.ll_user_info, "field 'mLlUserInfo'", LinearLayout.class);
        target.mTvName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvSex = Utils.findRequiredViewAsType(view, R.id.tv_sex, "field 'mTvSex'", TextView.class);
        target.mTvAge = Utils.findRequiredViewAsType(view, R.id.tv_age, "field 'mTvAge'", TextView.class);
        target.mTvRecordTime = Utils.findRequiredViewAsType(view, R.id.tv_record_time, "field 'mTvRecordTime'", TextView.class);
        target.mTvResult = Utils.findRequiredViewAsType(view, R.id.tv_result, "field 'mTvResult'", TextView.class);
        target.mTvAvgHr = Utils.findRequiredViewAsType(view, R.id.tv_avg_hr, "field 'mTvAvgHr'", TextView.class);
        target.mTvSuggest = Utils.findRequiredViewAsType(view, R.id.tv_suggest, "field 'mTvSuggest'", TextView.class);
        target.mTvSymptoms = Utils.findRequiredViewAsType(view, R.id.tv_symptoms, "field 'mTvSymptoms'", TextView.class);
        target.mTvSymptomsReported = Utils.findRequiredViewAsType(view, R.id.tv_symptoms_reported, "field 'mTvSymptomsReported'", TextView.class);
        target.mEcgView1 = Utils.findRequiredViewAsType(view, R.id.ecg_result_view1, "field 'mEcgView1'", ECGAnalysisReportView.class);
        target.mEcgView2 = Utils.findRequiredViewAsType(view, R.id.ecg_result_view2, "field 'mEcgView2'", ECGAnalysisReportView.class);
        target.mEcgView3 = Utils.findRequiredViewAsType(view, R.id.ecg_result_view3, "field 'mEcgView3'", ECGAnalysisReportView.class);
        // The Large group mirrors the fields above one for one and binds them to ids with the
        // _large suffix. The three waveform views use ECGAnalysisLargeReportView instead of
        // ECGAnalysisReportView.
        target.mLlPdfReportLarge = Utils.findRequiredViewAsType(view, R.id.ll_pdf_report_large, "field 'mLlPdfReportLarge'", LinearLayout.class);
        target.mTvConcernLarge = Utils.findRequiredViewAsType(view, R.id.tv_concern_large, "field 'mTvConcernLarge'", TextView.class);
        target.mLlUserInfoLarge = Utils.findRequiredViewAsType(view, R.id.ll_user_info_large, "field 'mLlUserInfoLarge'", LinearLayout.class);
        target.mTvNameLarge = Utils.findRequiredViewAsType(view, R.id.tv_name_large, "field 'mTvNameLarge'", TextView.class);
        target.mTvSexLarge = Utils.findRequiredViewAsType(view, R.id.tv_sex_large, "field 'mTvSexLarge'", TextView.class);
        target.mTvAgeLarge = Utils.findRequiredViewAsType(view, R.id.tv_age_large, "field 'mTvAgeLarge'", TextView.class);
        target.mTvRecordTimeLarge = Utils.findRequiredViewAsType(view, R.id.tv_record_time_large, "field 'mTvRecordTimeLarge'", TextView.class);
        target.mTvResultLarge = Utils.findRequiredViewAsType(view, R.id.tv_result_large, "field 'mTvResultLarge'", TextView.class);
        target.mTvAvgHrLarge = Utils.findRequiredViewAsType(view, R.id.tv_avg_hr_large, "field 'mTvAvgHrLarge'", TextView.class);
        target.mTvSuggestLarge = Utils.findRequiredViewAsType(view, R.id.tv_suggest_large, "field 'mTvSuggestLarge'", TextView.class);
        target.mTvSymptomsLarge = Utils.findRequiredViewAsType(view, R.id.tv_symptoms_large, "field 'mTvSymptomsLarge'", TextView.class);
        target.mTvSymptomsReportedLarge = Utils.findRequiredViewAsType(view, R.id.tv_symptoms_reported_large, "field 'mTvSymptomsReportedLarge'", TextView.class);
        target.mEcgView1Large = Utils.findRequiredViewAsType(view, R.id.ecg_result_view1_large, "field 'mEcgView1Large'", ECGAnalysisLargeReportView.class);
        target.mEcgView2Large = Utils.findRequiredViewAsType(view, R.id.ecg_result_view2_large, "field 'mEcgView2Large'", ECGAnalysisLargeReportView.class);
        target.mEcgView3Large = Utils.findRequiredViewAsType(view, R.id.ecg_result_view3_large, "field 'mEcgView3Large'", ECGAnalysisLargeReportView.class);
        // Reuses the root parameter to hold the share view. Any lookup placed after this line
        // would search under the share view instead of the layout root, so new field bindings must
        // go above it.
        view = Utils.findRequiredView(view, R.id.tv_go_share, "method 'onViewClicked'");
        this.goShareView = view;
        // DebouncingOnClickListener drops a click that arrives before its posted reset has run on
        // the main thread. A fast double tap therefore calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                // The clicked view is passed through, so the activity can branch on its id.
                target.onViewClicked(view2);
            }
        });
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        EcgAnalysisReportActivity ecgAnalysisReportActivity = this.target;
        // The target is cleared before the fields, so the binding counts as cleared for any later
        // unbind call.
        if (ecgAnalysisReportActivity != null) {
            this.target = null;
            ecgAnalysisReportActivity.mLlPdfReport = null;
            ecgAnalysisReportActivity.mTvConcern = null;
            ecgAnalysisReportActivity.mLlUserInfo = null;
            ecgAnalysisReportActivity.mTvName = null;
            ecgAnalysisReportActivity.mTvSex = null;
            ecgAnalysisReportActivity.mTvAge = null;
            ecgAnalysisReportActivity.mTvRecordTime = null;
            ecgAnalysisReportActivity.mTvResult = null;
            ecgAnalysisReportActivity.mTvAvgHr = null;
            ecgAnalysisReportActivity.mTvSuggest = null;
            ecgAnalysisReportActivity.mTvSymptoms = null;
            ecgAnalysisReportActivity.mTvSymptomsReported = null;
            ecgAnalysisReportActivity.mEcgView1 = null;
            ecgAnalysisReportActivity.mEcgView2 = null;
            ecgAnalysisReportActivity.mEcgView3 = null;
            ecgAnalysisReportActivity.mLlPdfReportLarge = null;
            ecgAnalysisReportActivity.mTvConcernLarge = null;
            ecgAnalysisReportActivity.mLlUserInfoLarge = null;
            ecgAnalysisReportActivity.mTvNameLarge = null;
            ecgAnalysisReportActivity.mTvSexLarge = null;
            ecgAnalysisReportActivity.mTvAgeLarge = null;
            ecgAnalysisReportActivity.mTvRecordTimeLarge = null;
            ecgAnalysisReportActivity.mTvResultLarge = null;
            ecgAnalysisReportActivity.mTvAvgHrLarge = null;
            ecgAnalysisReportActivity.mTvSuggestLarge = null;
            ecgAnalysisReportActivity.mTvSymptomsLarge = null;
            ecgAnalysisReportActivity.mTvSymptomsReportedLarge = null;
            ecgAnalysisReportActivity.mEcgView1Large = null;
            ecgAnalysisReportActivity.mEcgView2Large = null;
            ecgAnalysisReportActivity.mEcgView3Large = null;
            // The anonymous listener captures the activity. Removing it stops the share view from
            // keeping a reference to the unbound activity.
            this.goShareView.setOnClickListener(null);
            this.goShareView = null;
            return;
        }
        // Reached on a second unbind call, because target is already null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
