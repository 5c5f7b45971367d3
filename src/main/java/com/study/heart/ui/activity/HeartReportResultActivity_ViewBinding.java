/*
 * Connects the report activity's view fields and click handling to the views inside a given source
 * view, and later detaches them. The constructor resolves each id through Butter Knife's Utils
 * helpers, which throw when a required view is absent or of the wrong type. A layout missing any
 * of these ids therefore fails at bind time rather than later with a null field. Three views also
 * get a listener that forwards to the activity's onViewClicked, and they are kept in private
 * fields so unbind can remove those listeners. unbind nulls every field it set and may run once; a
 * second call throws.
 */
package com.study.heart.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.heart.R;
import com.study.heart.ui.view.OneMineHeartDatasLineChart;
import com.study.heart.ui.view.ScrollChangedView;

public class HeartReportResultActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views. unbind sets this to null, which is how a repeated unbind
   * is detected.
   */
  private HeartReportResultActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view. viewToolbarRight and
   * viewGreenBack serve the same role.
   */
  private View viewAboutDetail;

  private View viewToolbarRight;

  private View viewGreenBack;

  @UiThread
  public HeartReportResultActivity_ViewBinding(final HeartReportResultActivity target,
      View source) {
    this.target = target;

    View view;
    // The quoted string is only the description Butter Knife puts into the exception message when
    // the id is missing or the view is not a ScrollChangedView.
    target.mScrollChangedView = Utils.findRequiredViewAsType(source, R.id.sc_heart_rate_report, "field 'mScrollChangedView'", ScrollChangedView.class);
    target.mLlTitileReport = Utils.findRequiredViewAsType(source, R.id.ll_title_report, "field 'mLlTitileReport'", LinearLayout.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mLlState = Utils.findRequiredViewAsType(source, R.id.ll_state, "field 'mLlState'", LinearLayout.class);
    target.mTvThisNotExceptionAdvice = Utils.findRequiredViewAsType(source, R.id.tv_this_not_exception_advice, "field 'mTvThisNotExceptionAdvice'", TextView.class);
    target.mTvResultServiceTime = Utils.findRequiredViewAsType(source, R.id.tv_result_service_time, "field 'mTvResultServiceTime'", TextView.class);
    target.mHeartChartOne = Utils.findRequiredViewAsType(source, R.id.heart_chart_one, "field 'mHeartChartOne'", OneMineHeartDatasLineChart.class);
    target.mHeartChartTwo = Utils.findRequiredViewAsType(source, R.id.heart_chart_two, "field 'mHeartChartTwo'", OneMineHeartDatasLineChart.class);
    target.mHeartChartThree = Utils.findRequiredViewAsType(source, R.id.heart_chart_three, "field 'mHeartChartThree'", OneMineHeartDatasLineChart.class);
    target.mHeartTestState = Utils.findRequiredViewAsType(source, R.id.tv_heart_test_state, "field 'mHeartTestState'", TextView.class);
    target.mHeartTestState2 = Utils.findRequiredViewAsType(source, R.id.tv_heart_test_state2, "field 'mHeartTestState2'", TextView.class);
    target.mHeartTestAver = Utils.findRequiredViewAsType(source, R.id.tv_count_per_minute_value, "field 'mHeartTestAver'", TextView.class);
    target.mHeartLowAver = Utils.findRequiredViewAsType(source, R.id.tv_low_per_minute_value, "field 'mHeartLowAver'", TextView.class);
    target.mHeartHighAver = Utils.findRequiredViewAsType(source, R.id.tv_high_per_minute_value, "field 'mHeartHighAver'", TextView.class);
    target.mTvReportSuggest = Utils.findRequiredViewAsType(source, R.id.tv_report_suggest, "field 'mTvReportSuggest'", TextView.class);
    target.mHeartTestContent = Utils.findRequiredViewAsType(source, R.id.heart_test_content, "field 'mHeartTestContent'", TextView.class);
    target.mTvCheckTime = Utils.findRequiredViewAsType(source, R.id.tv_check_time, "field 'mTvCheckTime'", TextView.class);
    target.mLlHeartRate = Utils.findRequiredViewAsType(source, R.id.ll_heart_report_rate, "field 'mLlHeartRate'", LinearLayout.class);
    target.mLInfomation = Utils.findRequiredViewAsType(source, R.id.ll_bg_information, "field 'mLInfomation'", LinearLayout.class);
    // The view is found untyped first because it is used twice: it is cast into the field and also
    // given a click listener. The description names both, so an error message points to either
    // binding.
    view = Utils.findRequiredView(source, R.id.iv_about_detail, "field 'mIvAboutDedail' and method 'onViewClicked'");
    target.mIvAboutDedail = Utils.castView(view, R.id.iv_about_detail, "field 'mIvAboutDedail'", ImageView.class);
    viewAboutDetail = view;
    // Butter Knife's debouncing listener ignores further clicks until the current one has been
    // dispatched, so a fast double tap reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three clickable views call the same activity method, which must tell them apart by
        // the id of v.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_toolbar_right, "field 'mIvBtn' and method 'onViewClicked'");
    target.mIvBtn = Utils.castView(view, R.id.iv_toolbar_right, "field 'mIvBtn'", ImageButton.class);
    viewToolbarRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_green_back, "field 'mIbGreenBack' and method 'onViewClicked'");
    target.mIbGreenBack = Utils.castView(view, R.id.ib_green_back, "field 'mIbGreenBack'", ImageButton.class);
    viewGreenBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRlTitleReport = Utils.findRequiredViewAsType(source, R.id.rl_title_report, "field 'mRlTitleReport'", RelativeLayout.class);
    // These two are bound as plain View, so no type check is made on them.
    target.mViewTop = Utils.findRequiredView(source, R.id.ll_report_title, "field 'mViewTop'");
    target.mViewBottom = Utils.findRequiredView(source, R.id.ll_report_bottom, "field 'mViewBottom'");
    target.mQrImageView = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'mQrImageView'", ImageView.class);
    target.mTvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'mTvNotice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeartReportResultActivity target = this.target;
    // Guards against a second unbind. target is read into a local first so it can still be used
    // after the field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references means the activity no longer holds the views once the bindings are
    // cleared.
    target.mScrollChangedView = null;
    target.mLlTitileReport = null;
    target.mTvContent = null;
    target.mLlState = null;
    target.mTvThisNotExceptionAdvice = null;
    target.mTvResultServiceTime = null;
    target.mHeartChartOne = null;
    target.mHeartChartTwo = null;
    target.mHeartChartThree = null;
    target.mHeartTestState = null;
    target.mHeartTestState2 = null;
    target.mHeartTestAver = null;
    target.mHeartLowAver = null;
    target.mHeartHighAver = null;
    target.mTvReportSuggest = null;
    target.mHeartTestContent = null;
    target.mTvCheckTime = null;
    target.mLlHeartRate = null;
    target.mLInfomation = null;
    target.mIvAboutDedail = null;
    target.mIvBtn = null;
    target.mIbGreenBack = null;
    target.mRlTitleReport = null;
    target.mViewTop = null;
    target.mViewBottom = null;
    target.mQrImageView = null;
    target.mTvNotice = null;

    // The anonymous listeners capture target, so removing them releases the path from these views
    // back to the activity.
    viewAboutDetail.setOnClickListener(null);
    viewAboutDetail = null;
    viewToolbarRight.setOnClickListener(null);
    viewToolbarRight = null;
    viewGreenBack.setOnClickListener(null);
    viewGreenBack = null;
  }
}
