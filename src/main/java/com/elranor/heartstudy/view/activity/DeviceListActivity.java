/*
 * Lists the device types of one kind, band (1) or watch (2), chosen by the device_type extra that
 * the two start helpers set. onCreate picks the title, keeps only the matching entries from
 * DeviceTypeNavigator's full list and binds them to a vertical RecyclerView. A tap is dropped if
 * ClickFilter marks it as repeated or canConnectDevice refuses; otherwise the navigator opens the
 * tapped type.
 */
package com.elranor.heartstudy.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.BaseActivity;
import com.elranor.heartstudy.model.bean.DeviceTypeInfoBean;
import com.elranor.heartstudy.view.adapter.DeviceTypeAdapter;
import com.elranor.heartstudy.view.manager.DeviceConnectionState;
import com.elranor.heartstudy.view.manager.DeviceTypeNavigator;
import com.elranor.heartstudy.view.manager.connect.DeviceConnectManager;
import com.elranor.heartstudy.view.manager.connect.DeviceSource;
import com.study.common.sync.SwitchState;
import com.study.common.log.Logger;
import com.study.common.util.ClickFilter;
import com.study.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class DeviceListActivity extends BaseActivity {
  @BindView(R.id.rv_devices)
  RecyclerView mRvDevices;

  /**
   * 1:手环,2:手表
   */
  private int deviceType;
  private List<DeviceTypeInfoBean> deviceTypes;
  private DeviceTypeNavigator deviceRepository;
  private DeviceTypeAdapter adapter;

  public static void startWatchList(Context context) {
    Intent intent = new Intent(context, DeviceListActivity.class);
    intent.putExtra("device_type", 2);
    context.startActivity(intent);
  }

  public static void startBandList(Context context) {
    Intent intent = new Intent(context, DeviceListActivity.class);
    intent.putExtra("device_type", 1);
    context.startActivity(intent);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_device_list;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    // Without an intent the screen stays empty: no title is set, no list is loaded, and mRvDevices
    // gets no adapter.
    if (intent == null) return;
    // A missing extra falls back to 1. Any value other than 1, for example 3, takes the watch
    // title, while only beans whose type equals that exact value are listed.
    deviceType = intent.getIntExtra("device_type", 1);
    if (1 == deviceType) {
      setTitleText(getString(R.string.band));
    } else {
      setTitleText(getString(R.string.watch));
    }
    // Must run before initDeviceList, because the adapter is built over the deviceTypes list
    // created here.
    loadDeviceTypes();
    initDeviceList();
  }

  private void initDeviceList() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(RecyclerView.VERTICAL);
    mRvDevices.setLayoutManager(layoutManager);
    adapter = new DeviceTypeAdapter(R.layout.item_device_type_layout, deviceTypes);
    mRvDevices.setAdapter(adapter);

    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The click filter comes first, so a repeated tap is dropped before any connection check
        // or toast.
        if (ClickFilter.getInstance().isRepeatedClick(view, position))
          return;
        if (canConnectDevice()) {
          deviceRepository.open(deviceTypes.get(position));
        }
      }
    });
  }

  private void loadDeviceTypes() {
    deviceRepository = new DeviceTypeNavigator(activity);
    // Filtering keeps the navigator's order. A kind with no matching beans gives an empty list and
    // an empty view.
    deviceTypes = new ArrayList<>(0);
    for (DeviceTypeInfoBean bean : deviceRepository.getDeviceTypes()) {
      if (deviceType == bean.getDeviceType()) {
        deviceTypes.add(bean);
      }
    }
  }

  private boolean canConnectDevice() {
    // This local hides the deviceType field: here it is the current connection source, not band or
    // watch.
    DeviceSource deviceType = DeviceConnectManager.getInstance().getSource();
    Logger.info(tag, "canConnectDevice deviceType:" + deviceType + ", state:" + DeviceConnectionState.getDeviceCode());
  // Refuses while the state reads 1 or -8 or the mode reads 0, and then while SwitchState is
  // visible and the source is DEVICE_FROM_HK. Each refusal shows its own toast and blocks the
  // open.
  if (DeviceConnectionState.getDeviceState() == 1 ||
      DeviceConnectionState.getDeviceState() == -8 ||
      DeviceConnectionState.getMode() == 0) {
    ToastUtils.showShort(getString(R.string.home_device_connecting));
    return false;
    }

    // 判断是否可以连接蓝牙设备
    if (SwitchState.isVisible() &&
        deviceType == DeviceSource.DEVICE_FROM_HK) {
      ToastUtils.showShort(getString(R.string.home_device_syncing));
      return false;
    }
    return true;
  }
}
