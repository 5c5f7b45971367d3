/*
 * Wires the pairing activity's annotated view fields to views found in the inflated layout and
 * routes done-button clicks to onViewClicked; unbind reverses this and can run only once.
 */
package com.elranor.heartstudy.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.view.view.CircularPointBarView;

public class PairSuccessActivity_ViewBinding implements Unbinder {
  private PairSuccessActivity target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View btnPairDone;

  @UiThread
  public PairSuccessActivity_ViewBinding(final PairSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.mLlPairing = Utils.findRequiredViewAsType(source, R.id.ll_pairing, "field 'mLlPairing'", LinearLayout.class);
    target.mIVDevice = Utils.findRequiredViewAsType(source, R.id.img1, "field 'mIVDevice'", ImageView.class);
    target.mTvPairResult = Utils.findRequiredViewAsType(source, R.id.tv_pair_result, "field 'mTvPairResult'", TextView.class);
    target.mTvPairResultDetail = Utils.findRequiredViewAsType(source, R.id.tv_pair_result_detail, "field 'mTvPairResultDetail'", TextView.class);
    target.mLlPairDone = Utils.findRequiredViewAsType(source, R.id.ll_pair_done, "field 'mLlPairDone'", RelativeLayout.class);
    target.mIvPairResult = Utils.findRequiredViewAsType(source, R.id.iv_pair_result, "field 'mIvPairResult'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_pair_done, "field 'mBtnPairDone' and method 'onViewClicked'");
    target.mBtnPairDone = Utils.castView(view, R.id.btn_pair_done, "field 'mBtnPairDone'", Button.class);
    btnPairDone = view;
    // The debouncing listener drops rapid repeat taps, so onViewClicked is not run twice by a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.pointView = Utils.findRequiredViewAsType(source, R.id.pointView, "field 'pointView'", CircularPointBarView.class);
    target.mTvDevicePairing = Utils.findRequiredViewAsType(source, R.id.tv_device_pairing, "field 'mTvDevicePairing'", TextView.class);
    target.mTvTitleMargin = Utils.findRequiredViewAsType(source, R.id.tv_title_margin, "field 'mTvTitleMargin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PairSuccessActivity target = this.target;
    // A second call finds target already nulled and throws, so unbind must be called exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlPairing = null;
    target.mIVDevice = null;
    target.mTvPairResult = null;
    target.mTvPairResultDetail = null;
    target.mLlPairDone = null;
    target.mIvPairResult = null;
    target.mBtnPairDone = null;
    target.pointView = null;
    target.mTvDevicePairing = null;
    target.mTvTitleMargin = null;

    // Removing the listener drops its reference to the activity held by the anonymous click
    // handler.
    btnPairDone.setOnClickListener(null);
    btnPairDone = null;
  }
}
