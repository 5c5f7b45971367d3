/*
 * Binds the required WebView with id wv_license into ShowH5Activity.mWebView, and clears that
 * field again when unbind is called.
 */
package com.elranor.heartstudy.view.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elranor.heartstudy.R;

public class ShowH5Activity_ViewBinding implements Unbinder {
  private ShowH5Activity target;

  @UiThread
  public ShowH5Activity_ViewBinding(ShowH5Activity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_license, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowH5Activity target = this.target;
    // A second unbind throws instead of silently clearing an already-released binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
