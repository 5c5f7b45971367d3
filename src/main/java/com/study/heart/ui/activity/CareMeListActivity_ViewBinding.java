/*
 * Binds CareMeListActivity's list field to the RecyclerView with id cv_care_me_request_list, and
 * clears it on unbind; binding fails if the layout lacks that view or the view is not a
 * RecyclerView.
 */
package com.study.heart.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.study.heart.R;

public class CareMeListActivity_ViewBinding implements Unbinder {
    private CareMeListActivity target;

    @UiThread
    public CareMeListActivity_ViewBinding(CareMeListActivity target, View source) {
        this.target = target;

        target.mRvCareRequestList = Utils.findRequiredViewAsType(source, R.id.cv_care_me_request_list, "field 'mRvCareRequestList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CareMeListActivity target = this.target;
        // A second unbind throws, because the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvCareRequestList = null;
    }
}
