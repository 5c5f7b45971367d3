/*
 * Connects HomeFirstCardFragment to its inflated layout. The constructor looks up each view by id,
 * stores four of them in the fragment's fields, and routes clicks on the start button and the
 * about icon to onViewClicked and long presses on the start button to onViewLongClick. unbind
 * undoes this once, nulling the fields and removing the listeners.
 */
package com.study.heart.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.study.heart.R;

public class HomeFirstCardFragment_ViewBinding implements Unbinder {
  private HomeFirstCardFragment target;

  /**
   * Kept so unbind can remove the listeners from the exact views they were set on.
   */
  private View viewStartCheck;

  private View viewAbout;

  @UiThread
  public HomeFirstCardFragment_ViewBinding(final HomeFirstCardFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with an error naming the field when the layout lacks the id.
    target.mTvTodayAdvice3 = Utils.findRequiredViewAsType(source, R.id.tv_today_advice_3, "field 'mTvTodayAdvice3'", TextView.class);
    target.mTvStatement = Utils.findRequiredViewAsType(source, R.id.tv_home_statement, "field 'mTvStatement'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_start_check, "field 'mBtnStart', method 'onViewClicked', and method 'onViewLongClick'");
    target.mBtnStart = Utils.castView(view, R.id.bt_start_check, "field 'mBtnStart'", LottieAnimationView.class);
    viewStartCheck = view;
    // DebouncingOnClickListener drops rapid repeat clicks before onViewClicked is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onViewLongClick(v);
      }
    });
    target.mImgEcgCheckArrow = Utils.findRequiredViewAsType(source, R.id.img_ecg_check_arrow, "field 'mImgEcgCheckArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_about, "method 'onViewClicked'");
    viewAbout = view;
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
    HomeFirstCardFragment target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTodayAdvice3 = null;
    target.mTvStatement = null;
    target.mBtnStart = null;
    target.mImgEcgCheckArrow = null;

    // Clearing the listeners stops these views from calling back into a fragment whose fields are
    // now null.
    viewStartCheck.setOnClickListener(null);
    viewStartCheck.setOnLongClickListener(null);
    viewStartCheck = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
  }
}
