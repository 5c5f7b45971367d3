/*
 * Binds the questionnaire screen's views into QuestionnaireActivity's fields and routes clicks on
 * the previous and next question buttons to its onViewClicked. The constructor looks each view up
 * in the source view and assigns it to a field. unbind then clears those fields and detaches both
 * click listeners, and it may run only once per binding.
 */
package com.study.heart.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.heart.R;

public class QuestionnaireActivity_ViewBinding implements Unbinder {
  /**
   * unbind clears this field, so null means the binding has already been released.
   */
  private QuestionnaireActivity target;

  /**
   * Kept so unbind can remove the listener. The anonymous listener captures the constructor's
   * target parameter, so clearing the target field alone would not stop clicks from reaching the
   * activity.
   */
  private View viewBtnLastQuestion;

  private View viewBtnNextQuestion;

  @UiThread
  public QuestionnaireActivity_ViewBinding(final QuestionnaireActivity target, View source) {
    this.target = target;

    View view;
    target.mTvQuestionnaireTitle = Utils.findRequiredViewAsType(source, R.id.tv_questionnaire_title, "field 'mTvQuestionnaireTitle'", TextView.class);
    target.mTvQuestionnaireContent = Utils.findRequiredViewAsType(source, R.id.tv_questionnaire_content, "field 'mTvQuestionnaireContent'", TextView.class);
    target.mTvQuestionType = Utils.findRequiredViewAsType(source, R.id.tv_question_type, "field 'mTvQuestionType'", TextView.class);
    target.mTvQuestionTitle = Utils.findRequiredViewAsType(source, R.id.tv_question_title, "field 'mTvQuestionTitle'", TextView.class);
    target.mTvQuestionTip = Utils.findRequiredViewAsType(source, R.id.tv_question_tip, "field 'mTvQuestionTip'", TextView.class);
    // The button is looked up once and then cast, because the same view serves both the field and
    // the click method. The description names both, for the error ButterKnife raises when the id
    // is missing or the type does not match.
    view = Utils.findRequiredView(source, R.id.btn_last_question, "field 'mBtnLastQuestion' and method 'onViewClicked'");
    target.mBtnLastQuestion = Utils.castView(view, R.id.btn_last_question, "field 'mBtnLastQuestion'", TextView.class);
    viewBtnLastQuestion = view;
    // The clicked view is passed through, so onViewClicked can tell the two buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next_question, "field 'mBtnNextQuestion' and method 'onViewClicked'");
    target.mBtnNextQuestion = Utils.castView(view, R.id.btn_next_question, "field 'mBtnNextQuestion'", TextView.class);
    viewBtnNextQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlQuestion = Utils.findRequiredViewAsType(source, R.id.ll_question, "field 'mLlQuestion'", LinearLayout.class);
    target.mIvToolbarRight = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_right, "field 'mIvToolbarRight'", ImageButton.class);
    target.mTvTitleMargin = Utils.findRequiredViewAsType(source, R.id.tv_title_margin, "field 'mTvTitleMargin'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'mTvSave'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionnaireActivity target = this.target;
    // A second unbind fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the check above trips on every later call.
    this.target = null;

    target.mTvQuestionnaireTitle = null;
    target.mTvQuestionnaireContent = null;
    target.mTvQuestionType = null;
    target.mTvQuestionTitle = null;
    target.mTvQuestionTip = null;
    target.mBtnLastQuestion = null;
    target.mBtnNextQuestion = null;
    target.mLlQuestion = null;
    target.mIvToolbarRight = null;
    target.mTvTitleMargin = null;
    target.mTvTitle = null;
    target.mTvSave = null;
    target.mToolbar = null;

    // Removing the listeners drops the last references that reach the activity through the
    // anonymous classes.
    viewBtnLastQuestion.setOnClickListener(null);
    viewBtnLastQuestion = null;
    viewBtnNextQuestion.setOnClickListener(null);
    viewBtnNextQuestion = null;
  }
}
