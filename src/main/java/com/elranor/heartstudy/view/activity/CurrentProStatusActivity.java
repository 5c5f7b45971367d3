/*
 * Shows the state of one device passed in through the launching intent and hosts two project
 * fragments built from that device's JSON description. onCreate reads the device, subscribes to
 * RxBus code 30000, then sets the title, background image and connection state before adding the
 * fragments. Each event for the same device identifier updates the shared device object and
 * repaints the state. Removal goes through a confirmation dialog, posts code 30001 and closes the
 * screen. The home button and actions 302 and 303 restart MainActivity with an int extra and
 * finish this screen.
 */
package com.elranor.heartstudy.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import io.reactivex.functions.Consumer;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.BaseActivity;
import com.elranor.heartstudy.util.ActivityNavigator;
import com.elranor.heartstudy.util.AppVersionUtils;
import com.elranor.heartstudy.util.StoragePaths;
import com.elranor.heartstudy.view.manager.DeviceImageHelper;
import com.elranor.heartstudy.view.manager.DeviceTypeInfoManager;
import com.elranor.heartstudy.view.manager.connect.BltDevice;
import com.elranor.heartstudy.view.manager.connect.DevicesManagerImpl;
import com.elranor.heartstudy.view.manager.hihealthkit.DeviceCapability;
import com.study.apnea.provider.ApneaProvider;
import com.study.apnea.utils.PreferenceHelper;
import com.study.common.connect.DeviceInfo;
import com.study.common.event.ContextAction;
import com.study.common.sync.SwitchState;
import com.study.common.log.Logger;
import com.study.common.util.ToastUtils;
import com.study.heart.module.HeartSyncRegistry;
import com.study.heart.manager.RxBus;
import com.study.heart.ui.activity.AutoOpenPermissionActivity;
import com.study.heart.util.PreferenceStore;
import com.obrora.extra.dialog.DialogHelper;
import com.obrora.extra.dialog.GeneralDialog;

import java.io.File;

public class CurrentProStatusActivity extends BaseActivity implements ContextAction {
  @BindView(R.id.tv_device_connect_state)
  TextView mTvDeviceConnectState;
  @BindView(R.id.tv_device_battery)
  TextView mTvDeviceBattery;
  @BindView(R.id.remove_device)
  TextView mRemoveDevice;
  @BindView(R.id.ll_connect_device)
  LinearLayout mLConnect;

  private GeneralDialog tipDialog;

  /**
   * Starts from the launching bundle, keyed by the device identifier, and is read again from
   * PreferenceStore on every refresh that shows the device connected.
   */
  private boolean bound;
  /**
   * When true, every refreshConnectState call, including each matching RxBus event, goes through
   * showTipDialog.
   */
  private boolean showTip;
  /**
   * A shared mutable copy: the RxBus subscriber writes its connect state, and every UI method
   * reads it.
   */
  private BltDevice device;

  @Override
  public int getLayoutId() {
    return R.layout.activity_current_pro_status;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The intent must carry a bundle named "bundle" holding a "device" parcelable; if either is
    // absent, the following lines throw NullPointerException.
    Bundle bundle = getIntent().getBundleExtra("bundle");
    device = bundle.getParcelable("device");
    bound = bundle.getBoolean(device.getDeviceIdentify());
    showTip = bundle.getBoolean("show_tip");

    observeDeviceState();
    setTitleText(device.getDeviceName());
    loadDeviceImage();
    refreshConnectState();

    showProjectFragments();
  }

  private void showProjectFragments() {
    String json = buildDeviceInfoJson(device);
    FragmentManager manager = getSupportFragmentManager();
    // Fragments are looked up by tag first, so instances the FragmentManager already holds are
    // reused and no duplicates are stacked in the container.
    Fragment defaultFragment = manager.findFragmentByTag("heart");
    if (defaultFragment == null) {
      // Both factories receive the same code 402 and the same device JSON.
      defaultFragment = HeartSyncRegistry.createFragment(402, json);
    }
    Fragment apneaFragment = manager.findFragmentByTag("apnea");
    if (apneaFragment == null) {
      apneaFragment = ApneaProvider.getFragment(402, json);
    }
    FragmentTransaction transaction = manager.beginTransaction();
    // Only the heart fragment's added state is checked. If it is added, both fragments are shown;
    // otherwise both are added to ll_device_status, heart first and then apnea.
    if (defaultFragment.isAdded()) {
      transaction.show(defaultFragment).show(apneaFragment);
    } else {
      transaction.add(R.id.ll_device_status, defaultFragment, "heart")
          .add(R.id.ll_device_status, apneaFragment, "apnea");
    }
    // commit schedules the transaction, so the fragments attach on a later pass of the main
    // thread, not inside onCreate.
    transaction.commit();
  }

