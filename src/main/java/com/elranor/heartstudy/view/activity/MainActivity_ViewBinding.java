/*
 * Connects MainActivity to its layout. The constructor finds a view pager, three text tabs, a
 * relative-layout tab and a red-dot image by id inside source, and stores them in the activity's
 * fields. It then makes every tab call the activity's onViewClicked. unbind undoes this by nulling
 * the fields and detaching the listeners; it may run only once, and a second call throws
 * IllegalStateException.
 */
package com.elranor.heartstudy.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elranor.heartstudy.R;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value afterwards marks the binding as already released.
     */
    private MainActivity target;

    /**
     * The four tab views are kept here, apart from the activity's fields, so that unbind can still
     * reach them to remove their click listeners.
     */
    private View homeView;
    private View foundView;
    private View devicesView;
    private View mineView;

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        target.mContentViewpager = Utils.findRequiredViewAsType(source, R.id.content_viewpager, "field 'mContentViewpager'", ViewPager.class);
        // A missing id makes the lookup fail with an exception whose message carries this
        // description, so the layout must contain every id bound here.
        view = Utils.findRequiredView(source, R.id.content_rb_home, "field 'mContentRbHome' and method 'onViewClicked'");
        target.mContentRbHome = Utils.castView(view, R.id.content_rb_home, "field 'mContentRbHome'", TextView.class);
        homeView = view;
        // Each tab passes the clicked view itself, so onViewClicked can tell the tabs apart by id;
        // the debouncing listener drops repeat clicks that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.content_rb_found, "field 'mContentRbFound' and method 'onViewClicked'");
        target.mContentRbFound = Utils.castView(view, R.id.content_rb_found, "field 'mContentRbFound'", TextView.class);
        foundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.content_rb_devices, "field 'mContentRbDevices' and method 'onViewClicked'");
        target.mContentRbDevices = Utils.castView(view, R.id.content_rb_devices, "field 'mContentRbDevices'", TextView.class);
        devicesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_content_rb_mine, "field 'mContentRbMine' and method 'onViewClicked'");
        // Unlike the other tabs, this one is bound as a RelativeLayout, so the layout element with
        // this id must be one.
        target.mContentRbMine = Utils.castView(view, R.id.rl_content_rb_mine, "field 'mContentRbMine'", RelativeLayout.class);
        mineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mIvMineRedPoint = Utils.findRequiredViewAsType(source, R.id.iv_mine_red_point, "field 'mIvMineRedPoint'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeated call hits the check above instead of touching
        // released views.
        this.target = null;

        target.mContentViewpager = null;
        target.mContentRbHome = null;
        target.mContentRbFound = null;
        target.mContentRbDevices = null;
        target.mContentRbMine = null;
        target.mIvMineRedPoint = null;

        // Listeners are removed through the kept views because the activity's fields were just
        // nulled.
        homeView.setOnClickListener(null);
        homeView = null;
        foundView.setOnClickListener(null);
        foundView = null;
        devicesView.setOnClickListener(null);
        devicesView = null;
        mineView.setOnClickListener(null);
        mineView = null;
    }
}
