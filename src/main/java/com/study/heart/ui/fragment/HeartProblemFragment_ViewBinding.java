/*
 * Finds the question list RecyclerView by id in the root view and assigns it to
 * HeartProblemFragment, throwing if the view is missing or has the wrong type. Unbind clears the
 * field and throws if it is called a second time.
 */
package com.study.heart.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.study.heart.R;

public class HeartProblemFragment_ViewBinding implements Unbinder {
    private HeartProblemFragment target;

    @UiThread
    public HeartProblemFragment_ViewBinding(HeartProblemFragment target, View source) {
        this.target = target;

        target.mQuestionView = Utils.findRequiredViewAsType(source, R.id.rv_heart_help_list, "field 'mQuestionView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HeartProblemFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mQuestionView = null;
    }
}
