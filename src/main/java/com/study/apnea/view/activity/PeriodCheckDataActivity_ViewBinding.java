/*
 * Binds PeriodCheckDataActivity's day, week and month buttons for ButterKnife and sends their
 * clicks to onViewClicked. References to the button views are kept so unbind can detach the
 * listeners and null the activity fields.
 */
package com.study.apnea.view.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.apnea.R;

public class PeriodCheckDataActivity_ViewBinding implements Unbinder {
  private PeriodCheckDataActivity target;

  /**
   * Kept apart from the activity's field so unbind can still reach the view after nulling that
   * field.
   */
  private View btnDayView;

  private View btnWeekView;

  private View btnMonthView;

  @UiThread
  public PeriodCheckDataActivity_ViewBinding(PeriodCheckDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PeriodCheckDataActivity_ViewBinding(final PeriodCheckDataActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming both the field and the method if the id is missing. castView
    // then checks the type is Button.
    view = Utils.findRequiredView(source, R.id.btn_day, "field 'mBtnDay' and method 'onViewClicked'");
    target.mBtnDay = Utils.castView(view, R.id.btn_day, "field 'mBtnDay'", Button.class);
    btnDayView = view;
    // DebouncingOnClickListener drops clicks that come too soon after one already handled. The
    // accepted click goes to onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_week, "field 'mBtnWeek' and method 'onViewClicked'");
    target.mBtnWeek = Utils.castView(view, R.id.btn_week, "field 'mBtnWeek'", Button.class);
    btnWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_month, "field 'mBtnMonth' and method 'onViewClicked'");
    target.mBtnMonth = Utils.castView(view, R.id.btn_month, "field 'mBtnMonth'", Button.class);
    btnMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PeriodCheckDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnDay = null;
    target.mBtnWeek = null;
    target.mBtnMonth = null;

    // Removing the listeners drops their hold on the activity, which each one captures as target.
    btnDayView.setOnClickListener(null);
    btnDayView = null;
    btnWeekView.setOnClickListener(null);
    btnWeekView = null;
    btnMonthView.setOnClickListener(null);
    btnMonthView = null;
  }
}
