/*
 * Shows one device's apnea-measurement switch and sends open or close commands to it. The device
 * arrives in the launch intent. The switch is redrawn on create, on resume and whenever a
 * connect_state event concerns the same UUID. The choice is stored in preferences under the device
 * UUID and defaults to on, and each refresh while connected and on re-sends the open command.
 */
package com.study.apnea.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.study.apnea.R;
import com.study.apnea.base.BaseActivity;
import com.study.apnea.manager.callback.SuccessCallback;
import com.study.apnea.manager.device.HealthKitService;
import com.study.apnea.utils.PreferenceHelper;
import com.study.apnea.utils.ToastUtils;
import com.study.common.connect.DeviceInfo;
import com.study.common.connect.DeviceStateKeeper;
import com.study.common.event.EventCenter;
import com.study.common.event.EventObserver;
import com.study.common.log.Logger;

public class ApneaCurrentDevStatusActivity extends BaseActivity {
    @BindView(R.id.iv_switch)
    ImageView mIvSwitch;

    private EventObserver deviceObserver;
    private boolean isSwitchOn;
    private DeviceInfo mDeviceInfo;
    private boolean isDestroy = false;
    private boolean isSwitchOpen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the intent to carry a Bundle under "bundle" holding a DeviceInfo parcelable
        // under "device".
        Bundle bundle = getIntent().getBundleExtra("bundle");
        mDeviceInfo = bundle.getParcelable("device");
        setupBackAsUp(mDeviceInfo.getDeviceName());
        refreshSwitchState();
        observeConnectState();
    }

    private void observeConnectState() {
        deviceObserver = new EventObserver() {
            @Override
            public void onEvent(Object o) {
                // The event object is not used. The current device is read from DeviceStateKeeper
                // and matched by UUID, so events for other devices are ignored.
                DeviceInfo deviceInfo = DeviceStateKeeper.getDeviceInfo();
                if (deviceInfo == null || mDeviceInfo == null) {
                    return;
                }
                if (deviceInfo.getUUID().equals(mDeviceInfo.getUUID())) {
                    mDeviceInfo = deviceInfo;
                    // The refresh is posted to mHandler so view changes run on the handler's
                    // thread rather than the event's thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            refreshSwitchState();
                        }
                    });
                }
            }
        };
        EventCenter.registerObserver(deviceObserver, "connect_state");
    }

    private void refreshSwitchState() {
        // Stops runnables that were posted before onDestroy but run after it from touching the
        // view.
        if (isDestroy) {
            return;
        }
        // 2: 设备已连接
        if (mDeviceInfo.getDeviceConnectState() == 2) {
            mIvSwitch.setEnabled(true);
            // The default of true means a device never toggled here starts with measuring on.
            isSwitchOpen = PreferenceHelper.getBoolean(mDeviceInfo.getUUID(), true);

            if (isSwitchOpen) {
                mIvSwitch.setImageResource(R.drawable.notice_on);
                isSwitchOn = true;
                // The open command and the true preference are written again on every refresh, not
                // only when the state changes.
                toggleCycleCheckSwitch(OPEN_OSA_MEASURE);
                PreferenceHelper.putBoolean(mDeviceInfo.getUUID(), true);
            } else {
                mIvSwitch.setImageResource(R.drawable.notice_off);
            }
        } else {
            // When the device is not connected the switch shows a disabled image, and clicks are
            // answered with a toast instead of toggling.
            mIvSwitch.setImageResource(R.drawable.notice_on_disable);
            isSwitchOn = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshSwitchState();
    }

    @Override
    public int getLayoutId() {
        return R.layout.apnea_activity_current_dev_status;
    }

    /**
     * The argument passed to openApneaMeasure when the switch turns on; CLOSE_OSA_MEASURE is sent
     * when it turns off.
     */
    private final int OPEN_OSA_MEASURE = 1;

    private final int CLOSE_OSA_MEASURE = 0;

    @OnClick(R.id.iv_switch)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_switch) {
            if (mDeviceInfo.getDeviceConnectState() == 2) {
                // Flips the in-memory state, then stores it under the UUID and sends the matching
                // command.
                isSwitchOn = !isSwitchOn;
                if (isSwitchOn) {
                    PreferenceHelper.putBoolean(mDeviceInfo.getUUID(), true);
                    mIvSwitch.setImageResource(R.drawable.notice_on);
                    toggleCycleCheckSwitch(OPEN_OSA_MEASURE);
                } else {
                    PreferenceHelper.putBoolean(mDeviceInfo.getUUID(), false);
                    mIvSwitch.setImageResource(R.drawable.notice_off);
                    toggleCycleCheckSwitch(CLOSE_OSA_MEASURE);
                    PreferenceHelper.putBoolean(mDeviceInfo.getUUID(), false);
                }
            } else {
                ToastUtils.showLongToastRes(R.string.tip_unconnected);
            }
        }
    }

    private void toggleCycleCheckSwitch(int openOrclose) {
        Logger.log(TAG, "openOrClose:: -> start" + openOrclose);
        // The outcome is only logged. The image and preference have already changed, so a failed
        // send leaves them showing the requested state.
        HealthKitService.getInstance().openApneaMeasure(openOrclose, new SuccessCallback() {
            @Override
            public void onSuccess(Object object) {
                Logger.log(TAG, "发送成功");
            }

            @Override
            public void onFailure(int errorCode, String message) {
                Logger.log(TAG, "发送失败");
            }
        });
    }

    /**
     * Created when the activity is constructed, so posted refreshes run on that thread's looper.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops new events, and isDestroy then blocks any refresh that is already
        // queued.
        EventCenter.unregisterObserver(deviceObserver);
        isDestroy = true;
    }
}
