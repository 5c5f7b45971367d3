/*
 * Binds the fragment's RecyclerView field to the view with id rv_common_help_list, and clears it
 * again on unbind. Because target is nulled after the first unbind, a second unbind throws
 * IllegalStateException.
 */
package com.elranor.heartstudy.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elranor.heartstudy.R;

public class CommonQuestionFragment_ViewBinding implements Unbinder {
    private CommonQuestionFragment target;

    @UiThread
    public CommonQuestionFragment_ViewBinding(CommonQuestionFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the view is absent or is not a RecyclerView, and the
        // field name in the message identifies which binding failed.
        target.mQuestionView = Utils.findRequiredViewAsType(source, R.id.rv_common_help_list, "field 'mQuestionView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommonQuestionFragment target = this.target;
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        target.mQuestionView = null;
    }
}
