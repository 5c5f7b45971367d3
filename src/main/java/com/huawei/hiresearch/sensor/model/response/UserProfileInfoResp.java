/*
 * Response carrying a single UserProfileInfo, not a list, with a code, a message and a success
 * flag. The constructors forward their arguments to MessageDataResponse without change.
 */
package com.huawei.hiresearch.sensor.model.response;

import com.huawei.hiresearch.common.model.response.MessageDataResponse;
import com.huawei.hiresearch.common.model.user.UserProfileInfo;

/**
 * 用户基础信息
 */
public class UserProfileInfoResp extends MessageDataResponse<UserProfileInfo> {
    public UserProfileInfoResp() {
    }

    public UserProfileInfoResp(String code, String message, Boolean success) {
        super(code, message, success);
    }

    public UserProfileInfoResp(UserProfileInfo userProfileInfo, String code, String message, Boolean success) {
        super(userProfileInfo, code, message, success);
    }

    /**
     * Stores the profile through the parent and returns this as UserProfileInfoResp, so chained
     * calls keep the subtype.
     */
    @Override
    public UserProfileInfoResp setData(UserProfileInfo userProfileInfo) {
        super.setData(userProfileInfo);
        return this;
    }
}
