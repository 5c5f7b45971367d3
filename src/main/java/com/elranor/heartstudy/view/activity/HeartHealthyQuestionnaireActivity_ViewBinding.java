/*
 * Connects the activity's view fields to their layout ids and routes clicks on the previous and
 * next buttons to onViewClicked through debouncing listeners. The constructor fills the fields
 * from the source view, and unbind undoes this once, clearing the fields and click listeners.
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
import com.elranor.heartstudy.view.view.MyViewPager;

public class HeartHealthyQuestionnaireActivity_ViewBinding implements Unbinder {
  private HeartHealthyQuestionnaireActivity target;

  private View lastQuestionView;

  private View nextQuestionView;

  @UiThread
  public HeartHealthyQuestionnaireActivity_ViewBinding(final HeartHealthyQuestionnaireActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mTvAge = Utils.findRequiredViewAsType(source, R.id.tv_your_age, "field 'mTvAge'", TextView.class);
    target.mTvQuestionIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_question_introduce, "field 'mTvQuestionIntroduce'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_last_question, "field 'mBtnLastQuestion' and method 'onViewClicked'");
    target.mBtnLastQuestion = Utils.castView(view, R.id.btn_last_question, "field 'mBtnLastQuestion'", TextView.class);
    // The button views are kept so that unbind can remove their click listeners.
    lastQuestionView = view;
    // DebouncingOnClickListener drops a repeat click that arrives right after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next_question, "field 'mBtnNextQuestion' and method 'onViewClicked'");
    target.mBtnNextQuestion = Utils.castView(view, R.id.btn_next_question, "field 'mBtnNextQuestion'", TextView.class);
    nextQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", MyViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeartHealthyQuestionnaireActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAge = null;
    target.mTvQuestionIntroduce = null;
    target.mBtnLastQuestion = null;
    target.mBtnNextQuestion = null;
    target.mViewPager = null;

    lastQuestionView.setOnClickListener(null);
    lastQuestionView = null;
    nextQuestionView.setOnClickListener(null);
    nextQuestionView = null;
  }
}
