/*
 * Delivers parsed envelopes to the caller's ApiCallback, converting the data JSON with Gson into
 * the type the callback class declares. That type is read by reflection from the callback's direct
 * generic superclass, so an anonymous or named subclass of a parameterized callback supplies it;
 * otherwise String is assumed and the raw JSON is passed on. ApiDataCallback instances give two
 * types, one for success data and one for data sent with an error, and that error data goes to
 * onDataSuccess instead of onError. Errors without data become BaseResponseBean objects passed to
 * onError.
 */
package com.study.common.http;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Gson对象的网络回调处理
 */
public class GsonObserver extends BaseObserver {
    /**
     * Filled on first use by getTypeArguments: the success type, then the error-data type.
     */
    private Type[] typeArguments;

    public GsonObserver(ApiCallback apiCallback) {
        super(apiCallback);

    }

    /**
     * 处理本次请求正常返回，并且有数据实体时的回调
     * @param data 返回的数据实体对应的json串
     */
    @Override
    protected void onApiSuccess(String data) {
        if (getCallback() instanceof ApiDataCallback){//回调是否为ApiDataCallback
            // Index 0 is the success type, for example UserBean for a callback declared as new
            // ApiDataCallback<UserBean, ErrorBean>() {...}.
            Type outType = getTypeArguments()[0];
            dispatchData(outType,data);
        }else {
            Type type = getResponseType();
            dispatchData(type,data);
        }
    }

    /**
     * 获取回调父类的第一个泛型参数类型
     */
    private Type getResponseType() {
        ApiCallback listener = getCallback();
        if(null != listener) {
            Class<? extends ApiCallback> clazz = listener.getClass();
            // For new DialogCallback<UserBean>(ctx) {...} the superclass is
            // DialogCallback<UserBean>, so UserBean is returned. A class whose superclass is raw
            // or is Object falls through to String.
            Type type = clazz.getGenericSuperclass();
            if (type instanceof ParameterizedType){
                //获取泛型的类型参数
                Type[] genTypes = ((ParameterizedType) type).getActualTypeArguments();
                return genTypes[0];
            }
        }

        return String.class;
    }

    /**
     * 获取ApiDataCallback的两个泛型参数类型
     */
    private Type[] getTypeArguments() {
        if (null == typeArguments){
            // Both defaults stay String when the type arguments cannot be read, so the raw JSON
            // text is delivered.
            typeArguments = new Type[]{String.class,String.class};
            ApiCallback listener = getCallback();
            if(null != listener) {
                Class<? extends ApiCallback> clazz = listener.getClass();
                Type type = clazz.getGenericSuperclass();
                if (type instanceof ParameterizedType){
                    //获取泛型的类型参数
                    Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
                    typeArguments[0] = arguments[0];
                    typeArguments[1] = arguments[1];
                }
            }
        }
        return typeArguments;
    }

    private void dispatchData(Type outType,String data) {
        // An identity check is enough because each class has a single Class object.
        if (outType == String.class){//类型是String，直接返回
            dispatchResult(data);
        }else {//用Gson解析
            Gson gson = new Gson();
            Object model = gson.fromJson(data,outType);
            dispatchResult(model);
        }
    }

    /**
     * 将结果交给主客户端
     */
    private void dispatchResult(Object result){
        // Called without a null check; handleResponse has already returned when the callback is
        // null.
        ApiCallback callback = getCallback();
        //noinspection unchecked
        callback.onSuccess(result);
    }

    /**
     * 本次请求正常返回，但是没有数据实体
     */
    @Override
    protected void onApiSuccessEmpty(int code, String msg) {
        // onSuccess receives a BaseResponseBean with the code and message, whatever type the
        // callback declared.
        dispatchResult(new BaseResponseBean(code, msg));
    }

    /**
     * 处理请求返回失败并且没有数据实体
     */
    @Override
    protected void onApiError(int code, String msg) {
        dispatchError(new BaseResponseBean(code,msg));
    }

    private void dispatchError(ApiResponse apiResponse) {
        ApiCallback callback = getCallback();
        callback.onError(apiResponse);
    }

    /**
     * 请求失败但是有数据实体的处理
     * @param data 数据实体对应的json串
     */
    @Override
    protected void onApiErrorWithData(String data,int errorCode, String msg) {
        //检查是否需要回调数据
        ApiCallback callback = getCallback();
        // An ApiDataCallback gets the error data through onDataSuccess and no onError call for
        // this response.
        if (callback instanceof ApiDataCallback){
            // Index 1 is the error-data type, for example ErrorBean in ApiDataCallback<UserBean,
            // ErrorBean>.
            Type type = getTypeArguments()[1];

            ApiDataCallback apiDataCallback = (ApiDataCallback) getCallback();
            if (type == String.class){
                apiDataCallback.onDataSuccess(data);
            }else {
                Gson gson = new Gson();
                Object model = gson.fromJson(data,type);
                //noinspection unchecked
                apiDataCallback.onDataSuccess(model);
            }
        }else {
           // Other callbacks see this as an ordinary error; the data text is not passed on.
           dispatchError(new BaseResponseBean(errorCode,msg));
        }
    }

    /**
     * 处理json解析异常
     */
    @Override
    protected void onParseError() {
        // Code 10000 marks a response whose envelope could not be parsed.
        dispatchError(BaseResponseBean.createJsonErrorMsg());
    }
}
