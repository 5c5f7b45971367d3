/*
 * Binds HospitalRecommendActivity's RecyclerView field to the view with id rv_hostipal_list,
 * failing at construction if that view is missing or is not a RecyclerView. unbind clears the
 * field and the stored target, and a second call throws IllegalStateException.
 */
package com.elranor.heartstudy.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elranor.heartstudy.R;

public class HospitalRecommendActivity_ViewBinding implements Unbinder {
  private HospitalRecommendActivity target;

  @UiThread
  public HospitalRecommendActivity_ViewBinding(HospitalRecommendActivity target, View source) {
    this.target = target;

    target.mRvHospitalList = Utils.findRequiredViewAsType(source, R.id.rv_hostipal_list, "field 'mRvHospitalList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HospitalRecommendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvHospitalList = null;
  }
}
