/*
 * Binds the retry button, error image, tip text and show-correct view of an EcgDetectErrorFragment
 * from its layout, and sends clicks on the retry and show-correct views to the fragment's single
 * onViewClicked, which tells them apart by view id. unbind clears the four fields and both
 * listeners, and may run only once per binding.
 */
package com.study.heart.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.heart.R;

public class EcgDetectErrorFragment_ViewBinding implements Unbinder {
    private EcgDetectErrorFragment target;
    /**
     * Both click views are held apart from the fragment fields, so unbind can detach their
     * listeners after those fields are nulled.
     */
    private View retryClickView;
    private View showCorrectClickView;

    @UiThread
    public EcgDetectErrorFragment_ViewBinding(final EcgDetectErrorFragment target, View view) {
        this.target = target;

        View view2 = Utils.findRequiredView(view, R.id.tv_retry, "field 'mTvRetry' and method 'onViewClicked'");
        target.mTvRetry = Utils.castView(view2, R.id.tv_retry, "field 'mTvRetry'", TextView.class);
        retryClickView = view2;
        // Butter Knife's debouncing listener sits in front of the fragment's own ClickFilter
        // check, so a click passes two repeat filters.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.mIvError = Utils.findRequiredViewAsType(view, R.id.iv_error, "field 'mIvError'", ImageView.class);
        target.mTvErrorTip = Utils.findRequiredViewAsType(view, R.id.tv_error_tip, "field 'mTvErrorTip'", TextView.class);
        View view3 = Utils.findRequiredView(view, R.id.show_correct, "field 'mShowCorrect' and method 'onViewClicked'");
        target.mShowCorrect = Utils.castView(view3, R.id.show_correct, "field 'mShowCorrect'", TextView.class);
        showCorrectClickView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EcgDetectErrorFragment target = this.target;
        // A second unbind throws here rather than clearing fields of a fragment that may have been
        // bound again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mTvRetry = null;
        target.mIvError = null;
        target.mTvErrorTip = null;
        target.mShowCorrect = null;
        // The listeners are removed after the fields are nulled, using the views kept in this
        // object.
        retryClickView.setOnClickListener(null);
        retryClickView = null;
        showCorrectClickView.setOnClickListener(null);
        showCorrectClickView = null;
    }
}
