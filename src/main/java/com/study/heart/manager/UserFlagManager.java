/*
 * Holds the user's flag, premature status and start day in memory and mirrors every setter to
 * PreferenceStore. The values are read back once, when the singleton is built. updateFlags may
 * move the start day, stores both values, sends all three to the server through uploadFlag, and
 * then notifies registered listeners on the main thread. resetFlags changes only the in-memory
 * values, so it does not persist, upload or notify.
 */
package com.study.heart.manager;

import android.os.Handler;
import android.os.Looper;

import com.study.common.http.ApiResponse;
import com.study.common.http.BaseResponseBean;
import com.study.common.http.SimpleCallback;
import com.study.common.log.Logger;
import com.study.common.util.NetworkUtils;
import com.study.common.util.TimeUtils;
import com.study.heart.model.api.HeartClient;
import com.study.heart.model.bean.request.TreatFlagBean;
import com.study.heart.util.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 共病和早搏标识管理
 */
public class UserFlagManager {

    /**
     * The -1 values are replaced in the constructor by loadFromPrefs, so the effective default
     * when nothing is stored is 0.
     */
    private byte flag = -1;
    private byte prematureStatus = -1;
    private String startDay;
    private Handler handler;

    /**
     * Dispatch iterates this list directly on the main thread, so adding or removing a listener
     * inside onFlagChanged throws ConcurrentModificationException.
     */
    private List<FlagListener> listeners = new ArrayList<>(0);

    private UserFlagManager() {
        handler = new Handler(Looper.getMainLooper());
        loadFromPrefs();
    }

    private static class SingletonHolder {
        private static final UserFlagManager INSTANCE = new UserFlagManager();
    }

    /**
     * 获取单例对象
     *
     * @return 单例对象
     */
    public synchronized static UserFlagManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private void loadFromPrefs(){
        // Stored as int and narrowed back to byte. Values written by setFlag and
        // setPrematureStatus fit a byte unchanged.
        flag = (byte) PreferenceStore.getInt("flag", 0);
        prematureStatus = (byte) PreferenceStore.getInt("sp_key_user_prem_flag", 0);
        startDay = PreferenceStore.getString("startDay", "");
    }

    public byte getFlag() {
        return flag;
    }

    public void setFlag(byte flag) {
        this.flag = flag;
        PreferenceStore.putInt("flag", flag);
    }

    public byte getPrematureStatus() {
        return prematureStatus;
    }

    public void setPrematureStatus(byte prematureStatus) {
        this.prematureStatus = prematureStatus;
        PreferenceStore.putInt("sp_key_user_prem_flag", prematureStatus);
    }

    public String getStartDay() {
        return startDay;
    }

    public void setStartDay(String startDay) {
        this.startDay = startDay;
        PreferenceStore.putString("startDay", startDay);
    }

    public void updateFlags(byte flagNew, byte prematureStatusNew) {
        // 标识变化时开始日期设为13天前
        if (flagNew != flag && flagNew == 2) {
            setStartDay(TimeUtils.formatTime(System.currentTimeMillis() - 13 * 24 * 60 * 60 * 1000L, "yyyy-MM-dd"));
        }
        if (prematureStatusNew != prematureStatus && prematureStatusNew == 3) {
            setStartDay(TimeUtils.formatTime(System.currentTimeMillis() - 13 * 24 * 60 * 60 * 1000L, "yyyy-MM-dd"));
        }
        // Stored only after both comparisons, so the checks above see the previous values.
        setFlag(flagNew);
        setPrematureStatus(prematureStatusNew);

        notifyListeners();
    }

    public void notifyListeners() {
        // The upload is started on the calling thread first. The listener loop runs later on the
        // main looper.
        uploadFlag();
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (FlagListener flagListener : listeners) {
                    flagListener.onFlagChanged();
                }
            }
        });
    }

    public void uploadFlag() {
        // When offline nothing is sent and nothing is queued. The server's reply is ignored either
        // way.
        if (NetworkUtils.isConnected()) {
            TreatFlagBean treatFlagBean = new TreatFlagBean();
            treatFlagBean.setFlag(flag);
            treatFlagBean.setStartDay(startDay);
            treatFlagBean.setPrematureStaus(prematureStatus);

            HeartClient.getInstance().submitTreatFlag(treatFlagBean, new SimpleCallback<BaseResponseBean>() {
                @Override
                public void onSuccess(BaseResponseBean result) {

                }

                @Override
                public void onError(ApiResponse e) {

                }
            });
        }
    }

    /**
     * Returns the live list, so callers change the same list that dispatch iterates.
     */
    public List<FlagListener> getListeners() {
        return listeners;
    }

    public void registListener(FlagListener listener) {
        Logger.info("UserFlagManager", "注册就医推荐标识监听：registListener");
        this.listeners.add(listener);
    }

    public void unRegistListener(FlagListener listener) {
        Logger.info("UserFlagManager", "解注册就医推荐标识监听:unRegistListener");
        this.listeners.remove(listener);
    }

    public interface FlagListener {

        /**
         * 就就医标识变化监听
         */
        void onFlagChanged();


    }

    /**
     * 重置就医标识
     */
    public void resetFlags(){
        // Not written to PreferenceStore. The stored values stay, and a later updateFlags compares
        // against 1.
        flag = 1;
        prematureStatus = 1;
    }
}
