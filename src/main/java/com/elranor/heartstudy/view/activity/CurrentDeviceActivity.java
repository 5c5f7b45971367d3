/*
 * Details screen for one Bluetooth device passed in through the intent bundle, showing its
 * connection state, an auto-measure switch and a remove action. onCreate reads the device and two
 * flags, then subscribes to RxBus code 30000 so connection changes for the same device identity
 * reach the held device. refreshConnectionUi redraws the controls for connect state 2, state 1 or
 * any other value. The switch state is saved in PreferenceStore under the device identity. Removal
 * goes through a confirmation dialog, then removes the device, posts code 30001 and clears
 * DeviceStateManager before closing.
 */
package com.elranor.heartstudy.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.reactivex.functions.Consumer;

import butterknife.BindView;
import butterknife.OnClick;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.BaseActivity;
import com.elranor.heartstudy.model.device.DeviceStateManager;
import com.elranor.heartstudy.util.ActivityNavigator;
import com.elranor.heartstudy.view.manager.DeviceTypeInfoManager;
import com.elranor.heartstudy.view.manager.connect.BltDevice;
import com.elranor.heartstudy.view.manager.connect.DevicesManagerImpl;
import com.study.common.log.Logger;
import com.study.common.sync.SwitchState;
import com.study.common.util.ToastUtils;
import com.study.heart.manager.RxBus;
import com.study.heart.util.PreferenceStore;
import com.obrora.extra.dialog.DialogHelper;
import com.obrora.extra.dialog.GeneralDialog;

public class CurrentDeviceActivity extends BaseActivity {

    @BindView(R.id.remove_device)
    TextView mRemoveDevice;
    @BindView(R.id.ll_connect_device)
    LinearLayout mLConnect;
    @BindView(R.id.iv_switch)
    ImageView mIvSwitch;
    @BindView(R.id.tv_device_battery)
    TextView mTvDeviceBattery;

    /**
     * The device on show. Bus updates overwrite its connect state, which each UI refresh and the
     * remove check read.
     */
    private BltDevice device;
    @BindView(R.id.tv_device_connect_state)
    TextView mTvDeviceConnectState;
    /**
     * Created once and reused, so repeated refreshes do not stack pairing dialogs.
     */
    private GeneralDialog tipDialog;
    /**
     * Taken from the bundle's show_tip flag. While it is true, every refresh calls showPairTip.
     */
    private boolean showTip;
    /**
     * In-memory switch state that taps flip. It is set to true in the connected branch when the
     * preference is on, and to false in the other two states.
     */
    private boolean autoMeasureOn;
    /**
     * First read from the bundle under the device identity. Each connected refresh replaces it
     * from PreferenceStore, defaulting to true.
     */
    private boolean autoMeasureEnabled;

    @Override
    public int getLayoutId() {
        return R.layout.activity_current_device;
    }

    @Override
    public boolean isStopDispose() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The device must be read first, because the next line uses its identity as the key of the
        // auto-measure flag.
        device = getIntent().getBundleExtra("bundle").getParcelable("device");
        autoMeasureEnabled = getIntent().getBundleExtra("bundle").getBoolean(device.getDeviceIdentify());
        showTip = getIntent().getBundleExtra("bundle").getBoolean("show_tip");

        // The subscription is made before the first refresh, so updates arriving during setup are
        // already handled.
        observeDeviceState();
        setTitleText(device.getDeviceName());
        readProductType();

