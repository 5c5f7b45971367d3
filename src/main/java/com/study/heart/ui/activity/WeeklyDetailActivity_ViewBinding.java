/*
 * Binds the views of the weekly detail screen to fields of WeeklyDetailActivity and later releases
 * them. The constructor looks up each view by id under a root view and assigns it, with a type
 * check, to the matching activity field. unbind nulls every one of those fields and forgets the
 * activity, so each binding can be released only once.
 */
package com.study.heart.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.study.heart.R;
import com.study.heart.ui.view.WeeklyBarChartView;
import com.study.heart.ui.view.WeeklyLineView;

import de.hdodenhof.circleimageview.CircleImageView;

public class WeeklyDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It becomes null after unbind, and that is how a second
   * unbind is detected.
   */
  private WeeklyDetailActivity target;

  /**
   * Must run on the UI thread. Every lookup here is required, so a missing id or a view of the
   * wrong class makes binding fail with an exception that names the field from the description
   * string.
   */
  @UiThread
  public WeeklyDetailActivity_ViewBinding(WeeklyDetailActivity target, View source) {
    this.target = target;

    target.mShareView = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_right, "field 'mShareView'", ImageView.class);
    target.mTvWeekDay = Utils.findRequiredViewAsType(source, R.id.tv_week_day, "field 'mTvWeekDay'", TextView.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", CircleImageView.class);
    target.mTvUserNickname = Utils.findRequiredViewAsType(source, R.id.tv_user_nickname, "field 'mTvUserNickname'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mTvAverageHr = Utils.findRequiredViewAsType(source, R.id.tv_average_hr, "field 'mTvAverageHr'", TextView.class);
    target.mWeekLineViewGreen = Utils.findRequiredViewAsType(source, R.id.week_line_view_green, "field 'mWeekLineViewGreen'", WeeklyLineView.class);
    target.mWeekLineViewYellow = Utils.findRequiredViewAsType(source, R.id.week_line_view_yellow, "field 'mWeekLineViewYellow'", WeeklyLineView.class);
    // This is the only lookup without a type check, so mRlWeeklyDetail is bound as a plain View.
    target.mRlWeeklyDetail = Utils.findRequiredView(source, R.id.rl_weekly_detail, "field 'mRlWeeklyDetail'");
    target.mWeeklyBarChartView = Utils.findRequiredViewAsType(source, R.id.weekly_bar_chart_view, "field 'mWeeklyBarChartView'", WeeklyBarChartView.class);
    target.mTvWeeklyDayStatistic = Utils.findRequiredViewAsType(source, R.id.tv_weekly_day_statistic, "field 'mTvWeeklyDayStatistic'", TextView.class);
    target.mLlShareBottom = Utils.findRequiredViewAsType(source, R.id.ll_share_bottom, "field 'mLlShareBottom'", LinearLayout.class);
    target.mIvQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'mIvQrCode'", ImageView.class);
    target.mTvWeeklyProposal = Utils.findRequiredViewAsType(source, R.id.tv_weekly_proposal, "field 'mTvWeeklyProposal'", TextView.class);
    target.mTvNormalCount = Utils.findRequiredViewAsType(source, R.id.tv_normal_count, "field 'mTvNormalCount'", TextView.class);
    target.mTvAbnormalCount = Utils.findRequiredViewAsType(source, R.id.tv_abnormal_count, "field 'mTvAbnormalCount'", TextView.class);
    target.mTvWeeklyNotice = Utils.findRequiredViewAsType(source, R.id.tv_weekly_notice, "field 'mTvWeeklyNotice'", TextView.class);
  }

  /**
   * Subclasses that override this must call super so these fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    WeeklyDetailActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared before its fields, so this binding keeps no reference to the
    // activity afterwards.
    this.target = null;

    // Nulling each field drops the activity's references to views of the released layout. Any use
    // of them after this point sees null.
    target.mShareView = null;
    target.mTvWeekDay = null;
    target.mIvHead = null;
    target.mTvUserNickname = null;
    target.mTvCount = null;
    target.mTvAverageHr = null;
    target.mWeekLineViewGreen = null;
    target.mWeekLineViewYellow = null;
    target.mRlWeeklyDetail = null;
    target.mWeeklyBarChartView = null;
    target.mTvWeeklyDayStatistic = null;
    target.mLlShareBottom = null;
    target.mIvQrCode = null;
    target.mTvWeeklyProposal = null;
    target.mTvNormalCount = null;
    target.mTvAbnormalCount = null;
    target.mTvWeeklyNotice = null;
  }
}
