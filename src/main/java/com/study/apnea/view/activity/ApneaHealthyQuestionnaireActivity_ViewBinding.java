/*
 * Connects the activity's views and click handlers. The constructor looks up each required view by
 * id, stores it in the matching activity field, and sends both question buttons to onViewClicked
 * through debouncing listeners. unbind clears those fields and listeners, and it throws if called
 * a second time.
 */
package com.study.apnea.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.apnea.R;
import com.elranor.heartstudy.view.view.MyViewPager;

public class ApneaHealthyQuestionnaireActivity_ViewBinding implements Unbinder {
  private ApneaHealthyQuestionnaireActivity target;

  private View lastQuestionView;

  private View nextQuestionView;

  @UiThread
  public ApneaHealthyQuestionnaireActivity_ViewBinding(ApneaHealthyQuestionnaireActivity target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApneaHealthyQuestionnaireActivity_ViewBinding(final ApneaHealthyQuestionnaireActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing view fails here, and the description string names the field and method that needed
    // it.
    view = Utils.findRequiredView(source, R.id.btn_last_question, "field 'mBtnLastQuestion' and method 'onViewClicked'");
    target.mBtnLastQuestion = Utils.castView(view, R.id.btn_last_question, "field 'mBtnLastQuestion'", TextView.class);
    lastQuestionView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not skip two questions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next_question, "field 'mBtnNextQuestion' and method 'onViewClicked'");
    target.mBtnNextQuestion = Utils.castView(view, R.id.btn_next_question, "field 'mBtnNextQuestion'", TextView.class);
    nextQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", MyViewPager.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.root_container, "field 'mFrameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApneaHealthyQuestionnaireActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnLastQuestion = null;
    target.mBtnNextQuestion = null;
    target.mViewPager = null;
    target.mFrameLayout = null;

    lastQuestionView.setOnClickListener(null);
    lastQuestionView = null;
    nextQuestionView.setOnClickListener(null);
    nextQuestionView = null;
  }
}
