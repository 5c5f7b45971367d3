/*
 * Binds the month fragment's views and clicks once its layout is inflated, and releases them on
 * unbind. The constructor lets the parent binding handle shared views first. It then finds each
 * required id under the source view, stores it in the fragment's fields, and routes four ids to
 * the fragment's one onViewClicked handler through debounced listeners. The clickable views are
 * also kept here so unbind can detach their listeners. unbind may run only once: it clears the
 * fragment fields, drops the listeners, then calls the parent.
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

public class MonitorContentMonthFragment_ViewBinding extends AbsMonitorFragment_ViewBinding {
  /**
   * Set in the constructor and nulled in unbind; a null value marks the bindings as already
   * cleared.
   */
  private MonitorContentMonthFragment target;

  private View viewIvPreWeek;

  private View viewTvMonth;

  private View viewIvNextMonth;

  private View viewTvCountMore;

  @UiThread
  public MonitorContentMonthFragment_ViewBinding(final MonitorContentMonthFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description string is what findRequiredView puts into its error when the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.iv_pre_week, "field 'mIvPreWeek' and method 'onViewClicked'");
    target.mIvPreWeek = Utils.castView(view, R.id.iv_pre_week, "field 'mIvPreWeek'", ImageButton.class);
    viewIvPreWeek = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_week, "field 'mTvMonth' and method 'onViewClicked'");
    target.mTvMonth = Utils.castView(view, R.id.tv_week, "field 'mTvMonth'", TextView.class);
    viewTvMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next_week, "field 'mIvNextMonth' and method 'onViewClicked'");
    target.mIvNextMonth = Utils.castView(view, R.id.iv_next_week, "field 'mIvNextMonth'", ImageButton.class);
    viewIvNextMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvAtriAdvice1 = Utils.findRequiredViewAsType(source, R.id.tv_atri_advice_1, "field 'mTvAtriAdvice1'", TextView.class);
    target.mLlAtriAdvice1 = Utils.findRequiredViewAsType(source, R.id.ll_atri_advice_1, "field 'mLlAtriAdvice1'", LinearLayout.class);
    target.mTvAtriAdvice2 = Utils.findRequiredViewAsType(source, R.id.tv_atri_advice_2, "field 'mTvAtriAdvice2'", TextView.class);
    target.mLlAtriAdvice2 = Utils.findRequiredViewAsType(source, R.id.ll_atri_advice_2, "field 'mLlAtriAdvice2'", LinearLayout.class);
    // No fragment field is assigned for tv_count_more; it is looked up only to attach the click
    // handler and is kept so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.tv_count_more, "method 'onViewClicked'");
    viewTvCountMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MonitorContentMonthFragment target = this.target;
    // A second unbind call fails here instead of touching views that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPreWeek = null;
    target.mTvMonth = null;
    target.mIvNextMonth = null;
    target.mTvAtriAdvice1 = null;
    target.mLlAtriAdvice1 = null;
    target.mTvAtriAdvice2 = null;
    target.mLlAtriAdvice2 = null;

    viewIvPreWeek.setOnClickListener(null);
    viewIvPreWeek = null;
    viewTvMonth.setOnClickListener(null);
    viewTvMonth = null;
    viewIvNextMonth.setOnClickListener(null);
    viewIvNextMonth = null;
    viewTvCountMore.setOnClickListener(null);
    viewTvCountMore = null;

    // The parent unbinds last, after this class has released its own views.
    super.unbind();
  }
}
