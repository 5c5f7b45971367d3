/*
 * Binds ProvincePickerActivity's location row, location text and province container to its fields,
 * and sends clicks on the location row to onViewClicked. unbind nulls the three fields, which is
 * what the activity's null checks on mTvLocation detect. It also detaches the row's listener, and
 * a second call throws.
 */
package com.elranor.heartstudy.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elranor.heartstudy.R;

public class ProvincePickerActivity_ViewBinding implements Unbinder {
  private ProvincePickerActivity activity;

  private View rlLocationView;

  @UiThread
  public ProvincePickerActivity_ViewBinding(ProvincePickerActivity activity, View view) {
    this.activity = activity;

    View view1 = Utils.findRequiredView(view, R.id.rl_location, "field 'mRlLocation' and method 'onViewClicked'");
    activity.mRlLocation = Utils.castView(view1, R.id.rl_location, "field 'mRlLocation'", RelativeLayout.class);
    rlLocationView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    // Only the location row gets a listener here. The activity adds the province rows to
    // mLlAllArea with their own listeners.
    activity.mTvLocation = Utils.findRequiredViewAsType(view, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    activity.mLlAllArea = Utils.findRequiredViewAsType(view, R.id.ll_all_area, "field 'mLlAllArea'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProvincePickerActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.mRlLocation = null;
    activity.mTvLocation = null;
    activity.mLlAllArea = null;

    // Detaching the listener drops the anonymous class that captures the activity.
    rlLocationView.setOnClickListener(null);
    rlLocationView = null;
  }
}
