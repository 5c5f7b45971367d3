/*
 * Binds HomeFragment's view fields to views in its layout and sends taps on the statement text to
 * onViewClicked. The constructor looks up each id as required, so a missing view or a wrong type
 * fails at bind time. unbind clears the fields and the click listener.
 */
package com.study.heart.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.heart.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View statementView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.mTvJoinTime = Utils.findRequiredViewAsType(source, R.id.tv_join_time, "field 'mTvJoinTime'", TextView.class);
    target.mCardUserFlag = Utils.findRequiredViewAsType(source, R.id.card_head_state, "field 'mCardUserFlag'", CardView.class);
    target.mCardQuestionnaire = Utils.findRequiredViewAsType(source, R.id.cv_questionnaire, "field 'mCardQuestionnaire'", CardView.class);
    target.mCardDeviceMeasureTip = Utils.findRequiredViewAsType(source, R.id.cv_device_measure_tip, "field 'mCardDeviceMeasureTip'", CardView.class);
    target.mCardSupportApnea = Utils.findRequiredViewAsType(source, R.id.cv_support_apnea, "field 'mCardSupportApnea'", CardView.class);
    view = Utils.findRequiredView(source, R.id.tv_home_statement, "method 'onViewClicked'");
    statementView = view;
    // DebouncingOnClickListener drops taps that come in quick succession before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Clearing target first means a second unbind throws instead of dereferencing views that are
    // already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvJoinTime = null;
    target.mCardUserFlag = null;
    target.mCardQuestionnaire = null;
    target.mCardDeviceMeasureTip = null;
    target.mCardSupportApnea = null;

    statementView.setOnClickListener(null);
    statementView = null;
  }
}
