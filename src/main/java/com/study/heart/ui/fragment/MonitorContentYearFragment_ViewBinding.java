/*
 * Butter Knife view binding for MonitorContentYearFragment. The constructor first lets the base
 * binding bind its own views. It then looks up this fragment's required views, stores them in its
 * fields and wires the three buttons to onViewClicked through debouncing listeners. unbind
 * reverses this once: it clears the target's fields, detaches the listeners and then calls the
 * base unbind.
 */
package com.study.heart.ui.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.heart.R;

public class MonitorContentYearFragment_ViewBinding extends AbsMonitorFragment_ViewBinding {
  /**
   * Holds the target while bound and is null after unbind, which is how a second unbind is
   * detected.
   */
  private MonitorContentYearFragment activity;

  /**
   * Kept so that unbind can detach the click listeners set here.
   */
  private View prevWeekButtonView;
  private View nextWeekButtonView;
  private View countMoreView;
  @UiThread
  public MonitorContentYearFragment_ViewBinding(final MonitorContentYearFragment target, View source) {
    super(target, source);

    this.activity = target;

    View prevWeekView;
    // findRequiredView throws with the given description if the id is missing from the layout, and
    // castView checks the view's type.
    prevWeekView = Utils.findRequiredView(source, R.id.iv_pre_week, "field 'mIvPreWeek' and method 'onViewClicked'");
    target.mIvPreWeek = Utils.castView(prevWeekView, R.id.iv_pre_week, "field 'mIvPreWeek'", ImageButton.class);
    this.prevWeekButtonView = prevWeekView;
    // Debouncing listeners drop a click that arrives while a previous one is still being handled,
    // then forward to the single onViewClicked switch.
    prevWeekView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_week is bound to the year label field because the fragment reuses the week layout.
    target.mTvYear = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'mTvYear'", TextView.class);
    View nextWeekView;
    nextWeekView = Utils.findRequiredView(source, R.id.iv_next_week, "field 'mIvNextYear' and method 'onViewClicked'");
    target.mIvNextYear = Utils.castView(nextWeekView, R.id.iv_next_week, "field 'mIvNextYear'", ImageButton.class);
    this.nextWeekButtonView = nextWeekView;
    nextWeekView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvAtriAdvice1 = Utils.findRequiredViewAsType(source, R.id.tv_atri_advice_1, "field 'mTvAtriAdvice1'", TextView.class);
    target.mLlAtriAdvice1 = Utils.findRequiredViewAsType(source, R.id.ll_atri_advice_1, "field 'mLlAtriAdvice1'", LinearLayout.class);
    target.mTvAtriAdvice2 = Utils.findRequiredViewAsType(source, R.id.tv_atri_advice_2, "field 'mTvAtriAdvice2'", TextView.class);
    target.mLlAtriAdvice2 = Utils.findRequiredViewAsType(source, R.id.ll_atri_advice_2, "field 'mLlAtriAdvice2'", LinearLayout.class);
    View view;
    // tv_count_more gets a click handler but no field.
    view = Utils.findRequiredView(source, R.id.tv_count_more, "method 'onViewClicked'");
    this.countMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MonitorContentYearFragment target = this.activity;
    // Calling unbind a second time fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.mIvPreWeek = null;
    target.mTvYear = null;
    target.mIvNextYear = null;
    target.mTvAtriAdvice1 = null;
    target.mLlAtriAdvice1 = null;
    target.mTvAtriAdvice2 = null;
    target.mLlAtriAdvice2 = null;

    // Clearing the listeners stops these views from holding a reference to the fragment after
    // unbinding.
    this.prevWeekButtonView.setOnClickListener(null);
    this.prevWeekButtonView = null;
    this.nextWeekButtonView.setOnClickListener(null);
    this.nextWeekButtonView = null;
    this.countMoreView.setOnClickListener(null);
    this.countMoreView = null;

    // The base class is unbound last, after this class's own fields.
    super.unbind();
  }
}
