/*
 * Maintains per-day heart rhythm statistics and turns them into day-by-day history. Periodic RR
 * records enter through updateCycleStatistics, which groups them by GMT+08:00 day and merges them
 * into DailyStatisticsBean rows. Single measurements enter through updateSingleStatisticsAsync or
 * updateSingleStatisticsBatch and are merged into SingleStatisticsBean rows. Both paths keep a
 * running count and mean, and both pass each record's rhythm type and per-beat type array to
 * applyRhythmType, which bumps counters through the shared HeartRateStats interface. Reading goes
 * the other way: getHistory and buildPeriodicHistory index the stored rows by day string, flatten
 * each row with toHistoryCounts or toPeriodCounts, and sum the daily and single sources for each
 * calendar day.
 */
package com.study.heart.core.convert;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.study.common.log.Logger;
import com.study.common.util.ThreadPoolManager;
import com.study.common.util.TimeUtils;
import com.study.heart.util.GsonProvider;
import com.study.heart.helper.HeartRateParser;
import com.study.heart.model.dao.CycleCheckRRRepository;
import com.study.heart.model.dao.DailyStatisticsManager;
import com.study.heart.model.dao.HeartRateRepository;
import com.study.heart.model.dao.SingleStatisticsRepository;
import com.study.heart.model.bean.PeriodicMeasureHistoryBean;
import com.study.heart.model.bean.RRHistoryBean;
import com.study.heart.model.bean.db.CycleCheckRRBean;
import com.study.heart.model.bean.db.DailyStatisticsBean;
import com.study.heart.model.bean.db.EcgStatisticsBean;
import com.study.heart.model.bean.db.HeartRateBean;
import com.study.heart.model.bean.db.SingleStatisticsBean;
import com.study.heart.model.listener.HeartRateStats;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Obtained through getInstance, and holds one main-looper Handler that is used to deliver
 * statistics callbacks.
 */
public class DataStatisticsHelper {




    /**
     * Builds the list of distinct day strings in GMT+08:00 by comparing each record's day only
     * with the previous record's day. Records of one day must therefore be adjacent for that day
     * to be listed once. An empty list yields no days, and nothing is written.
     */
    public void updateCycleStatistics(List<CycleCheckRRBean> cycleCheckRRBeanList) {

        List<String> day = new ArrayList<>(0);
        String preDay = "";
        for (CycleCheckRRBean cycleCheckRRBean : cycleCheckRRBeanList) {
            String dateStr = TimeUtils.formatTimeInZone(cycleCheckRRBean.getTimeStamp(), "yyyy-MM-dd", "GMT+08:00");

            if (!dateStr.equals(preDay)) {
                day.add(dateStr);
                preDay = dateStr;
            }
        }
        updateCycleStatisticsByDay(cycleCheckRRBeanList, day);
    }