        refreshConnectionUi();
    }

    private void observeDeviceState() {
        // Events carry a BltDevice under code 30000. The subscription goes into disposables, the
        // collection the base class provides.
        disposables.add(RxBus.getInstance().toObservable(30000, BltDevice.class).subscribe(new Consumer() {
            @Override
            public void accept(Object device) throws Exception {
                onDeviceUpdated((BltDevice) device);
            }

            public void onDeviceUpdated(final BltDevice device) throws Exception {
                // Updates for other devices are ignored. For a match only the connect state is
                // copied, so every other property stays as it came in the intent.
                if (device.getDeviceIdentify().equals(CurrentDeviceActivity.this.device.getDeviceIdentify())) {
                    CurrentDeviceActivity.this.device.setDeviceConnectState(device.getDeviceConnectState());
                    refreshConnectionUi();
                }
            }
        }));
    }

    private void readProductType() {
        device.getProductType();
    }

    private void checkBattery() {
        Logger.info(tag, "getBattery->start");
        int productType = device.getProductType();
        if (DeviceTypeInfoManager.getInstance().isFromHk(productType)) {
            Logger.info(tag, "kit设备，无法获取电量");
            return;
        }
    }


    private void showPairTip() {
        int productType = device.getProductType();
        // The dialog is built only if none exists yet, and later calls do nothing.
        if (tipDialog == null) {
            GeneralDialog.Builder dialogBuilder = new GeneralDialog.Builder(this);
            dialogBuilder.setHideTitle(true).setSingleButton(true);
            // Watches and bands each get their own icon and message. Any other product type gets a
            // dialog with neither set.
            if (DeviceTypeInfoManager.getInstance().isWatch(productType)) {
                dialogBuilder.setIconRes(R.drawable.ic_watch).setMessage(R.string.pair_watch_tip).setType(4);
            } else if (DeviceTypeInfoManager.getInstance().isBand(productType)) {
                dialogBuilder.setIconRes(R.drawable.ic_device).setMessage(R.string.pair_device_tip).setType(4);
            }
            tipDialog = dialogBuilder.setConfirmText(R.string.i_have_know).build();
            tipDialog.show(getFragmentManager(), "TipDialog");
        }
    }

    private void refreshConnectionUi() {
        if(showTip){
            showPairTip();
        }
        // The battery text is hidden in every state.
        mTvDeviceBattery.setVisibility(View.GONE);
        if (device.getDeviceConnectState() == 2) {
            mTvDeviceConnectState.setText(getString(R.string.device_connected));
            mTvDeviceConnectState.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.bluetooth_connected_white), null, null, null);
            mIvSwitch.setEnabled(true);
            mRemoveDevice.setEnabled(true);
            // A missing preference counts as on. For a new device's first connected refresh, the
            // read gives true, so notice_on is shown, autoMeasureOn is set and true is written
            // back.
            autoMeasureEnabled = PreferenceStore.getBoolean(device.getDeviceIdentify(), true);

            if (autoMeasureEnabled) {
                mIvSwitch.setImageResource(R.drawable.notice_on);
                autoMeasureOn = true;
                logAutoMeasure(autoMeasureOn);
                PreferenceStore.putBoolean(device.getDeviceIdentify(), true);
            } else {
                // Only the image changes on this path; autoMeasureOn is not assigned.
                mIvSwitch.setImageResource(R.drawable.notice_off);
            }
            checkBattery();
        } else if (device.getDeviceConnectState() == 1) {
            // State 1 disables both the switch and the remove action, and shows the disabled
            // switch image.
            mTvDeviceConnectState.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.bluetooth_unconnected_white), null, null, null);
            mTvDeviceConnectState.setText(getString(R.string.device_connecting));
            mIvSwitch.setEnabled(false);
            mIvSwitch.setImageResource(R.drawable.notice_on_disable);
            autoMeasureOn = false;
            mRemoveDevice.setEnabled(false);
        } else {
            // Any other state counts as disconnected. Unlike state 1, it leaves removal enabled.
            mTvDeviceConnectState.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.bluetooth_unconnected_white), null, null, null);
            mTvDeviceConnectState.setText(getString(R.string.device_unconnected));
            mIvSwitch.setEnabled(false);
            mIvSwitch.setImageResource(R.drawable.notice_on_disable);
            autoMeasureOn = false;
            mRemoveDevice.setEnabled(true);
        }
    }

    @OnClick(R.id.remove_device)
    public void removeDevice(View view) {
        confirmRemove();
    }

    private void confirmRemove() {
        DialogHelper.showMessageRes(this, R.string.remove_device_title,
                R.string.remove_device_confirm,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The state is read when the user confirms, not when the dialog opened, so
                        // bus updates in between count.
                        int state = device.getDeviceConnectState();
                        // Removal is refused while the device is in state 1. It is also refused
                        // for a kit device in state 2 while SwitchState.isVisible() returns true.
                        if (1 == state) { // 正在连接中
                            Logger.info(tag, "设备连接中");
                            ToastUtils.showShort(getString(R.string.device_can_not_removed));
                        } else if (SwitchState.isVisible()
                                && DeviceTypeInfoManager.getInstance().isFromHk(device.getProductType())
                                && 2 == state) {
                            Logger.info(tag, "正在进行数据同步");
                            ToastUtils.showShort(getString(R.string.device_can_not_removed_2));
                        } else {
                            removeDeviceData();
                        }
                    }
                })
                .show(getFragmentManager(), null);
    }

    private void removeDeviceData() {
        // Order: remove the device from the manager, notify subscribers with code 30001 carrying
        // the device, clear DeviceStateManager, then close.
        DevicesManagerImpl.getInstance().removeDevice(device, true);
        RxBus.getInstance().post(30001, device);
        DeviceStateManager.updateDevice(null);
        finish();
    }

    @OnClick({R.id.btn_to_home, R.id.iv_switch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_to_home:
                // Going home starts MainActivity and then finishes this screen.
                ActivityNavigator.startActivity(this, MainActivity.class, 0);
                finish();
                break;
            case R.id.iv_switch:
                // The switch is enabled only in state 2, so taps arrive only while connected. For
                // example, a tap with autoMeasureOn true sets it to false, stores false under the
                // device identity and shows notice_off.
                autoMeasureOn = !autoMeasureOn;
                if (autoMeasureOn) {
                    PreferenceStore.putBoolean(device.getDeviceIdentify(), true);
                    mIvSwitch.setImageResource(R.drawable.notice_on);
                    logAutoMeasure(autoMeasureOn);
                } else {
                    PreferenceStore.putBoolean(device.getDeviceIdentify(), false);
                    mIvSwitch.setImageResource(R.drawable.notice_off);
                    logAutoMeasure(autoMeasureOn);
                    PreferenceStore.putBoolean(device.getDeviceIdentify(), false);
                }
                break;
        }
    }

    /**
     * Only logs the value; nothing else reads it here.
     */
    private void logAutoMeasure(boolean autoMeasureOn) {
        Logger.info(tag, "atrialAutoMeasureStatus:: -> start" + autoMeasureOn);
    }
}
