package com.huawei.hiresearch.bridge.rest.api;

import io.reactivex.Observable;

import com.huawei.hiresearch.bridge.model.common.AssumeRoleInfo;
import com.huawei.hiresearch.bridge.model.common.AssumeRoleReq;
import com.huawei.hiresearch.bridge.model.common.MobileInfo;
import com.huawei.hiresearch.bridge.model.common.VerificationCodeInfo;
import com.huawei.hiresearch.bridge.model.response.base.MessageResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 公共模块 的网络请求的API
 *
 */
public interface CommonApi {
    /** 申请短期有效的凭证 */
    @POST("commonservice/v1/common/sts/assumeRole")
    Observable<AssumeRoleInfo> assumeRole(@Body AssumeRoleReq AssumeRoleReq);

    /** 发送手机号验证码 */
    @POST("commonservice/v1/common/sms/sendVerificationCode")
    Observable<MessageResponse> sendVerificationCode(@Body MobileInfo mobileInfo);

    /**
     * 校验手机号验证码
     */
    @POST("commonservice/v1/common/sms/checkVerificationCode")
    Observable<MessageResponse> checkVerificationCode(@Body VerificationCodeInfo verificationCodeInfo);
}