    /**
     * For each day, reloads that day's stored row, or starts a fresh one, and adds every record in
     * the list that falls on that day and whose timestamp is not already in
     * CycleCheckRRRepository. The mean is rebuilt as meanHr * validCount: a stored count of 3 at
     * mean 70 (sum 210), plus new records of 80 and 90, becomes count 5, sum 380, mean 76. All
     * rows are written together by replaceAll after the loop.
     */
    private void updateCycleStatisticsByDay(List<CycleCheckRRBean> cycleCheckRRBeanList, List<String> day) {

        List<DailyStatisticsBean> dailyStatisticsBeanList = new ArrayList<>(day.size());

        for (String dayStr : day) {
            // 找到这一天的检测记录 , 然后更新
            // 第一步查出这一天的统计记录，然后再更新
            DailyStatisticsBean dailyStatisticsBeanOld = DailyStatisticsManager.getInstance().findByDay(dayStr);
            if (dailyStatisticsBeanOld == null) {
                dailyStatisticsBeanOld = new DailyStatisticsBean();
            }


            // The stored mean is an integer, so multiplying it back recovers the sum only up to
            // the truncation of earlier divisions.
            int totalCount = dailyStatisticsBeanOld.getVaildCount();
            int totalRate = dailyStatisticsBeanOld.getMeanHr() * totalCount;

            // The whole list is scanned once per day, so the work grows as records times days.
            for (CycleCheckRRBean itemBean : cycleCheckRRBeanList) {
                // Records are looked up by timestamp; a hit means the record was counted before,
                // so it is not added again.
                CycleCheckRRBean inDb = CycleCheckRRRepository.getInstance().loadById(itemBean.getTimeStamp());
                if (inDb != null) {
                    // 已经统计过，不用再处理
                    continue;
                }

                String beanDay = TimeUtils.formatTimeInZone(itemBean.getTimeStamp(), "yyyy-MM-dd", "GMT+08:00");
                if (beanDay.equals(dayStr)) {
                    totalCount++;
                    totalRate += itemBean.getMeanHr();
                    byte rhythmType = itemBean.getRriTypeRst();
                    // An empty or absent type array still counts the event itself; applyRhythmType
                    // then adds only zero per-beat tallies.
                    if (!TextUtils.isEmpty(itemBean.getTypeArr())) {
                        byte[] typeArray = GsonProvider.getGson().fromJson(itemBean.getTypeArr(), byte[].class);
                        // applyRhythmType mutates and returns the same object, so the cast back to
                        // DailyStatisticsBean holds.
                        dailyStatisticsBeanOld = (DailyStatisticsBean) applyRhythmType(rhythmType, typeArray, dailyStatisticsBeanOld);
                    } else {
                        dailyStatisticsBeanOld = (DailyStatisticsBean) applyRhythmType(rhythmType, null, dailyStatisticsBeanOld);
                    }
                }
            }

            dailyStatisticsBeanOld.setVaildCount(totalCount);
            dailyStatisticsBeanOld.setDay(dayStr);
            // A day with no stored count and no new records keeps its old mean instead of dividing
            // by zero.
            if (totalCount != 0) {
                dailyStatisticsBeanOld.setMeanHr(totalRate / totalCount);
            }
            dailyStatisticsBeanList.add(dailyStatisticsBeanOld);
        }
        Logger.i("DataStatisticsHelper", "updateCycleStataicsData" + GsonProvider.getGson().toJson(dailyStatisticsBeanList));
        // Nothing is written when the day list is empty.
        if (dailyStatisticsBeanList.size() > 0)
            DailyStatisticsManager.getInstance().replaceAll(dailyStatisticsBeanList);
    }

    /**
     * 异步 处理
     */
    public void updateSingleStatisticsAsync(final HeartRateBean beat, final StatisticsCallback statisticsCallback) {
        // Records with type 2 return here before any work is done, and in that case the callback
        // is never invoked.
        final HeartRateBean bean = beat;
        if (bean.getType() == 2) {
            return;
        }
        // The repository reads and writes run on the shared thread pool; updateSingleStatistics
        // then posts the callback back to the main thread.
        ThreadPoolManager.instance.execute(new Runnable() {
            @Override
            public void run() {
                updateSingleStatistics(bean, statisticsCallback);
            }
        });

    }

    /**
     * 供批处理调用
     */
    public void updateSingleStatisticsBatch(List<HeartRateBean> listBeat) {
        // Null or empty input does nothing.
        if (null == listBeat || listBeat.size() == 0) {
            return;
        }
        // Uses the same per-record merge as updateSingleStatistics, but runs on the calling thread
        // with no callback and decodes the type array directly from JSON instead of through
        // HeartRateParser.
        for (HeartRateBean bean : listBeat) {
            long time = bean.getTime();
            // 如果被统计过，就不在统计。被更新过，应该不再统计
            HeartRateBean heartRateBean = HeartRateRepository.getInstance().findById(time);
            // A record whose time is already found in HeartRateRepository is skipped.
            if (null == heartRateBean) {
                // 更新统计
                final String day = TimeUtils.formatTimeInZone(time, "yyyy-MM-dd", "GMT+08:00");
                // Each record reloads its day row, so records of the same day accumulate only
                // because the previous iteration saved the row before this read.
                SingleStatisticsBean singleStatisticsBean = SingleStatisticsRepository.getInstance().getByDay(day);
                if (singleStatisticsBean == null) {
                    singleStatisticsBean = new SingleStatisticsBean();
                }

                int validCount = singleStatisticsBean.getVaildCount();
                int averageHr = singleStatisticsBean.getMeanHr() * validCount;

                // Example: a stored count of 4 at mean 75 gives a sum of 300; a new averagehr of
                // 85 yields count 5 and mean 385 / 5 = 77.
                int curValidCount = validCount + 1;
                final int curAveragehr = averageHr + bean.getAveragehr();

                // do statistics
                // 心律失常类型要包含在里面
                byte[] typeArr = GsonProvider.getGson().fromJson(bean.getTypeArr(), byte[].class);
                singleStatisticsBean = (SingleStatisticsBean) applyRhythmType(bean.getType(), typeArr, singleStatisticsBean);

                Logger.d("DataStatisticsHelper", "singleStatisticsBean:" + GsonProvider.getGson().toJson(singleStatisticsBean));
                singleStatisticsBean.setDay(day);
                singleStatisticsBean.setVaildCount(curValidCount);
                singleStatisticsBean.setMeanHr(curAveragehr / curValidCount);
                Logger.i("DataStatisticsHelper", "DataStatisticsHelper->updateSingleStataicsData" + GsonProvider.getGson().toJson(singleStatisticsBean));

                SingleStatisticsRepository.getInstance().save(singleStatisticsBean);
            }
        }
    }


