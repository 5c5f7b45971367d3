/*
 * Receives HMS push callbacks. A new token is paired with the device id and submitted through
 * DeviceTokenPresenter. Each non-empty data message is rebroadcast inside the app with method and
 * msg extras, matching the filter that HUAWEIPushReceiver.createIntentFilter builds. Every message
 * is also logged field by field, and send results are only logged.
 */
package com.elranor.heartstudy.service;

import android.content.Intent;
import android.text.TextUtils;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.huawei.hms.push.SendException;
import com.elranor.heartstudy.presenter.DeviceTokenPresenter;
import com.elranor.heartstudy.presenter.contract.SubmitPresenter;
import com.elranor.heartstudy.util.AppVersionUtils;
import com.elranor.heartstudy.model.bean.request.DeviceBodyBean;
import com.study.common.log.Logger;

import java.util.Arrays;

public class PushMessageService extends HmsMessageService {

    /**
     * Created in onCreate, which the framework runs before any message or token callback reaches
     * this service.
     */
    private SubmitPresenter deviceUploader;

    @Override
    public void onCreate() {
        super.onCreate();
        deviceUploader = new DeviceTokenPresenter();
    }

    /**
     * 推送令牌
     *
     * @param token deviceToken
     */
    @Override
    public void onNewToken(String token) {
        Logger.info("PushMessageService", "received refresh token, empty:" + TextUtils.isEmpty(token));
        // Empty or null tokens are only logged and never uploaded.
        if (!TextUtils.isEmpty(token)) {
            uploadToken(token);
        }
    }

    private void uploadToken(String token) {
        Logger.info("PushMessageService", "refreshedTokenToServer");
        String deviceId = AppVersionUtils.getDeviceId(this);
        // Both values are needed; if the device id is unavailable the token is silently not
        // submitted.
        if (!TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(token)) {
            DeviceBodyBean deviceBodyBean = new DeviceBodyBean(deviceId, token);
            deviceUploader.submitDevice(deviceBodyBean);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Logger.info("PushMessageService", "onMessageReceived is called");
        // 判断消息是否为空
        if (remoteMessage == null) {
            Logger.error("PushMessageService", "Received message entity is null!");
            return;
        }

        // The data payload string; when it is null or empty nothing is rebroadcast, but the
        // message is still logged below.
        String message = remoteMessage.getData();
        if (!TextUtils.isEmpty(message)) {
            Logger.info("PushMessageService", "message " + message);
            Intent broadcast = new Intent();
            broadcast.setAction("com.elranor.heartstudy.push.action");
            // Restricting the broadcast to this package keeps it from reaching other apps'
            // receivers.
            broadcast.setPackage(getPackageName());
            // These extra keys must match what HUAWEIPushReceiver reads: method selects the
            // handling branch and msg carries the payload.
            broadcast.putExtra("method", "onMessageReceived");
            broadcast.putExtra("msg", message);
            sendBroadcast(broadcast);
        }
        logMessage(remoteMessage);
        // Handle message within 10 seconds
        processNow(remoteMessage);
    }

    private void logMessage(RemoteMessage remoteMessage) {
        // The line separator puts each field on its own line within one log entry.
        final String LS = System.lineSeparator();
        Logger.info("PushMessageService", "getCollapseKey: " + remoteMessage.getCollapseKey() + LS +
                "getData: " + remoteMessage.getData() + LS +
                "getFrom: " + remoteMessage.getFrom() + LS +
                "getTo: " + remoteMessage.getTo() + LS +
                "getMessageId: " + remoteMessage.getMessageId() + LS +
                "getOriginalPriority: " + remoteMessage.getOriginalPriority() + LS +
                "getPriority: " + remoteMessage.getPriority() + LS +
                "getSendTime: " + remoteMessage.getSentTime() + LS +
                "getMessageType: " + remoteMessage.getMessageType() + LS +
                "getTtl: " + remoteMessage.getTtl());

        RemoteMessage.Notification notification = remoteMessage.getNotification();
        // Messages without a notification part return null here and produce only the first log
        // entry.
        if (notification != null) {
            Logger.info("PushMessageService", "getImageUrl: " + notification.getImageUrl() + LS +
                    "getTitle: " + notification.getTitle() + LS +
                    "getTitleLocalizationKey: " + notification.getTitleLocalizationKey() + LS +
                    "getTitleLocalizationArgs: " + Arrays.toString(notification.getTitleLocalizationArgs()) + LS +
                    "getBody: " + notification.getBody() + LS +
                    "getBodyLocalizationKey: " + notification.getBodyLocalizationKey() + LS +
                    "getBodyLocalizationArgs: " + Arrays.toString(notification.getBodyLocalizationArgs()) + LS +
                    "getIcon: " + notification.getIcon() + LS +
                    "getSound: " + notification.getSound() + LS +
                    "getTag: " + notification.getTag() + LS +
                    "getColor: " + notification.getColor() + LS +
                    "getClickAction: " + notification.getClickAction() + LS +
                    "getChannelId: " + notification.getChannelId() + LS +
                    "getLink: " + notification.getLink() + LS +
                    "getNotifyId: " + notification.getNotifyId());
        }
    }

    private void startJobProcessing(RemoteMessage remoteMessage) {
        Logger.info("PushMessageService", "Start new Job processing.");
    }

    /**
     * Writes a log line only; the message itself is not touched.
     */
    private void processNow(RemoteMessage remoteMessage) {
        Logger.info("PushMessageService", "Processing now ");
    }

    /**
     * 消息发送成功
     *
     * @param msgid
     */
    @Override
    public void onMessageSent(String msgid) {
        Logger.info("PushMessageService", "onMessageSent called, Message id:" + msgid);
    }

    /**
     * 消息发送失败
     *
     * @param msgId
     * @param e
     */
    @Override
    public void onSendError(String msgId, Exception e) {
        // The error code is read through SendException, the type the cast expects the exception to
        // be.
        Logger.info("PushMessageService", "onSendError called, message id:" + msgId + ", ErrCode:"
                + ((SendException) e).getErrorCode() + ", description:" + e.getMessage());
    }


}
