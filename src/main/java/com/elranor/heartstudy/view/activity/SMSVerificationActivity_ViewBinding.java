/*
 * Connects SMSVerificationActivity to its layout. Each bound field is looked up by id in the
 * source view and assigned directly, and the four clickable views get debouncing listeners that
 * all call onViewClicked. References to those four views are kept only so unbind can detach their
 * listeners. unbind clears the activity's fields and listeners once, and a second call throws
 * IllegalStateException.
 */
package com.elranor.heartstudy.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elranor.heartstudy.R;

public class SMSVerificationActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is what makes a repeated unbind fail.
     */
    private SMSVerificationActivity target;

    private View nextView;

    private View deleteView;

    private View verficationNumView;

    private View hwLoginView;

    @UiThread
    public SMSVerificationActivity_ViewBinding(final SMSVerificationActivity target, View source) {
        this.target = target;

        // Reused for each view that needs both a field and a click listener.
        View view;
        // A required lookup fails with an exception naming the field if the id is missing or the
        // view has another type.
        target.mIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'mIcon'", ImageView.class);
        target.mEtPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'mEtPhoneNum'", EditText.class);
        target.mEtVerficationNum = Utils.findRequiredViewAsType(source, R.id.et_verfication_num, "field 'mEtVerficationNum'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_verfication_num, "field 'mBtnVerficationNum' and method 'onViewClicked'");
        target.mBtnVerficationNum = Utils.castView(view, R.id.btn_verfication_num, "field 'mBtnVerficationNum'", Button.class);
        verficationNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'onViewClicked'");
        target.mIvDelete = Utils.castView(view, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onViewClicked'");
        target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_2, "field 'mTvTitle'", TextView.class);
        target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
        // This view has no field; it is looked up only to carry the click listener.
        view = Utils.findRequiredView(source, R.id.ll_hw_login, "method 'onViewClicked'");
        hwLoginView = view;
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
        SMSVerificationActivity target = this.target;
        // Because target is cleared right after this check, any later call to unbind reaches the
        // throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIcon = null;
        target.mEtPhoneNum = null;
        target.mEtVerficationNum = null;
        target.mBtnVerficationNum = null;
        target.mIvDelete = null;
        target.mBtnNext = null;
        target.mTvTitle = null;
        target.mTvTips = null;

        // The listeners hold the activity, so detaching them drops those references along with the
        // nulled fields.
        verficationNumView.setOnClickListener(null);
        verficationNumView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        hwLoginView.setOnClickListener(null);
        hwLoginView = null;
    }
}