    /**
     * Merges one measurement into its day's SingleStatisticsBean in the same way as the batch
     * path, then posts the callback whether or not the record was merged.
     */
    private void updateSingleStatistics(final HeartRateBean beat, final StatisticsCallback statisticsCallback) {
        final HeartRateBean bean = beat;
        long time = bean.getTime();
        // 如果被统计过，就不在统计。被更新过，应该不再统计
        HeartRateBean heartRateBean = HeartRateRepository.getInstance().findById(time);
        if (null == heartRateBean) {
            // 更新统计
            final String day = TimeUtils.formatTimeInZone(time, "yyyy-MM-dd", "GMT+08:00");


            SingleStatisticsBean singleStatisticsBean = SingleStatisticsRepository.getInstance().getByDay(day);
            if (singleStatisticsBean == null) {
                singleStatisticsBean = new SingleStatisticsBean();
            }

            int validCount = singleStatisticsBean.getVaildCount();
            int averageHr = singleStatisticsBean.getMeanHr() * validCount;

            int curValidCount = validCount + 1;
            int curAveragehr = averageHr + bean.getAveragehr();

            // do statistics
            // 心律失常类型要包含在里面
            byte[] typeArr = HeartRateParser.getInstance().parseTypeArr(beat);
            singleStatisticsBean = (SingleStatisticsBean) applyRhythmType(bean.getType(), typeArr, singleStatisticsBean);

            Logger.d("DataStatisticsHelper", "singleStatisticsBean:" + GsonProvider.getGson().toJson(singleStatisticsBean));
            singleStatisticsBean.setDay(day);
            singleStatisticsBean.setVaildCount(curValidCount);
            singleStatisticsBean.setMeanHr(curAveragehr / curValidCount);
            Logger.i("DataStatisticsHelper", "DataStatisticsHelper->updateSingleStataicsData" + GsonProvider.getGson().toJson(singleStatisticsBean));

            SingleStatisticsRepository.getInstance().save(singleStatisticsBean);
        }
        // The callback runs on the main looper through handler, and it also fires when the record
        // was skipped as already counted.
        if (statisticsCallback != null) {
            handler.post(() -> {
                statisticsCallback.onDataStisticsComplete();
            });
        }
    }

    /**
     * 将某个心律失常事件类型应用到统计结果中
     */
    private HeartRateStats applyRhythmType(byte rhythmType, byte[] rhythmArr, HeartRateStats heartRateStats) {
        // Tallies the per-beat types: every entry other than 1 counts toward countAllBeat, a 3
        // also counts toward countHigh, and a 2 also counts toward countAbnormal. For example, [0,
        // 1, 2, 3, 3] gives all 4, high 2, abnormal 1. A null array leaves all three tallies at
        // zero, while the event counters below are still bumped.
        int countAbnormal = 0;
        int countHigh = 0;
        int countAllBeat = 0;
        if (null != rhythmArr) {
            for (byte type : rhythmArr) {
                if (1 != type) {
                    countAllBeat++;
                }
                if (3 == type) {
                    countHigh++;
                } else if (2 == type) {
                    countAbnormal++;
                }
            }
        }
        applyRhythmCounts(rhythmType, heartRateStats, countAbnormal, countHigh, countAllBeat);
        // Returns the same instance it was given; callers cast it back to their concrete bean
        // type.
        return heartRateStats;
    }

