/*
 * Binds a LocalDevicesFragment to views found under a root view. The constructor looks up required
 * views by id, assigns them to the fragment's fields, and attaches debounced click listeners that
 * forward to the fragment's onViewClicked methods. unbind reverses this by nulling those fields
 * and removing the listeners, and may succeed only once per binding.
 */
package com.elranor.heartstudy.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elranor.heartstudy.R;

public class LocalDevicesFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, where setting it to null marks the binding as
   * cleared.
   */
  private LocalDevicesFragment target;

  /**
   * The views with listeners are kept here so unbind can detach their listeners after the
   * fragment's fields are nulled.
   */
  private View viewConnectDevice;

  private View viewStartScan;

  private View viewCloseCard;

  @UiThread
  public LocalDevicesFragment_ViewBinding(final LocalDevicesFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has the wrong type, and the
    // quoted text names the field in that error.
    target.mRvLocalDevices = Utils.findRequiredViewAsType(source, R.id.rv_local_devices, "field 'mRvLocalDevices'", RecyclerView.class);
    target.mRvDeviceTypeList = Utils.findRequiredViewAsType(source, R.id.rv_device_type_list, "field 'mRvDeviceTypeList'", RecyclerView.class);
    target.mIvSportHealthDevice = Utils.findRequiredViewAsType(source, R.id.iv_sport_health_device, "field 'mIvSportHealthDevice'", ImageView.class);
    target.mTvSportHealthDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_sport_health_device_name, "field 'mTvSportHealthDeviceName'", TextView.class);
    // The card field is bound from the cv_connect_device id.
    target.mCvSportHealthDevice = Utils.findRequiredViewAsType(source, R.id.cv_connect_device, "field 'mCvSportHealthDevice'", CardView.class);
    view = Utils.findRequiredView(source, R.id.tv_connect_device, "field 'mTvConnectDevice' and method 'onViewClicked'");
    target.mTvConnectDevice = Utils.castView(view, R.id.tv_connect_device, "field 'mTvConnectDevice'", TextView.class);
    viewConnectDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This listener calls the no-argument onViewClicked, while the two below pass the clicked
        // view.
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start_scan, "method 'onViewClicked'");
    viewStartScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_card, "method 'onViewClicked'");
    viewCloseCard = view;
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
    LocalDevicesFragment target = this.target;
    // A second call to unbind throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvLocalDevices = null;
    target.mRvDeviceTypeList = null;
    target.mIvSportHealthDevice = null;
    target.mTvSportHealthDeviceName = null;
    target.mCvSportHealthDevice = null;
    target.mTvConnectDevice = null;

    // Removing each listener drops that anonymous class's reference to the fragment.
    viewConnectDevice.setOnClickListener(null);
    viewConnectDevice = null;
    viewStartScan.setOnClickListener(null);
    viewStartScan = null;
    viewCloseCard.setOnClickListener(null);
    viewCloseCard = null;
  }
}
