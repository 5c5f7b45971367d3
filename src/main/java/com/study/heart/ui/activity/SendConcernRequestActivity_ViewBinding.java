/*
 * Binds SendConcernRequestActivity's six view fields from the given source and sends clicks on the
 * two clear icons and the send button to onViewClicked, which chooses the action by view id. The
 * constructor looks up each view once and stores the clickable ones for later. unbind nulls all
 * six fields, detaches the three listeners, and throws if it is called a second time.
 */
package com.study.heart.ui.activity;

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

import com.study.heart.R;

public class SendConcernRequestActivity_ViewBinding implements Unbinder {
  private SendConcernRequestActivity target;

  /**
   * The three stored clickable views exist only so that unbind can remove their listeners; the
   * text fields and the phone label have no listener and need no such reference.
   */
  private View viewDeleteAuthMessage;

  private View viewDeleteRemark;

  private View viewSendRequest;

  @UiThread
  public SendConcernRequestActivity_ViewBinding(final SendConcernRequestActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws when the id is absent or the view has another type; the quoted text names the field
    // in that error.
    target.mEtAuthMessage = Utils.findRequiredViewAsType(source, R.id.et_auth_message, "field 'mEtAuthMessage'", EditText.class);
    // One lookup serves both the field, through castView, and the click listener.
    view = Utils.findRequiredView(source, R.id.iv_delete_auth_message, "field 'mIvDeleteAuthMessage' and method 'onViewClicked'");
    target.mIvDeleteAuthMessage = Utils.castView(view, R.id.iv_delete_auth_message, "field 'mIvDeleteAuthMessage'", ImageView.class);
    viewDeleteAuthMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_delete_remark, "field 'mIvDeleteRemark' and method 'onViewClicked'");
    target.mIvDeleteRemark = Utils.castView(view, R.id.iv_delete_remark, "field 'mIvDeleteRemark'", ImageView.class);
    viewDeleteRemark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'mTvPhoneNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_send_request, "field 'mBtnSend' and method 'onViewClicked'");
    target.mBtnSend = Utils.castView(view, R.id.btn_send_request, "field 'mBtnSend'", Button.class);
    viewSendRequest = view;
    // All three listeners forward to the same onViewClicked.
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
    SendConcernRequestActivity target = this.target;
    // A repeated unbind throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtAuthMessage = null;
    target.mIvDeleteAuthMessage = null;
    target.mEtRemark = null;
    target.mIvDeleteRemark = null;
    target.mTvPhoneNum = null;
    target.mBtnSend = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // activity.
    viewDeleteAuthMessage.setOnClickListener(null);
    viewDeleteAuthMessage = null;
    viewDeleteRemark.setOnClickListener(null);
    viewDeleteRemark = null;
    viewSendRequest.setOnClickListener(null);
    viewSendRequest = null;
  }
}
