/*
 * Binds the views of PhoneNumberBindActivity's layout to its fields and sends clicks on five of
 * them to its onViewClicked. The constructor looks up each id in the given root view, stores the
 * result in the activity, and keeps the clickable views in this object's own fields. unbind later
 * clears both the activity's fields and those listeners. The constructor runs once on the UI
 * thread after the layout exists, and unbind may run at most once after it.
 */
package com.elranor.heartstudy.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elranor.heartstudy.R;

public class PhoneNumberBindActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its already-cleared marker.
   */
  private PhoneNumberBindActivity activity;

  /**
   * The clickable views are kept here as well as in the activity, so unbind can still detach their
   * listeners after it has nulled the activity's fields.
   */
  private View ivDeleteView;

  private View btnVerificationView;

  private View btnBindView;

  private View btnLoginUseThisNumView;

  private View tvBindUseOtherNumView;

  @UiThread
  public PhoneNumberBindActivity_ViewBinding(PhoneNumberBindActivity activity, View view) {
    this.activity = activity;

    // findRequiredViewAsType throws when the id is not in the layout or the view is not of the
    // given class, and the quoted text names the field in that error.
    activity.mEtPhoneNum = Utils.findRequiredViewAsType(view, R.id.et_phone_num_bind, "field 'mEtPhoneNum'", EditText.class);
    // A view that is both a field and a click target is fetched once and cast separately, so the
    // field and the listener refer to the same instance.
    View view1 = Utils.findRequiredView(view, R.id.iv_delete_bind, "field 'mIvDelete' and method 'onViewClicked'");
    activity.mIvDelete = Utils.castView(view1, R.id.iv_delete_bind, "field 'mIvDelete'", ImageView.class);
    ivDeleteView = view1;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick. All five
    // listeners forward the clicked view, so onViewClicked has to tell them apart by id.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    activity.mTvBindedOtherAccount = Utils.findRequiredViewAsType(view, R.id.tv_binded_other_account, "field 'mTvBindedOtherAccount'", TextView.class);
    activity.mEtVerificationNum = Utils.findRequiredViewAsType(view, R.id.et_verfication_num_bind, "field 'mEtVerificationNum'", EditText.class);
    activity.mLlVerfication = Utils.findRequiredViewAsType(view, R.id.ll_verfication, "field 'mLlVerfication'", LinearLayout.class);
    activity.mTvTips = Utils.findRequiredViewAsType(view, R.id.tv_tips_bind, "field 'mTvTips'", TextView.class);
    View view2 = Utils.findRequiredView(view, R.id.btn_verfication_num_bind, "field 'mBtnVerification' and method 'onViewClicked'");
    activity.mBtnVerification = Utils.castView(view2, R.id.btn_verfication_num_bind, "field 'mBtnVerification'", Button.class);
    btnVerificationView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    // This field stays a plain View, so no cast or type check is done.
    activity.mVerficationNumUnderLine = Utils.findRequiredView(view, R.id.verfication_num_under_line, "field 'mVerficationNumUnderLine'");
    View view3 = Utils.findRequiredView(view, R.id.btn_bind, "field 'mBtnBind' and method 'onViewClicked'");
    activity.mBtnBind = Utils.castView(view3, R.id.btn_bind, "field 'mBtnBind'", Button.class);
    btnBindView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    View view4 = Utils.findRequiredView(view, R.id.btn_login_use_this_num, "field 'mBtnLoginUseThisNum' and method 'onViewClicked'");
    activity.mBtnLoginUseThisNum = Utils.castView(view4, R.id.btn_login_use_this_num, "field 'mBtnLoginUseThisNum'", Button.class);
    btnLoginUseThisNumView = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    View view5 = Utils.findRequiredView(view, R.id.tv_bind_use_other_num, "field 'mTvBindUseOtherNum' and method 'onViewClicked'");
    activity.mTvBindUseOtherNum = Utils.castView(view5, R.id.tv_bind_use_other_num, "field 'mTvBindUseOtherNum'", TextView.class);
    tvBindUseOtherNumView = view5;
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The activity is copied to a local before the field is nulled, so its bindings can still be
    // cleared below.
    PhoneNumberBindActivity activity = this.activity;
    // A second call throws instead of running again, because the view fields below would already
    // be null.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.mEtPhoneNum = null;
    activity.mIvDelete = null;
    activity.mTvBindedOtherAccount = null;
    activity.mEtVerificationNum = null;
    activity.mLlVerfication = null;
    activity.mTvTips = null;
    activity.mBtnVerification = null;
    activity.mVerficationNumUnderLine = null;
    activity.mBtnBind = null;
    activity.mBtnLoginUseThisNum = null;
    activity.mTvBindUseOtherNum = null;

    // Removing the listeners drops the anonymous classes, which capture the activity, so the views
    // no longer hold it.
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    btnVerificationView.setOnClickListener(null);
    btnVerificationView = null;
    btnBindView.setOnClickListener(null);
    btnBindView = null;
    btnLoginUseThisNumView.setOnClickListener(null);
    btnLoginUseThisNumView = null;
    tvBindUseOtherNumView.setOnClickListener(null);
    tvBindUseOtherNumView = null;
  }
}
