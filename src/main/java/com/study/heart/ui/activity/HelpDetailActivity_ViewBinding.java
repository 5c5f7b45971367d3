/*
 * Binds the help screen: it finds the required question container, failing if the id is missing,
 * and stores it in the activity. unbind clears it once and throws on a second call.
 */
package com.study.heart.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.study.heart.R;

public class HelpDetailActivity_ViewBinding implements Unbinder {
  private HelpDetailActivity target;

  @UiThread
  public HelpDetailActivity_ViewBinding(HelpDetailActivity target, View source) {
    this.target = target;

    target.mLlQuestionContainer = Utils.findRequiredViewAsType(source, R.id.ll_question_container, "field 'mLlQuestionContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlQuestionContainer = null;
  }
}
