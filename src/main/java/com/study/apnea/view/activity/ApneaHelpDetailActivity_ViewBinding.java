/*
 * Binds ApneaHelpDetailActivity's question container for ButterKnife: the constructor finds the
 * view and stores it in the activity field, and unbind nulls that field again.
 */
package com.study.apnea.view.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.study.apnea.R;

public class ApneaHelpDetailActivity_ViewBinding implements Unbinder {
  private ApneaHelpDetailActivity target;

  @UiThread
  public ApneaHelpDetailActivity_ViewBinding(ApneaHelpDetailActivity target) {
    // With no root given, the window's decor view is searched, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApneaHelpDetailActivity_ViewBinding(ApneaHelpDetailActivity target, View source) {
    this.target = target;

    target.mLlQuestionContainer = Utils.findRequiredViewAsType(source, R.id.ll_question_container, "field 'mLlQuestionContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApneaHelpDetailActivity target = this.target;
    // The first unbind nulls target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlQuestionContainer = null;
  }
}
