/*
 * Extends the base response with an HTTP status code and parcels it after the base fields.
 * statusCode starts at 200, and only the four-argument constructor, setStatusCode or unparcelling
 * change it, so responses built from code and message alone report 200.
 */
package com.huawei.hiresearch.bridge.model.response.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hiresearch.common.utli.gson.GsonUtils;

/**
 *描述 Http基类
 */
public class HttpMessageResponse extends MessageResponse implements Parcelable {
    /**
     * http状态值
     */
    private int statusCode = 200;

    public static final Creator<HttpMessageResponse> CREATOR = new Creator<HttpMessageResponse>() {
        @Override
        public HttpMessageResponse createFromParcel(Parcel in) {
            return new HttpMessageResponse(in);
        }

        @Override
        public HttpMessageResponse[] newArray(int size) {
            return new HttpMessageResponse[size];
        }
    };

    public HttpMessageResponse() {
        super();
    }

    public HttpMessageResponse(int statusCode, String code, String message, Boolean isSuccess) {
        super(code, message, isSuccess);
        this.statusCode = statusCode;
    }

    /**
     * Reads the status int only after super has consumed code, success flag and message, matching
     * the order used by writeToParcel.
     */
    protected HttpMessageResponse(Parcel in) {
        super(in);
        if (null != in) {
            this.statusCode = in.readInt();
        }
    }

    /**
     * Leaves statusCode at its default of 200.
     */
    public HttpMessageResponse(String code, String message) {
        super(code, message);
    }

    public HttpMessageResponse(String code, String message, Boolean isSuccess) {
        super(code, message, isSuccess);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (null != dest) {
            super.writeToParcel(dest, flags);
            // Written last, so a subclass that appends its own fields, such as the data payload,
            // must read them after this int.
            dest.writeInt(statusCode);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return GsonUtils.toString(this);
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
