/*
 * Wires the questionnaire card's views into its fragment. The constructor looks up each required
 * view in the inflated layout, stores typed references in the fragment's fields, and routes clicks
 * on three views to the fragment's single onViewClicked handler; unbind reverses all of this.
 * Views that carry listeners are also kept in this object's own fields, because the fragment holds
 * no reference to the title row or the questionnaire icon, yet unbind still has to detach their
 * listeners.
 */
package com.study.heart.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.heart.R;

public class HomeQuestionnaireFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind; null here marks a binding that has already
     * been released.
     */
    private HomeQuestionnaireFragment target;

    private View viewCloseQuestionnaireCard;
    private View viewQuestionnaireTitle;
    private View viewHomeQuestionnaire;

    @UiThread
    public HomeQuestionnaireFragment_ViewBinding(final HomeQuestionnaireFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout, so a layout missing this
        // view fails at bind time rather than on the first click.
        view = Utils.findRequiredView(source, R.id.iv_close_questionnaire_card, "field 'mIvCloseQuestionnaireCard' and method 'onViewClicked'");
        target.mIvCloseQuestionnaireCard = Utils.castView(view, R.id.iv_close_questionnaire_card, "field 'mIvCloseQuestionnaireCard'", ImageView.class);
        viewCloseQuestionnaireCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLlQuestionnaire = Utils.findRequiredViewAsType(source, R.id.ll_home_questionnaire, "field 'mLlQuestionnaire'", LinearLayout.class);
        // The title row gets a listener but no fragment field; because all three listeners call
        // the same handler, the fragment must tell the click sources apart by view id.
        view = Utils.findRequiredView(source, R.id.ll_home_questionnaire_title, "method 'onViewClicked'");
        viewQuestionnaireTitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_home_questionnaire, "method 'onViewClicked'");
        viewHomeQuestionnaire = view;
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
        // A second unbind call throws instead of running again, since the references below would
        // already be null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvCloseQuestionnaireCard = null;
        target.mLlQuestionnaire = null;

        viewCloseQuestionnaireCard.setOnClickListener(null);
        viewCloseQuestionnaireCard = null;
        viewQuestionnaireTitle.setOnClickListener(null);
        viewQuestionnaireTitle = null;
        viewHomeQuestionnaire.setOnClickListener(null);
        viewHomeQuestionnaire = null;
    }
}
