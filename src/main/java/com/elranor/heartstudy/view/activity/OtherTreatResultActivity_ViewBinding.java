/*
 * Binds the save view, which is both the mTvSave field and the debounced click source for
 * onViewClicked, and the text field mEtTreatContent. unbind may run only once; it nulls both
 * fields and removes the listener.
 */
package com.elranor.heartstudy.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elranor.heartstudy.R;

public class OtherTreatResultActivity_ViewBinding implements Unbinder {
    private OtherTreatResultActivity target;

    private View viewSave;

    @UiThread
    public OtherTreatResultActivity_ViewBinding(final OtherTreatResultActivity target, View source) {
        this.target = target;

        View view;
        // Looked up once and then cast to TextView, so the same view gets both the field and the
        // listener.
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onViewClicked'");
        target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", TextView.class);
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mEtTreatContent = Utils.findRequiredViewAsType(source, R.id.et_treat_content, "field 'mEtTreatContent'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is copied before nulling so its fields can still be cleared; a repeat call
        // throws.
        OtherTreatResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvSave = null;
        target.mEtTreatContent = null;

        viewSave.setOnClickListener(null);
        viewSave = null;
    }
}
