/*
 * Shows a device card in one of two layouts picked by whether the project has started: an unjoined
 * prompt that asks the host activity to act, or a joined view with the smart-measure switch status
 * and a link to the device status screen. The device arrives as JSON in the "heart" argument; an
 * observer of "connect_state" events swaps in the newer DeviceInfo from DeviceStateKeeper when the
 * UUID matches and posts a switch refresh through a Handler. The observer is registered in
 * onCreate, or again in onViewCreated after being cleared, and removed in onDestroyView; the
 * destroyed flag stops refreshes queued after the view is gone.
 */
package com.study.heart.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.google.gson.Gson;
import com.study.common.connect.DeviceInfo;
import com.study.common.connect.DeviceStateKeeper;
import com.study.common.event.ContextAction;
import com.study.common.event.EventCenter;
import com.study.common.event.EventObserver;
import com.study.common.log.Logger;
import com.study.common.util.ToastUtils;
import com.study.heart.R;
import com.study.heart.base.BaseFragment;
import com.study.heart.manager.RegisterPrefs;
import com.study.heart.ui.activity.CurrentProDevStatusActivity;
import com.study.heart.util.ActivityLauncher;
import com.study.heart.util.PreferenceStore;

public class HeartDevStaFragment extends BaseFragment {
    @BindView(R.id.vs_unjoined_project)
    ViewStub mVsUnjoinedProjectLayout;
    @BindView(R.id.vs_hasjoined_project)
    ViewStub mVsHasjoinedProjectLayout;
    /**
     * Holds whichever stub was inflated; initViews inflates exactly one of the two per view.
     */
    private View projectView;

    private LinearLayout unjoinedProjectLayout;
    private LinearLayout heartTopLayout;

    private TextView switchStatusText;

    /**
     * Parsed from the arguments in initViews, then replaced by copies from DeviceStateKeeper that
     * carry the same UUID.
     */
    private DeviceInfo deviceInfo;

    private boolean hasJoinedProject = false;
    private EventObserver deviceEventListener;
    private boolean destroyed;

    /**
     * A no-argument Handler binds to the looper of the thread that creates the fragment, so posted
     * refreshes run there instead of on the thread that delivers the event.
     */
    private Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerDeviceListener();
    }

    private void registerDeviceListener() {
        deviceEventListener = new EventObserver() {
            @Override
            public void onEvent(Object event) {
                DeviceInfo device = DeviceStateKeeper.getDeviceInfo();
                // The event object itself is ignored; the current device is read from
                // DeviceStateKeeper, and events for another UUID, or arriving before deviceInfo is
                // parsed, change nothing.
                if (device != null && deviceInfo != null && device.getUUID().equals(deviceInfo.getUUID())) {
                    deviceInfo = device;

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Checked when the runnable runs, because switchStatusText exists only
                            // in the joined layout.
                            if (hasJoinedProject) {
                                refreshSwitchStatus();
                            }
                        }
                    });
                }
            }
        };
        EventCenter.registerObserver(deviceEventListener, "connect_state");
    }

    private void refreshSwitchStatus() {
        // Stops runnables that arrive after onDestroyView from writing to a view that has been
        // discarded.
        if (destroyed) {
            return;
        }

        // connect state 2: connected
        if (deviceInfo != null && deviceInfo.getDeviceConnectState() == 2
                && PreferenceStore.getBoolean(deviceInfo.getUUID(), false)) {
            // Open only when the device is connected and the boolean preference keyed by its UUID
            // is true; e.g. connected with no stored value shows off.
            updateSwitchStatus(true);
        } else {
            updateSwitchStatus(false);
        }
    }

    private void updateSwitchStatus(boolean switchStatusOpened) {
        if (switchStatusOpened) {
            switchStatusText.setText(R.string.contact_switch_open);
        } else {
            switchStatusText.setText(R.string.contact_switch_off);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        destroyed = false;
        // onDestroyView nulls the observer, so a view recreated from the back stack registers a
        // new one here; the first view keeps the one made in onCreate.
        if (deviceEventListener == null) {
            registerDeviceListener();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // The unjoined layout has no switch text, so the refresh runs only for the joined layout.
        if (hasJoinedProject) {
            refreshSwitchStatus();
        } else {
            Logger.info(className, "isHasJoinPro is false");
        }
    }

    @Override
    protected void initViews() {
        // The layout is chosen once per view creation; a project that starts while this view is
        // shown keeps the unjoined layout until the view is recreated.
        if (!RegisterPrefs.isProjectStarted()) {
            projectView = mVsUnjoinedProjectLayout.inflate();
            initUnjoinedProjectView(projectView);

            hasJoinedProject = false;
        } else {
            projectView = mVsHasjoinedProjectLayout.inflate();
            initJoinedProjectView(projectView);

            hasJoinedProject = true;
        }
        // getArguments must be non-null here; a missing "heart" string makes Gson return null, so
        // deviceInfo stays null and card clicks only log.
        String heart = getArguments().getString("heart");
        this.deviceInfo = new Gson().fromJson(heart, DeviceInfo.class);
    }

    private void initJoinedProjectView(View projectView) {
        heartTopLayout = projectView.findViewById(R.id.ll_heart_top);

        switchStatusText = projectView.findViewById(R.id.tv_intelligent_measure_switch_status);// 智能测量开关状态
        heartTopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != deviceInfo) {
                    // connect state 2: connected, 1: connecting
                    if (deviceInfo.getDeviceConnectState() == 2) {
                        // Only a connected device opens the status screen, passed as the
                        // parcelable "device"; state 1 toasts a connecting tip and every other
                        // state an unconnected tip.
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("device", deviceInfo);
                        ActivityLauncher.startActivityWithBundle(getContext(),
                                CurrentProDevStatusActivity.class, bundle);
                    } else if (deviceInfo.getDeviceConnectState() == 1) {
                        ToastUtils.showLong(R.string.tip_connecting);
                    } else {
                        ToastUtils.showLong(R.string.tip_unconnected);
                    }
                } else {
                    Logger.info("ll_heart_top","null==mDeviceInfo");
                }
            }
        });
    }

    private void initUnjoinedProjectView(View projectView) {
        unjoinedProjectLayout = projectView.findViewById(R.id.ll_heart_pro_unjoined);
        unjoinedProjectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A host activity that does not implement ContextAction gets no call; otherwise
                // action code 302 is passed on unchanged.
                if (getActivity() instanceof ContextAction) {
                    ContextAction action = (ContextAction) getActivity();
                    action.applyAction(getActivity(), 302);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set after super so runnables already queued find it; removing the observer below stops
        // new ones from being posted.
        destroyed = true;
        if (deviceEventListener != null) {
            EventCenter.unregisterObserver(deviceEventListener);
            deviceEventListener = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_heart_dev_sta;
    }
}
