/*
 * Binds the password-setting screen's views into fields of a SetPasswordActivity and sends clicks
 * on the eye icon and the next button to its onViewClicked. The constructor looks up each view by
 * id under the given source view, keeps the two clickable views in this object, and attaches one
 * debouncing listener to each. unbind reverses this by clearing the activity's fields and then
 * detaching and forgetting the stored clickable views, so it may be called only once.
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

public class SetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; once it is null the binding counts as cleared.
   */
  private SetPasswordActivity target;

  /**
   * Kept here as well as in the activity because unbind clears the activity's fields before it
   * detaches listeners, so these references are the only way left to reach the views.
   */
  private View viewIvEye;

  private View viewBtnNext;

  @UiThread
  public SetPasswordActivity_ViewBinding(final SetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'mIcon'", ImageView.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    // The view is found first and then cast, so the same instance is stored in mIvEye and given
    // the listener; the quoted description appears in the exception if the id is missing or has
    // another type.
    view = Utils.findRequiredView(source, R.id.iv_eye, "field 'mIvEye' and method 'onViewClicked'");
    target.mIvEye = Utils.castView(view, R.id.iv_eye, "field 'mIvEye'", ImageView.class);
    viewIvEye = view;
    // Both clickable views call the same onViewClicked, which must tell them apart by v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtPwdRepeat = Utils.findRequiredViewAsType(source, R.id.et_pwd_repeat, "field 'mEtPwdRepeat'", EditText.class);
    target.mTvPwdTips = Utils.findRequiredViewAsType(source, R.id.tv_pwd_tips, "field 'mTvPwdTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onViewClicked'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvTip = Utils.findRequiredViewAsType(source, R.id.iv_tip, "field 'mIvTip'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPasswordActivity target = this.target;
    // A second unbind fails here with IllegalStateException instead of failing later on the
    // already-null view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mEtPwd = null;
    target.mIvEye = null;
    target.mEtPwdRepeat = null;
    target.mTvPwdTips = null;
    target.mBtnNext = null;
    target.mIvTip = null;

    viewIvEye.setOnClickListener(null);
    viewIvEye = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
