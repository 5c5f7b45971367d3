/*
 * Binds the join button of JoinApneaStudyFragment from its view and clears it again on unbind.
 */
package com.elranor.heartstudy.view.fragment;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elranor.heartstudy.R;

public class JoinApneaStudyFragment_ViewBinding implements Unbinder {
    private JoinApneaStudyFragment target;

    @UiThread
    public JoinApneaStudyFragment_ViewBinding(JoinApneaStudyFragment target, View source) {
        this.target = target;

        // Throws when the view with that id is missing or is not a Button.
        target.mBtnJoinStudy = Utils.findRequiredViewAsType(source, R.id.btn_join_study, "field 'mBtnJoinStudy'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JoinApneaStudyFragment target = this.target;
        // unbind may run only once. A second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnJoinStudy = null;
    }
}
