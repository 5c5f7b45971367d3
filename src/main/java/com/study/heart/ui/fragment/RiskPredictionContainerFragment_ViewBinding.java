/*
 * Binds the container fragment's frame layout and failure panel, and routes clicks on the refresh
 * button through a debouncing listener to onViewClicked. unbind clears those fields and the
 * listener, and throws if it is called twice.
 */
package com.study.heart.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.heart.R;

public class RiskPredictionContainerFragment_ViewBinding implements Unbinder {
  private RiskPredictionContainerFragment target;

  /**
   * The refresh button is kept so that unbind can remove its listener.
   */
  private View mRefreshView;

  @UiThread
  public RiskPredictionContainerFragment_ViewBinding(RiskPredictionContainerFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws if either view is missing from source or has a different type, naming the field in
    // the message.
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_fragment_container, "field 'mFrameLayout'", FrameLayout.class);
    target.mLlFailedConnectServer = Utils.findRequiredViewAsType(source, R.id.ll_failed_connect_server, "field 'mLlFailedConnectServer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onViewClicked'");
    mRefreshView = view;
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
    RiskPredictionContainerFragment target = this.target;
    // Null target means unbind already ran; calling it again fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrameLayout = null;
    target.mLlFailedConnectServer = null;

    mRefreshView.setOnClickListener(null);
    mRefreshView = null;
  }
}
