/*
 * Drives the second pairing screen. It reads the device passed in the launching intent, shows a
 * pairing animation and asks DevicesManagerImpl to connect. The same layout then switches between
 * a pairing panel and a result panel. Updates come from two places: the connect callback, and an
 * RxBus stream of BltDevice updates filtered to this device's identifier. Both feed showPairing,
 * showPairResult or showPairSuccess. Each of those methods sets the isConnecting and isConnected
 * flags that decide whether onBack may leave. The done button reads the global connection state
 * and the static pairMode to pick the next screen, then finishes this one.
 */
package com.elranor.heartstudy.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.reactivex.functions.Consumer;

import butterknife.BindView;
import butterknife.OnClick;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.BaseActivity;
import com.elranor.heartstudy.model.bean.LocalDeviceInfo;
import com.elranor.heartstudy.util.ActivityNavigator;
import com.elranor.heartstudy.view.fragment.DialogFactory;
import com.elranor.heartstudy.view.manager.DeviceConnectionState;
import com.elranor.heartstudy.view.manager.DeviceImageHelper;
import com.elranor.heartstudy.view.manager.IntegralManager;
import com.elranor.heartstudy.view.manager.connect.BltDevice;
import com.elranor.heartstudy.view.manager.connect.ConnectStateAdapter;
import com.elranor.heartstudy.view.manager.connect.DeviceConnectManager;
import com.elranor.heartstudy.view.manager.connect.DevicesManagerImpl;
import com.elranor.heartstudy.view.view.CircularPointBarView;
import com.study.common.connect.GlobalErrorCenter;
import com.study.common.log.Logger;
import com.study.common.util.IntentUtils;
import com.study.common.util.ToastUtils;
import com.study.heart.api.WearKitManager;
import com.study.heart.manager.RxBus;
import com.obrora.extra.dialog.GeneralDialog;

/**
 * 配对页2 --- 用于连接设备，显示连接成功或者失败
 */
