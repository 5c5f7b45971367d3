/*
 * Binds the fragment's doctor message text and user flag row from the inflated layout, and sends
 * debounced clicks on the row to the fragment's onViewClicked. The constructor fills the target's
 * fields and keeps the row view so that unbind can detach its listener; unbind may run only once.
 */
package com.study.heart.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.heart.R;

public class HomeUserFlagFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected and rejected.
   */
  private HomeUserFlagFragment target;

  private View viewLlUserFlag;

  @UiThread
  public HomeUserFlagFragment_ViewBinding(final HomeUserFlagFragment target, View source) {
    this.target = target;

    View view;
    target.mTvDoctorMsg = Utils.findRequiredViewAsType(source, R.id.tv_doctor_msg, "field 'mTvDoctorMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_user_flag, "field 'mLlUserFlag' and method 'onViewClicked'");
    target.mLlUserFlag = Utils.castView(view, R.id.ll_user_flag, "field 'mLlUserFlag'", LinearLayout.class);
    viewLlUserFlag = view;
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
    HomeUserFlagFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDoctorMsg = null;
    target.mLlUserFlag = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    viewLlUserFlag.setOnClickListener(null);
    viewLlUserFlag = null;
  }
}
