/*
 * Connects the week fragment's fields and click handling to its inflated layout, and undoes that
 * on unbind. The parent binding runs first. Each required id is then found under the source view,
 * cast to its declared widget type and written into the fragment. The previous, next, week label
 * and count-more views forward clicks to onViewClicked through debounced listeners, and they are
 * held here so unbind can remove those listeners before handing over to the parent.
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

public class MonitorContentWeekFragment_ViewBinding extends AbsMonitorFragment_ViewBinding {
  /**
   * Non-null while bound; unbind sets it to null and uses that to reject a second call.
   */
  private MonitorContentWeekFragment target;

  private View viewIvPreWeek;

  private View viewTvWeek;

  private View viewIvNextWeek;

  private View viewTvCountMore;

  @UiThread
  public MonitorContentWeekFragment_ViewBinding(final MonitorContentWeekFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_pre_week, "field 'mIvPreWeek' and method 'onViewClicked'");
    target.mIvPreWeek = Utils.castView(view, R.id.iv_pre_week, "field 'mIvPreWeek'", ImageButton.class);
    viewIvPreWeek = view;
    // The debouncing listener drops a repeat click that arrives before it re-enables itself, so
    // one tap steps the week only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_week, "field 'mTvWeek' and method 'onViewClicked'");
    target.mTvWeek = Utils.castView(view, R.id.tv_week, "field 'mTvWeek'", TextView.class);
    viewTvWeek = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next_week, "field 'mIvNextWeek' and method 'onViewClicked'");
    target.mIvNextWeek = Utils.castView(view, R.id.iv_next_week, "field 'mIvNextWeek'", ImageButton.class);
    viewIvNextWeek = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four views have no click handler, so findRequiredViewAsType does the lookup and the
    // cast in one step.
    target.mTvAtriAdvice1 = Utils.findRequiredViewAsType(source, R.id.tv_atri_advice_1, "field 'mTvAtriAdvice1'", TextView.class);
    target.mLlAtriAdvice1 = Utils.findRequiredViewAsType(source, R.id.ll_atri_advice_1, "field 'mLlAtriAdvice1'", LinearLayout.class);
    target.mTvAtriAdvice2 = Utils.findRequiredViewAsType(source, R.id.tv_atri_advice_2, "field 'mTvAtriAdvice2'", TextView.class);
    target.mLlAtriAdvice2 = Utils.findRequiredViewAsType(source, R.id.ll_atri_advice_2, "field 'mLlAtriAdvice2'", LinearLayout.class);
    // tv_count_more gets no fragment field; only its listener is attached, and the view is kept so
    // unbind can remove it.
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
    MonitorContentWeekFragment target = this.target;
    // A second unbind fails here rather than dereferencing fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPreWeek = null;
    target.mTvWeek = null;
    target.mIvNextWeek = null;
    target.mTvAtriAdvice1 = null;
    target.mLlAtriAdvice1 = null;
    target.mTvAtriAdvice2 = null;
    target.mLlAtriAdvice2 = null;

    // Listeners are removed so the views no longer call back into the released fragment.
    viewIvPreWeek.setOnClickListener(null);
    viewIvPreWeek = null;
    viewTvWeek.setOnClickListener(null);
    viewTvWeek = null;
    viewIvNextWeek.setOnClickListener(null);
    viewIvNextWeek = null;
    viewTvCountMore.setOnClickListener(null);
    viewTvCountMore = null;

    super.unbind();
  }
}
