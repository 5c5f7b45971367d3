/*
 * Connects MonitorNotifyActivity to its layout. The constructor finds the notice TextView, the
 * next button and the cancel text by id inside source. It stores the TextView in the activity's
 * field and routes clicks on the other two views to onViewClicked, passing the clicked view.
 * unbind nulls the field and removes both listeners; it may run only once.
 */
package com.elranor.heartstudy.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elranor.heartstudy.R;

public class MonitorNotifyActivity_ViewBinding implements Unbinder {
    private MonitorNotifyActivity target;

    /**
     * The activity has no fields for the next button or the cancel text, so the views are held
     * only here, for unbind to detach their listeners.
     */
    private View nextView;
    private View cancelView;

    @UiThread
    public MonitorNotifyActivity_ViewBinding(final MonitorNotifyActivity target, View source) {
        this.target = target;

        View view;
        target.testTextView = Utils.findRequiredViewAsType(source, R.id.monitor_notify_tv_test, "field 'testTextView'", TextView.class);
        // Only a click handler is bound for this id, so the description names just the method; a
        // missing id still fails with an exception.
        view = Utils.findRequiredView(source, R.id.monitor_notify_btn_next, "method 'onViewClicked'");
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.monitor_notify_cancel_tv, "method 'onViewClicked'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MonitorNotifyActivity target = this.target;
        // A second unbind finds target null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.testTextView = null;

        nextView.setOnClickListener(null);
        nextView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
