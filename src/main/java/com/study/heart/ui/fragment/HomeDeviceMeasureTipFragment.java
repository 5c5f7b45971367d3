/*
 * Decides whether a home-screen card inviting the user to measure with the connected device is
 * shown, and fills in its text and device image. After the fragment registers in onViewCreated,
 * AlgorithmSinkStateManager calls onSinkStateChanged, which re-runs refreshTip. The card is hidden
 * when no supported device is connected, the sink is enabled, or the user dismissed it. Every
 * visibility change goes through setTipVisibility, which also informs the parent HomeFragment.
 */
package com.study.heart.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.study.common.connect.DeviceInfo;
import com.study.common.connect.DeviceStateKeeper;
import com.study.common.device.DeviceListManager;
import com.study.common.device.HeartDeviceBean;
import com.study.common.log.Logger;
import com.study.heart.AlgFilePaths;
import com.study.heart.R;
import com.study.heart.base.BaseFragment;
import com.study.heart.core.detect.AutoDetectManager;
import com.study.heart.manager.AlgorithmSinkStateManager;
import com.study.heart.ui.activity.CustomWebViewActivity;
import com.study.heart.util.SimplePreferenceStore;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * 首页中提示当前连接的设备支持测量的卡片。
 */
public class HomeDeviceMeasureTipFragment extends BaseFragment implements AlgorithmSinkStateManager.AlgSinkStateListener {

    @BindView(R.id.tv_support_device_tip)
    TextView mTvSupportDeviceTip;
    @BindView(R.id.ll_support_device_tip)
    LinearLayout mLlSupportDeviceTip;
    @BindView(R.id.iv_support_device)
    ImageView mIvSupportDevice;
    /**
     * Cleared by the "know" button and held only in memory, so it resets when the fragment is
     * recreated, unlike the stored opt-out preference.
     */
    private boolean tipEnabled = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_device_measure_tip;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered once the views exist, so a sink-state callback reaching refreshTip finds the
        // bound views set. The listener is removed in onDestroy.
        AlgorithmSinkStateManager.getInstance().registerAlgSinkStateChangListener(this);
    }

    public void refreshTip() {
        DeviceInfo deviceInfo = DeviceStateKeeper.getDeviceInfo();
        // A missing device or an unsupported version hides the card before any other device field
        // is read.
        if (deviceInfo == null || !AutoDetectManager.start().isSupportedVersion(deviceInfo)) {
            setTipVisibility(View.GONE);
            return;
        }
        Logger.info(className, "" + deviceInfo.getDeviceName());
        // The tip shows only if it was not dismissed in this fragment, the algorithm sink is
        // disabled, and the stored opt-out flag is false.
        boolean displayFirmwareTip = (tipEnabled && !AlgorithmSinkStateManager.getInstance().isAlgorithmSinkEnabled() &&
                !SimplePreferenceStore.getBoolean("key_support_device_measure", false));
        if (!displayFirmwareTip) {
            setTipVisibility(View.GONE);
            return;
        }
        String deviceName = deviceInfo.getDeviceName();
        // Keeps only the text before the first hyphen, so "ABC-1F2" becomes "ABC". Names without a
        // hyphen are used whole.
        if (deviceName.contains("-")) {
            String[] split = deviceName.split("-");
            deviceName = split[0];
        }
        // String.replace works literally, not as a regex, so every "$1" placeholder in the
        // template becomes the device name.
        String firmwareMeasureTip = getString(R.string.support_device_measure_tip).replace("$1", deviceName);
        mTvSupportDeviceTip.setText(firmwareMeasureTip);
        List<HeartDeviceBean> tertiaryDevices = DeviceListManager.getInstance().getTertiaryDevices();
        // Only the first device whose product type matches is used. If none matches, the image
        // keeps what it showed before, but the card still becomes visible.
        for (HeartDeviceBean tertiaryDevice : tertiaryDevices) {
            if (tertiaryDevice.getProductType() != deviceInfo.getProductType()) {
                continue;
            }
            String tertiaryDevicePath = tertiaryDevice.getImgPath();
            String imgPath;
            // A case-insensitive prefix match on one fixed model name swaps in a bundled image
            // path instead of the list entry's path.
            if (deviceInfo.getDeviceName().toUpperCase(Locale.ENGLISH).startsWith("HUAWEI WATCH GT 2 Pro-".toUpperCase(Locale.ENGLISH))) {
                imgPath = "/device_img/type_vidar/img_prem.png";
            } else {
                imgPath = tertiaryDevicePath;
            }
            // The image path is resolved relative to AlgFilePaths.filesDir.
            File file = new File(AlgFilePaths.filesDir, imgPath);
            Glide.with(getActivity()).load(file).into(mIvSupportDevice);
            break;
        }
        setTipVisibility(View.VISIBLE);
    }


    @OnClick({R.id.tv_view_tutorial, R.id.tv_no_tip_anymore, R.id.tv_know})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_view_tutorial:
                // Opens a fixed tutorial page in CustomWebViewActivity.
                CustomWebViewActivity.start(getActivity(), "", "https://mp.weixin.qq.com/s/xP2sggOrR891jiKlLFOLsQ");
                break;
            case R.id.tv_no_tip_anymore:
                // Stores the opt-out, so refreshTip keeps the card hidden even after the fragment
                // is recreated.
                SimplePreferenceStore.putBoolean("key_support_device_measure", true);
                setTipVisibility(View.GONE);
                break;
            case R.id.tv_know:
                setTipVisibility(View.GONE);
                // Dismisses the card only while this fragment lives: later refreshTip calls see
                // tipEnabled false and hide it.
                tipEnabled = false;
                break;
            default:
                break;
        }
    }

    private void setTipVisibility(int visible) {
        mLlSupportDeviceTip.setVisibility(visible);
        // The parent, when present, must be a HomeFragment, or the cast throws ClassCastException.
        if (getParentFragment() != null) {
            ((HomeFragment) getParentFragment()).setCardDeviceMeasureTipVisibility(visible);
        }


    }

    @Override
    public void onSinkStateChanged() {
        refreshTip();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AlgorithmSinkStateManager.getInstance().unregisterAlgSinkStateChangListener(this);
    }
}