  /**
   * Copies the device fields into a DeviceInfo and serialises it with Gson, the form both fragment
   * factories take. If the capability string is null or empty, both capability flags are false;
   * otherwise the string is parsed as DeviceCapability JSON and its two flags are copied across.
   */
  private String buildDeviceInfoJson(BltDevice device) {
    DeviceInfo info = new DeviceInfo();
    info.setUUID(device.getDeviceIdentify());
    info.setDeviceName(device.getDeviceName());
    info.setDeviceConnectState(device.getDeviceConnectState());
    info.setDeviceSoftVersion(device.getDeviceSoftVersion());
    info.setProductType(device.getProductType());
    if (TextUtils.isEmpty(device.getDeviceCapability())) {
      info.setSleepBreathe(false);
      info.setSupportEcgAuth(false);
    } else {
      DeviceCapability ability = new Gson().fromJson(device.getDeviceCapability(), DeviceCapability.class);
      info.setSleepBreathe(ability.isSleepBreathe());
      info.setSupportEcgAuth(ability.isSupportEcgAuth());
    }
    return new Gson().toJson(info);
  }

  private void observeDeviceState() {
    // The raw Consumer receives Object, so accept casts to BltDevice; only events posted under
    // code 30000 for BltDevice arrive here.
    disposables.add(RxBus.getInstance()
        .toObservable(30000, BltDevice.class)
        .subscribe(new Consumer() {
          @Override
          public void accept(Object o) throws Exception {
            // Events for other devices are dropped by comparing identifiers. A match copies only
            // the connect state into the shared device and then repaints.
            updateDeviceState((BltDevice) o);
          }

          // 更新设备状态
          public void updateDeviceState(BltDevice dev) throws Exception {
            // 比对设备
            if (!dev.getDeviceIdentify().equals(device.getDeviceIdentify())) return;
            // 设置设备状态
            device.setDeviceConnectState(dev.getDeviceConnectState());
            // 刷新连接状态
            refreshConnectState();
          }
        })
    );
  }

  private void loadDeviceImage() {
    String imagePath = DeviceImageHelper.getBackgroundImage(device.getProductType(),
        device.getDeviceName());
    // A custom target lets Glide set the drawable as the LinearLayout's background. Load failures
    // and clears do nothing, so the current background stays.
    CustomViewTarget target = new CustomViewTarget(mLConnect) {
      @Override
      public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
        view.setBackground((Drawable) resource);
      }

      @Override
      public void onLoadFailed(@Nullable Drawable errorDrawable) {
      }

      @Override
      protected void onResourceCleared(@Nullable Drawable placeholder) {
      }
    };

