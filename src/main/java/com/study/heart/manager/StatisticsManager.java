/*
 * Downloads the user's analytics statistics from HeartClient for the span from the registration
 * date to today and stores the per-batch active list and the per-day list through their
 * repositories. It then tells every registered StatisticsListener. A loading flag makes refresh()
 * return at once while a request is outstanding; it is cleared only after the data is stored or
 * the request fails. On success storage runs on a pool thread and listeners are notified on the
 * main thread, while onError notifies them on whatever thread delivers it.
 */
package com.study.heart.manager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.study.common.http.ApiResponse;
import com.study.common.http.SimpleCallback;
import com.study.common.log.Logger;
import com.study.common.util.ThreadPoolManager;
import com.study.common.util.TimeUtils;
import com.study.heart.model.api.HeartClient;
import com.study.heart.model.bean.db.DailyStatisticsBean;
import com.study.heart.model.bean.db.SingleStatisticsBean;
import com.study.heart.model.bean.response.AnalyticsStatisticsBean;
import com.study.heart.model.dao.DailyStatisticsManager;
import com.study.heart.model.dao.SingleStatisticsRepository;
import com.study.heart.util.GsonProvider;
import com.study.heart.util.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

/**
 * the statistics manager of App
 */
public class StatisticsManager {
    private static final String TAG = "i";

    public interface StatisticsListener {
        void onSuccess3();

        void onFailure2();
    }

    /**
     * Set by refresh() and cleared on both outcomes; a call made while it is set sends no request
     * and notifies no listener.
     */
    private boolean loading = false;
    /**
     * Registered through addListener; each finished refresh calls onSuccess3 or onFailure2 on
     * every one of them.
     */
    private List<StatisticsListener> listeners = new ArrayList<>(0);
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private StatisticsManager() {

    }

    private static class InstanceHolder {
        private static final StatisticsManager INSTANCE = new StatisticsManager();
    }

    public static synchronized StatisticsManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 功能描述：刷新统计等数据
     */
    public void refresh() {
        if (loading) {
            return;
        }
        loading = true;

        //查询时间（开始时间-结束时间）
        String before = TimeUtils.formatTime(0L, "yyyy-MM-dd");
        String now = TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd");
        String registerTime = PreferenceStore.getString("registerTime", "");
        String start = before;
        // registerTime is read as a date and a time separated by a space, and its date part
        // becomes the start; a value without a space keeps the fallback.
        if (!TextUtils.isEmpty(registerTime) && registerTime.contains(" ")) {
            start = registerTime.split(" ")[0];
        }

        HeartClient.getInstance().getAnalyticsStatistics(start, now, new SimpleCallback<AnalyticsStatisticsBean>() {
            @Override
            public void onSuccess(final AnalyticsStatisticsBean result) {
                ThreadPoolManager.instance.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Storage runs here, off the main thread; a null or empty list is skipped,
                        // leaving stored data as it was while listeners still get onSuccess3.
                        List<SingleStatisticsBean> active = result.getActive();
                        List<DailyStatisticsBean> daily = result.getDaily();

                        //保存批次汇总
                        if (active != null && active.size() > 0) {
                            SingleStatisticsRepository.getInstance().saveAll(active);
                        }

                        //保存每天数据
                        if (daily != null && daily.size() > 0) {
                            DailyStatisticsManager.getInstance().replaceAll(daily);
                        }

                        // Moving to the main thread only after both saves means the downloaded
                        // flag, the listener calls and the reset of loading all happen once the
                        // data is stored.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                AppStateManager.setDownloadStatisticsData(true);
                                for (StatisticsListener listener : listeners) {
                                    listener.onSuccess3();
                                }

                                loading = false;
                            }
                        });
                    }
                });
            }

            @Override
            public void onError(ApiResponse response) {
                Logger.info(TAG, "查询统计数据失败，" + GsonProvider.getGson().toJson(response));

                // Failure path neither sets the downloaded flag nor changes stored data.
                for (StatisticsListener listener : listeners) {
                    listener.onFailure2();
                }

                loading = false;
            }
        });
    }

    public void addListener(StatisticsListener listener) {
        listeners.add(listener);
    }

    public void removeListener(StatisticsListener listener) {
        listeners.remove(listener);
    }

}
