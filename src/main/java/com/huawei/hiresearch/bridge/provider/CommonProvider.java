/*
 * Gives the app SMS verification-code sending and checking through CommonService, and presigned
 * object URLs through BridgeService. Each method forwards its arguments to one service call and
 * returns that call's Observable unchanged. The provider keeps no state beyond the two services
 * set in the constructor.
 */
package com.huawei.hiresearch.bridge.provider;

import android.content.Context;

import io.reactivex.Observable;

import com.huawei.hiresearch.bridge.model.common.MobileInfo;
import com.huawei.hiresearch.bridge.model.common.VerificationCodeInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.hiresearch.bridge.model.response.bridge.PresignConstrainedUrlInfoResp;
import com.huawei.hiresearch.bridge.service.BridgeService;
import com.huawei.hiresearch.bridge.service.CommonService;
import com.huawei.hiresearch.common.annotation.SignatureTrace;
import com.huawei.hiresearch.common.aspect.SignatureVerify;

public class CommonProvider extends SignatureVerify {
    /**
     * Serves both verification-code methods.
     */
    private final CommonService commonService;
    /**
     * Used only to obtain presigned URLs.
     */
    private final BridgeService bridgeService;

    public CommonProvider(Context context, CommonService commonService, BridgeService bridgeService) {
        super(context);
        this.commonService = commonService;
        this.bridgeService = bridgeService;
    }

    /**
     * 发送短信验证码
     */
    @SignatureTrace
    public Observable<HttpMessageResponse> sendVerificationCode(MobileInfo infoBean) {
        // The MobileInfo passes through unchanged; the service decides what is sent.
        return commonService.sendVerificationCode(infoBean);
    }

    /**
     * 短信验证码校验
     */
    @SignatureTrace
    public Observable<HttpMessageResponse> checkVerificationCode(VerificationCodeInfo verificationCodeInfo) {
        return commonService.checkVerificationCode(verificationCodeInfo);
    }

    /**
     * 获取预签名URL地址
     */
    @SignatureTrace
    public Observable<PresignConstrainedUrlInfoResp> getPresignConstrainedObjectURL(String articleId, String resourceType) {
        // articleId and resourceType go to the service as plain strings, with no checks in this
        // method.
        return bridgeService.getPresignConstrainedObjectURL(articleId, resourceType);
    }
}
