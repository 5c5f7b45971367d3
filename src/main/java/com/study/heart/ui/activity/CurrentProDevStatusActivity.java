/*
 * Shows one device's automatic-measurement switch and keeps it in step with that device's
 * connection state. onCreate reads the DeviceInfo from the intent bundle, registers an observer on
 * the "connect_state" event and draws the switch. Each event whose current device has the same
 * UUID replaces deviceInfo and redraws the switch through the handler. The on/off choice is stored
 * in PreferenceStore under the device UUID. Toggling calls AutoDetectManager, whose timeout
 * callback can turn the switch back off. onDestroy sets destroyed and unregisters the observer so
 * that late events no longer touch the views.
 */
package com.study.heart.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.study.common.connect.DeviceInfo;
import com.study.common.connect.DeviceStateKeeper;
import com.study.common.connect.GlobalErrorCenter;
import com.study.common.event.EventCenter;
import com.study.common.event.EventObserver;
import com.study.common.log.Logger;
import com.study.common.util.ToastUtils;
import com.study.heart.R;
import com.study.heart.base.BaseActivity;
import com.study.heart.core.detect.AutoDetectManager;
import com.study.heart.core.detect.TimeoutCallback;
import com.study.heart.manager.AlgorithmSinkStateManager;
import com.study.heart.ui.dialog.DialogFactory;
import com.study.heart.util.PreferenceStore;

public class CurrentProDevStatusActivity extends BaseActivity {

    @BindView(R.id.iv_switch)
    ImageView mIvSwitch;

    /**
     * Mirrors the image drawn on the switch; it is flipped on click, and forced to false when the
     * state is not 2 or when a start request reports an error.
     */
    private boolean switchOn;

    private DeviceInfo deviceInfo;

    private EventObserver connectListener;

    /**
     * Created on the thread that builds the activity, so observer callbacks are posted here before
     * any view is touched.
     */
    private Handler handler = new Handler();

    /**
     * Holds the preference value last read in updateSwitchState; nothing else reads it.
     */
    private boolean autoMeasureOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // Requires a "bundle" extra holding a "device" parcelable; without the bundle, this line
        // throws NullPointerException.
        deviceInfo = bundle.getParcelable("device");
        setTitleText(deviceInfo.getDeviceName());
        // The observer is registered before the first draw, so a connect event can already redraw
        // the switch.
        onComplete();
        updateSwitchState();
    }

    private void onComplete() {
        connectListener = new EventObserver() {
            @Override
            public void onEvent(Object data) {
                // The event payload is ignored: the current device is re-read from
                // DeviceStateKeeper and accepted only when its UUID matches the device this screen
                // was opened for.
                DeviceInfo deviceInfo = DeviceStateKeeper.getDeviceInfo();
                if (deviceInfo != null && deviceInfo.getUUID().equals(CurrentProDevStatusActivity.this.deviceInfo.getUUID())) {
                    CurrentProDevStatusActivity.this.deviceInfo = deviceInfo;
                    // The event may arrive off the UI thread, so the redraw is posted to the
                    // handler.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            updateSwitchState();
                        }
                    });
                }
            }
        };
        EventCenter.registerObserver(connectListener, "connect_state");
    }


    /**
     * Set in onDestroy so that a redraw posted before destruction returns without touching the
     * views.
     */
    private boolean destroyed;

    /**
     * Draws the switch from the connect state. State 2 enables it and restores the stored
     * preference. State 1 disables it. Any other state only shows the disabled image and leaves
     * the enabled flag as it was.
     */
    private void updateSwitchState() {
        if (destroyed) {
            return;
        }

        if (deviceInfo.getDeviceConnectState() == 2) {
            mIvSwitch.setEnabled(true);
            autoMeasureOn = PreferenceStore.getBoolean(deviceInfo.getUUID(), false);
            if (autoMeasureOn) {
                mIvSwitch.setImageResource(R.drawable.notice_on);
                switchOn = true;
                // While the stored value is true, every redraw in state 2 sends another start
                // request and rewrites the same preference.
                startOrStopMeasure(true);
                PreferenceStore.putBoolean(deviceInfo.getUUID(), true);
            } else {
                mIvSwitch.setImageResource(R.drawable.notice_off);
            }
        } else if (deviceInfo.getDeviceConnectState() == 1) {
            mIvSwitch.setEnabled(false);
            mIvSwitch.setImageResource(R.drawable.notice_on_disable);
            switchOn = false;
        } else {
            mIvSwitch.setImageResource(R.drawable.notice_on_disable);
            switchOn = false;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_current_pro_dev_status;
    }

    @OnClick({R.id.iv_switch})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_switch) {
            // Only state 2 allows toggling; in any other state switchOn stays unchanged and a
            // toast is shown.
            if (deviceInfo.getDeviceConnectState() == 2) {
                switchOn = !switchOn;
                if (switchOn) {
                    // When switching on, the preference is saved before the start request; when
                    // switching off, it is cleared only after the stop request.
                    PreferenceStore.putBoolean(deviceInfo.getUUID(), true);
                    mIvSwitch.setImageResource(R.drawable.notice_on);
                    //start measure
                    startOrStopMeasure(true);
                } else {
                    mIvSwitch.setImageResource(R.drawable.notice_off);
                    //stop measure
                    startOrStopMeasure(false);
                    PreferenceStore.putBoolean(deviceInfo.getUUID(), false);
                }

            } else {
                ToastUtils.showLong(R.string.tip_unconnected);
            }
        }
    }

    /**
     * Passes the switch direction and the algorithm-sink flag to AutoDetectManager. The callback
     * logs every code and ignores code 0. Any other code is handled only for start requests, so a
     * failed stop request changes nothing on screen.
     */
    private void startOrStopMeasure(boolean status) {
        Logger.info(className, "atrialAutoMeasureStatus:: -> start" + status);
        AutoDetectManager.start().startDetectWithCallback(status, AlgorithmSinkStateManager.getInstance().isAlgorithmSinkEnabled(), new TimeoutCallback() {
            @Override
            public void onTimeout(int code) {
                Logger.info(className, "status::" + status + "code::" + code);
                if (code == 0) {
                    return;
                }
                if (status) {
                    handleMeasureError(code);
                }
            }
        });
    }

    /**
     * Code -5 opens the kit permission dialog and code 1002 toasts the scope error. For any code,
     * while mIvSwitch is bound, it also shows the open-error toast and redraws the switch as off.
     * For example, code 1002 shows two toasts. The stored preference is left as it was.
     */
    private void handleMeasureError(int code) {
        if (code == -5) {
            DialogFactory.showKitPermissionDialog(CurrentProDevStatusActivity.this);
        } else if (code == 1002) {
            ToastUtils.showShort(GlobalErrorCenter.getScopeErrorMessage());
        }
        if (mIvSwitch != null) {
            ToastUtils.showShort(getString(R.string.cycle_atrial_open_error));
            mIvSwitch.setImageResource(R.drawable.notice_off);
            switchOn = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // The observer is unregistered only if it was created, since it is built in onCreate.
        if (connectListener != null) {
            EventCenter.unregisterObserver(connectListener);
        }

    }
}
