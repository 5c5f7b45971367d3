/*
 * Uses Butter Knife to bind MonitorContentWeekFragment. The constructor lets the base binding bind
 * the shared views, then looks up each of the fragment's required views by id and stores it in the
 * matching field. It also attaches click listeners to the three explanation buttons, all of which
 * call onViewClick. unbind reverses every step and may run only once; the base unbind runs last.
 */
package com.study.apnea.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.apnea.R;
import com.study.apnea.view.view.GaugeView;
import com.study.apnea.view.view.HeartHistogramWeekOrMonthView;
import com.study.apnea.view.view.HistogramView;
import com.study.apnea.view.view.SpoLineChartWeekOrMonthView;

public class MonitorContentWeekFragment_ViewBinding extends MonitorContentBaseFragment_ViewBinding {
    /**
     * Non-null from construction until unbind. Null means the bindings are already cleared.
     */
    private MonitorContentWeekFragment target;

    /**
     * These button references are kept only so unbind can detach their listeners.
     */
    private View ibExplanationView;
    private View ibSpoExplanationView;
    private View ibHeartExplanationView;

    @UiThread
    public MonitorContentWeekFragment_ViewBinding(final MonitorContentWeekFragment target, View source) {
        // The base class binds its own views on the same source before this class binds anything.
        super(target, source);

        this.target = target;

        // Each lookup fails at once if the id is missing from the layout or has the wrong view
        // type; the string names the field in that error.
        target.mTvNoDate = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'mTvNoDate'", TextView.class);
        target.mTvSpoNoDate = Utils.findRequiredViewAsType(source, R.id.tv_spo, "field 'mTvSpoNoDate'", TextView.class);
        target.mTvHrNoDate = Utils.findRequiredViewAsType(source, R.id.tv_hr, "field 'mTvHrNoDate'", TextView.class);
        target.mBarChartView = Utils.findRequiredViewAsType(source, R.id.hv_histogram, "field 'mBarChartView'", HistogramView.class);
        target.mllContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mllContent'", LinearLayout.class);
        target.mAverageHeart = Utils.findRequiredViewAsType(source, R.id.tv_average_heart, "field 'mAverageHeart'", TextView.class);
        target.mLowHeart = Utils.findRequiredViewAsType(source, R.id.tv_low_heart, "field 'mLowHeart'", TextView.class);
        target.mHightHeart = Utils.findRequiredViewAsType(source, R.id.tv_hight_heart, "field 'mHightHeart'", TextView.class);

        target.mtvOsaTime = Utils.findRequiredViewAsType(source, R.id.tv_osa_time, "field 'mtvOsaTime'", TextView.class);
        target.mtvOsaNum = Utils.findRequiredViewAsType(source, R.id.tv_osa_num, "field 'mtvOsaNum'", TextView.class);
        target.mtvSpo2Time = Utils.findRequiredViewAsType(source, R.id.tv_spo2_time, "field 'mtvSpo2Time'", TextView.class);
        target.mtvSpo2Num = Utils.findRequiredViewAsType(source, R.id.tv_spo2_num, "field 'mtvSpo2Num'", TextView.class);
        target.mtvHeartTime = Utils.findRequiredViewAsType(source, R.id.tv_heart_time, "field 'mtvHeartTime'", TextView.class);
        target.mtvHeartNum = Utils.findRequiredViewAsType(source, R.id.tv_heart_num, "field 'mtvHeartNum'", TextView.class);
        target.mHeartChart = Utils.findRequiredViewAsType(source, R.id.heart_lineChart, "field 'mHeartChart'", HeartHistogramWeekOrMonthView.class);
        target.mSpoChart = Utils.findRequiredViewAsType(source, R.id.spo_chart, "field 'mSpoChart'", SpoLineChartWeekOrMonthView.class);
        target.mRiskView = Utils.findRequiredViewAsType(source, R.id.gv_risk, "field 'mRiskView'", GaugeView.class);
        View view;
        // Only the view is kept here, with no cast, because it is used just to attach the click
        // handler.
        view = Utils.findRequiredView(source, R.id.ib_explanation, "method 'onViewClick'");
        ibExplanationView = view;
        // Butter Knife's debouncing listener drops a click that comes in right after another one,
        // so a double tap opens the screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_spo_explanation, "method 'onViewClick'");
        ibSpoExplanationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_heart_explanation, "method 'onViewClick'");
        ibHeartExplanationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // Cleared first, so a second unbind call fails at the null check instead of nulling fields
        // twice.
        MonitorContentWeekFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvNoDate = null;
        target.mTvSpoNoDate = null;
        target.mTvHrNoDate = null;
        target.mBarChartView = null;
        target.mllContent = null;
        target.mAverageHeart = null;
        target.mLowHeart = null;
        target.mHightHeart = null;
        target.mtvOsaTime = null;
        target.mtvOsaNum = null;
        target.mtvSpo2Time = null;
        target.mtvSpo2Num = null;
        target.mtvHeartTime = null;
        target.mtvHeartNum = null;
        target.mHeartChart = null;
        target.mSpoChart = null;
        target.mRiskView = null;

        // Each listener is detached before its reference is dropped; otherwise the button would
        // still hold the fragment through the callback.
        ibExplanationView.setOnClickListener(null);
        ibExplanationView = null;
        ibSpoExplanationView.setOnClickListener(null);
        ibSpoExplanationView = null;
        ibHeartExplanationView.setOnClickListener(null);
        ibHeartExplanationView = null;
        // The base bindings are released last, mirroring the constructor order.
        super.unbind();
    }
}