    /**
     * Adds the beat tallies to the group chosen by rhythmType and bumps the matching event
     * counter. Type 0 adds to the normal beats only. Types 1 and 4 add to the AF beats and to
     * fcCount; 1 also raises abnormalCount and 4 also raises suspectFcCount. Types 8 and 9 add to
     * the premature beats and to prematureCount. Types 6 and 7 add to the normal beats and raise
     * highCount or lowCount respectively. Any other type changes nothing.
     */
    private void applyRhythmCounts(byte rhythmType, HeartRateStats heartRateStats, int countAbnormal, int countHigh, int countAllBeat) {
        if (rhythmType == 0) {
            // 更新正常心率次数
            heartRateStats.setNormalAllHeartBeat(heartRateStats.getNormalAllHeartBeat() + countAllBeat);
            heartRateStats.setNormalPremHeartBeat(heartRateStats.getNormalPremHeartBeat() + countHigh);
            heartRateStats.setNormalAbnormalHeartBeat(heartRateStats.getNormalAbnormalHeartBeat() + countAbnormal);
        } else if (1 == rhythmType) {
            // 房颤类型
            heartRateStats.setAfAllHeartBeat(heartRateStats.getAfAllHeartBeat() + countAllBeat);
            heartRateStats.setAfAbnormalHeartBeat(heartRateStats.getAfAbnormalHeartBeat() + countAbnormal);
            heartRateStats.setAfPremHeartBeat(heartRateStats.getAfPremHeartBeat() + countHigh);

            heartRateStats.setFcCount(heartRateStats.getFcCount() + 1);
            heartRateStats.setAbnormalCount(heartRateStats.getAbnormalCount() + 1);
        } else if (4 == rhythmType) {
            heartRateStats.setAfAllHeartBeat(heartRateStats.getAfAllHeartBeat() + countAllBeat);
            heartRateStats.setAfAbnormalHeartBeat(heartRateStats.getAfAbnormalHeartBeat() + countAbnormal);
            heartRateStats.setAfPremHeartBeat(heartRateStats.getAfPremHeartBeat() + countHigh);

            heartRateStats.setFcCount(heartRateStats.getFcCount() + 1);
            heartRateStats.setSuspectFcCount(heartRateStats.getSuspectFcCount() + 1);
        } else if (8 == rhythmType || 9 == rhythmType) {
            // 早搏类型
            // 早搏统计出早搏的心跳
            heartRateStats.setPremAllHeartBeat(heartRateStats.getPremAllHeartBeat() + countAllBeat);
            heartRateStats.setPremAbnormalHeartBeat(heartRateStats.getPremAbnormalHeartBeat() + countAbnormal);
            heartRateStats.setPremPremHeartBeat(heartRateStats.getPremPremHeartBeat() + countHigh);

            heartRateStats.setPrematureCount(heartRateStats.getPrematureCount() + 1);
        } else if (6 == rhythmType) {
            // 正常心跳里面的早搏啥的也要统计到正常心跳中去
            heartRateStats.setHighCount(heartRateStats.getHighCount() + 1);
            heartRateStats.setNormalAllHeartBeat(heartRateStats.getNormalAllHeartBeat() + countAllBeat);
            heartRateStats.setNormalAbnormalHeartBeat(heartRateStats.getNormalAbnormalHeartBeat() + countAbnormal);
            heartRateStats.setNormalPremHeartBeat(heartRateStats.getNormalPremHeartBeat() + countHigh);
        } else if (7 == rhythmType) {
            // 正常心跳里面的早搏啥的也要统计到正常心跳中去
            heartRateStats.setLowCount(heartRateStats.getLowCount() + 1);
            heartRateStats.setNormalAllHeartBeat(heartRateStats.getNormalAllHeartBeat() + countAllBeat);
            heartRateStats.setNormalAbnormalHeartBeat(heartRateStats.getNormalAbnormalHeartBeat() + countAbnormal);
            heartRateStats.setNormalPremHeartBeat(heartRateStats.getNormalPremHeartBeat() + countHigh);
        }
    }

