package com.huawei.hiresearch.common.model.response;

import com.google.gson.annotations.SerializedName;
import com.huawei.hiresearch.common.utli.gson.GsonUtils;

/**
 * 默认返回信息
 */
public class MessageResponse {
    /**
     * 状态码
     */
    @SerializedName(value = "code")
    private String code = "0";

    /**
     * 描述字段
     */
    @SerializedName(value = "message")
    private String message = "ok";

    /**
     * 判断成功失败标志
     */
    private Boolean isSuccess = true;

    /**
     * Defaults describe a success: code "0", message "ok", isSuccess true.
     */
    public MessageResponse() {
    }

    /**
     * 构造函数
     *
     * @param code 状态码字符
     */
    public MessageResponse(String code) {
        // Message and success keep their defaults, so an error code here still reports success.
        this.code = code;
    }

    /**
     * 构造函数
     *
     * @param code 状态码字符
     * @param message 描述字段
     */
    public MessageResponse(String code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * 构造函数
     *
     * @param code 状态码字符
     * @param message 描述字段
     * @param isSuccess 判断成功失败标志
     */
    public MessageResponse(String code, String message, Boolean isSuccess) {
        // Delegates so code and message are assigned in one place. Because isSuccess is a Boolean,
        // null is accepted and later returned by getSuccess.
        this(code, message);
        this.isSuccess = isSuccess;
    }

    /**
     * 拷贝到目标对象
     *
     * @param target 目标对象
     * @return 目标对象
     */
    public MessageResponse copy2Target(MessageResponse target) {
        // Copies only code, message and success. Subclass fields such as data or HTTP status are
        // not carried over.
        return this.copy(this, target);
    }

    /**
     * 从源对象拷贝基础数据到当前对象
     *
     * @param source 源对象
     * @return 当前对象
     */
    public MessageResponse copyFrom(MessageResponse source) {
        return this.copy(source, this);
    }

    /**
     * Both objects must be non-null. The target is returned so callers can chain or reassign it.
     */
    private MessageResponse copy(MessageResponse source, MessageResponse target) {
        target.setCode(source.getCode());
        target.setMessage(source.getMessage());
        target.setSuccess(source.getSuccess());
        return target;
    }

    /**
     * 获取响应码
     *
     * @return 响应码
     */
    public String getCode() {
        return code;
    }

    /**
     * 获取是否成功
     *
     * @return 一个布尔变量
     */
    public Boolean getSuccess() {
        return isSuccess;
    }

    /**
     * 获取消息
     *
     * @return 一个String变量
     */
    public String getMessage() {
        return message;
    }

    public void setMessage(String newMessage) {
        message = newMessage;
    }

    public void setCode(String newCode) {
        code = newCode;
    }

    /**
     * Boxed type, so null is stored as is and getSuccess may return null.
     */
    public void setSuccess(Boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    @Override
    public String toString() {
        return GsonUtils.toString(this);
    }
}
