/*
 * Shows one device type's banner images and descriptions, and drives pairing for that type. The
 * type arrives as a Parcelable in the intent's "bundle" extra, and a ViewPager keeps the
 * description text in step with the selected image. Pairing checks the global connection state,
 * may offer to forget the device already connected, then either prompts to install another build
 * or, for DEVICE_FROM_HK types, makes sure Bluetooth is on and opens a scan dialog that
 * BluetoothScanPresenter fills through the BltDeviceView callbacks. Dialogs appear only while
 * paused is false; otherwise scanPending is set and onStart reruns pairDevice.
 */
package com.elranor.heartstudy.view.activity;

import android.app.Activity;
import android.app.DialogFragment;
import android.bluetooth.BluetoothAdapter;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.BaseActivity;
import com.elranor.heartstudy.callback.BltDeviceView;
import com.elranor.heartstudy.model.bean.DeviceTypeInfoBean;
import com.elranor.heartstudy.model.statistics.EventStatisticsRecorder;
import com.elranor.heartstudy.presenter.BluetoothScanPresenter;
import com.elranor.heartstudy.util.BluetoothStateHelper;
import com.elranor.heartstudy.util.StoragePaths;
import com.elranor.heartstudy.view.fragment.BluetoothDeviceDialogFragment;
import com.elranor.heartstudy.view.fragment.DialogFactory;
import com.elranor.heartstudy.view.manager.DeviceConnectionState;
import com.elranor.heartstudy.view.manager.connect.BltDevice;
import com.elranor.heartstudy.view.manager.connect.DeviceConnectManager;
import com.elranor.heartstudy.view.manager.connect.DeviceSource;
import com.elranor.heartstudy.view.manager.connect.DeviceStateMonitor;
import com.elranor.heartstudy.view.manager.connect.DevicesManagerImpl;
import com.elranor.heartstudy.view.manager.connect.AuthCallback;
import com.study.apnea.utils.AppLinkUtils;
import com.study.common.connect.GlobalErrorCenter;
import com.study.common.log.Logger;
import com.study.common.util.AppVersionUtils;
import com.study.common.util.ClickFilter;
import com.study.common.util.FragmentUtils;
import com.study.common.util.IntentUtils;
import com.study.common.util.ToastUtils;
import com.study.heart.ui.view.CircleIndicatorView;
import com.study.heart.util.GsonProvider;
import com.obrora.extra.dialog.DialogHelper;
import com.obrora.extra.dialog.GeneralDialog;

import java.io.File;

public class DevicePairDetailActivity extends BaseActivity implements BltDeviceView {
    @BindView(R.id.indicator_view)
    CircleIndicatorView mIndicatorView;
    @BindView(R.id.btn_buy_device)
    View btnBuyDevice;
    @BindView(R.id.vp_device_img)
    ViewPager mVpDeviceImg;
    @BindView(R.id.tv_device_content)
    TextView mTvDeviceContent;
    /**
     * Kept between calls so a second pair tap while this dialog is still added reuses it instead
     * of building a duplicate.
     */
    private DialogFragment connectedDialog;
    /**
     * Created on the first scan and reused afterwards; presenter callbacks add found devices to
     * it, switch it to results and close it.
     */
    private BluetoothDeviceDialogFragment bleListDialog;
    private ImagePagerAdapter bannerAdapter;

    /**
     * Created on the UI thread when the activity is constructed, so posted work runs on the main
     * looper; used to defer showing the scan dialog and starting the scan.
     */
    private Handler handler = new Handler();
    /**
     * True from onStop or onSaveInstanceState until onStart or onResume; dialog code checks it
     * because fragment transactions are not allowed once state has been saved.
     */
    private boolean paused = false;
    /**
     * Set when a dialog was skipped while paused; onStart clears it and restarts pairDevice from
     * the top rather than reshowing that particular dialog.
     */
    private boolean scanPending = false;

