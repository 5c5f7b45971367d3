/*
 * Connects the six views that ChangePhoneNumActivity uses and routes clicks from four of them to
 * onViewClicked. A view that has both a field and a click handler is found once and then cast.
 * Each clickable view is kept so unbind can detach its listener.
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

public class ChangePhoneNumActivity_ViewBinding implements Unbinder {
  private ChangePhoneNumActivity target;

  private View view1;

  private View view2;

  private View view3;

  private View view4;

  @UiThread
  public ChangePhoneNumActivity_ViewBinding(final ChangePhoneNumActivity target, View source) {
    this.target = target;

    View view;
    // Looked up as a plain View first, so the same instance serves both the cast into mBtnNext and
    // the listener registration.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onViewClicked'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    view1 = view;
    // DebouncingOnClickListener drops a click that follows too closely on another, ahead of the
    // activity's own ClickFilter check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The edit text and the number label have no click handler, so they are only looked up and
    // cast.
    target.mEtPhoneNumChange = Utils.findRequiredViewAsType(source, R.id.et_phone_num_change, "field 'mEtPhoneNumChange'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_delete_changed, "field 'mIvDelete' and method 'onViewClicked'");
    target.mIvDelete = Utils.castView(view, R.id.iv_delete_changed, "field 'mIvDelete'", ImageView.class);
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvPhoneNumChange = Utils.findRequiredViewAsType(source, R.id.tv_phone_num_change, "field 'mTvPhoneNumChange'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_tips_bind, "field 'mTvTipsBind' and method 'onViewClicked'");
    target.mTvTipsBind = Utils.castView(view, R.id.tv_tips_bind, "field 'mTvTipsBind'", TextView.class);
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tips_bind, "field 'mIvTipsBind' and method 'onViewClicked'");
    target.mIvTipsBind = Utils.castView(view, R.id.iv_tips_bind, "field 'mIvTipsBind'", ImageView.class);
    view4 = view;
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
    ChangePhoneNumActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled first and then all four listeners are removed. After that the activity
    // holds no views and the views hold no callbacks into it.
    target.mBtnNext = null;
    target.mEtPhoneNumChange = null;
    target.mIvDelete = null;
    target.mTvPhoneNumChange = null;
    target.mTvTipsBind = null;
    target.mIvTipsBind = null;

    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
  }
}