    /**
     * Produces one RRHistoryBean per day, starting at fromDay, by combining the daily (periodic)
     * row and the single (active) row for that day. Each list is indexed by its day string in a
     * map, so if a day occurs twice, the later entry is used.
     */
    private RRHistoryBean[] buildHistoryBeans(String fromDay, String toDay, List<DailyStatisticsBean> dailyStatisticsBeanList, List<SingleStatisticsBean> singleStatisticsBeanList) {

        Map<String, Integer> dayInfoTable = new HashMap<>(0);
        Map<String, Integer> activeDayInfoTable = new HashMap<>(0);

        List<SingleStatisticsBean> statisticsBeanList = new ArrayList<>(0);
        List<DailyStatisticsBean> dailyStatisticsBeans = new ArrayList<>(0);


        final long oneDayMill = 24 * 60 * 60 * 1000L;
        long startDay = TimeUtils.parseTime(fromDay, "yyyy-MM-dd");
        long endDay = TimeUtils.parseTime(toDay, "yyyy-MM-dd");

        //多余两周心电历史，只看最近两周。
        int dayCount = (int) ((endDay - startDay) / oneDayMill) + 1;
        if (dayCount != 14) {
            Logger.i("DataStatisticsHelper", "dayCount::" + dayCount);
            dayCount = 14;
        }


        // 处理每天数据，放入map方便时间表达
        if (dailyStatisticsBeanList != null && dailyStatisticsBeanList.size() > 0) {
            for (int i = 0; i < dailyStatisticsBeanList.size(); i++) {
                dayInfoTable.put(dailyStatisticsBeanList.get(i).getDay(), i);
            }
            dailyStatisticsBeans.addAll(dailyStatisticsBeanList);
        }

        if (singleStatisticsBeanList != null && singleStatisticsBeanList.size() > 0) {
            for (int i = 0; i < singleStatisticsBeanList.size(); i++) {
                activeDayInfoTable.put(singleStatisticsBeanList.get(i).getDay(), i);
            }
            statisticsBeanList.addAll(singleStatisticsBeanList);
        }
        // Slot i holds the day i * 24 h after startDay, formatted by formatTime with no explicit
        // zone.
        RRHistoryBean[] rrHistoryBeans = new RRHistoryBean[dayCount];
        for (int i = 0; i < dayCount; i++) {
            long dayTime = (i * oneDayMill) + startDay;
            String curDay = TimeUtils.formatTime(dayTime, "yyyy-MM-dd");
            //buildDayHistory内部会根据key是否存在来判断是否处理数据
            RRHistoryBean rrHistoryBean = buildDayHistory(dailyStatisticsBeans, statisticsBeanList, dayInfoTable, activeDayInfoTable, curDay);
            rrHistoryBeans[i] = rrHistoryBean;
        }
        return rrHistoryBeans;
    }

    // 处理每天的表
    private RRHistoryBean buildDayHistory(List<DailyStatisticsBean> dailyStatisticsBeans, List<SingleStatisticsBean> statisticsBeanList, Map<String, Integer> dayInfoTable, Map<String, Integer> activeDayInfoTable, String curDay) {
        // A day missing from a map keeps an all-zero count array, so a day with no data still
        // yields a bean with zero beat totals.
        RRHistoryBean rrHistoryBean = new RRHistoryBean();
        int[] passiveCounts = new int[9];
        int[] atiCounts = new int[9];
        if (dayInfoTable.containsKey(curDay)) {
            DailyStatisticsBean dailyStatisticsBean = dailyStatisticsBeans.get(dayInfoTable.get(curDay));
            // Period counts come only from the daily row and active counts only from the single
            // row; the beat totals below sum both sources.
            rrHistoryBean.setValidPeriodCount(dailyStatisticsBean.getVaildCount());
            rrHistoryBean.setAfPeriodCount(dailyStatisticsBean.getFcCount());
            rrHistoryBean.setPremPeriodCount(dailyStatisticsBean.getPrematureCount());
            passiveCounts = toHistoryCounts(dailyStatisticsBean);
        }

        if (activeDayInfoTable.containsKey(curDay)) {
            SingleStatisticsBean atiStat = statisticsBeanList.get(activeDayInfoTable.get(curDay));
            rrHistoryBean.setValidActiveCount(atiStat.getVaildCount());
            rrHistoryBean.setAfActiveCount(atiStat.getFcCount());
            rrHistoryBean.setPremActiveCount(atiStat.getPrematureCount());
            atiCounts = toHistoryCounts(atiStat);
        }
        // Array slots follow toHistoryCounts: 0-2 are normal, 3-5 are AF and 6-8 are premature,
        // each ordered as all, abnormal and premature beats.
        rrHistoryBean.setNormalAllHeartBeat(passiveCounts[0] + atiCounts[0]);
        rrHistoryBean.setNormalAbnormalHeartBeat(passiveCounts[1] + atiCounts[1]);
        rrHistoryBean.setNormalPremHeartBeat(passiveCounts[2] + atiCounts[2]);
        rrHistoryBean.setAfAllHeartBeat(passiveCounts[3] + atiCounts[3]);
        rrHistoryBean.setAfAbnormalHeartBeat(passiveCounts[4] + atiCounts[4]);
        rrHistoryBean.setAfPremHeartBeat(passiveCounts[5] + atiCounts[5]);
        rrHistoryBean.setPremAllHeartBeat(passiveCounts[6] + atiCounts[6]);
        rrHistoryBean.setPremAbnormalHeartBeat(passiveCounts[7] + atiCounts[7]);
        rrHistoryBean.setPremPremHeartBeat(passiveCounts[8] + atiCounts[8]);
        return rrHistoryBean;
    }

