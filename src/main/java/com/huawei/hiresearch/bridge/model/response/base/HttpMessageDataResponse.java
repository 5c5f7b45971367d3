/*
 * Adds a generic data payload to an HTTP response and carries it through an Android Parcel.
 * Writing puts the inherited fields first, then the payload's class name, then the payload itself,
 * and reading follows the same order, using that class name to choose the class loader for
 * readParcelable. A payload that is null or not Parcelable is written as a null class name and
 * comes back as null, so only Parcelable data survives a round trip.
 */
package com.huawei.hiresearch.bridge.model.response.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hiresearch.common.utli.gson.GsonUtils;

/**
 *描述 Http data信息基类
 * @param <T> 实体类，仅Parcelable类型的data会被序列化
 */
public class HttpMessageDataResponse<T> extends HttpMessageResponse implements Parcelable {
    private T data;

    /**
     * This creator always builds the base type, so a subclass without a creator of its own comes
     * back as HttpMessageDataResponse.
     */
    public static final Creator<HttpMessageDataResponse> CREATOR = new Creator<HttpMessageDataResponse>() {
        @Override
        public HttpMessageDataResponse createFromParcel(Parcel in) {
            return new HttpMessageDataResponse(in);
        }

        @Override
        public HttpMessageDataResponse[] newArray(int size) {
            return new HttpMessageDataResponse[size];
        }
    };

    public HttpMessageDataResponse() {
        super();
    }

    public HttpMessageDataResponse(String code, String message) {
        super(code, message);
    }

    public HttpMessageDataResponse(String code, String message, Boolean isSuccess) {
        super(code, message, isSuccess);
    }

    public HttpMessageDataResponse(int statusCode, String code, String message, Boolean isSuccess) {
        super(statusCode, code, message, isSuccess);
    }

    public HttpMessageDataResponse(T data, int statusCode, String code, String message, Boolean isSuccess) {
        super(statusCode, code, message, isSuccess);
        this.data = data;
    }

    /**
     * Must read in exactly the order writeToParcel writes: base fields through super, then the
     * class name string, then the payload.
     */
    protected HttpMessageDataResponse(Parcel in) {
        super(in);
        if (null != in) {
            String classType = in.readString();
            // 未写入 data 时类型为空
            if (null != classType) {
                try {
                    Class requestClass = Class.forName(classType);
                    // The recorded class supplies the loader, so a payload of class a.b.Info is
                    // written as the name "a.b.Info" and read back through that class's own
                    // loader.
                    data = in.readParcelable(requestClass.getClassLoader());
                } catch (ClassNotFoundException e) {
                    // An unknown class name leaves data null instead of failing the whole
                    // unparcel.
                    data = null;
                }
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (null != dest) {
            super.writeToParcel(dest, flags);

            // T is unbounded, so the instanceof check decides whether the payload can be written
            // at all.
            if ((null != data) && (data instanceof Parcelable)) {
                // 注：写入 data 的类型，作为反序列化的依据
                dest.writeString(data.getClass().getName());
                dest.writeParcelable((Parcelable) data, flags);
            } else {
                // This null marker tells the reading constructor to skip the payload and leave
                // data null.
                dest.writeString(null);
            }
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

    public T getData() {
        return data;
    }

    /**
     * Returns this for chaining; subclasses such as UserSessionResp override it to return their
     * own type.
     */
    public HttpMessageDataResponse<T> setData(T data) {
        this.data = data;
        return this;
    }
}
