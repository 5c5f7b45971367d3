/*
 * Saves and reads the user's personal information and fetches an avatar upload URL, each as one
 * call to the BridgeService passed to the constructor. The methods keep no state of their own and
 * return the service's Observable directly.
 */
package com.huawei.hiresearch.bridge.provider;

import android.content.Context;

import io.reactivex.Observable;

import com.huawei.hiresearch.bridge.model.personal.PersonalInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.hiresearch.bridge.model.response.bridge.AvatarResp;
import com.huawei.hiresearch.bridge.model.response.bridge.PersonalInfoResp;
import com.huawei.hiresearch.bridge.service.BridgeService;
import com.huawei.hiresearch.common.aspect.SignatureVerify;

public class PersonalInfomationProvider extends SignatureVerify {
    private final BridgeService bridgeService;

    public PersonalInfomationProvider(Context context, BridgeService bridgeService) {
        super(context);
        // Shared by all three methods.
        this.bridgeService = bridgeService;
    }

    /**
     * 保存个人信息
     *
     * @param personalInfo 个人信息
     */
    public Observable<HttpMessageResponse> saveUserInfo(PersonalInfo personalInfo) {
        // The PersonalInfo object goes to the service as given.
        return bridgeService.saveUserInfo(personalInfo);
    }

    /**
     * 获取个人信息
     */
    public Observable<PersonalInfoResp> getUserInfo() {
        return bridgeService.getUserInfo();
    }

    /**
     * 获取头像上传URL
     */
    public Observable<AvatarResp> getAvatarUploadUrl() {
        // This method only returns the service's AvatarResp Observable and uploads no image
        // itself.
        return bridgeService.getAvatarUploadUrl();
    }

}