    /**
     * Packs the nine beat tallies into a fresh array whose order must match the reads in
     * buildDayHistory; += on a zeroed array acts as plain assignment.
     */
    private int[] toHistoryCounts(HeartRateStats heartRateStats) {
        int dataSize = 9;
        int[] count = new int[dataSize];
        // 正常相关
        count[0] += heartRateStats.getNormalAllHeartBeat();
        count[1] += heartRateStats.getNormalAbnormalHeartBeat();
        count[2] += heartRateStats.getNormalPremHeartBeat();
        // 房颤
        count[3] += heartRateStats.getAfAllHeartBeat();
        count[4] += heartRateStats.getAfAbnormalHeartBeat();
        count[5] += heartRateStats.getAfPremHeartBeat();
        // 早搏
        count[6] += heartRateStats.getPremAllHeartBeat();
        count[7] += heartRateStats.getPremAbnormalHeartBeat();
        count[8] += heartRateStats.getPremPremHeartBeat();
        return count;
    }

    /**
     * 统计完成回调
     */
    public interface StatisticsCallback {
        /**
         * Invoked on the main thread after updateSingleStatistics finishes, whether or not it
         * wrote anything.
         */
        void onDataStisticsComplete();
    }


    /**
     * The holder class defers creating the instance until getInstance first touches it, and class
     * initialisation creates it once.
     */
    private static class SingletonHolder {
        private static final DataStatisticsHelper INSTANCE = new DataStatisticsHelper();
    }

    public static synchronized DataStatisticsHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Bound to the main looper, so runnables posted here run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 1123200000 ms is 13 * 86400000, so fromDate is 13 days before time and the range covers 14
     * days inclusive; both ends are formatted in GMT+08:00.
     */
    public RRHistoryBean[] getHistory(long time) {
        // 往前推13天，共14天
        long timeInFirst = time - 1123200000L;
        String fromDate = TimeUtils.formatTimeInZone(timeInFirst, "yyyy-MM-dd", "GMT+08:00");
        String toDay = TimeUtils.formatTimeInZone(time, "yyyy-MM-dd", "GMT+08:00");
        return queryHistory(fromDate, toDay);
    }

    /**
     * Reads both day-range tables and hands them to buildHistoryBeans, which fixes the output at
     * 14 days.
     */
    private RRHistoryBean[] queryHistory(String fromDay, String endDay) {
        List<DailyStatisticsBean> dailyStatisticsBeanList = DailyStatisticsManager.getInstance().findBetweenDays(fromDay, endDay);
        List<SingleStatisticsBean> singleStatisticsBeans = SingleStatisticsRepository.getInstance().queryDayRange(fromDay, endDay);
        return buildHistoryBeans(fromDay, endDay, dailyStatisticsBeanList, singleStatisticsBeans);
    }

