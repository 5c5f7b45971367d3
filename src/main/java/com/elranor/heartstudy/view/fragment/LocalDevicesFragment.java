/*
 * Shows the Bluetooth devices known to DeviceConnectManager, two fixed device categories (watch
 * and band), and a card for a device reported by ConnectedDeviceManager. initView wires everything
 * up: it builds both lists, subscribes to the RxBus events with codes 30000, 30001 and 11203,
 * registers for UpdateDeviceManager callbacks and starts an update check. A connect request from a
 * list button or from the card passes canConnectDevice, drops any current connection, then either
 * scans and connects or first asks the user to enable Bluetooth. Each state event goes to
 * onConnectStateChanged, which shows toasts or dialogs gated by showDialog and activityStopped,
 * then merges the event into the list through findAndUpdateDevice.
 */
package com.elranor.heartstudy.view.fragment;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.BaseFragment;
import com.elranor.heartstudy.model.bean.DeviceClassificationInfoBean;
import com.elranor.heartstudy.model.bean.DeviceTypeInfoBean;
import com.elranor.heartstudy.util.ActivityNavigator;
import com.elranor.heartstudy.util.AppVersionUtils;
import com.elranor.heartstudy.util.BluetoothStateHelper;
import com.elranor.heartstudy.util.StoragePaths;
import com.elranor.heartstudy.view.activity.CurrentProStatusActivity;
import com.elranor.heartstudy.view.activity.DeviceListActivity;
import com.elranor.heartstudy.view.activity.DevicePairActivity;
import com.elranor.heartstudy.view.activity.ShowH5Activity;
import com.elranor.heartstudy.view.adapter.DeviceClassificationAdapter;
import com.elranor.heartstudy.view.adapter.LocalDevicesAdapter;
import com.elranor.heartstudy.view.manager.ConnectedDeviceManager;
import com.elranor.heartstudy.view.manager.DeviceConnectionState;
import com.elranor.heartstudy.view.manager.DeviceImageHelper;
import com.elranor.heartstudy.view.manager.DeviceTypeInfoManager;
import com.elranor.heartstudy.view.manager.LoginManager;
import com.elranor.heartstudy.view.manager.UpdateDeviceManager;
import com.elranor.heartstudy.view.manager.connect.AuthCallback;
import com.elranor.heartstudy.view.manager.connect.BltDevice;
import com.elranor.heartstudy.view.manager.connect.DeviceConnectManager;
import com.elranor.heartstudy.view.manager.connect.DeviceSource;
import com.elranor.heartstudy.view.manager.connect.DeviceStateMonitor;
import com.elranor.heartstudy.view.manager.connect.DevicesManagerImpl;
import com.elranor.heartstudy.view.manager.connect.ScanCallback;
import com.study.apnea.utils.AppLinkUtils;
import com.study.common.connect.GlobalErrorCenter;
import com.study.common.sync.SwitchState;
import com.study.common.log.Logger;
import com.study.common.util.ClickFilter;
import com.study.common.util.IntentUtils;
import com.study.common.util.ToastUtils;
import com.study.heart.api.WearKitManager;
import com.study.heart.manager.RxBus;
import com.study.heart.util.GsonProvider;
import com.obrora.extra.dialog.GeneralDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 发现设备界面
 *
 */
public class LocalDevicesFragment extends BaseFragment implements UpdateDeviceManager.DeviceUpdateListener {
    /**
     * ButterKnife.bind in onCreateView injects the views below. Callbacks that can arrive after
     * the view is gone check a bound view for null before touching it.
     */
    @BindView(R.id.rv_local_devices)
    RecyclerView mRvLocalDevices;
    @BindView(R.id.rv_device_type_list)
    RecyclerView mRvDeviceTypeList;
    /**
     * Card for the device reported by ConnectedDeviceManager. It is hidden when that device
     * matches the cached connected device, when the close icon is tapped, and after the device is
     * added to the list.
     */
    @BindView(R.id.cv_connect_device)
    CardView mCvSportHealthDevice;
    @BindView(R.id.iv_sport_health_device)
    ImageView mIvSportHealthDevice;
    @BindView(R.id.tv_sport_health_device_name)
    TextView mTvSportHealthDeviceName;
    @BindView(R.id.tv_connect_device)
    TextView mTvConnectDevice;

    /**
     * Set to the hosting activity in initData. Dialog builders and layout managers use it, and
     * goToHuaweiHealth checks it for null before building a dialog.
     */
    private Context context;
    private String[] locationPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * The same list object is passed to devicesAdapter, so it is changed in place and then
     * notifyDataSetChanged is called. Adapter positions in the click handlers index straight into
     * it.
     */
    private List<BltDevice> devices;
    private LocalDevicesAdapter devicesAdapter;
    /**
     * Set in onSaveInstanceState and onStop and cleared in onStart and onResume. Dialogs and error
     * prompts are held back while it is true.
     */
    private boolean activityStopped = false;
    /**
     * Set to true by a connect click, a pairing event or addSportHealthDeviceToList. Each dialog
     * helper returns early while it is false and clears it after showing, so one attempt gives at
     * most one prompt. resetAndRefresh clears it, and so does a state-2 event for deviceIdentify.
     */
    private boolean showDialog = false; // 用户主动连接时，才弹框提示
    /**
     * Read in onActivityResult to choose between connectSportHealthDevice and prepareDelay.
     * startDeviceConnect resets it to false.
     */
    private boolean connectAfterEnable;
    /**
     * The GeneralDialog currently on screen. Click listeners set it back to null, which tells
     * goToHuaweiHealth whether an old dialog must be dismissed first.
     */
    private GeneralDialog dialog;
    /**
     * Identifier of the device last passed to startDeviceConnect. The rescan after Bluetooth is
     * enabled uses it, and so does the state-2 check in findAndUpdateDevice.
     */
    private String deviceIdentify;

