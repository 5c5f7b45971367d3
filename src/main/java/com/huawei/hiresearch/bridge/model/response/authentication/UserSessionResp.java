/*
 * Typed response for a user session request, carrying a UserSessionInfo as its data on top of the
 * status code, code, message and success flag inherited from HttpMessageDataResponse. All parcel
 * reading and writing is done by the superclass, while this class supplies its own CREATOR so that
 * unparcelling yields a UserSessionResp.
 */
package com.huawei.hiresearch.bridge.model.response.authentication;

import android.os.Parcel;

import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

/**
 *描述 用户Session对象
 */
public class UserSessionResp extends HttpMessageDataResponse<UserSessionInfo> {
    /**
     * Needed because the inherited CREATOR builds HttpMessageDataResponse; this one calls the
     * protected Parcel constructor below, which leaves all reading to the superclass.
     */
    public static final Creator<UserSessionResp> CREATOR = new Creator<UserSessionResp>() {
        @Override
        public UserSessionResp createFromParcel(Parcel in) {
            return new UserSessionResp(in);
        }

        @Override
        public UserSessionResp[] newArray(int size) {
            return new UserSessionResp[size];
        }
    };

    public UserSessionResp() {
        super();
    }

    protected UserSessionResp(Parcel in) {
        super(in);
    }

    public UserSessionResp(int statusCode, String code, String message, Boolean isSuccess) {
        super(statusCode, code, message, isSuccess);
    }

    public UserSessionResp(UserSessionInfo data, int statusCode, String code, String message, Boolean isSuccess) {
        super(data, statusCode, code, message, isSuccess);
    }

    /**
     * Overridden only to narrow the return type, so a chain such as new
     * UserSessionResp().setData(info) keeps the subclass type.
     */
    @Override
    public UserSessionResp setData(UserSessionInfo data) {
        super.setData(data);
        return this;
    }
}
