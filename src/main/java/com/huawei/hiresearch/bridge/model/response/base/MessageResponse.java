/*
 * Base result extended by the other response classes here: a code string, a nullable success flag
 * and a message. Fields default to "0", true and "ok", and each constructor overwrites only the
 * fields it is given. The object is written to and read from an Android Parcel in the fixed order
 * code, success byte, message, and subclasses extend that format by appending their own fields
 * after calling super.
 */
package com.huawei.hiresearch.bridge.model.response.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.huawei.hiresearch.common.utli.gson.GsonUtils;

/**
 *描述 返回结果基类
 */
public class MessageResponse implements Parcelable {
    /**
     * code码
     */
    @SerializedName("code")
    private String code = "0";

    /**
     * 操作结果
     */
    private Boolean isSuccess = true;

    /**
     * 消息内容
     */
    @SerializedName("message")
    private String message = "ok";

    public static final Creator<MessageResponse> CREATOR = new Creator<MessageResponse>() {
        @Override
        public MessageResponse createFromParcel(Parcel in) {
            return new MessageResponse(in);
        }

        @Override
        public MessageResponse[] newArray(int size) {
            return new MessageResponse[size];
        }
    };

    public MessageResponse() {
    }

    /**
     * Only code is replaced, so isSuccess stays true and message stays "ok" even when an error
     * code is passed.
     */
    public MessageResponse(String code) {
        this.code = code;
    }

    public MessageResponse(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public MessageResponse(String code, String message, Boolean isSuccess) {
        // Delegates to the two-argument form, then sets the success flag; passing null stores
        // null, which the parcel format keeps.
        this(code, message);
        this.isSuccess = isSuccess;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Boolean getSuccess() {
        return isSuccess;
    }

    public void setSuccess(Boolean success) {
        isSuccess = success;
    }

    @Override
    public String toString() {
        return GsonUtils.toString(this);
    }

    protected MessageResponse(Parcel in) {
        if (null != in) {
            this.code = in.readString();
            byte tempSuccess = in.readByte();
            // Decodes the three-state byte: 0 gives null, 1 gives true, and any other value,
            // normally 2, gives false.
            this.isSuccess = tempSuccess == 0 ? null : tempSuccess == 1;
            this.message = in.readString();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (null != dest) {
            dest.writeString(code);
            // A Boolean has three states, so it is packed into one byte, with null as 0, true as 1
            // and false as 2; a failed response writes 2 and reads back false.
            dest.writeByte((byte) (isSuccess == null ? 0 : isSuccess ? 1 : 2));
            dest.writeString(message);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
