/*
 * Connects ModifyPickNameActivity to its layout. The constructor finds the save TextView and the
 * name EditText by id inside source, stores them in the activity's fields and makes a click on the
 * save view call onViewClicked. unbind nulls the fields and removes that listener; it may run
 * once, and a second call throws IllegalStateException.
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

public class ModifyPickNameActivity_ViewBinding implements Unbinder {
    private ModifyPickNameActivity target;

    /**
     * Kept separately so unbind can still detach the listener after the activity's field is
     * cleared.
     */
    private View saveView;

    @UiThread
    public ModifyPickNameActivity_ViewBinding(final ModifyPickNameActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onViewClicked'");
        target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", TextView.class);
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is dropped because onViewClicked takes no arguments.
                target.onViewClicked();
            }
        });
        target.mEtModifyPickName = Utils.findRequiredViewAsType(source, R.id.et_modify_pick_name, "field 'mEtModifyPickName'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ModifyPickNameActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvSave = null;
        target.mEtModifyPickName = null;

        saveView.setOnClickListener(null);
        saveView = null;
    }
}
