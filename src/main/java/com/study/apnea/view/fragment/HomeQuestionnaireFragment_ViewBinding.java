/*
 * Finds the close button, card layout, title and icon in the inflated layout, stores the close
 * button and card layout in the fragment's fields, and routes clicks on the close button, title
 * and icon to onViewClicked through debouncing listeners. The three clickable views are held here
 * only so unbind can detach their listeners; unbind also nulls the fragment's two fields and
 * throws if called a second time.
 */
package com.study.apnea.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.apnea.R;

public class HomeQuestionnaireFragment_ViewBinding implements Unbinder {
  private HomeQuestionnaireFragment target;

  private View closeCardView;

  private View titleView;

  private View iconView;

  @UiThread
  public HomeQuestionnaireFragment_ViewBinding(final HomeQuestionnaireFragment target, View source) {
    this.target = target;

    View view;
    // A missing view makes the lookup throw; the message names both the field and the click method
    // bound to it.
    view = Utils.findRequiredView(source, R.id.iv_close_questionnaire_card, "field 'mIvCloseQuestionnaireCard' and method 'onViewClicked'");
    target.mIvCloseQuestionnaireCard = Utils.castView(view, R.id.iv_close_questionnaire_card, "field 'mIvCloseQuestionnaireCard'", ImageView.class);
    closeCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlQuestionnaire = Utils.findRequiredViewAsType(source, R.id.ll_home_questionnaire, "field 'mLlQuestionnaire'", LinearLayout.class);
    // Title and icon get no field in the fragment, only a click listener.
    view = Utils.findRequiredView(source, R.id.ll_home_questionnaire_title, "method 'onViewClicked'");
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_questionnaire, "method 'onViewClicked'");
    iconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeQuestionnaireFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCloseQuestionnaireCard = null;
    target.mLlQuestionnaire = null;

    // Removing each listener stops later clicks from reaching a fragment whose view fields are
    // already null.
    closeCardView.setOnClickListener(null);
    closeCardView = null;
    titleView.setOnClickListener(null);
    titleView = null;
    iconView.setOnClickListener(null);
    iconView = null;
  }
}
