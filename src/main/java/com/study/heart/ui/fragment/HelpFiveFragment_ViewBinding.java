/*
 * Connects HelpFiveFragment to its inflated layout: the constructor finds the RecyclerView by id
 * and stores it in the fragment's field, and unbind clears that field.
 */
package com.study.heart.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.study.heart.R;

public class HelpFiveFragment_ViewBinding implements Unbinder {
  private HelpFiveFragment target;

  @UiThread
  public HelpFiveFragment_ViewBinding(HelpFiveFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view found is not a RecyclerView.
    target.mRvHelpFiveQuestion = Utils.findRequiredViewAsType(source, R.id.rv_help_five_question, "field 'mRvHelpFiveQuestion'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpFiveFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvHelpFiveQuestion = null;
  }
}