    /**
     * 构建历史记录
     */
    public List<PeriodicMeasureHistoryBean> buildPeriodicHistory(String fromDay, String toDay, List<DailyStatisticsBean> dailyStatisticsBeanList, List<SingleStatisticsBean> singleStatisticsBeanList, List<EcgStatisticsBean> ecgStatisticsBeanList) {
        // Unlike buildHistoryBeans, the day count here follows the given range, (toDay - fromDay)
        // / 86400000 + 1, and null lists count as empty. Each day merges its daily and single
        // rows, derives the normal/abnormal split, then folds in that day's ECG row if there is
        // one.
        Map<String, Integer> dayInfoTable = new HashMap<>(30);
        Map<String, Integer> activeDayInfoTable = new HashMap<>(30);
        Map<String, Integer> ecgDayInfoTable = new HashMap<>(30);
        long startDay = TimeUtils.parseTime(fromDay, "yyyy-MM-dd");
        long endDay = TimeUtils.parseTime(toDay, "yyyy-MM-dd");
        int dayCount = (int) ((endDay - startDay) / 86400000L) + 1;
        List<SingleStatisticsBean> statisticsBeanList = new ArrayList<>(0);
        List<DailyStatisticsBean> dailyStatisticsBeans = new ArrayList<>(0);
        List<EcgStatisticsBean> ecgStatisticsBeans = new ArrayList<>(0);
        // 处理每天数据，放入map方便时间表达
        if (dailyStatisticsBeanList != null) {
            for (int i = 0; i < dailyStatisticsBeanList.size(); i++) {
                dayInfoTable.put(dailyStatisticsBeanList.get(i).getDay(), i);
            }
            dailyStatisticsBeans.addAll(dailyStatisticsBeanList);
        }

        if (singleStatisticsBeanList != null) {
            for (int i = 0; i < singleStatisticsBeanList.size(); i++) {
                activeDayInfoTable.put(singleStatisticsBeanList.get(i).getDay(), i);
            }
            statisticsBeanList.addAll(singleStatisticsBeanList);
        }

        if (ecgStatisticsBeanList != null) {
            for (int i = 0; i < ecgStatisticsBeanList.size(); i++) {
                ecgDayInfoTable.put(ecgStatisticsBeanList.get(i).getDay(), i);
            }
            ecgStatisticsBeans.addAll(ecgStatisticsBeanList);
        }

        List<PeriodicMeasureHistoryBean> rrHistoryBeans = new ArrayList<>(dayCount);
        for (int i = 0; i < dayCount; i++) {
            long dayTime = i * 86400000L + startDay;
            String curDay = TimeUtils.formatTime(dayTime, "yyyy-MM-dd");
            //buildPeriodicDay内部会根据key是否存在来判断是否处理数据
            PeriodicMeasureHistoryBean rrHistoryBean = buildPeriodicDay(curDay, dailyStatisticsBeans, statisticsBeanList, dayInfoTable, activeDayInfoTable);
            // Example: count 10 with abnormalCount 2, suspectFcCount 1 and premCount 3 gives
            // allAbnormal 6 and allNormal 4. In this class's updates, abnormalCount rises only for
            // rhythm type 1 and suspectFcCount only for type 4.
            rrHistoryBean.setAllAbnormalCount(rrHistoryBean.getAbnormalCount() + rrHistoryBean.getSuspectFcCount() + rrHistoryBean.getPremCount());
            rrHistoryBean.setAllNormalCount(rrHistoryBean.getCount() - rrHistoryBean.getAllAbnormalCount());
            // The ECG merge runs after allNormal is derived, so the ECG normal count is added to
            // it rather than recomputed.
            if (ecgStatisticsBeans.size() > 0) {
                rrHistoryBean = mergeEcgStatistics(curDay, rrHistoryBean, ecgStatisticsBeans, ecgDayInfoTable);
            }
            rrHistoryBeans.add(rrHistoryBean);
        }
        return rrHistoryBeans;
    }

    // 将心电的统计数据合并到主动的统计中去
    private PeriodicMeasureHistoryBean mergeEcgStatistics(String curDay, PeriodicMeasureHistoryBean rrHistoryBean, List<EcgStatisticsBean> ecgStatisticsBeans, Map<String, Integer> ecgDayInfoTable) {
        // Only a day whose ECG row has a positive validCount is merged, which also keeps the
        // divisor of the weighted mean above zero.
        if (ecgDayInfoTable.containsKey(curDay)) {
            EcgStatisticsBean ecgStatisticsBean = ecgStatisticsBeans.get(ecgDayInfoTable.get(curDay));
            if (ecgStatisticsBean.getValidCount() > 0) {
                int ecgAbnormalCount = ecgStatisticsBean.getAtrialPremCount() + ecgStatisticsBean.getVenPremCount() + ecgStatisticsBean.getAtrialCount();
                rrHistoryBean.setAllAbnormalCount(rrHistoryBean.getAllAbnormalCount() + ecgAbnormalCount);
                // The count-weighted mean must be computed before count is overwritten; for
                // example, 4 readings at 70 and 6 ECG readings at 80 give (280 + 480) / 10 = 76.
                int averageHr = (rrHistoryBean.getAveragerHr() * rrHistoryBean.getCount() + ecgStatisticsBean.getMeanHr() * ecgStatisticsBean.getValidCount()) / (rrHistoryBean.getCount() + ecgStatisticsBean.getValidCount());
                rrHistoryBean.setCount(rrHistoryBean.getCount() + ecgStatisticsBean.getValidCount());
                rrHistoryBean.setAllNormalCount(rrHistoryBean.getAllNormalCount() + ecgStatisticsBean.getNormalCount());
                rrHistoryBean.setAveragerHr(averageHr);
            }
        }
        return rrHistoryBean;
    }


