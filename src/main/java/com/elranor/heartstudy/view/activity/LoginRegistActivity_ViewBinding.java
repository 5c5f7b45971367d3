/*
 * Finds both login buttons by id, assigns them to LoginRegistActivity and sends clicks on either
 * to onViewClicked. The views are also kept in their own fields so unbind can detach the listeners
 * after nulling the target's fields. unbind may run only once per instance.
 */
package com.elranor.heartstudy.view.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elranor.heartstudy.R;

public class LoginRegistActivity_ViewBinding implements Unbinder {
  private LoginRegistActivity target;

  private View viewPhoneLogin;

  private View viewHmsLogin;

  @UiThread
  public LoginRegistActivity_ViewBinding(final LoginRegistActivity target, View source) {
    this.target = target;

    View view;
    // The same found view is cast for the field and kept for the listener; a missing or wrongly
    // typed view fails here with the quoted description.
    view = Utils.findRequiredView(source, R.id.btn_phone_login, "field 'mBtnPhoneLogin' and method 'onViewClicked'");
    target.mBtnPhoneLogin = Utils.castView(view, R.id.btn_phone_login, "field 'mBtnPhoneLogin'", Button.class);
    viewPhoneLogin = view;
    // The debouncing listener drops a click that follows another too closely, so a fast double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_hms_login, "field 'mBtnHmsLogin' and method 'onViewClicked'");
    target.mBtnHmsLogin = Utils.castView(view, R.id.btn_hms_login, "field 'mBtnHmsLogin'", Button.class);
    viewHmsLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginRegistActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnPhoneLogin = null;
    target.mBtnHmsLogin = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // classes.
    viewPhoneLogin.setOnClickListener(null);
    viewPhoneLogin = null;
    viewHmsLogin.setOnClickListener(null);
    viewHmsLogin = null;
  }
}
