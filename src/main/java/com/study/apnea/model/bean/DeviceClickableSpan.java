/*
 * Makes a span of text act as a link whose click action depends on an int type chosen at
 * construction. onClick first drops repeated clicks, then, by type, opens a screen through the
 * hosting activity, switches on apnea measuring on the device and reports the outcome to a
 * callback, opens app or web pages, or registers a health data listener. A type with no branch
 * does nothing. The span draws its text without an underline.
 */
package com.study.apnea.model.bean;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.study.apnea.R;
import com.study.apnea.manager.DataCenterManager;
import com.study.apnea.manager.base.DeviceCommandConstant;
import com.study.apnea.manager.callback.SuccessCallback;
import com.study.apnea.manager.device.HealthKitService;
import com.study.apnea.utils.AppLinkUtils;
import com.study.apnea.utils.SpannableTextUtils;
import com.study.apnea.view.activity.CustomWebViewActivity;
import com.study.common.event.ContextAction;
import com.study.common.log.Logger;
import com.study.common.util.ClickFilter;
import com.study.common.util.NetworkUtils;

public class DeviceClickableSpan extends ClickableSpan {
    private static final String TAG = DeviceClickableSpan.class.getSimpleName();

    private static final String URL_VMALL = "https://m.vmall.com/";
    /**
     * 协议页
     */
    private static final String PROTOCOL_HELP_THREE = "https://mp.weixin.qq.com/s/R1wqF19KB3VU4XhX8HQFIA";

    /**
     * Selects the click action; values 1 through 8 have branches, and any other value makes a
     * click do nothing.
     */
    private int type;

    private Activity activity;
    /**
     * Set only when the activity implements ContextAction; otherwise it stays null and a type 1
     * click has no effect.
     */
    private ContextAction jumper;
    private SpannableTextUtils.SwitchResultCallback osaSwitchCallback;//睡眠呼吸暂停开关回调

    /**
     * Leaves osaSwitchCallback null, so a span built this way ignores type 5 clicks.
     */
    public DeviceClickableSpan(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
        if (activity instanceof ContextAction) {
            jumper = (ContextAction) activity;
        }
    }

    public DeviceClickableSpan(Activity activity, int type, SpannableTextUtils.SwitchResultCallback osaSwitchCallback) {
        this.activity = activity;
        this.osaSwitchCallback = osaSwitchCallback;
        this.type = type;
        if (activity instanceof ContextAction) {
            jumper = (ContextAction) activity;
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // Sets no underline and does not call the superclass, so the link colour ClickableSpan
        // would apply is not set either and the text keeps its current paint colour.
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(@NonNull View widget) {
        // A click for which isRepeatedClick returns true is dropped. Every branch below runs only
        // when it returns false.
        if (ClickFilter.getInstance().isRepeatedClick(widget)) {
            return;
        }
        if (type == 1) {//页面跳转
            if (jumper != null) {
                jumper.applyAction(activity, 301);
            }
        } else if (type == 5) {//去开启睡眠呼吸暂停开关
            // Without a callback there is nowhere to report the result, so the device command is
            // not sent at all.
            if (osaSwitchCallback == null) {
                return;
            }
            // The outcome arrives later through SuccessCallback: success passes true and failure
            // passes false to the switch callback, each followed by a log line.
            HealthKitService.getInstance().openApneaMeasure(DeviceCommandConstant.APNEA_OPEN, new SuccessCallback() {
                @Override
                public void onSuccess(Object data) {
                    osaSwitchCallback.onResult(true);
                    Logger.info(TAG, "发送成功");
                }

                @Override
                public void onFailure(int errorCode, String errMsg) {
                    osaSwitchCallback.onResult(false);
                    Logger.info(TAG, "发送失败");
                }
            });
        } else if (type == 4) {//进入睡眠监测页
            AppLinkUtils.openSleepDataPage(activity);
        } else if (type == 7) {//跳转运动健康
            AppLinkUtils.openHealthAppFallback(activity);
        } else if (type == 2) {//购买链接
            CustomWebViewActivity.start(activity, R.string.tv_vamll_name, URL_VMALL);
        } else if (type == 3) {//设备兼容性
            CustomWebViewActivity.start(activity, R.string.text_key_device_up, PROTOCOL_HELP_THREE);
        } else if (type == 8) {//注册健康服务
            // The result is only logged; the user sees nothing on either outcome.
            DataCenterManager.getInstance().registerDataListener(new SuccessCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    Logger.info(TAG, "success!");
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    Logger.info(TAG, "errMsg:" + errMsg);
                }
            });
        } else if (type == 6) {//用户指南
            // Checks the network first and shows a no-network dialog instead of opening the guide
            // page when offline.
            if (!NetworkUtils.isAvailable()) {
                NetworkUtils.showNoNetworkDialog(activity);
                return;
            }
            CustomWebViewActivity.start(activity, R.string.tv_user_guides,
                    "https://mp.weixin.qq.com/s/Bcf9c3UtE6JPbXrSCtvgGw");
        }
    }

    public int getType() {
        return type;
    }
}
