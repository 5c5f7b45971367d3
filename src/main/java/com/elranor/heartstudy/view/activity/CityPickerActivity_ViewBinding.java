/*
 * ButterKnife binding for CityPickerActivity. It fills the single list field from the source view
 * and clears it again in unbind. A second call to unbind throws IllegalStateException.
 */
package com.elranor.heartstudy.view.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elranor.heartstudy.R;

public class CityPickerActivity_ViewBinding implements Unbinder {
  private CityPickerActivity target;

  @UiThread
  public CityPickerActivity_ViewBinding(CityPickerActivity target, View source) {
    this.target = target;

    // Fails at bind time if the layout has no ll_city_list view of type LinearLayout.
    target.mLlCityList = Utils.findRequiredViewAsType(source, R.id.ll_city_list, "field 'mLlCityList'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityPickerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlCityList = null;
  }
}
