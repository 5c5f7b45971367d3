/*
 * Binds mResultPic from the given source and routes clicks on the share button to onViewClicked.
 * unbind clears the field, detaches the listener, and throws if it is called twice.
 */
package com.study.heart.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.heart.R;

public class ShareReportActivity_ViewBinding implements Unbinder {
  private ShareReportActivity target;

  private View viewGoShare;

  @UiThread
  public ShareReportActivity_ViewBinding(final ShareReportActivity target, View source) {
    this.target = target;

    View view;
    target.mResultPic = Utils.findRequiredViewAsType(source, R.id.iv_share_result_pic, "field 'mResultPic'", ImageView.class);
    // The share button has no field in the activity; it is kept only in viewGoShare so that unbind
    // can detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_go_share, "method 'onViewClicked'");
    viewGoShare = view;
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
    ShareReportActivity target = this.target;
    // Guards against a second unbind after the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mResultPic = null;

    viewGoShare.setOnClickListener(null);
    viewGoShare = null;
  }
}