    private DeviceTypeInfoBean deviceTypeInfo;
    /**
     * Copied from deviceTypeInfo and handed to the scan dialog when it is first created.
     */
    private int deviceType;
    /**
     * Decides in startPairFlow and showStatusChange whether this type scans in-app
     * (DEVICE_FROM_HK) or gets the install prompt.
     */
    private DeviceSource deviceFrom;
    private BluetoothScanPresenter presenter;
    private GeneralDialog noticeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.toolbar_device_pair));
        presenter = new BluetoothScanPresenter();
        addPresenter(presenter);
        // Order matters: initDeviceInfo creates bannerAdapter, and initBanner hands it to the
        // pager.
        initDeviceInfo();
        initBanner();
        syncDescriptionWithPage();
    }

    private void initDeviceInfo() {
        // Callers must supply a "bundle" extra holding a "device_type" Parcelable; if either is
        // missing, the following dereferences throw NullPointerException during onCreate.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        deviceTypeInfo = bundle.getParcelable("device_type");
        deviceType = deviceTypeInfo.getDeviceType();
        deviceFrom = deviceTypeInfo.getDeviceConnectType();
        String picStr = deviceTypeInfo.getDeviceImgMap().get("banners");
        // The "banners" value is a comma-separated list of image paths whose piece count fixes the
        // page count, e.g. "/a.png,/b.png" gives two pages.
        String[] picArr = picStr.split(",");
        bannerAdapter = new ImagePagerAdapter(picArr.length);
        // The first description matches page 0, which is the page the pager shows first.
        mTvDeviceContent.setText(deviceTypeInfo.getDeviceDesrcribes().get(0));
        // INVISIBLE keeps the button's space in the layout; openBuyLink still checks the link
        // itself before acting.
        if (TextUtils.isEmpty(deviceTypeInfo.getDeviceBuyLink())) {
            btnBuyDevice.setVisibility(View.INVISIBLE);
        }
    }

    private void syncDescriptionWithPage() {
        mVpDeviceImg.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pages beyond the description list fall back to the first entry, e.g. three
                // banners with two descriptions show description 0 on page 2.
                if (position > deviceTypeInfo.getDeviceDesrcribes().size() - 1) {
                    mTvDeviceContent.setText(deviceTypeInfo.getDeviceDesrcribes().get(0));
                } else {
                    mTvDeviceContent.setText(deviceTypeInfo.getDeviceDesrcribes().get(position));
                }
            }
        });
    }

    private void initBanner() {
        mVpDeviceImg.setAdapter(bannerAdapter);
        mIndicatorView.setUpWithViewPager(mVpDeviceImg);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Cleared before the pending check so that the rerun pairDevice is able to show its
        // dialogs.
        paused = false;
        Logger.i(tag, "onStart mOnStartScan：" + scanPending);
        if (scanPending) {
            scanPending = false;
            pairDevice();
        }
    }

    @OnClick({R.id.btn_buy_device, R.id.btn_pair_device})
    public void onViewClicked(View view) {
        // One ClickFilter guards both buttons, dropping a repeat tap on the same view.
        if (ClickFilter.getInstance().isRepeatedClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_pair_device:
               pairDevice();
                break;
            case R.id.btn_buy_device:
                openBuyLink();
                break;
        }
    }

    private void pairDevice() {
        // Connection state 1 or -8, or mode 0, stops pairing here with only a toast.
        if (1 == DeviceConnectionState.getDeviceState() ||
                -8 == (DeviceConnectionState.getDeviceState()) ||
                0 == DeviceConnectionState.getMode()) {
            ToastUtils.showShort(getString(R.string.home_device_connecting));
        } else {
            // A device already held by DeviceConnectManager is forgotten before another can pair,
            // so the user is asked to confirm first.
            BltDevice lastDevice = DeviceConnectManager.getInstance().getConnectedDevice();
            Logger.i(tag, "lastDevice:" + GsonProvider.getGson().toJson(lastDevice));
            if (lastDevice != null) {//有连接的手表正在绑定第三方手表
                String deviceName = lastDevice.getDeviceName();
                if (TextUtils.isEmpty(deviceName)) {
                    // An empty device name falls back to the device identifier for the dialog
                    // text.
                    deviceName = lastDevice.getDeviceIdentify();
                }
                // Rebuilt whenever it is not showing, so the confirm action acts on the device
                // connected at that call.
                if (connectedDialog == null || !connectedDialog.isAdded()) {
                    final BltDevice deviceInfo = lastDevice;
                    connectedDialog = DialogHelper.showMessageWithCancel(this,
                            getString(R.string.note),
                            getString(R.string.device_connected_dialog_msg).replace("()", "(" + deviceName + ")"),
                            true, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Confirming tears the old device down before startPairFlow:
                                    // enabled and connecting flags off, state polling stopped, its
                                    // state set to 3, then removed from the connect manager and
                                    // forgotten by the devices manager.
                                    DeviceConnectionState.setEnabled(false);
                                    DeviceStateMonitor.getInstance().stopPolling();
                                    DeviceConnectionState.setConnecting(false);
                                    deviceInfo.setDeviceConnectState(3);
                                    DeviceConnectManager.getInstance().removeDevice(deviceInfo);
                                    DevicesManagerImpl.getInstance().forgetDevice(deviceInfo);//解绑手表
                                    DeviceConnectionState.setConnecting(false);
                                    startPairFlow();
                                }
                            });
                }
                // While paused the dialog is built but not shown, and unlike the later dialogs
                // this path leaves scanPending unchanged.
                if (!paused) {
                    FragmentUtils.showDialogFragment(connectedDialog, getFragmentManager(), "DeviceConnectedDialog");
                }
            } else {//无连接手表正在绑定第三方手表
                startPairFlow();
            }
        }
    }

    // 第三方手表直接配对，其它设备提示安装新版应用
    private void startPairFlow() {
        Logger.i(tag, "preStartPair mDeviceFrom:" + deviceFrom);
        if (deviceFrom == DeviceSource.DEVICE_FROM_HK) {//第三方手表
            pairWithoutLocation();
        } else {
            showCopyApkDialog();
        }
    }

    private void showCopyApkDialog() {
        // The dialog cannot be dismissed by back or outside touch; cancel copies the build's
        // download address to the clipboard with a toast, confirm opens that address, and both
        // clear noticeDialog.
        noticeDialog = new GeneralDialog.Builder(activity)
                .setTitle(R.string.notice)
                .setMessage(getString(R.string.error_old_device))
                .setConfirmText(getString(R.string.install))
                .setCancelText(getString(R.string.copy_url))
                .setCancelable(false)
                .setCancelListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboardManager.setText("https://apk.example/HeartStudy_202204.apk");
                        ToastUtils.showLong(getString(R.string.copy_url_already));
                        noticeDialog = null;
                    }
                })
                .setConfirmListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        IntentUtils.openUrl(activity, "https://apk.example/HeartStudy_202204.apk");
                        noticeDialog = null;
                    }
                }).build();
        // Unlike the other dialogs in this class, this one is shown without checking paused.
        noticeDialog.showAllowingStateLoss(getFragmentManager(), "devicePair");
    }

    private void pairWithoutLocation() {
        // The Bluetooth state is read up to three times: 2001 scans at once, 2002 asks the system
        // to enable Bluetooth and continues in onActivityResult, and 2003 only logs.
        if (BluetoothStateHelper.getBluetoothState() == 2001) {//已开启蓝牙
            //蓝牙已开启，先扫描
            Logger.i(tag, "startPairUnneedLocation 蓝牙已打开 直接扫描");
            showBleList(false);
        } else if (BluetoothStateHelper.getBluetoothState() == 2002) {//蓝牙未打开，提示开启蓝牙
            Logger.i(tag, "startPairUnneedLocation 蓝牙未打开 首先申请蓝牙权限");
            requestBluetoothEnable();
        } else if (BluetoothStateHelper.getBluetoothState() == 2003) {
            Logger.e(tag, "不支持蓝牙");
        }
    }

    private void showLocationDialog() {
        Logger.i(tag, "位置开关dialog");
        if (!paused) {
            // Confirming opens the system location settings under request code 1001;
            // onActivityResult scans only if location then reports enabled.
            DialogHelper.showMessageResWithCancel(this, R.string.note, R.string.location_request, false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 1001);
                }
            }).show(getFragmentManager(), "bluetoothRequestDialog");
        } else {
            // When paused the dialog is skipped, and onStart later reruns pairDevice from the
            // start.
            scanPending = true;
        }
    }

    private void requestBluetoothEnable() {
        Logger.i(tag, "显示申请蓝牙权限的dialog");
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // The outcome comes back to onActivityResult under code 10002, where the Bluetooth state
        // is read again instead of resultCode.
        startActivityForResult(intent, 10002);//申请开启蓝牙
    }

    private void showBleList(boolean isDelay) {
        showBleListDialog(isDelay);
    }

    private void showBleListDialog(boolean isDelay) {
        // The dialog and its listener are created once, so deviceType is applied only on that
        // first creation.
        if (bleListDialog == null) {
            Logger.i(tag, "showBleListDialog new BLEListDialogFragment");
            bleListDialog = new BluetoothDeviceDialogFragment();
            bleListDialog.setDeviceType(deviceType);
            bleListDialog.setOnDialogClickListener(new BluetoothDeviceDialogFragment.DialogClickListener() {
                @Override
                public void onDialogAction(int action) {
                    // Action 1 from the dialog closes it; any other action is ignored here.
                    if (action == 1) {
                        bleListDialog.dismiss();
                    }
                }
            });
        }
        Logger.i(tag, "showBleListDialog isDelay:" + isDelay);
        bleListDialog.setCancelable(false);
        // Posting defers the show to a later main-loop turn; executePendingTransactions first
        // applies any queued add or dismiss so isAdded is current and the dialog is not added
        // twice.
        handler.post(new Runnable() {
            @Override
            public void run() {
                getFragmentManager().executePendingTransactions();
                if (!bleListDialog.isAdded()) {
                    Logger.i(tag, "showBleListDialog show");
                    bleListDialog.show(getFragmentManager(), "bleListDialog");
                } else {
                    Logger.i(tag, "showBleListDialog isAdded");
                }
            }
        });
        // After Bluetooth has just been enabled the scan waits 2000 ms; otherwise it is posted
        // with no delay, still running after the show runnable queued above.
        long delay = isDelay ? 2000 : 0;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.i(tag, "showBleListDialog 扫描设备");
                // The devices manager is switched to this type's product before the auth check;
                // previous results are cleared and the scan for the type's device names starts
                // only once auth is granted.
                DevicesManagerImpl.getInstance().updateByProductType(deviceTypeInfo.getProductType());//更新设备管理类
                DevicesManagerImpl.getInstance().checkAuth(new AuthCallback() {
                    @Override
                    public void onGranted() {
                        presenter.clearFoundDevices();
                        Logger.d(tag, "showBleListDialog 扫描设备, DeviceTitle:" + deviceTypeInfo.getDeviceTitle() + "," + GsonProvider.getGson().toJson(deviceTypeInfo.getDeviceNames()));
                        presenter.startScan(deviceTypeInfo.getDeviceNames());
                    }
                });

            }
        }, delay);
    }

    private void openBuyLink() {
        // Nothing happens for an empty link; the statistics event uses the type's own statistic
        // code and is recorded after the link is opened.
        if (!TextUtils.isEmpty(deviceTypeInfo.getDeviceBuyLink())) {
            AppLinkUtils.openUrl(this, deviceTypeInfo.getDeviceBuyLink());
            //记录设备购买点击
            EventStatisticsRecorder.getInstance().emitCode(deviceTypeInfo.getStatisticType());
        }
    }

    @Override
    public void onDeviceSelected(final BltDevice bltDevice) {
        // The callback is moved onto the UI thread before touching the dialog; a null device or a
        // dialog not yet created is ignored.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bleListDialog != null && bltDevice != null) {
                    bleListDialog.addDevice(bltDevice);
                }
            }
        });
    }

    @Override
    public void showStatusChange(int scanTime, int what) {
        Logger.i(tag, "finishScan size:" + scanTime + ", what:" + what);
        // The dialog always switches to its result view; further handling happens only when
        // scanTime is 0 and the type is DEVICE_FROM_HK.
        bleListDialog.showSearchResult();
        if (scanTime == 0 && deviceFrom == DeviceSource.DEVICE_FROM_HK) {//第三方手表且未搜索到设备
            if (!paused) {
                bleListDialog.dismiss();
            }
            String title = getString(R.string.third_phone_pair_error);
            // The what code picks the follow-up: -14 shows the version dialog, 100 the health-app
            // dialog, and any other value checks the health app's install and restriction state
            // before falling back to the generic failure hint.
            switch (what) {
                case -14:
                    showHmsVersionLowDialog();
                    break;
                case 100:
                    showHuaweiHealthDialog(getString(R.string.forward_to_huawei_health_app_2));
                    break;
                default:
                    if (!AppVersionUtils.hasHealthApp()) {
                        Logger.i(tag, "未安装运动健康");
                        showHuaweiNotInstalledDialog();
                    } else {
                        // This is the app's own AppVersionUtils, not the imported one that
                        // answered hasHealthApp above.
                        if (com.elranor.heartstudy.util.AppVersionUtils.isHealthAppRestricted() || com.elranor.heartstudy.util.AppVersionUtils.isHealthAppOutdated()) {
                            showHuaweiHealthDialog(getString(R.string.forward_to_huawei_health_app_3));
                        } else {
                            // Each dialog path here shows only while not paused; otherwise
                            // scanPending makes onStart restart pairDevice.
                            if (!paused) {
                                new GeneralDialog.Builder(this).setTitle(R.string.hint)
                                        .setMessage(title).setConfirmText(R.string.confirm).setCancelable(false).setConfirmListener(view -> {
                                            openFaqPage(view);
                                        }).build().show(getFragmentManager(), "devicePair");
                            } else {
                                scanPending = true;
                            }
                        }
                    }
                    break;
            }
        }
    }

    private void openFaqPage(View view) {
        // Without the health app installed the page opened is its download page; with it, a FAQ
        // page bundled in assets.
        if (!AppLinkUtils.isHealthAppInstalled(getContext())) {
            ShowH5Activity.start(this, "http://a.vmall.com/appdl/C10414141");
        } else {
            ShowH5Activity.start(this, "file:////android_asset/FAQ_help/FAQ_syncFiled_01.html");
        }
    }

    private void showHuaweiNotInstalledDialog() {
        if (!paused) {
            // Confirming opens the health app's download page; the dialog cannot be dismissed
            // otherwise.
            new GeneralDialog.Builder(this).setTitle(R.string.hint).setMessage(R.string.huawei_health_is_not_install).setConfirmText(R.string.confirm).setCancelable(false).setConfirmListener(view -> {
                openHuaweiDownloadPage(view);
            }).build().show(getFragmentManager(), tag);
        } else {
            scanPending = true;
        }
    }

    private void openHuaweiDownloadPage(View view) {
        AppLinkUtils.openUrl(this, "http://a.vmall.com/appdl/C10414141");
    }

    private void showHuaweiHealthDialog(String msg) {
        if (!paused) {
            // msg is chosen by the caller; confirming passes the health app's package to
            // IntentUtils.launchPackageOrToast.
            new GeneralDialog.Builder(activity).setTitle(R.string.note).setMessage(msg).setCancelable(false).setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.launchPackageOrToast(activity, "com.huawei.health");
                }
            }).build().show(getFragmentManager(), tag);
        } else {
            scanPending = true;
        }
    }

    private void showHmsVersionLowDialog() {
        if (!paused) {
            // Confirming opens an external download page; like the other dialogs, it is deferred
            // through scanPending when paused.
            new GeneralDialog.Builder(activity).setTitle(R.string.note).setMessage(R.string.sync_data_failure_hms_version_low).setCancelable(false)
                    .setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            IntentUtils.openUrl(activity, "http://a.vmall.com/appdl/C10132067");
                        }
                    }).build().show(getFragmentManager(), "DownloadHMSDialog");
        } else {
            scanPending = true;
        }
    }
    @Override
    public void showStatus(int status) {
        // Status -5 shows the kit permission dialog or defers it, and 1002 shows the scope error
        // toast; other statuses only close the scan dialog.
        if (status == -5) {
            if (!paused) {
                DialogFactory.showKitPermissionDialog(this);
            } else {
                scanPending = true;
            }
        } else if (status == 1002) {
            ToastUtils.showShort(GlobalErrorCenter.getScopeErrorMessage());
        }
        // The scan dialog is closed for every status, but only while not paused, because
        // dismissing is also a fragment transaction.
        if (bleListDialog != null && !paused) {
            bleListDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are matched by request code only and resultCode is never read, so the current
        // location or Bluetooth state decides the next step.
        if (requestCode == 1001) {//打开定位服务
            Logger.i(tag, "onActivityResult 定位回调，" + BluetoothStateHelper.isLocationEnabled());
            if (BluetoothStateHelper.isLocationEnabled()) {
                showBleList(false);
            }
        } else if (requestCode == 10002) {
            Logger.i(tag, "onActivityResult 蓝牙回调，" + BluetoothStateHelper.getBluetoothState());
            if (BluetoothStateHelper.getBluetoothState() == 2001) {
                // From API level 23 location services must also be on before scanning here, so
                // they are requested first; otherwise the scan starts after the 2000 ms delay.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !BluetoothStateHelper.isLocationEnabled()) {
                    showLocationDialog();//弹窗提示打开定位服务开关
                } else {
                    //蓝牙、定位服务已开启 直接扫描
                    showBleList(true);
                }
            } else {
                Logger.i(tag, "蓝牙开关未打开");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.i(tag, "onResume");
        paused = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.i(tag, "onStop");
        paused = true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.i(tag, "onSaveInstanceState");
        // Set here as well because state can be saved before onStop runs, and no dialog may be
        // shown after that point.
        paused = true;
    }

    @Override
    public String getRationale() {
        // The "$1" placeholder in the rationale text is replaced with the location permission
        // name.
        return getString(R.string.rationale).replace("$1",
                getString(R.string.permission_location));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_pair_detail;
    }

    /**
     * The page count is fixed at construction from the banner string; each page builds a fresh
     * ImageView and loads its image by path.
     */
    class ImagePagerAdapter extends PagerAdapter {
        private int pageCount;

        ImagePagerAdapter(int count) {
            super();
            this.pageCount = count;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = new ImageView(DevicePairDetailActivity.this);
            // Splits the same string as initDeviceInfo, so position stays below the array
            // length.
            String picStr = deviceTypeInfo.getDeviceImgMap().get("banners");
            String[] picArr = picStr.split(",");
            final String file = picArr[position];

            final String targetPath = StoragePaths.filesDir + file;
            Logger.e(tag, "" + targetPath);
            File pic = new File(StoragePaths.filesDir + file);

            if (pic.exists()) {
                Glide.with((Activity) activity).load(pic).into(view);
            } else {
                Glide.with((Activity) activity).load("file:///android_asset" + file).into(view);
            }

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view returned by instantiateItem; isViewFromObject relies on that same
            // object being the page view.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
