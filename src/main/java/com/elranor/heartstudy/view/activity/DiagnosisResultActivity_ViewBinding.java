/*
 * Connects DiagnosisResultActivity to its layout. The constructor finds the label and the flow
 * layout and stores them in the activity, then attaches debounced click listeners to the two
 * choice rows, each forwarding the clicked view to onViewClicked. unbind nulls those fields and
 * removes both listeners, using the two View fields kept for that purpose.
 */
package com.elranor.heartstudy.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.view.view.FlowLayout;

public class DiagnosisResultActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind, so calling unbind twice throws IllegalStateException instead of
   * touching already-released views.
   */
  private DiagnosisResultActivity target;

  private View viewTreatNormal;

  private View viewTreatNotNormal;

  @UiThread
  public DiagnosisResultActivity_ViewBinding(final DiagnosisResultActivity target, View source) {
    this.target = target;

    View view;
    target.mTvBeforeChoose = Utils.findRequiredViewAsType(source, R.id.tv_before_choose, "field 'mTvBeforeChoose'", TextView.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'mFlowLayout'", FlowLayout.class);
    // The two rows are not stored in the activity; only this binder holds them, so it can remove
    // their listeners later.
    view = Utils.findRequiredView(source, R.id.ll_treat_normal, "method 'onViewClicked'");
    viewTreatNormal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_treat_not_normal, "method 'onViewClicked'");
    viewTreatNotNormal = view;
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
    DiagnosisResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBeforeChoose = null;
    target.mFlowLayout = null;

    viewTreatNormal.setOnClickListener(null);
    viewTreatNormal = null;
    viewTreatNotNormal.setOnClickListener(null);
    viewTreatNotNormal = null;
  }
}
