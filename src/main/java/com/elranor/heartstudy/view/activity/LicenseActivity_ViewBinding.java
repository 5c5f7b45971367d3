/*
 * Binds LicenseActivity's wvLicense to the wv_license view under a given root and nulls it on
 * unbind, which may run only once per instance.
 */
package com.elranor.heartstudy.view.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elranor.heartstudy.R;

public class LicenseActivity_ViewBinding implements Unbinder {
  private LicenseActivity target;

  @UiThread
  public LicenseActivity_ViewBinding(LicenseActivity target, View source) {
    this.target = target;

    target.wvLicense = Utils.findRequiredViewAsType(source, R.id.wv_license, "field 'wvLicense'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LicenseActivity target = this.target;
    // Throws on a second unbind, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvLicense = null;
  }
}
