/*
 * Connects the QR code text view in TreatActivity's layout to its onViewClicked through
 * Butterknife's debouncing click listener, and keeps the view so that unbind can detach the
 * listener again.
 */
package com.study.heart.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.heart.R;

public class TreatActivity_ViewBinding implements Unbinder {
    private TreatActivity target;

    private View qrCodeView;

    @UiThread
    public TreatActivity_ViewBinding(final TreatActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_qr_code, "method 'onViewClicked'");
        qrCodeView = view;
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
        // unbind works once: target is cleared first, so a second call throws here instead of
        // reaching qrCodeView, which is already null by then.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        qrCodeView.setOnClickListener(null);
        qrCodeView = null;
    }
}