public class PairSuccessActivity extends BaseActivity {
    /**
     * Static, so a mode set through setPairMode is shared by every instance in the process until
     * changed; 1 leads to InputInfoActivity, any other value to CurrentProStatusActivity.
     */
    private static int pairMode = 2;
    @BindView(R.id.ll_pairing)LinearLayout mLlPairing;
    @BindView(R.id.img1)ImageView mIVDevice;
    @BindView(R.id.tv_pair_result)TextView mTvPairResult;
    @BindView(R.id.tv_pair_result_detail)TextView mTvPairResultDetail;
    @BindView(R.id.ll_pair_done)RelativeLayout mLlPairDone;
    @BindView(R.id.iv_pair_result)ImageView mIvPairResult;
    @BindView(R.id.btn_pair_done)Button mBtnPairDone;
    @BindView(R.id.pointView)CircularPointBarView pointView;
    @BindView(R.id.tv_device_pairing)TextView mTvDevicePairing;
    @BindView(R.id.tv_title_margin)TextView mTvTitleMargin;
    /**
     * Device read from the intent bundle; its identifier filters RxBus updates and its name, or
     * identifier when the name is empty, is shown in the pairing and success texts.
     */
    private BltDevice pairingDevice;
    /**
     * Stays set once the forward dialog is built and is never reset, so at most one forward dialog
     * is shown per activity instance.
     */
    private GeneralDialog generalDialog;
    /**
     * Together with isConnected this gates onBack: back only works once a failure result has
     * cleared both flags.
     */
    private boolean isConnecting = false;
    private boolean isConnected = false;
    /**
     * Kept so the anonymous dialog listener can pass the activity as a Context, since `this`
     * inside the listener is the listener.
     */
    private Context activityContext = this;
    /**
     * Guards the integral event so repeated "connected" updates award it only once per activity
     * instance.
     */
    private boolean shouldUpdateIntegral = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pair_success;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.toolbar_device_pair));
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        // The device and its type travel inside a nested Bundle stored under the "bundle" extra;
        // the type defaults to 1 when absent.
        pairingDevice = bundle.getParcelable("device");
        int deviceType = bundle.getInt("device_type", 1);
        mIVDevice.setImageResource(DeviceImageHelper.getDeviceIconRes(deviceType));
        observeDeviceState();
        if (pairingDevice != null) {
            showPairing();
            connectPairingDevice();
        } else {
            Logger.warn(tag, "connectedfailed::null");
            // With no device, state 6 and errCode -3 take the forward-dialog path: -3 is neither
            // -5 nor 1002, so the message depends only on whether -3 matches one of the
            // LocalDeviceInfo codes.
            showPairResult(6, -3);
        }
    }

    private void connectPairingDevice() {
        // Starts the connection; the RxBus subscription set up just before reports progress and
        // success, while this callback only ever leads to a failure result.
        DevicesManagerImpl.getInstance().connect(pairingDevice, new ConnectStateAdapter() {
            @Override
            public void onConnectStateChanged(BltDevice device, int connectState) {
                super.onConnectStateChanged(device, connectState);
                // Every state change delivered to this callback is routed into onConnectError, so
                // it is shown as failure state 6 with the connect state used as the error code.
                onConnectError(device.getDeviceIdentify(), connectState);
            }

            @Override
            public void onConnectError(String deviceMac, int errorCode) {
                showPairResult(6, errorCode);
            }
        });
    }

    private void observeDeviceState() {
        // Subscription is held in the shared disposables so that clearing them in the state-6
        // branch stops all later updates to this screen.
        disposables.add(RxBus.getInstance().toObservable(30000, BltDevice.class)
                .subscribe(new Consumer<BltDevice>() {
                    @Override
                    public void accept(BltDevice deviceInfo) throws Exception {
                        // Updates for other devices on the bus are ignored; only the device being
                        // paired changes the screen.
                        if (deviceInfo.getDeviceIdentify().equals(pairingDevice.getDeviceIdentify())) {
                            int deviceConnectState = deviceInfo.getDeviceConnectState();
                            // 2: connected, 1: connecting, anything else: failed
                            if (deviceConnectState == 2) {
                                Logger.info(tag, "连接成功");
                                showPairSuccess();
                            } else if (deviceConnectState == 1) {
                                Logger.warn(tag, "正在连接");
                                showPairing();
                            } else {
                                Logger.warn(tag, "连接失败");
                                // Every other state is passed on as-is with errCode -3, which
                                // matters only when the state is 6.
                                showPairResult(deviceConnectState, -3);
                            }
                        }
                    }
                }));
    }

    /**
     * Shows the pairing panel and animation, builds the quoted device label, hides the up arrow
     * and marks the screen as connecting so back is blocked.
     */
    private void showPairing() {
        mLlPairing.setVisibility(View.VISIBLE);
        mLlPairDone.setVisibility(View.GONE);
        pointView.startLoading();
        String deviceName = pairingDevice.getDeviceName();
        // Falls back to the identifier when the name is null or zero length.
        String deviceMac = TextUtils.isEmpty(deviceName) ? pairingDevice.getDeviceIdentify() : deviceName;
        SpannableString spannableName = new SpannableString("\"" + deviceMac + "\"");
        // The blue color covers the whole quoted label, quotes included, from index 0 to its full
        // length.
        spannableName.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlue)), 0, spannableName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvDevicePairing.setText(getString(R.string.pairing_detail));
        // Appended after the plain prefix text, so only the device label shows in blue.
        mTvDevicePairing.append(spannableName);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        mTvTitleMargin.setVisibility(View.VISIBLE);
        isConnecting = true;
        isConnected = false;
    }

    // For deviceConnectState 6 the detailed cause is carried in errCode
    private void showPairResult(int deviceConnectState, int errCode) {
        // Icon, panels and headline are set the same for every failure; only the detail text and
        // any dialog or toast depend on the state.
        mIvPairResult.setImageResource(R.drawable.pair_failed);
        mLlPairing.setVisibility(View.GONE);
        mLlPairDone.setVisibility(View.VISIBLE);
        mTvPairResult.setText(getString(R.string.pair_failed));
        Logger.info(tag, "deviceInfo.getDeviceConnectState()" + deviceConnectState);

        if (3 == deviceConnectState) {
            Logger.warn(tag, "3==deviceConnectState");
            mTvPairResultDetail.setText(getString(R.string.pair_failed_detail));
        } else if (4 == deviceConnectState) {
            mTvPairResultDetail.setText(getString(R.string.pair_failed_detail_1));
        } else if (6 == deviceConnectState) {
            mTvPairResultDetail.setText("");
            Logger.warn(tag, "6==deviceConnectState");

            // errCode -5 opens the kit permission dialog, 1002 only toasts the scope error, and
            // any other code opens the forward dialog with a message chosen by the LocalDeviceInfo
            // code, defaulting to the third message.
            if (errCode == -5) {
                DialogFactory.showKitPermissionDialog(this);
            } else if (errCode == 1002) {
                ToastUtils.showShort(GlobalErrorCenter.getScopeErrorMessage());
            } else {
                String message = getString(R.string.forward_to_huawei_health_app_3);
                if (errCode == LocalDeviceInfo.ERROR_AIDL_ISNULL) {
                    message = getString(R.string.forward_to_huawei_health_app_1);
                } else if (errCode == LocalDeviceInfo.ERROR_BONID_ISNULL) {
                    message = getString(R.string.forward_to_huawei_health_app_2);
                } else if (errCode == LocalDeviceInfo.ERROR_NORMAL) {
                    message = getString(R.string.forward_to_huawei_health_app_3);
                }
                // A dialog already built for this instance is not replaced; the new message is
                // dropped and only logged.
                if (generalDialog == null) {
                    showForwardDialog(message);
                } else {
                    Logger.warn(tag, "mGeneralDialog is showing");
                }
            }
            // State 6 ends observation: the bus subscription is cleared and the container
            // disposed, so later updates no longer change the screen.
            disposables.clear();
            disposables.dispose();
        } else if (7 == deviceConnectState ||
                5 == deviceConnectState) {
            mTvPairResultDetail.setText(getString(R.string.pair_failed_detail_device_be_occupied));
        } else if (-7 == deviceConnectState) {
            mTvPairResultDetail.setText(getString(R.string.not_support_device));
        } else if (-6 == deviceConnectState) {
            // The -6 message depends on WearKitManager.checkSupport for this device's product type
            // and name.
            if (WearKitManager.getInstance().checkSupport(pairingDevice.getProductType(),pairingDevice.getDeviceName())) {
                mTvPairResultDetail.setText(getString(R.string.not_support_device_version_smart_device));
            } else {
                mTvPairResultDetail.setText(getString(R.string.not_support_device_version));
            }
        } else if (-10 == deviceConnectState) {
            mTvPairResultDetail.setText(getString(R.string.wear_kit_permission_description));
            // This DialogFactory comes from a different package than the imported one.
            com.study.heart.ui.dialog.DialogFactory.showWearKitPermissionDialog(this);
        } else if (1002 == deviceConnectState) {
            mTvPairResultDetail.setText(GlobalErrorCenter.getScopeErrorMessage());
        } else if (-11 == deviceConnectState) {
            mTvPairResultDetail.setText(getString(R.string.forward_to_huawei_health_app_1));
            // Same one-dialog rule as the state-6 branch, using the first forward message.
            if (generalDialog == null) {
                showForwardDialog(getString(R.string.forward_to_huawei_health_app_1));
            } else {
                Logger.warn(tag, "mGeneralDialog is showing");
            }
        } else if (-12 == deviceConnectState) {
            mTvPairResultDetail.setText(getString(R.string.wear_engine_health_logout));
        } else if (-13 == deviceConnectState) {
            mTvPairResultDetail.setText(getString(R.string.wear_engine_error));
        } else {
            Logger.warn(tag, "unkown err code" + deviceConnectState);
            mTvPairResultDetail.setText(getString(R.string.pair_failed_detail));
        }

        // Shared tail for all failures: the button becomes the retry text, the animation shows
        // failure and both flags are cleared so back works again.
        mBtnPairDone.setVisibility(View.VISIBLE);
        mBtnPairDone.setText(getString(R.string.check_device_repeat));
        pointView.showFailed();
        Logger.warn(tag, "setViewFailed: 配对失败");
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        mTvTitleMargin.setVisibility(View.VISIBLE);
        isConnecting = false;
        isConnected = false;
    }

    /**
     * Builds a non-cancelable dialog whose two buttons both finish this activity; cancel shows a
     * long reminder toast first, and confirm hands a fixed package name to
     * IntentUtils.launchPackageOrToast.
     */
    private void showForwardDialog(String message) {
        generalDialog = new GeneralDialog.Builder(this)
                .setTitle(R.string.note)
                .setConfirmText(R.string.sure)
                .setCancelText(R.string.cancel)
                .setMessage(message)
                .setCancelable(false)
                .setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.showLong(getString(R.string.remind_forward_to_huawei_health_app));
                        finish();
                    }
                })
                .setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtils.launchPackageOrToast(activityContext, "com.huawei.health");
                        finish();
                    }
                })
                .build();
        // Shown through the framework fragment manager under this class name as its tag.
        generalDialog.show(getFragmentManager(), "PairSuccessActivity");
    }

    private void showPairSuccess() {
        mIvPairResult.setImageResource(R.drawable.load_success);
        mLlPairing.setVisibility(View.GONE);
        mLlPairDone.setVisibility(View.VISIBLE);
        mTvPairResult.setText(getString(R.string.pair_success));
        String deviceName = pairingDevice.getDeviceName();
        String deviceMac = TextUtils.isEmpty(deviceName) ? pairingDevice.getDeviceIdentify() : deviceName;
        // Success text is built as detail 1, then the device label in parentheses and blue, then
        // detail 2.
        SpannableString spannableName = new SpannableString("(" + deviceMac + ")");
        spannableName.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlue)), 0, spannableName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        String successDetail1 = getString(R.string.pair_success_detail_1);
        String successDetail2 = getString(R.string.pair_success_detail_2);
        mTvPairResultDetail.setText(successDetail1);
        mTvPairResultDetail.append(spannableName);
        mTvPairResultDetail.append(successDetail2);
        mBtnPairDone.setVisibility(View.VISIBLE);
        mBtnPairDone.setText(getString(R.string.done));
        pointView.showSuccess();
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        mTvTitleMargin.setVisibility(View.VISIBLE);
        isConnecting = false;
        // Connected keeps onBack blocked, so the done button is the way off this screen.
        isConnected = true;

        if (shouldUpdateIntegral) {
            Logger.info(tag, "update integral");
            // Reported only on the first success thanks to shouldUpdateIntegral, even when state 2
            // arrives again.
            IntegralManager.getInstance().onEvent("0x00000006");
            shouldUpdateIntegral = false;
        }
    }

    @OnClick(R.id.btn_pair_done)
    public void onViewClicked() {
        // Navigation happens only when the global device state is 2; otherwise the screen just
        // closes.
        if (DeviceConnectionState.getDeviceState() == 2) {
            int pairMode = getPairMode();
            if (pairMode == 1) {
                ActivityNavigator.startActivity(this, InputInfoActivity.class);
            } else {
                Bundle bundle = new Bundle();
                bundle.putParcelable("device", DeviceConnectManager.getInstance().getConnectedDevice());
                // The flag is keyed by the paired device's identifier, not a fixed name, so the
                // next screen must look it up with that identifier.
                bundle.putBoolean(pairingDevice.getDeviceIdentify(), true);
                bundle.putBoolean("show_tip", true);
                ActivityNavigator.startActivity(getContext(), CurrentProStatusActivity.class, bundle);
            }
        }
        // Runs on every path, so this screen never stays after the button is pressed.
        finish();
    }

    public static int getPairMode() {
        return pairMode;
    }

    public static void setPairMode(int mode) {
        pairMode = mode;
    }



    @Override
    public boolean isStopDispose() {
        return false;
    }

    @Override
    public void onBack() {
        // Back is ignored while a connection is running or after success, and is only logged.
        if (!isConnecting && !isConnected) {
            super.onBack();
        } else {
            Logger.warn(tag, "device is connecting || device is connected");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.info(tag, "onActivityResult");
        // Any returning result, whatever its request or result code, closes this screen.
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
