/*
 * Connects NormalLoginActivity's layout to its fields and click handler. The constructor looks up
 * each required view by id, assigns eight fields and routes taps on seven views into onViewClicked
 * through debouncing listeners. unbind reverses this by clearing the target's fields and detaching
 * each listener, and it can run only once.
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

public class NormalLoginActivity_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind; a null value marks the binding as released.
     */
    private NormalLoginActivity target;

    /**
     * The clickable views are held here so unbind can detach their listeners; three of them have
     * no field in the activity.
     */
    private View viewBtnLogin;

    private View viewIvDelete;

    private View viewIvEye;

    private View viewIvPwDelete;

    private View viewForgetPwd;

    private View viewHwLogin;

    private View viewRegister;

    @UiThread
    public NormalLoginActivity_ViewBinding(final NormalLoginActivity target, View source) {
        this.target = target;

        View view;
        target.mIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'mIcon'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        target.mEtPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'mEtPhoneNum'", EditText.class);
        target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
        // The login button is both a field and a click source, so it is looked up once and then
        // cast to Button.
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onViewClicked'");
        target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
        viewBtnLogin = view;
        // DebouncingOnClickListener drops rapid repeat clicks before doClick, and the activity
        // filters again with ClickFilter.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'onViewClicked'");
        target.mIvDelete = Utils.castView(view, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
        viewIvDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_eye, "field 'mIvEye' and method 'onViewClicked'");
        target.mIvEye = Utils.castView(view, R.id.iv_eye, "field 'mIvEye'", ImageView.class);
        viewIvEye = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_pw_delete, "field 'mIvPwDelete' and method 'onViewClicked'");
        target.mIvPwDelete = Utils.castView(view, R.id.iv_pw_delete, "field 'mIvPwDelete'", ImageView.class);
        viewIvPwDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These three views are click sources only; the activity keeps no field for them.
        view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'onViewClicked'");
        viewForgetPwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
        viewRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_hw_login, "method 'onViewClicked'");
        viewHwLogin = view;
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
        // Copying target first lets its fields be cleared after this.target is nulled; a second
        // call finds null and throws.
        NormalLoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIcon = null;
        target.mTitle = null;
        target.mEtPhoneNum = null;
        target.mEtPassword = null;
        target.mBtnLogin = null;
        target.mIvDelete = null;
        target.mIvEye = null;
        target.mIvPwDelete = null;

        // Removing the listeners stops the views from referencing the activity through the
        // anonymous classes.
        viewBtnLogin.setOnClickListener(null);
        viewBtnLogin = null;
        viewIvDelete.setOnClickListener(null);
        viewIvDelete = null;
        viewIvEye.setOnClickListener(null);
        viewIvEye = null;
        viewIvPwDelete.setOnClickListener(null);
        viewIvPwDelete = null;
        viewForgetPwd.setOnClickListener(null);
        viewForgetPwd = null;
        viewRegister.setOnClickListener(null);
        viewRegister = null;
        viewHwLogin.setOnClickListener(null);
        viewHwLogin = null;
    }
}
