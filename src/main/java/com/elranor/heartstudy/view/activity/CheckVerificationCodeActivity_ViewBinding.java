/*
 * ButterKnife view binding for CheckVerificationCodeActivity. The constructor finds each annotated
 * view in the source view, writes it into the activity's fields and routes clicks on both buttons
 * to onViewClicked. unbind undoes this by clearing the fields and the click listeners. It may run
 * only once.
 */
package com.elranor.heartstudy.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elranor.heartstudy.R;

public class CheckVerificationCodeActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets this to null, which marks the binding as cleared.
   */
  private CheckVerificationCodeActivity target;

  /**
   * Kept so that unbind can detach the listener attached here.
   */
  private View btnBindView;

  private View btnGetVerficationView;

  @UiThread
  public CheckVerificationCodeActivity_ViewBinding(final CheckVerificationCodeActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the layout lacks the id, so a renamed id
    // shows up at bind time.
    view = Utils.findRequiredView(source, R.id.btn_bind, "field 'mBtnBind' and method 'onViewClicked'");
    target.mBtnBind = Utils.castView(view, R.id.btn_bind, "field 'mBtnBind'", Button.class);
    btnBindView = view;
    // Both buttons share onViewClicked, which tells them apart by view id.
    // DebouncingOnClickListener filters rapid repeat clicks before they reach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views have no click handler and are only cast to their field types.
    target.mEtPhoneNumBind = Utils.findRequiredViewAsType(source, R.id.et_phone_num_bind, "field 'mEtPhoneNumBind'", EditText.class);
    target.mTvPhoneNumCode = Utils.findRequiredViewAsType(source, R.id.tv_phone_num_code, "field 'mTvPhoneNumCode'", TextView.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_get_verfication, "field 'mBtnGetVerfication' and method 'onViewClicked'");
    target.mBtnGetVerfication = Utils.castView(view, R.id.btn_get_verfication, "field 'mBtnGetVerfication'", Button.class);
    btnGetVerficationView = view;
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
    CheckVerificationCodeActivity target = this.target;
    // A second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnBind = null;
    target.mEtPhoneNumBind = null;
    target.mTvPhoneNumCode = null;
    target.mTvTips = null;
    target.mBtnGetVerfication = null;

    // Detaching the listeners stops the views from holding the activity through the anonymous
    // classes.
    btnBindView.setOnClickListener(null);
    btnBindView = null;
    btnGetVerficationView.setOnClickListener(null);
    btnGetVerficationView = null;
  }
}