    private Handler handler;

    /**
     * initData fills it with the watch and band entries before initDeviceTypeList hands it to the
     * adapter.
     */
    private List<DeviceClassificationInfoBean> deviceTypeList; // 用于存放设备分类列表
    private DeviceClassificationAdapter deviceTypeAdapter;

    /**
     * Set in updateConnectedDevice when the card is shown. onSportHealthConnectClicked reads its
     * product type directly, so the card's connect action relies on this having been set.
     */
    private BltDevice sportHealthDevice;
    /**
     * Becomes true once a scan result matches sportHealthDevice by name. onConnectFailed skips its
     * failure message while this is true.
     */
    private boolean deviceConnected = false; // 是否已找到运动健康设备
    /**
     * Created on the first onProgress and reused by later progress calls.
     */
    private UpdateProgressDialog progressDialog;
    /**
     * These two flags keep an update outcome that arrived while the fragment was stopped, so that
     * onStart can replay onSuccess or onFailure.
     */
    private boolean isUpdateDone;
    private boolean isUpdateError;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields and @OnClick handlers to the inflated view and stores the
        // Unbinder in the inherited unbinder field.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView() {
        setStatusBarColor(getContext().getResources().getColor(R.color.colorGray1));
        // Must run before the next calls: it creates context, devices and deviceTypeList, and
        // those calls use all three.
        initData();
        initDeviceTypeList();
        initList();
        // The subscriptions go into the inherited disposables collection.
        observeDevices();
        observeDevicePairing();
        // Paired with removeListener in onDestroyView.
        UpdateDeviceManager.getInstance().addListener(this);
        LoginManager.getInstance().login();
        // Enabling comes before checkUpdate. Results come back through onPrepare, onProgress,
        // onSuccess and onFailure.
        UpdateDeviceManager.getInstance().setEnabled(true);
        UpdateDeviceManager.getInstance().checkUpdate();
    }

    @Override
    public void onStart() {
        super.onStart();
        activityStopped = false;
        // Replays an update that finished while the fragment was stopped, so a progress dialog
        // that could not be dismissed then is dismissed now.
        if (isUpdateDone && progressDialog != null) {
            onSuccess();
        }
        // The error flag is cleared after the replay, so the no-network toast is shown once per
        // failure.
        if (isUpdateError && progressDialog != null) {
            onFailure();
            isUpdateError = false;
        }
    }

    private void updateConnectedDevice() {
        // The request is asynchronous. The card is shown only when the reported device's name
        // differs from the device DeviceConnectManager already holds as connected.
        // findAndUpdateDevice and resetAndRefresh call this method.
        ConnectedDeviceManager.getInstance().getConnectedDevice(new ConnectedDeviceManager.ConnectedDeviceCallback() {
            @Override
            public void onDeviceFound(BltDevice bltDevice) {
                Logger.info(tag, "onGetConnectedDevice, name:" + bltDevice.getDeviceName());
                // Skips the update if the callback arrives after the views were unbound.
                if (mTvSportHealthDeviceName != null) {
                    BltDevice bltDeviceBeanCached = DeviceConnectManager.getInstance().getConnectedDevice();
                    // The match is by device name, not by identifier. Equal names hide the card.
                    if (bltDeviceBeanCached != null
                            && bltDevice.getDeviceName().equals(bltDeviceBeanCached.getDeviceName())) {
                        mCvSportHealthDevice.setVisibility(View.GONE);
                    } else {
                        mCvSportHealthDevice.setVisibility(View.VISIBLE);
                        // Keeps the callback's own object and fills in the fields the connect path
                        // needs.
                        sportHealthDevice = bltDevice;
                        // Uses the UUID as the identifier, because startDeviceConnect and the list
                        // handlers key on getDeviceIdentify.
                        sportHealthDevice.setDeviceIdentify(bltDevice.getUUID());
                        sportHealthDevice.setProductType(
                                DeviceTypeInfoManager.getInstance().getProductTypeByName(bltDevice));
                        sportHealthDevice.setRealProductType(
                                DeviceTypeInfoManager.getInstance().getRealProductType(bltDevice));
                        // State 3 is the same value disconnectCurrentDevice writes when it drops a
                        // connection.
                        sportHealthDevice.setDeviceConnectState(3);
                        mTvSportHealthDeviceName.setText(bltDevice.getDeviceName());

                        String imagePath =
                                DeviceImageHelper.getBannerImage(sportHealthDevice.getProductType(),
                                        sportHealthDevice.getDeviceName());

                        File sdCardImagePath = new File(StoragePaths.filesDir + imagePath);
                        if (sdCardImagePath.exists()) {
                            Glide.with(getActivity())
                                    .load(sdCardImagePath)
                                    .into(mIvSportHealthDevice);
                        } else {
                            Glide.with(getActivity())
                                    .load("file:///android_asset" + imagePath)
                                    .into(mIvSportHealthDevice);
                        }
                    }
                }
            }

            @Override
            public void onNoDevice() {

            }
        });
    }

    /**
     * 初始化运动健康设备列表
     */
    private void initDeviceTypeList() {
        // Shows the two categories. A tap on the watch entry opens the watch list, and any other
        // entry opens the band list.
        Logger.info(tag, "enter initDeviceTypeList()");
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRvDeviceTypeList.setLayoutManager(manager);
        deviceTypeAdapter = new DeviceClassificationAdapter(R.layout.item_device_classification_layout, deviceTypeList);
        mRvDeviceTypeList.setAdapter(deviceTypeAdapter);

        // 添加item的点击事件
        deviceTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // ClickFilter drops a repeated tap on the same view and position.
                if (ClickFilter.getInstance().isRepeatedClick(view, position)) return;

                Logger.info(tag, "selected type:" + position);
                if (DeviceTypeInfoBean.DEVICE_TYPE_WATCH == deviceTypeAdapter.getItem(position).getDeviceType()) {
                    DeviceListActivity.startWatchList(getViewContext());
                } else {
                    DeviceListActivity.startBandList(getViewContext());
                }
            }
        });
    }

    /**
     * Refuses while state is 1 or -8 or mode is 0, and also while SwitchState is visible with the
     * HK source. Each refusal shows its own toast, so callers just return.
     */
    private boolean canConnectDevice() {
        DeviceSource curSource = DeviceConnectManager.getInstance().getSource();
        Logger.info(tag, "canConnectDevice:" + curSource);
        Logger.info(tag, "canConnectDevice:" + DeviceConnectionState.getDeviceCode());
        // The connecting check comes first, so its toast wins when the device is both connecting
        // and syncing.
        if (DeviceConnectionState.getDeviceState() == 1
                || DeviceConnectionState.getDeviceState() == -8
                || DeviceConnectionState.getMode() == 0) {
            ToastUtils.showShort(getString(R.string.home_device_connecting));
            return false;
        } else {
            if (SwitchState.isVisible() && curSource == DeviceSource.DEVICE_FROM_HK) {
                ToastUtils.showShort(getString(R.string.home_device_syncing));
                return false;
            } else {
                return true;
            }
        }
    }

    private void initData() {
        // Everything else in the fragment that needs a Context relies on this assignment.
        context = getActivity();
        Logger.info(tag, "enter initData()");
        devices = new ArrayList<>(0);

        initHandler();

        deviceTypeList = new ArrayList<>(0);
        // Entries are added watch first, then band, and the list shows them in that order.
        DeviceClassificationInfoBean watchType = new DeviceClassificationInfoBean(
                getResources().getString(R.string.watch), DeviceTypeInfoBean.DEVICE_TYPE_WATCH);
        DeviceClassificationInfoBean bandType = new DeviceClassificationInfoBean(
                getResources().getString(R.string.band), DeviceTypeInfoBean.DEVICE_TYPE_BAND);

        deviceTypeList.add(watchType);
        deviceTypeList.add(bandType);
    }

    private void initHandler() {
        Logger.info(tag, "enter initHandler()");
        // With no Looper argument, the Handler binds to the current thread's looper. onDestroyView
        // clears it and sets it to null.
        handler = new Handler();
    }

    private void initList() {
        Logger.info(tag, "enter initList()");
        // getDevices may return null. In that case the list starts empty.
        List<BltDevice> list = DeviceConnectManager.getInstance().getDevices();
        if (list != null) {
            // 反转列表
            Collections.reverse(list);
            devices.addAll(list);
        }
        Logger.debug(tag, "initList, list:" + GsonProvider.getGson().toJson(devices));
        // Reorders only if some device has state 2, otherwise the reversed order stays.
        sortDevices(devices);
        devicesAdapter = new LocalDevicesAdapter(R.layout.item_bluetooth_devices, devices);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRvLocalDevices.setLayoutManager(manager);
        mRvLocalDevices.setAdapter(devicesAdapter);
        devicesAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.btn_device_connect) {
                    Logger.info(tag, "mAdapter onItemChildClick: btn_device_connect");
                    // The position indexes devices directly because the adapter shares that list.
                    String address = devices.get(position).getDeviceIdentify();
                    Logger.info(tag, "mAdapter onItemChildClick address："+address);
                    // An empty identifier only logs a warning, and no connection is tried.
                    if (!TextUtils.isEmpty(address)) {
                        if (canConnectDevice()) {
                            // Only product types that pass isFromHk connect inside the app. Any
                            // other type gets the install dialog.
                            if (DeviceTypeInfoManager.getInstance()
                                    .isFromHk(devices.get(position).getProductType())) {
                                // This connect is user-initiated, so error dialogs for it are
                                // allowed.
                                showDialog = true;

                                // 断掉前一个连接的设备
                                DeviceConnectionState.setConnecting(false);
                                disconnectCurrentDevice();
                                startDeviceConnect(devices.get(position));
                            } else {
                                showInstallDialog();
                            }
                        }
                    } else {
                        Logger.warn(tag, "address is null");
                    }
                }
            }
        });
        // A row tap opens the status screen with the device parcelled under the key "device".
        devicesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickFilter.getInstance().isRepeatedClick(view, position)) return;
                Bundle bundle = new Bundle();
                bundle.putParcelable("device", devices.get(position));
                ActivityNavigator.startActivity(getContext(), CurrentProStatusActivity.class, bundle);
            }
        });
    }

    private void refreshDevice() {
        // Rebuilds the list from DeviceConnectManager the same way initList does, but keeps the
        // existing adapter.
        Logger.info(tag, "enter refreshDevice()");
        // Clearing first keeps repeated refreshes from duplicating rows.
        devices.clear();
        List<BltDevice> list = DeviceConnectManager.getInstance().getDevices();
        if (list != null) {
            // 反转列表
            Collections.reverse(list);
            devices.addAll(list);
        }
        Logger.debug(tag, "initList, list:" + GsonProvider.getGson().toJson(devices));
        sortDevices(devices);
        devicesAdapter.notifyDataSetChanged();
    }

    /**
     * 排序，有状态为2的设备时按连接状态排序
     */
    private void sortDevices(List<BltDevice> list) {
        // Example: states [3, 1, 2] contain a 2 and become [1, 2, 3]. States [3, 1] contain no 2
        // and are left untouched.
        Logger.info(tag, "enter sort(List<DeviceInfoManager> deviceInfos)");

        boolean hasState2 = false;
        for (BltDevice device : list) {
            // The loop always scans the whole list; it does not stop at the first device with
            // state 2.
            hasState2 |= device.getDeviceConnectState() == 2;
        }
        if (hasState2) {
            Collections.sort(list, (b1, b2) -> compareDevices(b1, b2));
        }

    }

    /**
     * Orders devices by their state's side of 2: lower states, then state 2, then higher states.
     * sortDevices applies it only when the list holds a device with state 2; otherwise the list
     * keeps its previous order. Collections.sort is stable, so devices on the same side keep their
     * previous order. Example: states 3 and 2 give 1, so the state-2 device moves ahead; states 1
     * and 2 give -1, so the state-1 device stays in front.
     */
    private static int compareDevices(BltDevice b1, BltDevice b2) {
        // 只在有状态为2的设备时比较
        return Integer.compare(Integer.signum(b1.getDeviceConnectState() - 2),
                Integer.signum(b2.getDeviceConnectState() - 2));
    }

    private void startDeviceConnect(BltDevice bltDevice) {
        // Resetting the flag sends a later Bluetooth-enable result to prepareDelay, not to
        // connectSportHealthDevice.
        connectAfterEnable = false;
        deviceIdentify = bltDevice.getDeviceIdentify();
        // Sets the product type in DevicesManagerImpl before connecting.
        DevicesManagerImpl.getInstance().updateByProductType(bltDevice.getProductType());
        // Checks isFromHk again because addSportHealthDeviceToList calls this method without its
        // own check.
        if (DeviceTypeInfoManager.getInstance().isFromHk(bltDevice.getProductType())) {
            connectDevice(deviceIdentify);
        } else {
            showInstallDialog();
        }
    }

    private void showInstallDialog() {
        // The dialog cannot be cancelled. Confirm opens the download address, and cancel copies
        // the same address to the clipboard. Both listeners clear the dialog field.
        dialog = new GeneralDialog.Builder(context)
                .setTitle(R.string.notice)
                .setMessage(getString(R.string.error_old_device))
                .setConfirmText(getString(R.string.install))
                .setCancelText(getString(R.string.copy_url))
                .setCancelable(false)
                .setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClipboardManager clipboard = (ClipboardManager)
                                getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setText("https://apk.example/app-release.apk");
                        ToastUtils.showLong(getString(R.string.copy_url_already));
                        dialog = null;
                    }
                })
                .setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtils.openUrl(context, "https://apk.example/app-release.apk");
                        dialog = null;
                    }
                })
                .build();
        // showAllowingStateLoss lets the dialog appear even after the host's state has been saved.
        dialog.showAllowingStateLoss(getActivity().getFragmentManager(), "devicePair");
    }

    /**
     * 连接设备
     */
    private void connectDevice(final String address) {
        Logger.info(tag, "enter connectDevice(final String address)");
        Logger.info(tag, "connectDevice " + address);
        // A state of 2001 starts the scan at once with no delay. Any other value leads to the
        // enable request, whose result comes back through onActivityResult.
        int curBtState = BluetoothStateHelper.getState();
        if (curBtState == 2001) {
            startScanWithDelay(address, false);
        } else {
            requestBluetoothEnable(address);
        }
    }

    /**
     * 搜索设备
     *
     * @param isDelay 是否需要延迟
     */
    private void startScanWithDelay(final String address, final boolean isDelay) {
        // Forwards the call; the delay flag is passed on to scanAndConnect.
        startScanDevices(address, isDelay);
    }

    /**
     * 搜索蓝牙设备
     */
    private void startScanDevices(String address, boolean isDelay) {
        Logger.info(tag, "enter startScanDevices(final String address) "+isDelay);
        // 开启搜索连接
        DevicesManagerImpl.getInstance().scanAndConnect(address, isDelay);
    }

    private void requestBluetoothEnable(final String address) {
        Logger.info(tag, "showDialogFragment(final String address)");
        // 蓝牙未打开，请求打开蓝牙
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // Request code 11202 is the same code onActivityResult checks.
        startActivityForResult(intent, 11202);
    }

    private void observeDevices() {
        Logger.info(tag, "enter observeDevices() ");
        // Subscribes to state-change events and removal events.
        observeDeviceConnection();
        observeDeviceRemove();
    }

    private void observeDevicePairing() {
        // Pairing events (code 11203) only switch error prompts back on; they do not touch the
        // list.
        disposables.add(RxBus.getInstance().toObservable(11203, BltDevice.class)
                .subscribe(bltDevice -> onPairDevice(bltDevice)));
    }

    private void onPairDevice(BltDevice bltDevice) throws Exception {
        Logger.info(tag, "点击连接监听" + GsonProvider.getGson().toJson(bltDevice));
        showDialog = true;  // 允许显示错误提示弹框
    }

    private void observeDeviceConnection() {
        Logger.info(tag, "observeDeviceConnection() ");
        /**
         * 设备状态改变监听
         */
        disposables.add(RxBus.getInstance().toObservable(30000, BltDevice.class)
                .subscribe(bltDevice -> onConnectStateChanged(bltDevice)));
    }

    private void onConnectStateChanged(BltDevice bltDevice) throws Exception {
        // Branches on the connect state, and inside state 6 branches again on the error code.
        // Except for the two returns inside state 6, every event then goes through the -4 check
        // and findAndUpdateDevice.
        Logger.info(tag, "连接状态变化监听" + GsonProvider.getGson().toJson(bltDevice));
        int connectState = bltDevice.getDeviceConnectState();
        Logger.info(tag, "连接状态->" + connectState);

        // States 3 and 4 are only logged here. The list update below still applies them.
        if (3 == connectState) {
            Logger.warn(tag, "connectState == 3");

        } else if (4 == connectState) {
            Logger.warn(tag, "connectState == 4");
        } else if (6
                == connectState) {
            Logger.warn(tag, "connectState == 6");
            // While the fragment is stopped, state-6 prompts are skipped but the list is still
            // updated.
            if (!activityStopped) {
                Logger.warn(tag, "6==connectState deviceInfo.getErrorcode：" + bltDevice.getErrorcode());
                // For error -5, any dialog on screen is dismissed first, so the permission dialog
                // is not stacked on top of it.
                if (bltDevice.getErrorcode() == -5) {
                    if (showDialog) {
                        if (dialog != null) {
                            dialog.dismiss();
                            dialog = null;
                        }
                        DialogFactory.showKitPermissionDialog(getActivity());
                        // 弹框提示后，恢复为false，若用户重新主动连接后可以再次提示
                        showDialog = false;
                    } else {
                        Logger.info(tag, "非用户主动连接，不弹窗提示");
                    }
                } else if (bltDevice.getErrorcode() == 1002) {
                    ToastUtils.showShort(GlobalErrorCenter.getScopeErrorMessage());
                } else {
                    // Default message. The -1, -3 and -2 branches replace it.
                    String err = getString(R.string.forward_to_huawei_health_app_3);
                    if (bltDevice.getErrorcode() == -1) {
                        err = getString(R.string.forward_to_huawei_health_app_1);
                        goToHuaweiHealth(err);
                    } else if (bltDevice.getErrorcode() == -3) {
                        err = getString(R.string.forward_to_huawei_health_app_2);
                        goToHuaweiHealth(err);
                    } else if (bltDevice.getErrorcode() ==
                            -2) {
                        // When either AppVersionUtils phone check passes, the redirect dialog is
                        // shown. Otherwise the code chooses between the FAQ dialog and the
                        // not-installed dialog, depending on hasHealthApp.
                        if (AppVersionUtils.isHuaweiPhone() || AppVersionUtils.isHonorPhone()) {
                            err = getString(R.string.forward_to_huawei_health_app_3);
                            goToHuaweiHealth(err);
                        } else {
                            String pairError = getString(R.string.third_phone_pair_error);
                            if (com.study.common.util.AppVersionUtils.hasHealthApp()) {
                                // 已安装，弹框提示
                                showFaqDialog(pairError);
                            } else {
                                Logger.info(tag, "未安装运动健康");
                                // 未安装，弹框引导下载
                                showHealthNotInstalledDialog();
                                // This return skips the -4 check and findAndUpdateDevice, so the
                                // list keeps the device's previous state for this event.
                                return;
                            }
                        }
                    } else {
                        // 其他异常
                        if (com.study.common.util.AppVersionUtils.hasHealthApp()) {
                            goToHuaweiHealth(err);
                        } else {
                            Logger.info(tag, "未安装运动健康");
                            showHealthNotInstalledDialog();
                            // Same early return as above: the list is not updated for this event.
                            return;
                        }
                    }
                }
            } else {
                Logger.warn(tag, "activity state is stop");
            }

        } else if (7 == connectState
                || 5 == connectState) {
            Logger.warn(tag, "connectState == " + connectState);
            // States 7 and 5 share one long toast.
            String pairFailedText =
                    getString(R.string.pair_failed_detail_device_be_occupied);
            ToastUtils.showLong(pairFailedText);
        } else if (-7 == connectState) {
            ToastUtils.showShort(getString(R.string.not_support_device));
        } else if (-6 == connectState) {
            // checkSupport chooses which unsupported-version message to show.
            if (WearKitManager.getInstance().checkSupport(bltDevice.getProductType(),
                    bltDevice.getDeviceName())) {
                ToastUtils.showShort(getString(R.string.not_support_device_version_smart_device));
            }else {
                // 不支持的设备版本
                ToastUtils.showShort(getString(R.string.not_support_device_version));
            }
        } else if (1002 == connectState) {
            ToastUtils.showShort(GlobalErrorCenter.getScopeErrorMessage());
        } else if (-9 ==
                connectState) {
            // The note dialog appears only if showDialog is still set.
            showNoteDialog(getString(R.string.not_support_app_version));
        } else if (-10 ==
                connectState) {
            if (!activityStopped) {
                // The permission dialog appears once per user attempt, because showDialog is
                // cleared right after it.
                if (showDialog) {
                    Logger.debug(tag, "wear engine授权弹窗");
                    com.study.heart.ui.dialog.DialogFactory
                            .showWearKitPermissionDialog(getActivity());
                    showDialog = false;
                }
            }
        } else if (-11
                == connectState) {
            if (!activityStopped) {
                goToHuaweiHealth(getString(R.string.forward_to_huawei_health_app_1));
            }
        } else if (-12 ==
                connectState) {
            ToastUtils.showShort(getString(R.string.wear_engine_health_logout));
        } else if (-13 ==
                connectState) {
            ToastUtils.showShort(getString(R.string.wear_engine_error));
        } else if (1 == connectState
                || 2 == connectState) {
            // 无需处理
        } else {
            Logger.warn(tag, "unkown err code" + connectState);
        }

        // The error code is checked whatever the state. If state 6 with error -4 already used the
        // generic redirect, showDialog is now false and this call returns early, so it only shows
        // when nothing earlier consumed showDialog.
        if (bltDevice.getErrorcode() == -4) {
            if (!activityStopped) {
                Logger.warn(tag, "did not discover current device");
                goToHuaweiHealth(getString(R.string.pair_failed_detail_current_device_is_disconnect_or_be_occupied));
            }
        }
        // 对其他设备状态的处理
        findAndUpdateDevice(bltDevice);
    }

    private void showFaqDialog(String pairError) {
        // Like the other prompt helpers, does nothing unless a user-initiated attempt is pending.
        if (!showDialog) {
            return;
        }
        // Confirm opens the bundled FAQ page in ShowH5Activity.
        dialog = new GeneralDialog.Builder(context)
                .setTitle(R.string.hint)
                .setMessage(pairError)
                .setConfirmText(R.string.confirm)
                .setCancelable(false)
                .setConfirmListener(v -> openFaqPage(v))
                .build();
        dialog.showAllowingStateLoss(getActivity().getFragmentManager(), "devicePair");
        // Clearing the flag limits this attempt to one prompt.
        showDialog = false;
    }

    private void openFaqPage(View v) {
        ShowH5Activity.start(getContext(),
                "file:////android_asset/FAQ_help/FAQ_syncFiled_01.html");
    }

    private void showHealthNotInstalledDialog() {
        if (!showDialog) {
            return;
        }
        // Confirm opens the download page through AppLinkUtils.
        dialog = new GeneralDialog.Builder(context)
                .setTitle(R.string.hint)
                .setMessage(R.string.huawei_health_is_not_install)
                .setConfirmText(R.string.confirm)
                .setCancelable(false)
                .setConfirmListener(v -> {
                    openDownloadPage(v);
                })
                .build();
        dialog.showAllowingStateLoss(getActivity().getFragmentManager(), "devicePair");
        showDialog = false;
    }

    private void openDownloadPage(View v) {
        AppLinkUtils.openUrl(context, "http://a.vmall.com/appdl/C10414141");
    }

    /**
     * APP版本不支持时的提示弹框
     */
    private void showNoteDialog(String err) {
        if (!showDialog) {
            return;
        }
        // Confirm opens the app market. No cancel listener is set.
        dialog = new GeneralDialog.Builder(getActivity())
                .setTitle(R.string.note)
                .setConfirmText(R.string.sure)
                .setCancelText(R.string.cancel)
                .setMessage(err)
                .setCancelable(false)
                .setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.openAppMarket(context);
                    }
                })
                .build();
        dialog.showAllowingStateLoss(getActivity().getFragmentManager(), "LocalDevicesActivity");
        showDialog = false;
    }

    /**
     * 跳转华为运动健康APP处理
     */
    private void goToHuaweiHealth(String mMessage) {
        // Only one redirect dialog is kept. An existing one is dismissed and replaced, and
        // showDialog is cleared even when context is null and nothing was shown.
        Logger.debug(tag, "enter goToHuaweiHealth message:" + mMessage);
        Logger.info(tag, "enter goToHuaweiHealth()");
        if (!showDialog) {
            return;
        }
        if (context == null) {
            Logger.warn(tag, "mContext is null");
        } else if (dialog == null) {
            createHuaweiHealthDialog(mMessage);
            Logger.info(tag, "createDialog");
            dialog.showAllowingStateLoss(getActivity().getFragmentManager(), "LocalDevicesActivity");
        } else {
            // Dismissing the old dialog first keeps two redirect dialogs from stacking.
            dialog.dismiss();
            createHuaweiHealthDialog(mMessage);
            dialog.showAllowingStateLoss(getActivity().getFragmentManager(), "LocalDevicesActivity");
        }
        showDialog = false;
    }

    private void createHuaweiHealthDialog(String mMessage) {
        // Only builds the dialog and assigns it to the field; the callers show it. Confirm
        // launches the package named in the call through IntentUtils, and cancel shows a reminder
        // toast.
        dialog = new GeneralDialog.Builder(context)
                .setTitle(R.string.note)
                .setMessage(mMessage)
                .setCancelable(false)
                .setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.showLong(getString(R.string.remind_forward_to_huawei_health_app));
                        dialog = null;
                    }
                })
                .setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtils.launchPackageOrToast(
                                context, "com.huawei.health");
                        dialog = null;
                    }
                })
                .build();
    }

    private void findAndUpdateDevice(BltDevice bltDevice) {
        // Matches the cached entry by identifier. The state and soft version are always copied;
        // name and capability are copied only when the event's value is non-empty.
        Logger.info(tag, "enter findAndUpdateDevice " + bltDevice.getDeviceIdentify());
        // 更新列表中对应设备的状态，并重新排序
        int connectState = bltDevice.getDeviceConnectState();
        String address = bltDevice.getDeviceIdentify();
        boolean hasCache = false;
        for (BltDevice device : devices) {
            // Calling equals on the event's address requires that address to be non-null.
            if (address.equals(device.getDeviceIdentify())) {
                hasCache = true;
                Logger.info(tag, "当前设备 state：" + connectState
                        + ", ConnectState:" + device.getDeviceConnectState());
                device.setDeviceConnectState(connectState);
                // An event with no name keeps the old name in the list.
                if (!TextUtils.isEmpty(bltDevice.getDeviceName())) {
                    device.setDeviceName(bltDevice.getDeviceName());
                }
                if (!TextUtils.isEmpty(bltDevice.getDeviceCapability())) {
                    device.setDeviceCapability(bltDevice.getDeviceCapability());
                }
                device.setDeviceSoftVersion(bltDevice.getDeviceSoftVersion());
                break;
            }
        }

        // 当前连接的设备
        if (TextUtils.equals(address, deviceIdentify)) {
            // State 2 for the device the user is connecting ends the prompt window, so later
            // errors for it do not open dialogs.
            if (connectState == 2) {
                Logger.debug(tag, "findAndUpdateDevice isShowDialog = false");
                showDialog = false;
            }
        }

        // An unknown device is added only when it reaches state 2. For example, an unknown device
        // with state 6 is dropped, while one with state 2 is appended and then sorted.
        if (!hasCache && connectState == 2) {
            devices.add(bltDevice);
        }
        // When a state-2 device was appended, the sort is sure to run.
        sortDevices(devices);
        Logger.debug("更新列表显示" + GsonProvider.getGson().toJson(devices));
        devicesAdapter.notifyDataSetChanged();

        // 刷新已连接的运动健康设备
        updateConnectedDevice();
    }

    private void observeDeviceRemove() {
        Logger.info(tag, "enter observeDeviceRemove() ");
        // Removal events use code 30001.
        disposables.add(RxBus.getInstance().toObservable(30001, BltDevice.class).subscribe(bltDevice -> {
            onDeviceRemoved(bltDevice);
        }));
    }

    private void onDeviceRemoved(BltDevice bltDevice) throws Exception {
        String removeDeviceId = bltDevice.getDeviceIdentify();
        Logger.info(tag, removeDeviceId + " 设备被移除");
        for (BltDevice device : devices) {
            if (removeDeviceId.equals(device.getDeviceIdentify())) {
                // The return right after remove ends the loop before the iterator advances again,
                // which avoids a ConcurrentModificationException. Only the first match is removed.
                devices.remove(device);
                devicesAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    private void prepareDelay(final String address) {
        Logger.info(tag, "prepareDelay(final String address)");
        // Rescans with the delay flag set, after Bluetooth has been turned on.
        startScanWithDelay(address, true);
    }

    @OnClick({R.id.btn_start_scan, R.id.iv_close_card})
    public void onViewClicked(View view) {
        Logger.info(tag, "onViewClicked(View v)");
        // ClickFilter drops repeated taps on the same view.
        if (ClickFilter.getInstance().isRepeatedClick(view)) return;
        switch (view.getId()) {
            case R.id.btn_start_scan:
                // 开始搜索设备
                ActivityNavigator.startActivity(getActivity(), DevicePairActivity.class);
                break;
            case R.id.iv_close_card:
                // Only hides the card. The next updateConnectedDevice can show it again.
                mCvSportHealthDevice.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.info(tag, "onActivityResult(int requestCode, int resultCode, Intent data)");
        // The result code is ignored and the Bluetooth state is read again. If it is still not
        // 2001, nothing happens and there is no retry.
        if (11202 == requestCode) {
            if (2001 == BluetoothStateHelper.getState()) {
                if (connectAfterEnable) {
                    // The flag chooses between the card's scan flow and a delayed rescan of
                    // deviceIdentify.
                    connectSportHealthDevice();
                } else {
                    prepareDelay(deviceIdentify);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        Logger.info(tag, "onDestroy()");
        super.onDestroyView();
        // Drops pending messages before the handler is set to null.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        // Matches the addListener call in initView.
        UpdateDeviceManager.getInstance().removeListener(this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Logger.info(tag, "onPermissionsDenied->权限被禁止：" + perms);
        // Only permanently denied permissions lead to the settings dialog. Other denials are
        // ignored.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // This will display a dialog directing them to enable the permission in app settings.
            new AppSettingsDialog.Builder(this)
                    .setRationale(getPermissionRationale())
                    .build()
                    .show();
        }
    }

    private String getPermissionRationale() {
        // Puts the location permission's name in place of the "$1" placeholder in the rationale
        // text.
        return getString(R.string.rationale)
                .replace("$1", getString(R.string.permission_location));
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.info(tag, "onResume()");
        activityStopped = false;
    }

    public void resetAndRefresh() {
        // Clears showDialog so a stale attempt does not prompt, reloads the list and rechecks the
        // card.
        showDialog = false;
        refreshDevice();
        updateConnectedDevice();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.info(tag, "onSaveInstanceState(Bundle outState)");
        // Saved state means fragment transactions could fail, so prompts are held back from this
        // point.
        activityStopped = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.info(tag, "onStop()");
        activityStopped = true;
    }

    @OnClick(R.id.tv_connect_device)
    public void onViewClicked() {
        // Tapping the card's connect text runs the card connect flow.
        onSportHealthConnectClicked();
    }

    private void onSportHealthConnectClicked() {
        // canConnectDevice has already shown its refusal toast.
        if (!canConnectDevice()) {
            return;
        }

        // An isFromHk type drops the current connection, then adds the device to the list and
        // connects. An isFromOs type switches the source and shows the install dialog once auth is
        // granted. Any other type does nothing.
        if (DeviceTypeInfoManager.getInstance().isFromHk(
                sportHealthDevice.getProductType())) {
            disconnectCurrentDevice();
            addSportHealthDeviceToList();
        } else if (DeviceTypeInfoManager.getInstance().isFromOs(
                sportHealthDevice.getProductType())) {
            DevicesManagerImpl.getInstance()
                    .onDeviceTypeChanged(DeviceSource.DEVICE_FROM_OS);
            DevicesManagerImpl.getInstance().checkAuth(new AuthCallback() {
                @Override
                public void onGranted() {
                    showInstallDialog();
                }
            });
        }
    }

    private void disconnectCurrentDevice() {
        // Polling is stopped before removal so it cannot report the old device again. The device
        // is then marked state 3, removed from DeviceConnectManager and forgotten.
        BltDevice curDevice =
                DeviceConnectManager.getInstance().getConnectedDevice();
        if (curDevice != null) {
            // 禁止设备的状态轮询
            DeviceConnectionState.setEnabled(false);
            DeviceStateMonitor.getInstance().stopPolling();

            // 断开当前连接
            curDevice.setDeviceConnectState(3);
            DeviceConnectManager.getInstance()
                    .removeDevice(curDevice);
            DevicesManagerImpl.getInstance().forgetDevice(curDevice);
        }
    }

    /**
     * 添加运动健康设备到设备列表
     */
    private void addSportHealthDeviceToList() {
        // Marks the attempt as user-initiated and registers the device with DeviceConnectManager
        // before connecting.
        showDialog = true;
        DeviceConnectionState.setConnecting(false);
        DeviceConnectManager.getInstance().onDeviceDiscovered(sportHealthDevice);
        // 判断设备是否已存在于列表
        boolean isContained = false;
        // The check against existing rows is by name, as in updateConnectedDevice.
        if (devices.size() > 0) {
            for (BltDevice bltDeviceBean : devices) {
                if (bltDeviceBean.getDeviceName().equals(sportHealthDevice.getDeviceName())) {
                    isContained = true;
                    break;
                }
            }
        }
        if (!isContained) {
            // 不存在于列表，则手动添加
            devices.add(0, sportHealthDevice);
            devicesAdapter.notifyDataSetChanged();
        }

        startDeviceConnect(sportHealthDevice);
        // The card hides once its device is in the list.
        mCvSportHealthDevice.setVisibility(View.GONE);
    }

    private void connectSportHealthDevice() {
        // Mode 0 makes canConnectDevice refuse other attempts while this scan runs. A match or any
        // failure sets it back to 1.
        DeviceConnectionState.setMode(0);
        devicesAdapter.notifyDataSetChanged();

        // 连接运动健康设备
        DevicesManagerImpl.getInstance().startScan(new ScanCallback() {
            @Override
            public void onDeviceFound(BltDevice bltDevice) {
                // Scan callbacks update views, so they move to the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mTvConnectDevice != null && sportHealthDevice.getDeviceName().equals(bltDevice.getDeviceName())) {
                            Logger.debug(tag, "连接设备成功，" + bltDevice.getDeviceName());
                            deviceConnected = true;
                            DeviceConnectionState.setMode(1);
                            // Takes the identifier from the scan result before the device is added
                            // and connected.
                            sportHealthDevice.setDeviceIdentify(bltDevice.getDeviceIdentify());
                            mTvConnectDevice.setText(getString(R.string.connect_device));
                            mTvConnectDevice.setClickable(true);
                            addSportHealthDeviceToList();
                        }
                    }
                });
            }

            @Override
            public void onComplete(String address) {
                // Complete, cancel and error all count as failure. onConnectFailed ignores them
                // once a match has set deviceConnected.
                onConnectFailed();
            }

            @Override
            public void onCancelled() {
                onConnectFailed();
            }

            @Override
            public void onError(int code, String msg) {
                onConnectFailed();
            }
        });
    }

    private void onConnectFailed() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The null check guards against unbound views, and deviceConnected stops a late
                // failure from undoing a match.
                if (mTvConnectDevice != null && !deviceConnected) {
                    DeviceConnectionState.setMode(1);
                    ToastUtils.showShort(getString(R.string.not_scan_sport_health_device));
                    mTvConnectDevice.setText(getString(R.string.connect_device));
                    mTvConnectDevice.setClickable(true);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_local_device;
    }

    @Override
    public void onPrepare() {
        Logger.info(tag, "onPrepare");
    }

    @Override
    public void onProgress(Integer percent) {
        // A new progress report clears both stored outcomes.
        isUpdateDone = false;
        isUpdateError = false;
        Logger.info(tag, "onUpdateProgress:" + percent);
        // Updates the existing dialog, or creates and shows one on the first report.
        if (progressDialog != null) {
            progressDialog.setProgress(percent);
        } else {
            showProgressDialog(percent);
        }
    }

    @Override
    public void onSuccess() {
        // The flag is set before the dismiss check, so a completion that cannot dismiss now is
        // replayed in onStart.
        isUpdateDone = true;
        Logger.info(tag, "onUpdateDone");
        if (canShowDialog()) {
            progressDialog.dismiss();
        }

        // 更新设备分类信息
        deviceTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure() {
        isUpdateError = true;
        Logger.info(tag, "onUpdateError");
        if (canShowDialog()) {
            progressDialog.dismiss();
        }
        // This toast appears even when the dialog cannot be dismissed.
        ToastUtils.showShort(context, getString(R.string.toast_no_network));
    }

    private void showProgressDialog(Integer percent) {
        // Created lazily. It is shown only when not already added and the fragment is not stopped,
        // but setProgress is called in either case.
        if (progressDialog == null) {
            progressDialog = new UpdateProgressDialog();
        }
        progressDialog.setCancelable(false);

        if (!progressDialog.isAdded() && !activityStopped) {
            progressDialog.show(getActivity().getFragmentManager(), "progressDialog");
        }
        progressDialog.setProgress(percent);
    }

    private boolean canShowDialog() {
        // Dismissing needs a running fragment and an existing dialog that is added and attached to
        // a FragmentManager. Failing any check returns false.
        if (activityStopped) {
            Logger.info(tag, "canShowDialog isActivityStop");
            return false;
        } else if (null == progressDialog) {
            Logger.info(tag, "canShowDialog null == mDialogFragment");
            return false;
        } else if (!progressDialog.isAdded()) {
            Logger.info(tag, "canShowDialog !mDialogFragment.isAdded()");
            return false;
        } else if (null == progressDialog.getFragmentManager()) {
            Logger.info(tag, "canShowDialog null == mDialogFragment.getFragmentManager()");
            return false;
        }
        return true;
    }
}
