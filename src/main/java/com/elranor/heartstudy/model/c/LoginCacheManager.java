/*
 * Keeps one shared instance that fetches the user's phone number from the server when none is
 * stored locally, then tells registered listeners. queryPhoneNumIfEmpty reads the number stored
 * under phone_number. Only when that value is null or empty does it call ApiClient.queryPhoneNum.
 * On success, the callback passes the number to DeviceConnectionState.setPhoneNumber and then
 * calls onCacheChanged on every listener. notifyListeners runs the same listener loop on demand.
 * Each registered listener stays referenced in the list until it is unregistered.
 */
package com.elranor.heartstudy.model.c;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.elranor.heartstudy.model.bean.response.QueryPhoneNumBean;
import com.elranor.heartstudy.model.network.ApiClient;
import com.elranor.heartstudy.view.manager.DeviceConnectionState;
import com.study.common.http.ApiResponse;
import com.study.common.http.SimpleCallback;
import com.study.common.log.Logger;
import com.study.heart.util.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询用户手机号并通知监听器
 */
public class LoginCacheManager {

    /**
     * 缓存改变监听
     */
    public interface CacheListener {
        /**
         * 缓存改变监听
         */
        void onCacheChanged();
    }

    /**
     * Plain ArrayList: the same listener registered twice is called twice, and a single unregister
     * call removes only one of those entries.
     */
    private List<CacheListener> listeners = new ArrayList<>(4);

    /**
     * 获取单例实例
     * @return 单例对象
     */
    public static LoginCacheManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The holder class delays creating the instance until getInstance first runs, and class
     * initialization ensures it is created only once.
     */
    private static class InstanceHolder {
        private static final LoginCacheManager INSTANCE = new LoginCacheManager();
    }

    /**
     * 本地没有手机号时向服务端查询
     */
    public void queryPhoneNumIfEmpty() {
        String phoneNumber = PreferenceStore.getString("phone_number", "");
        Logger.info("QueryPhoneNumHelper", "phoneNum" + phoneNumber);
        // TextUtils.isEmpty treats null and "" the same way, so either one triggers a query, while
        // a stored number skips the network call entirely.
        if (TextUtils.isEmpty(phoneNumber)) {
            queryPhoneNum();
        }
    }

    private void queryPhoneNum() {
        ApiClient.getInstance().queryPhoneNum(new SimpleCallback<QueryPhoneNumBean>() {
            @Override
            public void onSuccess(QueryPhoneNumBean queryPhoneNumBean) {
                Logger.info("QueryPhoneNumHelper", "queryUserMobileNumber" + new Gson().toJson(queryPhoneNumBean));
                // This runs before the listener loop, so whatever setPhoneNumber records is
                // already in place when listeners react in onCacheChanged.
                DeviceConnectionState.setPhoneNumber(queryPhoneNumBean.getMobileNumber());
                // The for-each loop uses the ArrayList iterator, so a listener that registers or
                // unregisters from inside onCacheChanged causes a ConcurrentModificationException.
                for (CacheListener listener : listeners) {
                    listener.onCacheChanged();
                }
            }

            @Override
            public void onError(ApiResponse error) {
                // A failure is only logged; listeners are not notified and no retry happens here.
                Logger.error("QueryPhoneNumHelper", "queryUserMobileNumber->error:" + error.getCode());
            }
        });
    }

    public void notifyListeners() {
        for (CacheListener listener : listeners) {
            listener.onCacheChanged();
        }
    }

    /**
     * 注册缓存监听
     * @param listener 监听器
     */
    public void registerListener(LoginCacheManager.CacheListener listener) {
        listeners.add(listener);
    }

    /**
     * 取消缓存监听
     * @param listener 监听器
     */
    public void unRegisterListener(LoginCacheManager.CacheListener listener) {
        // Removing a listener that was never registered leaves the list unchanged.
        listeners.remove(listener);
    }

}
