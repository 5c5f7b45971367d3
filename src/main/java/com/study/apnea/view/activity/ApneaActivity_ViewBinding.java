/*
 * Wires the three help and exit text views of ApneaActivity to its onViewClicked method, and
 * removes that wiring again on unbind. Each view is looked up as required and given a debouncing
 * click listener that forwards to the activity. Each view is also kept in a field so unbind can
 * detach it.
 */
package com.study.apnea.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.apnea.R;

public class ApneaActivity_ViewBinding implements Unbinder {
    private ApneaActivity target;

    private View viewHelpQuestion;
    private View viewHelpQuestionnaire;
    private View viewClearProject;

    @UiThread
    public ApneaActivity_ViewBinding(ApneaActivity target) {
        // Uses the window's decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ApneaActivity_ViewBinding(final ApneaActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the layout lacks the id, so the layout and this binding must
        // change together. The string names the bound member for that error.
        view = Utils.findRequiredView(source, R.id.tv_help_question, "method 'onViewClicked'");
        viewHelpQuestion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_help_apnea_questionare,
                "method 'onViewClicked'");
        viewHelpQuestionnaire = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_clear_project, "method 'onViewClicked'");
        viewClearProject = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // A second unbind throws, so each binding can be cleared only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        // The listeners are detached so the views no longer reference the activity.
        viewHelpQuestion.setOnClickListener(null);
        viewHelpQuestion = null;
        viewHelpQuestionnaire.setOnClickListener(null);
        viewHelpQuestionnaire = null;
        viewClearProject.setOnClickListener(null);
        viewClearProject = null;
    }
}
