/*
 * Binds QuestionnaireActivity's title, content, question type, question text, tip, question
 * container and the previous and next buttons for ButterKnife. The constructor looks up every view
 * and stores it in the activity's fields. The two buttons also get debounced click listeners that
 * call onViewClicked. unbind nulls all eight fields and detaches both listeners. A second unbind
 * is rejected.
 */
package com.study.apnea.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.apnea.R;

public class QuestionnaireActivity_ViewBinding implements Unbinder {
  private QuestionnaireActivity target;

  /**
   * Holds the previous-button view so unbind can remove its listener after the activity field is
   * cleared.
   */
  private View btnLastQuestionView;

  private View btnNextQuestionView;

  @UiThread
  public QuestionnaireActivity_ViewBinding(QuestionnaireActivity target) {
    // Searches the window's decor view, which needs the activity's layout to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionnaireActivity_ViewBinding(final QuestionnaireActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing or the view is not the given type. Binding
    // stops at the first missing view.
    target.mTvQuestionnaireTitle = Utils.findRequiredViewAsType(source, R.id.tv_questionnaire_title, "field 'mTvQuestionnaireTitle'", TextView.class);
    target.mTvQuestionnaireContent = Utils.findRequiredViewAsType(source, R.id.tv_questionnaire_content, "field 'mTvQuestionnaireContent'", TextView.class);
    target.mTvQuestionType = Utils.findRequiredViewAsType(source, R.id.tv_question_type, "field 'mTvQuestionType'", TextView.class);
    target.mTvQuestionTitle = Utils.findRequiredViewAsType(source, R.id.tv_question_title, "field 'mTvQuestionTitle'", TextView.class);
    target.mTvQuestionTip = Utils.findRequiredViewAsType(source, R.id.tv_question_tip, "field 'mTvQuestionTip'", TextView.class);
    // The buttons are cast to TextView, so any TextView subclass in the layout is accepted.
    view = Utils.findRequiredView(source, R.id.btn_last_question, "field 'mBtnLastQuestion' and method 'onViewClicked'");
    target.mBtnLastQuestion = Utils.castView(view, R.id.btn_last_question, "field 'mBtnLastQuestion'", TextView.class);
    btnLastQuestionView = view;
    // Both buttons share onViewClicked, which must tell them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next_question, "field 'mBtnNextQuestion' and method 'onViewClicked'");
    target.mBtnNextQuestion = Utils.castView(view, R.id.btn_next_question, "field 'mBtnNextQuestion'", TextView.class);
    btnNextQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Bound after the buttons, and found by id in the same root.
    target.mLlQuestion = Utils.findRequiredViewAsType(source, R.id.ll_question, "field 'mLlQuestion'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionnaireActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first lets a repeated unbind be caught at the check above.
    this.target = null;

    target.mTvQuestionnaireTitle = null;
    target.mTvQuestionnaireContent = null;
    target.mTvQuestionType = null;
    target.mTvQuestionTitle = null;
    target.mTvQuestionTip = null;
    target.mBtnLastQuestion = null;
    target.mBtnNextQuestion = null;
    target.mLlQuestion = null;

    // Detaching the listeners lets the views stop holding the activity they capture.
    btnLastQuestionView.setOnClickListener(null);
    btnLastQuestionView = null;
    btnNextQuestionView.setOnClickListener(null);
    btnNextQuestionView = null;
  }
}