    File file = new File(StoragePaths.filesDir + imagePath);
    if (file.exists()) {
      Glide.with(activity)
          .load(file)
          .into(target);
    } else {
      Glide.with(activity)
          .load("file:///android_asset" + imagePath)
          .into(target);
    }
  }

  private void checkBattery() {
    Logger.info(tag, "getBattery->start");
    // Products that isFromHk accepts leave here after logging.
    if (DeviceTypeInfoManager.getInstance().isFromHk(device.getProductType())) {
      Logger.info(tag, "kit设备，无法获取电量");
      return;
    }
  }

  /**
   * Built and shown at most once. Once tipDialog is set, later refreshes skip it. Product types
   * that are neither band nor watch get no icon or message. Dismissing it chains to the kit
   * tip.
   */
  private void showTipDialog() {
    int productType = device.getProductType();
    if (tipDialog == null) {
      GeneralDialog.Builder builder = new GeneralDialog.Builder(this);
      builder.setCancelable(true);
      if (DeviceTypeInfoManager.getInstance().isWatch(productType)) {
        builder.setIconRes(R.drawable.ic_watch).setMessage(R.string.pair_watch_tip);
      } else if (DeviceTypeInfoManager.getInstance().isBand(productType)) {
        builder.setIconRes(R.drawable.ic_device).setMessage(R.string.pair_device_tip);
      }
      tipDialog = builder.setConfirmText(R.string.i_have_know)
          .setOnDismissListener((DialogInterface.OnDismissListener) dialog -> showKitTipDialog())
          .build();
      // getFragmentManager is the platform fragment manager, not the support manager that holds
      // the project fragments.
      tipDialog.show(getFragmentManager(), "TipDialog");
    }
  }

  private void showKitTipDialog() {
    // The kit tip appears only in production or test builds and only for products that isFromHk
    // accepts; confirming it opens AutoOpenPermissionActivity.
    if (AppVersionUtils.isProductionVersion() || AppVersionUtils.isTestVersion()) {
      int productType = device.getProductType();
      if (DeviceTypeInfoManager.getInstance().isFromHk(productType)) {
        new GeneralDialog.Builder(this)
            .setMessage(getString(R.string.kit_band_tips))
            .setTitle(getString(R.string.be_careful))
            .setConfirmListener(
                v -> ActivityNavigator.start(getContext(), AutoOpenPermissionActivity.class))
            .build()
            .show(getFragmentManager(), "OtherTipDialog");
      }
    }
  }

  private void refreshConnectState() {
    if (showTip)
      showTipDialog();
    // The battery text is hidden on every refresh, whatever the state.
    mTvDeviceBattery.setVisibility(View.GONE);

    // State 2 is drawn as connected and 1 as connecting; any other value is drawn as unconnected.
    // Remove is disabled only while connecting.
    if (device.getDeviceConnectState() == 2) {
      mTvDeviceConnectState.setText(getString(R.string.device_connected));
      mTvDeviceConnectState.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.bluetooth_connected_white),
          null,
          null,
          null);
      mRemoveDevice.setEnabled(true);
      // Defaults to true when nothing is stored, and a true result is written back, so the key
      // exists after the first connected refresh. A stored false is read as false and not
      // rewritten.
      bound = PreferenceStore.getBoolean(device.getDeviceIdentify(),
          true);
      if (bound) {
        PreferenceStore.putBoolean(device.getDeviceIdentify(),
                true);
      }
      checkBattery();
    } else if (device.getDeviceConnectState() == 1) {
      mTvDeviceConnectState.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.bluetooth_unconnected_white),
          null,
          null, null);
      mTvDeviceConnectState.setText(getString(R.string.device_connecting));
      mRemoveDevice.setEnabled(false);

    } else {
      mTvDeviceConnectState.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.bluetooth_unconnected_white),
          null,
          null,
          null);
      mTvDeviceConnectState.setText(getString(R.string.device_unconnected));
      mRemoveDevice.setEnabled(true);
    }
  }

  @OnClick(R.id.remove_device)
  public void removeDevice(View view) {
    confirmRemoveDevice();
  }

  private void confirmRemoveDevice() {
    DialogHelper.showMessageRes(this,
        R.string.remove_device_title,
        R.string.remove_device_confirm,
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The state is read when confirm is pressed, not when the dialog opened, so an RxBus
            // update that arrives while the dialog is up is taken into account.
            int connectState = device.getDeviceConnectState();
            // Removal is refused while connecting, and also while SwitchState is visible for a
            // connected product that isFromHk accepts. Each case shows its own toast and returns
            // without removing.
            if (1 == connectState) {
              Logger.info(tag, "设备连接中");
              ToastUtils.showShort(getString(R.string.device_can_not_removed));
              return;
            }
            if (SwitchState.isVisible() &&
                DeviceTypeInfoManager.getInstance().isFromHk(device.getProductType()) &&
                2 == connectState) {
              Logger.info(tag, "正在进行数据同步");
              ToastUtils.showShort(getString(R.string.device_can_not_removed_2));
              return;
            }
            doRemoveDevice();
          }
        })
        .show(getFragmentManager(), null);
  }

  private void doRemoveDevice() {
    // Removes through the manager, marks the identifier true in the apnea module's
    // PreferenceHelper (separate from PreferenceStore), broadcasts code 30001 with the device,
    // then closes the screen.
    DevicesManagerImpl.getInstance().removeDevice(device, true);
    PreferenceHelper.putBoolean(device.getDeviceIdentify(),
        true);
    RxBus.getInstance().post(30001, device);
    finish();
  }

  @OnClick(R.id.btn_to_home)
  public void onViewClicked(View view) {
    if (view.getId() == R.id.btn_to_home) {
      navigateTo(this, 0);
    }
  }

  private void navigateTo(Context context, int id) {
    // Starts MainActivity with the id as an extra, then finishes, so this screen does not stay on
    // the back stack. The home button passes 0.
    ActivityNavigator.startWithExtra(context, MainActivity.class, id);
    finish();
  }

  @Override
  public void applyAction(Context context, int action) {
    // Two independent checks: 302 passes 4, 303 passes 2, and any other action does nothing. The
    // given context, not this activity, starts MainActivity.
    if (action == 302) {
      navigateTo(context, 4);
    }
    if (action == 303) {
      navigateTo(context, 2);
    }
  }

}
