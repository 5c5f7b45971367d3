/*
 * Connects HelpOneFragment to its layout: the constructor finds the RecyclerView by id and assigns
 * it to the fragment's field, and unbind nulls that field.
 */
package com.study.heart.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.study.heart.R;

public class HelpOneFragment_ViewBinding implements Unbinder {
  private HelpOneFragment target;

  @UiThread
  public HelpOneFragment_ViewBinding(HelpOneFragment target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view is not a RecyclerView.
    target.mRvHelpOneQuestions = Utils.findRequiredViewAsType(source, R.id.rv_help_one_question, "field 'mRvHelpOneQuestions'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpOneFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvHelpOneQuestions = null;
  }
}
