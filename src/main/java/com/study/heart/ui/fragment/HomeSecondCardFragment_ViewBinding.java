/*
 * Binds the second home card's views to its fragment. Seven views are stored in fragment fields,
 * and five views send clicks to the fragment's onViewClicked, which tells them apart by id. The
 * bar chart is both a field and a click source, so it is looked up once with findRequiredView and
 * then cast. Every view with a listener is also kept here so that unbind can detach it; unbind
 * nulls the fragment fields too, so the fragment's display methods need a bound layout.
 */
package com.study.heart.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.heart.R;
import com.study.heart.ui.view.BarChartHomeView;
import com.study.heart.ui.view.GradientColorTextView;

public class HomeSecondCardFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind.
     */
    private HomeSecondCardFragment target;

    private View viewBarChartHome;
    private View viewAboutCard;
    private View viewDay;
    private View viewStatisticsDetail;
    private View viewWatchWeekly;

    @UiThread
    public HomeSecondCardFragment_ViewBinding(final HomeSecondCardFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType both requires the view and checks its class, throwing if the
        // layout's view is not a GradientColorTextView.
        target.mTvDayAtrialCount = Utils.findRequiredViewAsType(source, R.id.tv_day_atrial_count, "field 'mTvDayAtrialCount'", GradientColorTextView.class);
        target.mTvDayProportion = Utils.findRequiredViewAsType(source, R.id.tv_day_proportion, "field 'mTvDayProportion'", TextView.class);
        target.mTvTodayAdvice = Utils.findRequiredViewAsType(source, R.id.tv_today_advice, "field 'mTvTodayAdvice'", TextView.class);
        // The description names both the field and the handler, so an error for a missing view
        // reports both uses.
        view = Utils.findRequiredView(source, R.id.bar_chart_view_home, "field 'mBarChartHomeView' and method 'onViewClicked'");
        target.mBarChartHomeView = Utils.castView(view, R.id.bar_chart_view_home, "field 'mBarChartHomeView'", BarChartHomeView.class);
        viewBarChartHome = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvTodayAdvice2 = Utils.findRequiredViewAsType(source, R.id.tv_today_advice2, "field 'mTvTodayAdvice2'", TextView.class);
        target.mTvAtriAdvice2 = Utils.findRequiredViewAsType(source, R.id.tv_atri_advice_2, "field 'mTvAtriAdvice2'", TextView.class);
        target.mLlAtriAdvice2 = Utils.findRequiredViewAsType(source, R.id.ll_atri_advice_2, "field 'mLlAtriAdvice2'", LinearLayout.class);
        // The remaining four views are click-only, so only their View references are kept, in this
        // object's fields.
        view = Utils.findRequiredView(source, R.id.iv_about_card, "method 'onViewClicked'");
        viewAboutCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_day, "method 'onViewClicked'");
        viewDay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_statistics_detail, "method 'onViewClicked'");
        viewStatisticsDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_watch_weekly, "method 'onViewClicked'");
        viewWatchWeekly = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeSecondCardFragment target = this.target;
        // Throws if unbind is called twice, because the references below are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvDayAtrialCount = null;
        target.mTvDayProportion = null;
        target.mTvTodayAdvice = null;
        target.mBarChartHomeView = null;
        target.mTvTodayAdvice2 = null;
        target.mTvAtriAdvice2 = null;
        target.mLlAtriAdvice2 = null;

        // Listeners are removed as well as references dropped, so a view that outlives the binding
        // no longer calls into the fragment.
        viewBarChartHome.setOnClickListener(null);
        viewBarChartHome = null;
        viewAboutCard.setOnClickListener(null);
        viewAboutCard = null;
        viewDay.setOnClickListener(null);
        viewDay = null;
        viewStatisticsDetail.setOnClickListener(null);
        viewStatisticsDetail = null;
        viewWatchWeekly.setOnClickListener(null);
        viewWatchWeekly = null;
    }
}
