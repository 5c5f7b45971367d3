/*
 * Binds HospitalRecommondDetailActivity's WebView and loading TextView by id, each as a required
 * view of the stated type, so a missing or wrongly typed view fails at construction. unbind sets
 * both fields and the target to null, and calling it twice throws IllegalStateException.
 */
package com.elranor.heartstudy.view.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elranor.heartstudy.R;

public class HospitalRecommondDetailActivity_ViewBinding implements Unbinder {
  private HospitalRecommondDetailActivity target;

  @UiThread
  public HospitalRecommondDetailActivity_ViewBinding(HospitalRecommondDetailActivity target,
      View source) {
    this.target = target;

    target.mWvHospitalPage = Utils.findRequiredViewAsType(source, R.id.wv_hospital_page, "field 'mWvHospitalPage'", WebView.class);
    target.mTvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'mTvLoading'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HospitalRecommondDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWvHospitalPage = null;
    target.mTvLoading = null;
  }
}