    // 处理每天的表
    private PeriodicMeasureHistoryBean buildPeriodicDay(String curDay, List<DailyStatisticsBean> dailyStatisticsBeans, List<SingleStatisticsBean> statisticsBeanList, Map<String, Integer> dayInfoTable, Map<String, Integer> activeDayInfoTable) {
        // Builds one day's totals from toPeriodCounts of the daily and single rows, summed slot by
        // slot; a day missing from a map contributes zeros.
        PeriodicMeasureHistoryBean rrHistoryBean = new PeriodicMeasureHistoryBean();
        rrHistoryBean.setDay(curDay);
        int[] passiveCounts = new int[9];
        int[] atiCounts = new int[9];
        if (dayInfoTable.containsKey(curDay)) {
            DailyStatisticsBean dailyStatisticsBean = dailyStatisticsBeans.get(dayInfoTable.get(curDay));
            passiveCounts = toPeriodCounts(dailyStatisticsBean);
        }

        if (activeDayInfoTable.containsKey(curDay)) {
            SingleStatisticsBean atiStat = statisticsBeanList.get(activeDayInfoTable.get(curDay));
            atiCounts = toPeriodCounts(atiStat);
        }
        rrHistoryBean.setCount(passiveCounts[0] + atiCounts[0]);
        rrHistoryBean.setAtriCount(passiveCounts[1] + atiCounts[1]);
        rrHistoryBean.setHighLowCount(passiveCounts[2] + atiCounts[2]);
        rrHistoryBean.setPremCount(passiveCounts[3] + atiCounts[3]);
        rrHistoryBean.setAllHeartBeat(passiveCounts[4] + atiCounts[4]);
        rrHistoryBean.setPremHeartBeat(passiveCounts[5] + atiCounts[5]);
        // Slot 6 holds meanHr * validCount from each source, so dividing by the combined count
        // gives a count-weighted mean; for example, 3 at 70 and 2 at 80 give 370 / 5 = 74. A day
        // with no readings gets 0 instead of dividing by zero.
        if (rrHistoryBean.getCount() > 0) {
            rrHistoryBean.setAveragerHr((passiveCounts[6] + atiCounts[6]) / rrHistoryBean.getCount());
        } else {
            rrHistoryBean.setAveragerHr(0);
        }

        rrHistoryBean.setAbnormalCount(passiveCounts[7] + atiCounts[7]);
        rrHistoryBean.setSuspectFcCount(passiveCounts[8] + atiCounts[8]);
        return rrHistoryBean;
    }

    /**
     * Packs one row into nine slots: 0 is the valid count, 1 is fcCount, 2 is high plus low
     * counts, 3 is prematureCount, 4 is all beats of the three groups, 5 is premature beats of the
     * three groups, 6 is meanHr times the valid count, 7 is abnormalCount and 8 is suspectFcCount.
     * The abnormal-beat tallies are not carried over.
     */
    public int[] toPeriodCounts(HeartRateStats heartRateStats) {
        int dataSize = 9;
        int[] count = new int[dataSize];
        // 0 有效检测次数,
        count[1] += heartRateStats.getFcCount();
        count[2] += heartRateStats.getHighCount();
        count[2] += heartRateStats.getLowCount();
        count[3] += heartRateStats.getPrematureCount();

        int vaildCount = heartRateStats.getVaildCount();


        count[4] += heartRateStats.getNormalAllHeartBeat();
        count[4] += heartRateStats.getAfAllHeartBeat();
        count[4] += heartRateStats.getPremAllHeartBeat();

        count[5] += heartRateStats.getNormalPremHeartBeat();
        count[5] += heartRateStats.getAfPremHeartBeat();
        count[5] += heartRateStats.getPremPremHeartBeat();

        count[0] += vaildCount;
        // Storing the product rather than the mean lets buildPeriodicDay add the two sources and
        // divide once.
        count[6] += heartRateStats.getMeanHr() * vaildCount;
        count[7] += heartRateStats.getAbnormalCount();
        count[8] += heartRateStats.getSuspectFcCount();
        return count;
    }

}
