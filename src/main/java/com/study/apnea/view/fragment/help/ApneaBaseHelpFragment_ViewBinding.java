/*
 * Binds the three views of ApneaBaseHelpFragment by id from a root view and clears them again on
 * unbind.
 */
package com.study.apnea.view.fragment.help;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.study.apnea.R;

public class ApneaBaseHelpFragment_ViewBinding implements Unbinder {
  private ApneaBaseHelpFragment target;

  @UiThread
  public ApneaBaseHelpFragment_ViewBinding(ApneaBaseHelpFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing from the
    // layout or the view has another type.
    target.mRvHelpOneQuestions = Utils.findRequiredViewAsType(source, R.id.rv_help_question, "field 'mRvHelpOneQuestions'", RecyclerView.class);
    target.mTvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'mTvQuestion'", TextView.class);
    target.mTvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'mTvAnswer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApneaBaseHelpFragment target = this.target;
    // Unbinding works only once: target is nulled first, so a second call throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvHelpOneQuestions = null;
    target.mTvQuestion = null;
    target.mTvAnswer = null;
  }
}
