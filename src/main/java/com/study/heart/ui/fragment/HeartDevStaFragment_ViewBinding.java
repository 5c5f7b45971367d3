/*
 * Binds the two ViewStubs of a HeartDevStaFragment, one for each project state, from its inflated
 * layout; unbind nulls them and may run only once. Only the stubs are bound, so views inflated
 * from them later are looked up by the fragment itself.
 */
package com.study.heart.ui.fragment;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.study.heart.R;

public class HeartDevStaFragment_ViewBinding implements Unbinder {
    private HeartDevStaFragment target;

    @UiThread
    public HeartDevStaFragment_ViewBinding(HeartDevStaFragment target, View view) {
        this.target = target;

        target.mVsUnjoinedProjectLayout = Utils.findRequiredViewAsType(view, R.id.vs_unjoined_project, "field 'mVsUnjoinedProjectLayout'", ViewStub.class);
        target.mVsHasjoinedProjectLayout = Utils.findRequiredViewAsType(view, R.id.vs_hasjoined_project, "field 'mVsHasjoinedProjectLayout'", ViewStub.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HeartDevStaFragment target = this.target;
        // A second unbind throws here instead of nulling fields twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mVsUnjoinedProjectLayout = null;
        target.mVsHasjoinedProjectLayout = null;
    }
}
