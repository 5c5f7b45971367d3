/*
 * Binds the apnea card fragment: two views become fragment fields, and three text views route
 * their clicks to the fragment's onViewClicked. The click views are held only here, so unbind can
 * remove their listeners after nulling the fragment fields.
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

public class HomeSupportApneaFragment_ViewBinding implements Unbinder {
    private HomeSupportApneaFragment target;

    private View viewNoTipAnymore;
    private View viewViewTutorial;
    private View viewJoin;

    @UiThread
    public HomeSupportApneaFragment_ViewBinding(final HomeSupportApneaFragment target, View source) {
        this.target = target;

        View view;
        // Throws at bind time if the layout lacks this id or the view is not an ImageView.
        target.mIvSupportDevice = Utils.findRequiredViewAsType(source, R.id.iv_support_device, "field 'mIvSupportDevice'", ImageView.class);
        target.mTvSupportDeviceTip = Utils.findRequiredViewAsType(source, R.id.tv_support_device_tip, "field 'mTvSupportDeviceTip'", TextView.class);
        // These three views share one handler, so the view's id is what selects the action.
        view = Utils.findRequiredView(source, R.id.tv_view_tutorial, "method 'onViewClicked'");
        viewViewTutorial = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_no_tip_anymore, "method 'onViewClicked'");
        viewNoTipAnymore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_join, "method 'onViewClicked'");
        viewJoin = view;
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
        HomeSupportApneaFragment target = this.target;
        // Guards against a second unbind, which would otherwise try to detach listeners through
        // already-null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvSupportDevice = null;
        target.mTvSupportDeviceTip = null;

        viewViewTutorial.setOnClickListener(null);
        viewViewTutorial = null;
        viewNoTipAnymore.setOnClickListener(null);
        viewNoTipAnymore = null;
        viewJoin.setOnClickListener(null);
        viewJoin = null;
    }
}
