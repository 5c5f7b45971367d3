/*
 * Fills a paged list of risk-prediction records. It reads the local database first and pulls older
 * rows from the Parse class "riskPredictionResult" when the database returns a different count
 * than requested. Server rows are merged, sorted, de-duplicated, stripped of rows already stored
 * and grouped by day. Each day is then re-fetched through RiskPredictionManager and saved, one day
 * after another. After the last day the database is queried again with lastSyncTime and syncSize,
 * which either shows the list or repeats the server pull. lastSyncTime acts as a busy flag and is
 * reset to 0 when the list is shown or a step fails.
 */
package com.study.heart.presenter.impl;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.study.common.auth.AuthManager;
import com.study.common.log.Logger;
import com.study.common.util.TimeUtils;
import com.study.heart.manager.RiskPredictionManager;
import com.study.heart.model.bean.db.RiskPredictionBean;
import com.study.heart.model.bean.db.RiskPredictionStatisticsBean;
import com.study.heart.model.dao.RiskPredictionRepository;
import com.study.heart.model.dao.RiskPredictionStatisticsRepository;
import com.study.heart.model.listener.ResultCallback;
import com.study.heart.model.parse.RiskPredictionPB;
import com.study.heart.mvp.presenter.impl.RiskPredictionListPresenter;
import com.study.heart.ecgresult.RiskPredictionListView;
import com.study.heart.util.GsonProvider;
import com.study.heart.util.PreferenceStore;
import com.study.heart.util.RiskHelper;
import com.study.heart.util.RiskPredictionSync;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RiskPredictionSyncPresenter extends RiskPredictionListPresenter {
    /**
     * 保存从本地数据库查询到的风险预警数据。
     */
    private List<RiskPredictionBean> riskList;
    /**
     * Bound to the main looper so failure handling can clear the view on the UI thread.
     */
    private Handler handler;
    /**
     * A positive value means a sync is in progress; it also serves as the lastTime for the
     * database reload after the server sync.
     */
    private long lastSyncTime;
    /**
     * Requested page size, kept for the database reload once all days are synced.
     */
    private int syncSize;
    /**
     * Set when a server page comes back short or empty; once true, a short database result is
     * shown instead of pulling again. Nothing in this class sets it back to false.
     */
    private boolean serverExhausted;

    public RiskPredictionSyncPresenter() {
        handler = new Handler(Looper.getMainLooper());
    }

    private void post(Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * 开始从服务器同步风险预警数据。
     *
     * @param timestamp： 最后一条数据的时间
     * @param size:       查询数据条数。
     */
    public void startSync(long timestamp, int size) {
        // Drops calls that overlap a running sync; note that startSync(0, n) never marks itself
        // busy.
        if (0 < lastSyncTime) {
            return;
        }
        lastSyncTime = timestamp;
        syncSize = size;
        loadFromDb(timestamp, size);
    }

    /**
     * 从本地数据库查询风险预警数据。
     *
     * @param lastTime： 最后一条数据的时间
     * @param size:      查询数据条数。
     */
    private void loadFromDb(final long lastTime, final int size) {
        // Cleared so that a stale partial list from an earlier pass is not kept.
        riskList = null;
        // Lower time bound for the query, taken from the last synced timestamp and defaulting to
        // now when none has been saved.
        long startTime = PreferenceStore.getLong("risk_warning_syn_time", System.currentTimeMillis());
        Logger.info(tag, "getFromDb, startTime:" + startTime + ", lastTime:" + lastTime + ", size:" + size);
        RiskPredictionRepository.getInstance().queryByClassificationAsync(startTime, lastTime, size, new ResultCallback<List<RiskPredictionBean>>() {
            @Override
            public void onSuccess(List<RiskPredictionBean> list) {
                // 如果数据库数据不够，或者拉取数据后，数据不够，则从服务器拉取。
                if (list == null || !(list instanceof List)) {
                    list = new ArrayList<>(0);
                    syncFromServer(list, size, lastTime);
                } else {
                    Logger.info(tag, "从本地查询风险预警数据成功，size:" + list.size());
                    if (view != null) {
                        // 要求的数据条数和服务器同步条数
                        if (size != list.size() && !serverExhausted) {
                            syncFromServer(list, size, lastTime);
                        } else {
                            // The busy flag is cleared before the list is shown so the next page
                            // can be requested.
                            lastSyncTime = 0;
                            ((RiskPredictionListView) view).showRiskPredictionList(list);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                Logger.warn(tag, "查询风险预警数据失败，" + Log.getStackTraceString(t));
                notifyFailure();
            }
        });
    }

    /**
     * 从服务器同步数据。
     *
     * @param result： 之前从本地数据库拉取下来的部分风险预警数据。
     * @param size：   期望显示在界面上的风险预警数据总条数。
     * @param lastTime:  最后一条数据的时间
     */
    private void syncFromServer(List<RiskPredictionBean> result, int size, long lastTime) {
        riskList = result;
        // With no local rows the query starts at lastTime for the full size; otherwise it asks for
        // the shortfall from 1 ms before the last local row, e.g. size 20, 12 rows, last timestamp
        // 1000 gives queryServer(999, 8, 8, ...).
        if (riskList.size() == 0) {
            queryServer(lastTime, size, size, new ArrayList<RiskPredictionPB>(size));
        } else {
            RiskPredictionBean lastRisk = riskList.get(riskList.size() - 1);
            // 查询更早时间的风险预警数据。
            queryServer(lastRisk.getTimestamp() - 1, size - riskList.size(), size - riskList.size(), new ArrayList<RiskPredictionPB>(size));
        }
    }

    /**
     * Resets the busy flag so a later startSync can run, then clears the view on the main thread.
     */
    private void notifyFailure() {
        lastSyncTime = 0;
        if (view != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    view.clearRiskPredictions();
                }
            });
        }
    }

    /**
     * timestamp is an inclusive upper bound, totalCount is the filtered target, count is this
     * page's limit, and riskResults accumulates rows across recursive pages.
     */
    private void queryServer(final long timestamp, final int totalCount, final int count, final List<RiskPredictionPB> riskResults) {
        ParseQuery<RiskPredictionPB> query = ParseQuery.getQuery("riskPredictionResult");
        query.whereEqualTo("user_study_id", RiskPredictionManager.getInstance().getDataId());
        // Only rows with af_classification 0 are pulled.
        query.whereEqualTo("af_classification", 0);
        query.whereLessThanOrEqualTo("timestamp", timestamp);
        query.orderByDescending("timestamp");
        query.setLimit(count);
        Logger.debug(tag, "getFromServer USER_STUDY_ID:" + RiskPredictionManager.getInstance().getDataId() + ", TIMESTAMP:" + timestamp);
        query.findInBackground(new FindCallback<RiskPredictionPB>() {
            @Override
            public void done(List<RiskPredictionPB> results, ParseException e) {
                // OBJECT_NOT_FOUND is handled like an empty success, not a failure.
                if (e == null || ParseException.OBJECT_NOT_FOUND == e.getCode()) {
                    if (results != null) {
                        riskResults.addAll(results);
                        RiskPredictionPB.sortByTimeDesc(riskResults);
                        RiskPredictionPB.removeDuplicates(riskResults);
                        // 去除已经拉取到的数据
                        removeExisting(riskResults);
                        Logger.info(tag, "从服务器获取风险预警数据成功， size:" + results.size() + ", 过滤后" + riskResults.size());

                        // A page shorter than its limit means there are no older rows left on the
                        // server.
                        if (count > results.size()) {
                            serverExhausted = true;
                        }
                        // A full page that still leaves a filtered count other than totalCount
                        // pages again from 1 ms before this page's oldest row, asking for the gap,
                        // e.g. totalCount 8, a full page of 8 and 5 kept after filtering give a
                        // next count of 3.
                        if (count == results.size() && totalCount != riskResults.size()) {
                            queryServer(results.get(results.size() - 1).getTimestamp() - 1, totalCount, totalCount - riskResults.size(), riskResults);
                        } else {
                            filterAndSave(riskResults);
                        }
                    } else {
                        // No rows returned: the server has no older rows left.
                        serverExhausted = true;
                        filterAndSave(riskResults);
                    }
                } else {
                    Logger.warn(tag, "从服务器获取告警数据失败，" + Log.getStackTraceString(e));
                    // An invalid session token sets AuthManager's login flag to true before the
                    // failure is reported.
                    if (ParseException.INVALID_SESSION_TOKEN == e.getCode()) {
                        AuthManager.getInstance().setLogin(true);
                    }
                    notifyFailure();
                }
            }
        });
    }

    /**
     * 按天同步从服务器拉取到的风险预警数据。
     *
     * @param results: 从服务器拉取下来全部数据
     */
    private void filterAndSave(final List<RiskPredictionPB> results) {
        // Every server row is saved by re-fetching its whole day, not by saving the rows pulled
        // here.
        List<String> days = extractDays(results);
        syncDay(days);
    }

    /**
     * 从新数据中提取天数。
     *
     * @param results: 从服务器拉取下来全部数据
     * @return 数据所在的日期列表
     */
    private List<String> extractDays(final List<RiskPredictionPB> results) {
        // The set keeps each day once, so iteration order of the resulting list is unspecified.
        Set<String> daySet = new HashSet<>(0);
        for (RiskPredictionPB risk : results) {
            daySet.add(TimeUtils.formatTime(risk.getTimestamp(), "yyyy-MM-dd"));
        }
        List<String> days = new ArrayList<>(daySet.size());
        days.addAll(daySet);
        Logger.info(tag, "days:" + GsonProvider.getGson().toJson(days));
        return days;
    }

    private void syncDay(final List<String> days) {
        // An empty list ends the chain, including when the server returned nothing, and reloads
        // the database with the stored lastSyncTime and syncSize.
        if (days.size() == 0) {
            Logger.info(tag, "获取风险预警结果结束");
            loadFromDb(lastSyncTime, syncSize);
            return;
        }
        // The first remaining day is parsed back to a time and expanded to its start and end
        // bounds.
        final long[] range = TimeUtils.getDayRange(TimeUtils.parseTime(days.get(0), "yyyy-MM-dd"));
        final List<RiskPredictionPB> updatedList = new ArrayList<>(0);
        RiskPredictionManager.getInstance().queryRiskResults(range[0], range[1], updatedList, new RiskPredictionManager.StatisticsCallback() {
            @Override
            public void onQueryResult(List list) {
                // Unchecked conversion of the raw list from the manager callback.
                List<RiskPredictionPB> results = list;
                RiskPredictionPB.sortByTimeDesc(results);
                Logger.info(tag, "获取风险预警结果成功， size:" + results.size() + ", startTime:" + range[0] + ", endTime:" + range[1]);
                // Starts at the day's start and rises to the newest af_classification 0 timestamp
                // seen in that day.
                long latestTimestamp = range[0];
                List<RiskPredictionBean> riskPredictions = new ArrayList<>(results.size());
                for (RiskPredictionPB riskPB : results) {
                    riskPredictions.add(riskPB.toBean());
                    if (0 == riskPB.getAfClassification()) {
                        if (latestTimestamp < riskPB.getTimestamp()) {
                            latestTimestamp = riskPB.getTimestamp();
                        }
                    }
                }

                // The whole day's rows are saved, including those with other classifications.
                RiskPredictionRepository.getInstance().saveAll(riskPredictions);
                // 比较本地保存的统计与重新计算的统计
                RiskPredictionStatisticsRepository repository = RiskPredictionStatisticsRepository.getInstance();
                // Old and rebuilt statistics are used only for the log line below; neither is
                // written here.
                RiskPredictionStatisticsBean oldStatistics = repository.getByDay(days.get(0));
                RiskPredictionStatisticsBean newStatistics = RiskPredictionSync.buildStatisticsBean(RiskHelper.formatDate(range[0]), riskPredictions);
                Logger.warn(tag, days.get(0) + "预警次数统计有变化，old:" + GsonProvider.getGson().toJson(oldStatistics) + ", cur:" + GsonProvider.getGson().toJson(newStatistics));
                // Written after every day, so the stored value ends as the one from the last day
                // processed; loadFromDb reads it as its startTime.
                PreferenceStore.putLong("risk_warning_syn_time", latestTimestamp);

                // Removes the finished day and recurses, so days are fetched strictly one at a
                // time.
                days.remove(0);
                syncDay(days);
            }

            @Override
            public void onQueryFailed() {
                // A failure stops the chain, while days already saved stay in the repository.
                Logger.info(tag, "获取风险预警结果失败");
                notifyFailure();
            }
        });
    }

    /**
     * Matches are collected first and removed afterwards, so the list is never changed while it is
     * being iterated; each row costs one repository lookup by timestamp.
     */
    private void removeExisting(List<RiskPredictionPB> riskResults) {
        List<RiskPredictionPB> riskList = new ArrayList<>(0);
        for (RiskPredictionPB risk : riskResults) {
            if (RiskPredictionRepository.getInstance().getByTimestamp(risk.getTimestamp()) != null) {
                riskList.add(risk);
            }
        }
        for (RiskPredictionPB risk : riskList) {
            riskResults.remove(risk);
        }
    }
}
