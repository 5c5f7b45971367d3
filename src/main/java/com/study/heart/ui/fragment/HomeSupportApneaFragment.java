/*
 * Decides whether the home screen shows a card inviting the user to join the sleep apnea study,
 * and fills that card with the connected device's short name and image. refreshTip reads the
 * connected device, asks shouldShowApneaCard, and then reports visibility to the parent
 * HomeFragment, which owns the card container. The card is hidden for study members, for 30 days
 * after the user dismisses it, and when no connected device matches the supported product list.
 * initViews subscribes to the join event so the card is re-evaluated after joining, and onDestroy
 * unsubscribes.
 */
package com.study.heart.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.study.common.connect.DeviceInfo;
import com.study.common.connect.DeviceStateKeeper;
import com.study.common.device.DeviceListManager;
import com.study.common.device.DeviceProductInfo;
import com.study.common.event.ContextAction;
import com.study.common.event.EventCenter;
import com.study.common.event.EventObserver;
import com.study.common.log.Logger;
import com.study.common.project.ProjectFlags;
import com.study.heart.AlgFilePaths;
import com.study.heart.R;
import com.study.heart.base.BaseFragment;
import com.study.heart.ui.activity.CustomWebViewActivity;
import com.study.heart.util.GsonProvider;
import com.study.heart.util.PreferenceStore;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class HomeSupportApneaFragment extends BaseFragment  {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_support_apnea;
    }

    @BindView(R.id.iv_support_device)
    ImageView mIvSupportDevice;

    @BindView(R.id.tv_support_device_tip)
    TextView mTvSupportDeviceTip;

    @Override
    protected void initViews() {
        // Any post of the join event reruns refreshTip, which recomputes the card's visibility.
        eventListener = new EventObserver() {
            @Override public void onEvent(Object o) {
                Logger.info(className, "加入睡眠，刷新tips");
                refreshTip();
            }
        };
        EventCenter.registerObserver(eventListener, "event_join_apnea_study");
    }

    /**
     * Kept so that onDestroy can unregister the same observer instance that initViews registered.
     */
    private EventObserver eventListener;

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventCenter.unregisterObserver(eventListener);
    }

    public void refreshTip() {
        DeviceInfo deviceInfo = DeviceStateKeeper.getDeviceInfo();
        if (deviceInfo != null) {
            if (shouldShowApneaCard()) {
                    Logger.info(className, "当前设备：" + deviceInfo.getDeviceName());
                String currentShortName = deviceInfo.getDeviceName();
                // The short name is the text before the first dash, so a device named "Band
                // X-1A2B" is shown as "Band X"; a name without a dash is used whole.
                if (currentShortName.contains("-")) {
                    currentShortName = currentShortName.split("-")[0];
                }
                String tipString= getString(R.string.support_apnea_tip).replace("$1", currentShortName);
                mTvSupportDeviceTip.setText(tipString);

                List<DeviceProductInfo> apneaSupportDeviceList = DeviceListManager.getInstance().getProductInfos();
                // Uses the same match rule as shouldShowApneaCard: the product code must equal the
                // device's product type. If nothing matches here, the card's visibility is left as
                // it was.
                for (DeviceProductInfo productInfo : apneaSupportDeviceList) {
                    if (productInfo.getDeviceCode() == deviceInfo.getProductType()) {
                        String url = productInfo.getImgPath();

                        // Devices whose name starts with this prefix, compared in upper case, use
                        // a fixed image path instead of the product's own path.
                        if (deviceInfo.getDeviceName().toUpperCase(Locale.ENGLISH).startsWith("HUAWEI WATCH GT 2 Pro-".toUpperCase(Locale.ENGLISH))) {

                            url = "/device_img/type_vidar/img_prem.png";
                        }
                        // Image paths are resolved relative to AlgFilePaths.filesDir.
                        File file = new File(AlgFilePaths.filesDir, url);
                        Glide.with(getActivity())
                                .load(file)
                                .into(mIvSupportDevice);

                        setCardVisibility(View.VISIBLE);
                        break;
                    }
                }
            }else {
                setCardVisibility(View.GONE);
            }
        } else {
            setCardVisibility(View.GONE);
        }
    }

    @OnClick({R.id.tv_view_tutorial,R.id.tv_no_tip_anymore,R.id.tv_join})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_view_tutorial:
                CustomWebViewActivity.start(getActivity(), "", "https://mp.weixin.qq.com/s/r6YPQ698PkrMKLezv4jx4Q");
                break;
            case R.id.tv_no_tip_anymore:
                // Storing the current time as the dismissal time makes shouldShowApneaCard refuse
                // the card for the next 30 days.
                PreferenceStore.putLong("show_apnea_card_time", System.currentTimeMillis());
                setCardVisibility(View.GONE);
                break;
            case R.id.tv_join:
                setCardVisibility(View.GONE);
                openJoinApnea();
                break;
            default:
                Logger.info(className, "未处理点击事件，id:" + view.getId());
                break;
        }
    }

    private void openJoinApnea() {
        // The action is applied only when the host activity implements ContextAction; otherwise
        // joining does nothing beyond hiding the card.
        if (getActivity() instanceof ContextAction) {
            ((ContextAction) getActivity()).applyAction( getActivity(), 303);
        }
    }

    private void setCardVisibility(int visible) {
        // The parent must be a HomeFragment or the cast throws; with no parent, the call is
        // skipped.
        if (getParentFragment() != null) {
            ((HomeFragment) getParentFragment())
                    .setCardSupportApneaVisibility(visible);
        }
    }

    private boolean isApneaStudyMember() {
        boolean synced = ProjectFlags.isSynced();
        Logger.info(className, "isApneaStudyMember:" + synced);
        return synced;
    }

    /**
     * 是否展示【加入睡眠】的卡片
     * 1、判断是否已加入睡眠呼吸暂停研究项目
     * 2、点击不在提醒刷新间隔30天
     * 3、与设备连接，此设备是否在支持列表中
     */

    private boolean shouldShowApneaCard() {
        if (isApneaStudyMember()) {
            return false;
        }
        // A default of 0 means the card was never dismissed, so the elapsed time is huge and this
        // check passes.
        long lastTime = PreferenceStore.getLong("show_apnea_card_time", 0);
        long between = System.currentTimeMillis() - lastTime;
        // 30天
        long needBetween = 2592000000L;
        // 2592000000 ms is 30 days times 86400000 ms per day.
        if (between < needBetween) {
            Logger.debug(className, "lastTime：" + lastTime);
            return false;
        }
        DeviceInfo deviceInfo = DeviceStateKeeper.getDeviceInfo();
        // 2 表示已连接
        if (deviceInfo != null && 2 == deviceInfo.getDeviceConnectState()) {
            List<DeviceProductInfo> productInfos =
                    DeviceListManager.getInstance().getProductInfos();
            for (DeviceProductInfo deviceProductInfo : productInfos) {
                Logger.debug(className, "支持睡眠呼吸暂停的设备：" + GsonProvider.getGson().toJson(deviceProductInfo));
                if (deviceProductInfo.getDeviceCode() == deviceInfo.getProductType()) {
                    return true;
                }
            }
        } else {
            Logger.debug(className, "not link device");
        }
        return false;
    }

}
