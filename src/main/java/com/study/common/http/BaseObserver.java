/*
 * Turns the raw response text of one request into callback events. onSubscribe signals onStart.
 * onNext parses the JSON envelope and routes it to one of five abstract hooks, chosen by whether
 * errorCode means success and whether data is present. onError and onComplete then close the
 * request. Subclasses decide how the data is converted and delivered, and they reach the caller's
 * ApiCallback through getCallback. Transport failures become a generic network ApiResponse
 * followed by onComplete.
 */
package com.study.common.http;

import android.text.TextUtils;
import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.study.common.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求结果回调处理基类，统一处理了网络错误和一些通用的错误
 */
public abstract class BaseObserver implements Observer {
    /**
     * May be null; each method in this class checks it, and with a null callback handleResponse
     * returns without parsing.
     */
    private ApiCallback callback;
    protected String tag = "";

    public BaseObserver(ApiCallback apiCallback){
        this.callback = apiCallback;
        tag = this.getClass().getSimpleName();
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        if (null != getCallback()){
            getCallback().onStart();//网络请求开始
        }
    }

    /**
     * 获取ResultListener
     */
    protected ApiCallback getCallback(){
        return callback;
    }

    @Override
    public void onNext(Object response) {
        // The chain built in RequestHelper maps each ResponseBody to its body string, so every
        // item arrives as a String.
        handleResponse((String)response);
    }

    /**
     * 处理请求返回结果
     */
    public void handleResponse(String responseText){
        ApiCallback callback = getCallback();
        if (null == callback) return;
        try {
            JSONObject jsonObject = new JSONObject(responseText);
            // getInt and getString throw JSONException when errorCode or msg is absent, so such an
            // envelope goes to onParseError; data is read with optString and may be missing.
            int errorCode = jsonObject.getInt("errorCode");
            String msg = jsonObject.getString("msg");
            String data = jsonObject.optString("data");
            // For {"errorCode":0,"msg":"ok","data":{"id":1}} this calls onApiSuccess with the text
            // {"id":1}. For errorCode 403 with no data it calls onApiError(403, msg).
            if (isSuccess(errorCode)){
                if (hasData(data)){
                    onApiSuccess(data);
                }else {
                    onApiSuccessEmpty(errorCode,msg);
                }
            }else {
                if (hasData(data)){
                    onApiErrorWithData(data,errorCode,msg);
                }else {
                    onApiError(errorCode,msg);
                }
            }
        }catch (JSONException e){
            Logger.error(tag,"onNext::" + Log.getStackTraceString(e));
            onParseError();
        }
    }

    /**
     * 是否返回正常
     */
    protected boolean isSuccess(int code){
        return code == 0;
    }

    /**
     * 返回的结果中是否有实体内容
     */
    protected boolean hasData(String data){
        // Rejects the empty string that optString gives for a missing key, and the literal text
        // null, so a JSON null data field counts as no data.
        return !TextUtils.isEmpty(data) && !data.equals("null");
    }

    /**
     * json解析异常
     */
    protected abstract void onParseError();

    /**
     * 网络请求正常返回，并且没有返回数据实体
     */
    protected abstract void onApiSuccessEmpty(int errorCode,String msg);

    /**
     * 网络请求成功，并且返回了数据实体
     */
    protected abstract void onApiSuccess(String data);

    @Override
    public void onError(Throwable e) {
        Logger.error(tag,"onError" + "本次请求出错" + Log.getStackTraceString(e));
        ApiCallback callback = getCallback();
        if (null != callback){
            // RxJava sends no onComplete after onError, so completion is signalled here, after the
            // error, to let callbacks such as DialogCallback close their loading state.
            callback.onError(BaseResponseBean.createHttpErrorMsg());//请求异常
            callback.onComplete();
        }
    }

    /**
     * 请求完成
     */
    @Override
    public void onComplete() {
        ApiCallback callback = getCallback();
        if (null != callback){
            callback.onComplete();
        }
    }

    /**
     * 网络请求异常
     */
    protected abstract void onApiError(int code, String msg);

    /**
     * 错误中有数据，不能按常规的错误处理
     * 接入层有需求的话可以继续拦截
     */
    protected abstract void onApiErrorWithData(String data, int errorCode, String msg);
}
