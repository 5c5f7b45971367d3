/*
 * Turns RR-interval and PPG samples synced from a device, plus optional on-device measurement
 * results, into stored and uploaded cycle-check records. Without device results, samples are split
 * by day and each day goes through the period algorithm; with them, already-stored samples are
 * dropped, day records are built and sorted, and samples matching a result go through the
 * draw-data algorithm before the rest take the period path. Days run one at a time on pool
 * threads, each task scheduling the next. Built beans collect in shared lists that are uploaded as
 * copies after the last day, and the callback is told whether anything was sent.
 */
package com.study.heart.core.convert;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.study.common.connect.DeviceInfo;
import com.study.common.connect.DeviceStateKeeper;
import com.study.common.http.ApiResponse;
import com.study.common.http.BaseResponseBean;
import com.study.common.http.SimpleCallback;
import com.study.common.log.Logger;
import com.study.common.sync.SwitchState;
import com.study.common.util.AppHolder;
import com.study.common.util.NetworkUtils;
import com.study.common.util.ThreadPoolManager;
import com.study.common.util.TimeUtils;
import com.study.heart.core.detect.AutoDetectManager;
import com.study.heart.core.jni.AlgDetectionSecondJNI;
import com.study.heart.manager.DeviceRstUploadManager;
import com.study.heart.manager.ProposalManager;
import com.study.heart.manager.UserFlagManager;
import com.study.heart.model.api.HeartClient;
import com.study.heart.model.log.LogWriter;
import com.study.heart.model.dao.CycleCheckPPGRepository;
import com.study.heart.model.dao.CycleCheckRRRepository;
import com.study.heart.model.dao.EcgDetectResultManager;
import com.study.heart.model.dao.HeartRateRepository;
import com.study.heart.model.listener.ResultCallback;
import com.study.heart.util.ArraySplitter;
import com.study.heart.util.FileUtils;
import com.study.heart.util.GsonProvider;
import com.study.heart.util.AppInfo;
import com.study.heart.model.bean.AllParamsBean;
import com.study.heart.model.bean.AtrialDataAndRst;
import com.study.heart.model.bean.AtrialHistoryInfoClone;
import com.study.heart.model.bean.DeviceMeasureRstBean;
import com.study.heart.model.bean.DrawRstBean;
import com.study.heart.model.bean.HeartRateAlgResultBeanTest;
import com.study.heart.model.bean.PPGSamplePointClone;
import com.study.heart.model.bean.PPGTypeRstBean;
import com.study.heart.model.bean.PeriodAlgRstBean;
import com.study.heart.model.bean.PeriodPpgRstBean;
import com.study.heart.model.bean.PeriodRriRstBean;
import com.study.heart.model.bean.RRHistoryBean;
import com.study.heart.model.bean.RRISamplePointClone;
import com.study.heart.model.bean.RRTypeRstBean;
import com.study.heart.model.bean.db.CycleCheckPPGBean;
import com.study.heart.model.bean.db.CycleCheckRRBean;
import com.study.heart.model.bean.db.EcgDetectResultBean;
import com.study.heart.model.bean.db.HeartRateBean;
import com.study.heart.model.bean.request.CycleDataRequestBean;
import com.study.heart.model.bean.request.CyclePpgDataRequestBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * One instance serves the process, obtained through getInstance; the result lists, the callback
 * and the two flag fields further down are instance state carried across all the days of a sync.
 */
public class CycleDataHelper {

    /**
     * Beans produced during one sync, gathered day by day so they can be uploaded together once
     * the last day is done; processMeasuredData clears all three at its start, while
     * processHistory clears only the RR and PPG lists.
     */
    private List<CycleCheckRRBean> rrBeans = new ArrayList<>(0);
    private List<CycleCheckPPGBean> ppgBeans = new ArrayList<>(0);
    private List<HeartRateBean> heartRateBeans = new ArrayList<>(0);

    /**
     * Told once per sync, after the last day, whether an upload was started; set through
     * setCallback and may be null, in which case nobody is notified.
     */
    private SyncDataHandler callback;


    /**
     * The holder class is initialized by the JVM on the first call, so the instance is created
     * lazily and exactly once.
     */
    public static CycleDataHelper getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Stops automatic detection only when SwitchState reports visible; otherwise the call does
     * nothing.
     */
    public void stopDetection() {
        if (SwitchState.isVisible())
            AutoDetectManager.start().stop();
    }

    /**
     * Groups one batch's RRI and PPG samples into one record per calendar day. Days come only from
     * RRI samples, so PPG samples on a day without any RRI sample are left out, and every returned
     * record holds at least one RRI sample. The input RRI list is sorted in place, and an empty
     * list is returned when there are no RRI samples.
     */
    private List<AtrialHistoryInfoClone> splitByDay(final AtrialHistoryInfoClone atrialHistoryInfo) {

        List<AtrialHistoryInfoClone> atrialHistoryInfos = new ArrayList<>(0);

        List<RRISamplePointClone> rriList = atrialHistoryInfo.getRriList();
        List<PPGSamplePointClone> ppgList = atrialHistoryInfo.getPpgList();

        if (rriList == null || rriList.size() == 0)
            return atrialHistoryInfos;

        Logger.info("CycleDataHelper", String.valueOf(rriList.size()));

        // Ascending time order is needed because collectDays folds only consecutive equal days, so
        // sorted input makes it emit each day once.
        Collections.sort(rriList, (o1, o2) -> compareRriByTime(o1, o2));

        List<String> dayList = collectDays(rriList, null);

        for (String day : dayList) {
            List<RRISamplePointClone> rriListClone = filterRriByDay(rriList, day);
            List<PPGSamplePointClone> ppgListClone = filterPpgByDay(ppgList, day);
            AtrialHistoryInfoClone oneDayAtrialHistoryInfo = new AtrialHistoryInfoClone(rriListClone, ppgListClone);
            atrialHistoryInfos.add(oneDayAtrialHistoryInfo);
        }

        return atrialHistoryInfos;
    }


    /**
     * Orders by ascending timestamp; it compares instead of subtracting, so the long difference
     * never has to be narrowed to an int result.
     */
    private static int compareRriByTime(final RRISamplePointClone o1, final RRISamplePointClone o2) {
        return (o2.getTimeStamp() > o1.getTimeStamp()) ? -1 : (o2.getTimeStamp() < o1.getTimeStamp() ? 1 : 0);
    }

    /**
     * Builds the list of yyyy-MM-dd day strings present in the samples and results. RRI timestamps
     * are scaled by 1000 before formatting, while result timestamps are formatted as they are, so
     * the two sources arrive in different units. Example: RRI days A, A, B and result days B, C
     * give [A, B, C].
     */
    private List<String> collectDays(final List<RRISamplePointClone> rriList, List<DeviceMeasureRstBean> rstList) {

        List<String> dayList = new ArrayList<>(0);
        String preDay = "";

        if (rriList != null) {
            for (RRISamplePointClone rriSamplePointClone : rriList) {
                String currentDay = TimeUtils.formatTime(rriSamplePointClone.getTimeStamp() * 1000L, "yyyy-MM-dd");
                // Only the previous day is compared, so a repeated day is folded only when
                // adjacent; sorted input therefore yields each RRI day once.
                if (!currentDay.equals(preDay)) {
                    dayList.add(currentDay);
                    preDay = currentDay;
                }
            }
        }

        if (rstList != null && rstList.size() > 0) {
            for (DeviceMeasureRstBean rstBean : rstList) {
                String currentDay = TimeUtils.formatTime(rstBean.getTimestamp(), "yyyy-MM-dd");
                // Result days are checked against the whole list, so they never duplicate a day
                // already present, whatever order the results come in.
                if (!dayList.contains(currentDay)) {
                    dayList.add(currentDay);
                }
            }
        }

        return dayList;
    }

    /**
     * Returns new sample objects for the samples falling on the given day, with the timestamp
     * scaled by 1000 and the other fields passed through from the source. Later equality checks
     * against device results rely on this scaled unit: a sample stamped 86,400 becomes 86,400,000.
     * The source list itself is not changed.
     */
    private List<RRISamplePointClone> filterRriByDay(final List<RRISamplePointClone> rriList,
                                                     final String inDay) {
        List<RRISamplePointClone> rriListClone = new ArrayList<>(0);
        if (rriList != null && rriList.size() > 0) {
            for (RRISamplePointClone rriSamplePointClone : rriList) {
                String currentDay = TimeUtils.formatTime(rriSamplePointClone.getTimeStamp() * 1000L, "yyyy-MM-dd");
                if (currentDay.equals(inDay)) {
                    RRISamplePointClone rriSamplePointCloneClone = new RRISamplePointClone();
                    rriSamplePointCloneClone.setTimeStamp(rriSamplePointClone.getTimeStamp() * 1000L);
                    rriSamplePointCloneClone.setValleyDataIdxes(rriSamplePointClone.getValleyDataIdxes());
                    rriSamplePointCloneClone.setDataArray(rriSamplePointClone.getDataArray());
                    rriSamplePointCloneClone.setValleyDataAmp(rriSamplePointClone.getValleyDataAmp());
                    rriSamplePointCloneClone.setPeakDataIdxes(rriSamplePointClone.getPeakDataIdxes());
                    rriSamplePointCloneClone.setPeakDataAmp(rriSamplePointClone.getPeakDataAmp());
                    rriSamplePointCloneClone.setSqiAf(rriSamplePointClone.getSqiAf());
                    rriSamplePointCloneClone.setWaveClass(rriSamplePointClone.getWaveClass());

                    rriListClone.add(rriSamplePointCloneClone);
                }
            }
        }

        return rriListClone;
    }

    /**
     * Same day filter for PPG samples: each match becomes a new object with its timestamp scaled
     * by 1000 and its data array passed through. A null or empty source gives an empty list.
     */
    private List<PPGSamplePointClone> filterPpgByDay(final List<PPGSamplePointClone> ppgList,
                                                     final String inDay) {

        List<PPGSamplePointClone> ppgListTemp = new ArrayList<>(0);

        if (ppgList == null || ppgList.size() == 0) {
            Logger.info("CycleDataHelper", "ppgList is null or empty");
            return ppgListTemp;
        }

        Logger.info("CycleDataHelper", String.valueOf(ppgList.size()));

        for (PPGSamplePointClone ppgSamplePointClone : ppgList) {
            String currentDay = TimeUtils.formatTime(ppgSamplePointClone.getTimeStamp() * 1000L, "yyyy-MM-dd");
            if (currentDay.equals(inDay)) {
                PPGSamplePointClone ppgSamplePointCloneClone = new PPGSamplePointClone();
                ppgSamplePointCloneClone.setTimeStamp(ppgSamplePointClone.getTimeStamp() * 1000L);
                ppgSamplePointCloneClone.setDataArray(ppgSamplePointClone.getDataArray());
                ppgListTemp.add(ppgSamplePointCloneClone);
            }
        }

        return ppgListTemp;

    }

    /**
     * 处理房颤数据
     *
     * @param atrialDataInfo   房颤数据，含rr和ppg
     * @param deviceRstBeanList 手表侧测量数据
     */
    void processAtrialData(final AtrialHistoryInfoClone atrialDataInfo,
                           final List<DeviceMeasureRstBean> deviceRstBeanList) {

        // Picks the path: with no device results (null or empty) the batch is split by day and
        // handled purely as history; otherwise it is first reconciled with the device results.
        if (deviceRstBeanList == null || deviceRstBeanList.size() <= 0) {
            List<AtrialHistoryInfoClone> atrialHistoryInfoClones = splitByDay(atrialDataInfo);
            processHistory(atrialHistoryInfoClones);
        } else {
            processMeasuredData(atrialDataInfo, deviceRstBeanList);
        }
    }

    /**
     * Reconciles a batch with device results and starts day-by-day processing. RRI samples whose
     * time already has a stored heart-rate record are dropped, together with the first PPG sample
     * and first device result at that time; the remaining RRI samples, PPG samples and results are
     * then grouped into date-sorted day records. The caller's PPG list and result list are changed
     * in place.
     */
    private void processMeasuredData(final AtrialHistoryInfoClone atrialDataInfo, final List<DeviceMeasureRstBean> rstList) {

        List<RRISamplePointClone> rriList = atrialDataInfo.getRriList();
        List<PPGSamplePointClone> ppgList = atrialDataInfo.getPpgList();

        List<DeviceMeasureRstBean> delRstList = new ArrayList<>(0);
        List<PPGSamplePointClone> delPpgList = new ArrayList<>(0);
        List<RRISamplePointClone> rstRriList = new ArrayList<>(0);

        //如果算法系统时间与测量时间一致，且rr入库了，那么就不需要再处理该rr数据了
        if (rriList != null && rriList.size() > 0) {
            for (RRISamplePointClone rriSamplePoint : rriList) {
                // RRI timestamps are scaled by 1000 to the unit of stored heart-rate records and
                // device results before the lookup and comparisons below.
                long rriTime = rriSamplePoint.getTimeStamp() * 1000L;
                HeartRateBean heartRate = HeartRateRepository.getInstance().findById(rriTime);
                // An absent heart-rate record keeps the sample for this sync; a stored one marks
                // the time as already handled, so its PPG sample and result are collected for
                // removal instead.
                if (heartRate == null) {
                    rstRriList.add(rriSamplePoint);
                    continue;
                }
                if (ppgList != null && ppgList.size() > 0) {
                    for (PPGSamplePointClone ppgSample : ppgList) {
                        // Only the first PPG sample at the same scaled time is marked, because of
                        // the break.
                        if (ppgSample.getTimeStamp() * 1000L == rriTime) {
                            delPpgList.add(ppgSample);
                            break;
                        }
                    }
                }
                // Likewise only the first device result at the same time is marked for removal.
                for (DeviceMeasureRstBean deviceMeasureRst : rstList) {
                    if (deviceMeasureRst.getTimestamp() == rriTime) {
                        delRstList.add(deviceMeasureRst);
                        break;
                    }
                }
            }
        }

        //删除DB中已有的数据
        AtrialHistoryInfoClone atrialDataInfoClone = new AtrialHistoryInfoClone();
        // delPpgList can only be non-empty when ppgList held elements, so ppgList is non-null
        // whenever removeAll runs here.
        if (delPpgList.size() > 0)
            ppgList.removeAll(delPpgList);
        if (delRstList.size() > 0)
            rstList.removeAll(delRstList);
        atrialDataInfoClone.setPpgList(ppgList);
        // Only RRI samples without a stored record go forward; the original RRI list keeps all of
        // its elements.
        atrialDataInfoClone.setRriList(rstRriList);

        // After this step every day record holds scaled sample copies whose timestamps share the
        // result unit, so later equality checks against result timestamps can match.
        List<AtrialDataAndRst> atrialDataAndRstList = splitByDayRecords(atrialDataInfoClone, rstList);

        //**********这里需要按日期排序（从小到大）
        sortByDay(atrialDataAndRstList);
        FileUtils.saveResultToSdFileWithId("AtrialDataAndRst", System.currentTimeMillis(), GsonProvider.getGson().toJson(atrialDataAndRstList), "AtrialDataAndRst");

        // Clearing before the first day starts makes the lists hold only what this sync produces
        // when they are uploaded at the end.
        rrBeans.clear();
        ppgBeans.clear();
        heartRateBeans.clear();

        // Starts the chain at day 0; each day schedules the next, so this call may return before
        // any day is finished.
        processDayAt(atrialDataAndRstList, 0);

    }

    /**
     * Handles the day at index and then, directly or from a pool task, moves on to index + 1;
     * reaching the list size ends the sync. A day with device results goes to processDayWithRst, a
     * day with only RRI samples to the period path, and a day with neither is skipped at once.
     * Only one task is in flight at a time, so days are handled strictly in order.
     */
    private void processDayAt(final List<AtrialDataAndRst> atrialDataAndRstList, final int index) {

        // End of the chain: uploads if any RR or heart-rate bean was built, then notifies the
        // callback. This runs on a pool thread when any day was scheduled, or on the caller's
        // thread when every day was skipped synchronously.
        if (index == atrialDataAndRstList.size()) {

            boolean isUploaded = false;
            // PPG beans alone do not start an upload here; they are sent only together with RR or
            // heart-rate beans.
            if (rrBeans.size() > 0 || heartRateBeans.size() > 0) {
                LogWriter.write("");
                DeviceRstUploadManager.getInstance().collectAndUpload(rrBeans, heartRateBeans);
                uploadPendingData(rrBeans, ppgBeans, heartRateBeans);
                isUploaded = true;
            }

            if (callback != null)
                callback.onSyncDataHandled(isUploaded);

            return;
        }

        AtrialDataAndRst atrialDataAndRst = atrialDataAndRstList.get(index);

        Logger.debug("CycleDataHelper", "atrialDataAndRst->oneday:: " + new Gson().toJson(atrialDataAndRst));

        List<DeviceMeasureRstBean> rstList = atrialDataAndRst.getRstList();
        List<RRISamplePointClone> rriList = atrialDataAndRst.getRriList();

        //当该天有测量数据
        if (rstList != null && rstList.size() > 0) {

            // A day with results is handed off whole; processDayWithRst also runs the day's
            // leftover samples through the period path and continues the chain.
            processDayWithRst(atrialDataAndRstList, index);

        } else {
            if (rriList != null && rriList.size() > 0) {

                // A day without results but with RRI samples is wrapped as history data for the
                // period algorithm, carrying the day's scaled copies.
                AtrialHistoryInfoClone oneDayHistoryData = new AtrialHistoryInfoClone();
                oneDayHistoryData.setRriList(rriList);
                oneDayHistoryData.setPpgList(atrialDataAndRst.getPpgList());

                processHistoryDay(oneDayHistoryData, atrialDataAndRstList, index);

            } else {
                Logger.info("CycleDataHelper", "本次同步当天无数据！");
                // Empty day: the chain moves on synchronously without scheduling a task.
                processDayAt(atrialDataAndRstList, index + 1);
            }

        }
    }


    /**
     * Splits one day into samples that match a device result and samples that do not. Matching
     * samples, those with the same timestamp as some result, are removed from the day lists and,
     * with the day's results and stored history, feed computeDrawData; the remainder then goes
     * through processHistoryDay. Both steps run inside one pool task, in that order, and the chain
     * continues from processHistoryDay.
     */
    private void processDayWithRst(final List<AtrialDataAndRst> atrialDataAndRstList, final int index) {

        AtrialDataAndRst atrialDataAndRst = atrialDataAndRstList.get(index);
        List<DeviceMeasureRstBean> rstList = atrialDataAndRst.getRstList();
        List<RRISamplePointClone> rriList = atrialDataAndRst.getRriList();
        List<PPGSamplePointClone> ppgList = atrialDataAndRst.getPpgList();

        List<RRISamplePointClone> rriListDel = new ArrayList<>(0);
        List<PPGSamplePointClone> ppgListDel = new ArrayList<>(0);

        //从房颤缓存中删除已经测量好的数据
        for (DeviceMeasureRstBean deviceRstBean : rstList) {
            // Every sample equal in time to a result is collected, not only the first, so
            // duplicate timestamps all move to the matched set.
            if (rriList != null && rriList.size() > 0) {
                for (RRISamplePointClone rriSamplePoint : rriList) {
                    if (rriSamplePoint.getTimeStamp() == deviceRstBean.getTimestamp()) {
                        rriListDel.add(rriSamplePoint);
                    }
                }
            }

            if (ppgList != null && ppgList.size() > 0) {
                for (PPGSamplePointClone ppgSample : ppgList) {
                    if (ppgSample.getTimeStamp() == deviceRstBean.getTimestamp()) {
                        ppgListDel.add(ppgSample);
                    }
                }
            }

        }
        // removeAll drops every element equal to a collected one; a non-empty rriListDel implies
        // rriList is non-null.
        if (rriListDel.size() > 0)
            rriList.removeAll(rriListDel);
        if (ppgListDel.size() > 0)
            ppgList.removeAll(ppgListDel);

        // Built after the removal, so it carries only unmatched samples; it shares the same list
        // objects as the day record.
        AtrialHistoryInfoClone atrialDataInfoClone = new AtrialHistoryInfoClone(rriList, ppgList);
        String day = atrialDataAndRst.getDay();
        // The day string is parsed back to a timestamp, used both to key the dump file and to look
        // up the day's stored history.
        long dayTimeStamp = TimeUtils.parseTime(day, "yyyy-MM-dd");

        FileUtils.saveResultToSdFileWithId("cycle_data", dayTimeStamp, GsonProvider.getGson().toJson(atrialDataAndRst), "atrialDataAndRst_oneday");

        // computeDrawData must finish before processHistoryDay, because the period step counts the
        // day's stored PPG records and reads the user flags, both of which computeDrawData may
        // just have written.
        Runnable task = () -> {
            //获取当天历史数据
            RRHistoryBean[] RRHistoryBeans = DataStatisticsHelper.getInstance().getHistory(dayTimeStamp);
            computeDrawData(rstList, rriListDel, ppgListDel, RRHistoryBeans);
            processHistoryDay(atrialDataInfoClone, atrialDataAndRstList, index);
        };
        ThreadPoolManager.instance.execute(task);
    }


    /**
     * Runs the period algorithm for one day's samples that have no device result. With no RRI
     * samples, or when classifyDayPpg returns 2, the day is skipped synchronously; otherwise the
     * stored history for the first sample's day is loaded and the algorithm runs on a pool task,
     * which then moves the chain to the next day.
     */
    private void processHistoryDay(final AtrialHistoryInfoClone attrialHistoryInfo,
                                   final List<AtrialDataAndRst> atrialDataAndRstList, final int index) {

        List<RRISamplePointClone> rriList = attrialHistoryInfo.getRriList();

        if (rriList == null || rriList.size() == 0) {
            processDayAt(atrialDataAndRstList, index + 1);
            return;
        }

        final byte ppgType = classifyDayPpg(attrialHistoryInfo);
        if (ppgType == 2) {
            Logger.warn("CycleDataHelper", "当天无PPG数据，丢弃");
            processDayAt(atrialDataAndRstList, index + 1);
            return;
        }

        // Samples here are scaled copies, so the first sample's time is in the result unit; the
        // check above guarantees the list is non-empty.
        final long timeStamp = rriList.get(0).getTimeStamp();

        Runnable task = new Runnable() {
            @Override
            public void run() {
                //获取当天历史数据
                RRHistoryBean[] RRHistoryBeans = DataStatisticsHelper.getInstance().getHistory(timeStamp);
                runPeriodAlgorithm(ppgType, attrialHistoryInfo, RRHistoryBeans);
                processDayAt(atrialDataAndRstList, index + 1);
            }
        };
        ThreadPoolManager.instance.execute(task);
    }

    /**
     * 执行算法计算
     */
    private void computeDrawData(final List<DeviceMeasureRstBean> rstList,
                                 final List<RRISamplePointClone> rriList,
                                 final List<PPGSamplePointClone> ppgList,
                                 final RRHistoryBean[] RRHistoryBeans) {
        // Runs the draw-data algorithm on one day's device results and the samples matching them,
        // then stores and queues what it yields. Input goes to the native side as one JSON string
        // of AllParamsBean and comes back as JSON parsed into DrawRstBean. rstList must be
        // non-empty, as processDayWithRst ensures, because its first timestamp keys the dump
        // files.
        int rriLen = rriList.size();
        int ppgLen = ppgList.size();
        AllParamsBean allParamsBean = new AllParamsBean();
        // The user's AF flag and premature status are read before the call, so the algorithm sees
        // any values that earlier days of this sync already wrote.
        allParamsBean.setAfFlag(UserFlagManager.getInstance().getFlag());
        allParamsBean.setPremFlag(UserFlagManager.getInstance().getPrematureStatus());
        allParamsBean.setHistoryLen(RRHistoryBeans.length);
        allParamsBean.setRRHistoryBeans(RRHistoryBeans);
        allParamsBean.setDeviceMeasureRstBeanList(rstList);
        allParamsBean.setPPGSamplePointCloneList(ppgList);
        allParamsBean.setRRISamplePointCloneList(rriList);
        allParamsBean.setRriLen(rriLen);
        allParamsBean.setPpgLen(ppgLen);
        allParamsBean.setRstLen(rstList.size());

        FileUtils.saveResultToSdFileWithId("cycle_data", rstList.get(0).getTimestamp(), GsonProvider.getGson().toJson(allParamsBean), "allParamsBean_oneday");

        //执行算法计算
        String drawRstStr = AlgDetectionSecondJNI.getInstance().getDrawData(GsonProvider.getGson().toJson(allParamsBean));
        Logger.debug("CycleDataHelper", "" + drawRstStr);

        FileUtils.saveResultToSdFileWithId("cycle_data", rstList.get(0).getTimestamp(), drawRstStr, "drawRstBean_oneday");
        DrawRstBean drawRstBean = GsonProvider.getGson().fromJson(drawRstStr, DrawRstBean.class);
        Logger.info("CycleDataHelper", String.valueOf(drawRstBean.getAlgRstFlag()));
        // A zero algorithm result flag means nothing from this day is stored or queued, and
        // afibFlag and premFlag are left untouched.
        if (drawRstBean.getAlgRstFlag() == 0)
            return;

        // Device results with measure type 0 become PPG beans here and all other types become
        // heart-rate beans in the next call, so a result yields at most one of the two. Both
        // builders overwrite afibFlag and premFlag, so the heart-rate builder's last match wins
        // when it has one.
        List<CycleCheckPPGBean> cycleCheckPPGBeanList = buildPpgBeans(rstList, drawRstBean, ppgList);
        List<HeartRateBean> heartRateBeanList = buildHeartRateBeans(rstList, drawRstBean, ppgList);

        //刷新房颤标志
        if (afibFlag != 0 && premFlag != 0) {
            // The flags reach UserFlagManager only when both are non-zero, and are then reset to
            // zero. Example: a last match with AF flag 1 and premature flag 0 leaves the stored
            // flags as they were and keeps the fields at 1 and 0.
            UserFlagManager.getInstance().setFlag(afibFlag);
            UserFlagManager.getInstance().setPrematureStatus(premFlag);
            afibFlag = 0;
            premFlag = 0;
        }

        // RR beans are built for every result not predicted as 3 that has both a matching RRI
        // sample and a matching RR result entry, whatever its measure type.
        List<CycleCheckRRBean> cycleCheckRRBeanList = buildRrBeans(rstList, drawRstBean, rriList);

        // RR beans sharing a timestamp with a heart-rate bean are dropped, so RR beans remain only
        // for results that did not become heart-rate beans.
        cycleCheckRRBeanList = removeMatchedRr(cycleCheckRRBeanList, heartRateBeanList);

        List<HeartRateBean> heartRateBeans = heartRateBeanList;

        Logger.info("CycleDataHelper", "heartRateBeanList:" + heartRateBeanList.size());
        Logger.info("CycleDataHelper", "cycleCheckRRBeans:" + cycleCheckRRBeanList.size());
        Logger.info("CycleDataHelper", "cycleCheckPPGBeans:" + cycleCheckPPGBeanList.size());

        //存在ecg检测，则删除
        removeEcgOverlap(cycleCheckPPGBeanList);

        //存储算法结果
        if (heartRateBeans.size() > 0) {
            // Statistics are updated before the beans are saved, and the beans are also added to
            // the shared list for the end-of-sync upload.
            DataStatisticsHelper.getInstance().updateSingleStatisticsBatch(heartRateBeans);
            HeartRateRepository.getInstance().saveAll(heartRateBeans);
            this.heartRateBeans.addAll(heartRateBeans);//用于上传
        }

        if (cycleCheckPPGBeanList.size() > 0) {
            CycleCheckPPGRepository.getInstance().saveAll(cycleCheckPPGBeanList);
            ppgBeans.addAll(cycleCheckPPGBeanList);//用于上传
        }

        if (cycleCheckRRBeanList.size() > 0) {
            DataStatisticsHelper.getInstance().updateCycleStatistics(cycleCheckRRBeanList);
            CycleCheckRRRepository.getInstance().saveAll(cycleCheckRRBeanList);
            rrBeans.addAll(cycleCheckRRBeanList);
        }
    }

    /**
     * Removes from srcList, in place, the first RR bean whose timestamp equals each heart-rate
     * bean's time, and returns that same list. Example: RR beans at t1, t2, t3 filtered by a
     * heart-rate bean at t2 leave t1, t3. A null or empty filter or source returns the source
     * unchanged.
     */
    private List<CycleCheckRRBean> removeMatchedRr(List<CycleCheckRRBean> srcList, List<HeartRateBean> lstFilter) {
        if (lstFilter == null || lstFilter.size() == 0)
            return srcList;
        if (srcList == null || srcList.size() == 0)
            return srcList;
        List<CycleCheckRRBean> lstDel = new ArrayList<>(0);
        for (HeartRateBean item : lstFilter) {

            for (CycleCheckRRBean one : srcList) {
                if (one.getTimeStamp() == item.getTime()) {
                    lstDel.add(one);
                    break;
                }
            }
        }
        srcList.removeAll(lstDel);
        return srcList;
    }

    /**
     * Flags of the last PPG result entry matched by buildPpgBeans or buildHeartRateBeans;
     * computeDrawData copies them to UserFlagManager only when both are non-zero and then resets
     * them.
     */
    private byte afibFlag = 0;
    private byte premFlag = 0;

    /**
     * Builds a PPG bean for each device result of measure type 0 that has a PPG sample at the same
     * timestamp and a PPG result entry at the same timestamp with a non-zero select flag. A
     * matched entry whose select flag is 0 only logs, and that result is skipped.
     */
    private List<CycleCheckPPGBean> buildPpgBeans(final List<DeviceMeasureRstBean> rstList,
                                                  final DrawRstBean drawRstBean,
                                                  final List<PPGSamplePointClone> ppgList) {
        List<CycleCheckPPGBean> cycleCheckPPGBeans = new ArrayList<>(0);
        List<PPGTypeRstBean> PPGTypeRstBeanList = drawRstBean.getPPGTypeRstBeanList();
        for (DeviceMeasureRstBean deviceMeasureRstBean : rstList) {
            if (deviceMeasureRstBean.getPredictValue() == 3)//预测值为3的数据不入库
                continue;
            PPGSamplePointClone pgSamplePoint = null;
            PPGTypeRstBean PPGTypeRstBean = null;

            //匹配PPG采集数据
            for (PPGSamplePointClone ppgSample : ppgList) {
                if (ppgSample.getTimeStamp() == deviceMeasureRstBean.getTimestamp()) {
                    pgSamplePoint = ppgSample;
                    break;
                }
            }
            //匹配PPG结果数据
            if (PPGTypeRstBeanList != null && PPGTypeRstBeanList.size() > 0) {
                for (PPGTypeRstBean ppgTypeRstBean : PPGTypeRstBeanList) {
                    if (ppgTypeRstBean.getTimestamp() == deviceMeasureRstBean.getTimestamp()) {
                        if (ppgTypeRstBean.getSelectFlag() != 0)
                            PPGTypeRstBean = ppgTypeRstBean;
                        else
                            Logger.warn("CycleDataHelper", "" + ppgTypeRstBean.getTimestamp());
                        // Only the first entry at the same timestamp is considered; a later entry
                        // with a non-zero select flag at that time is never reached.
                        break;
                    }
                }
            }
            if (pgSamplePoint == null || PPGTypeRstBean == null)
                continue;

            //保存标志
            afibFlag = PPGTypeRstBean.getAfibRstFlag();
            // Flags are taken from every matched result, including those of non-zero measure type
            // that build no bean here, so the last match in rstList decides the values.
            premFlag = PPGTypeRstBean.getPremRstFlag();

            if (deviceMeasureRstBean.getMeasureType() == 0) {
                // The three per-beat arrays are cut to arrayHrLen entries; arrayHrLen must not
                // exceed any source array's length, or System.arraycopy throws
                // IndexOutOfBoundsException. Example: 120 heart-rate values with arrayHrLen 45
                // store the first 45.
                int arrayHrLen = PPGTypeRstBean.getArrayHrLen();
                double[] arrayHrArr = new double[arrayHrLen];
                double[] arrayHrTempArr = new double[PPGTypeRstBean.getArrayHr().length];
                for (int i = 0; i < PPGTypeRstBean.getArrayHr().length; i++)
                    arrayHrTempArr[i] = PPGTypeRstBean.getArrayHr()[i];
                System.arraycopy(arrayHrTempArr, 0, arrayHrArr, 0, arrayHrLen);
                int[] arrayHrIdxArr = new int[arrayHrLen];
                System.arraycopy(PPGTypeRstBean.getArrayHrIdx(), 0, arrayHrIdxArr, 0, arrayHrLen);
                byte[] hrTypeArr = new byte[arrayHrLen];
                System.arraycopy(PPGTypeRstBean.getArrayTypeIdx(), 0, hrTypeArr, 0, arrayHrLen);

                CycleCheckPPGBean cycleCheckPPGBean = new CycleCheckPPGBean();
                cycleCheckPPGBean.setAveragehr((short) deviceMeasureRstBean.getMeanHr());
                cycleCheckPPGBean.setHighesthr((short) deviceMeasureRstBean.getMaxHr());
                cycleCheckPPGBean.setLowesthr((short) deviceMeasureRstBean.getMinHr());
                String formatedDay = TimeUtils.formatTime(deviceMeasureRstBean.getTimestamp(), "yyyy-MM-dd");
                cycleCheckPPGBean.setDay(formatedDay);
                cycleCheckPPGBean.setTime(deviceMeasureRstBean.getTimestamp());
                cycleCheckPPGBean.setType(deviceMeasureRstBean.getPredictValue());
                cycleCheckPPGBean.setTypeArr(GsonProvider.getGson().toJson(hrTypeArr));
                cycleCheckPPGBean.setHeartRateArr(GsonProvider.getGson().toJson(ArraySplitter.roundToFourDecimals(arrayHrArr)));
                cycleCheckPPGBean.setHeartRateArrIdx(GsonProvider.getGson().toJson(arrayHrIdxArr));
                cycleCheckPPGBean.setOutsideArr(GsonProvider.getGson().toJson(ArraySplitter.roundToFourDecimals(PPGTypeRstBean.getArrayOutsideRr())));
                cycleCheckPPGBean.setPpgData(GsonProvider.getGson().toJson(pgSamplePoint));
                cycleCheckPPGBean.setRriDataIdx(GsonProvider.getGson().toJson(deviceMeasureRstBean.getRriArray()));
                cycleCheckPPGBean.setSqiDataIdx(GsonProvider.getGson().toJson(PPGTypeRstBean.getSqiDataIdx()));
                DeviceInfo deviceInfo = DeviceStateKeeper.getDeviceInfo();
                if (deviceInfo != null) {
                    cycleCheckPPGBean.setProductType(deviceInfo.getRealProductType());
                    cycleCheckPPGBean.setProductVersion(deviceInfo.getDeviceSoftVersion());
                }
                cycleCheckPPGBean.setPoints(GsonProvider.getGson().toJson(PPGTypeRstBean.getPoints()));
                cycleCheckPPGBean.setPredictProb(deviceMeasureRstBean.getPredictProb());
                // The proposal is chosen from this result's predicted value and beat flag, the
                // premature status currently stored in UserFlagManager, which computeDrawData has
                // not yet updated for this day, and the premFlag just taken from this entry.
                cycleCheckPPGBean.setProposal(ProposalManager.pickProposalByFlags(deviceMeasureRstBean.getPredictValue(),
                        deviceMeasureRstBean.getIsPremBeat(),
                        UserFlagManager.getInstance().getPrematureStatus(),
                        premFlag));
                cycleCheckPPGBean.setAppVersion(AppInfo.getVersionName(AppHolder.get()) + "");  //当前App版本
                cycleCheckPPGBean.setIsPremBeat(deviceMeasureRstBean.getIsPremBeat());
                cycleCheckPPGBean.setPremPredictProb(deviceMeasureRstBean.getPremPredictProb());
                cycleCheckPPGBean.setIsInvokedRisk((byte) 1);
                cycleCheckPPGBeans.add(cycleCheckPPGBean);
            }
        }

        return cycleCheckPPGBeans;
    }

    /**
     * Counterpart of buildPpgBeans for device results of any non-zero measure type: same skip of
     * predicted value 3, same two timestamp matches and select-flag check, same flag capture and
     * array trimming, but the output is a heart-rate bean that also keeps the whole device result
     * as JSON and is marked as coming from the device.
     */
    private List<HeartRateBean> buildHeartRateBeans(final List<DeviceMeasureRstBean> rstList, final DrawRstBean drawRstBean, final List<PPGSamplePointClone> ppgList) {

        List<HeartRateBean> heartRateBeans = new ArrayList<>(0);
        List<PPGTypeRstBean> PPGTypeRstBeanList = drawRstBean.getPPGTypeRstBeanList();
        for (DeviceMeasureRstBean deviceMeasureRstBean : rstList) {
            if (deviceMeasureRstBean.getPredictValue() == 3)//预测值为3的数据不入库
                continue;
            // Measure type 0 is left to buildPpgBeans, so no result produces both a PPG bean and a
            // heart-rate bean.
            if (deviceMeasureRstBean.getMeasureType() == 0)
                continue;
            PPGSamplePointClone pgSamplePoint = null;
            PPGTypeRstBean PPGTypeRstBean = null;

            //匹配PPG采集数据
            for (PPGSamplePointClone ppgSample : ppgList) {
                if (ppgSample.getTimeStamp() == deviceMeasureRstBean.getTimestamp()) {
                    pgSamplePoint = ppgSample;
                    break;
                }
            }
            //匹配PPG结果数据
            if (PPGTypeRstBeanList != null && PPGTypeRstBeanList.size() > 0) {
                for (PPGTypeRstBean ppgTypeRstBean : PPGTypeRstBeanList) {
                    if (ppgTypeRstBean.getTimestamp() == deviceMeasureRstBean.getTimestamp()) {
                        if (ppgTypeRstBean.getSelectFlag() != 0)
                            PPGTypeRstBean = ppgTypeRstBean;
                        else
                            Logger.warn("CycleDataHelper", "" + ppgTypeRstBean.getTimestamp());
                        break;
                    }
                }
            }
            if (pgSamplePoint == null || PPGTypeRstBean == null)
                continue;

            //保存标志
            afibFlag = PPGTypeRstBean.getAfibRstFlag();
            premFlag = PPGTypeRstBean.getPremRstFlag();

            int arrayHrLen = PPGTypeRstBean.getArrayHrLen();
            double[] arrayHrArr = new double[arrayHrLen];
            double[] arrayHrTempArr = new double[PPGTypeRstBean.getArrayHr().length];
            for (int i = 0; i < PPGTypeRstBean.getArrayHr().length; i++)
                arrayHrTempArr[i] = PPGTypeRstBean.getArrayHr()[i];
            System.arraycopy(arrayHrTempArr, 0, arrayHrArr, 0, arrayHrLen);
            int[] arrayHrIdxArr = new int[arrayHrLen];
            System.arraycopy(PPGTypeRstBean.getArrayHrIdx(), 0, arrayHrIdxArr, 0, arrayHrLen);
            byte[] hrTypeArr = new byte[arrayHrLen];
            System.arraycopy(PPGTypeRstBean.getArrayTypeIdx(), 0, hrTypeArr, 0, arrayHrLen);

            HeartRateBean heartRateBean = new HeartRateBean();
            heartRateBean.setAveragehr((short) deviceMeasureRstBean.getMeanHr());
            heartRateBean.setHighesthr((short) deviceMeasureRstBean.getMaxHr());
            heartRateBean.setLowesthr((short) deviceMeasureRstBean.getMinHr());
            heartRateBean.setTime(deviceMeasureRstBean.getTimestamp());
            heartRateBean.setType(deviceMeasureRstBean.getPredictValue());
            heartRateBean.setTypeArr(GsonProvider.getGson().toJson(hrTypeArr));
            heartRateBean.setHeartRateArr(GsonProvider.getGson().toJson(ArraySplitter.roundToFourDecimals(arrayHrArr)));
            heartRateBean.setHeartRateArrIdx(GsonProvider.getGson().toJson(arrayHrIdxArr));
            heartRateBean.setOutsideArr(GsonProvider.getGson().toJson(ArraySplitter.roundToFourDecimals(PPGTypeRstBean.getArrayOutsideRr())));
            // The matched PPG sample is stored as JSON in activeData; uploadHeartRates sends only
            // beans whose activeData is non-empty and clears it after a successful upload.
            heartRateBean.setActiveData(GsonProvider.getGson().toJson(pgSamplePoint));
            heartRateBean.setRriDataArr(GsonProvider.getGson().toJson(deviceMeasureRstBean.getRriArray()));
            heartRateBean.setSqiDataArr(GsonProvider.getGson().toJson(PPGTypeRstBean.getSqiDataIdx()));

            DeviceInfo deviceInfo = DeviceStateKeeper.getDeviceInfo();
            if (deviceInfo != null) {
                heartRateBean.setProductType(deviceInfo.getRealProductType());
                heartRateBean.setProductVersion(deviceInfo.getDeviceSoftVersion());
            }
            heartRateBean.setPoints(GsonProvider.getGson().toJson(PPGTypeRstBean.getPoints()));
            heartRateBean.setPredictProb(deviceMeasureRstBean.getPredictProb());
            heartRateBean.setProposal(ProposalManager.pickProposalByFlags(deviceMeasureRstBean.getPredictValue(),
                    deviceMeasureRstBean.getIsPremBeat(),
                    UserFlagManager.getInstance().getPrematureStatus(),
                    premFlag));
            heartRateBean.setAppVersion(AppInfo.getVersionName(AppHolder.get()) + "");  //当前App版本
            heartRateBean.setIsPremBeat(deviceMeasureRstBean.getIsPremBeat());
            heartRateBean.setPremPredictProb(deviceMeasureRstBean.getPremPredictProb());
            heartRateBean.setFromDevice((byte) 1);
            heartRateBean.setDeviceMeasureRst(GsonProvider.getGson().toJson(deviceMeasureRstBean));
            heartRateBean.setIsInvokedRisk((byte) 1);

            heartRateBeans.add(heartRateBean);

        }


        return heartRateBeans;
    }


    /**
     * Builds an RR bean for each device result not predicted as 3 that has an RRI sample and an RR
     * result entry with equal timestamps, using the first match of each. Unlike the PPG builders
     * it applies no select-flag check and no measure-type filter.
     */
    private List<CycleCheckRRBean> buildRrBeans(final List<DeviceMeasureRstBean> rstList, final DrawRstBean drawRstBean,
                                                final List<RRISamplePointClone> rriList) {
        List<CycleCheckRRBean> cycleCheckRRBeans = new ArrayList<>(0);
        List<RRTypeRstBean> RRTypeRstBeanList = drawRstBean.getRRTypeRstBeanList();
        for (DeviceMeasureRstBean deviceMeasureRstBean : rstList) {
            if (deviceMeasureRstBean.getPredictValue() == 3)//预测值为3的数据不入库
                continue;
            RRISamplePointClone rrSamplePoint = null;
            RRTypeRstBean rrTypeRstBean = null;

            //匹配RR采集数据
            for (RRISamplePointClone rriSamplePoint : rriList) {
                if (rriSamplePoint.getTimeStamp() == deviceMeasureRstBean.getTimestamp()) {
                    rrSamplePoint = rriSamplePoint;
                    break;
                }
            }
            //匹配RR结果数据
            if (RRTypeRstBeanList != null && RRTypeRstBeanList.size() > 0) {
                for (RRTypeRstBean rrType : RRTypeRstBeanList) {
                    if (rrType.getTimestamp() == deviceMeasureRstBean.getTimestamp()) {
                        rrTypeRstBean = rrType;
                        break;
                    }
                }
            }
            if (rrSamplePoint == null || rrTypeRstBean == null)
                continue;


            CycleCheckRRBean cycleCheckRRBean = new CycleCheckRRBean();
            cycleCheckRRBean.setDate(TimeUtils.formatTime(deviceMeasureRstBean.getTimestamp(), "yyyy-MM-dd"));
            cycleCheckRRBean.setMeanHr((short) deviceMeasureRstBean.getMeanHr());
            cycleCheckRRBean.setRrData(GsonProvider.getGson().toJson(rrSamplePoint));
            cycleCheckRRBean.setTimeStamp(deviceMeasureRstBean.getTimestamp());

            DeviceInfo deviceInfo = DeviceStateKeeper.getDeviceInfo();
            if (deviceInfo != null) {
                cycleCheckRRBean.setProductType(deviceInfo.getRealProductType());
                cycleCheckRRBean.setProductVersion(deviceInfo.getDeviceSoftVersion());
            }
            cycleCheckRRBean.setAppVersion(AppInfo.getVersionName(AppHolder.get()) + "");
            cycleCheckRRBean.setRriTypeRst(deviceMeasureRstBean.getPredictValue());
            cycleCheckRRBean.setIsPremBeat(deviceMeasureRstBean.getIsPremBeat());
            cycleCheckRRBean.setArrayHrLen(rrTypeRstBean.getArrayHrLen());
            cycleCheckRRBean.setPredictProb(deviceMeasureRstBean.getPredictProb());

            cycleCheckRRBean.setRriDataIdx(GsonProvider.getGson().toJson(deviceMeasureRstBean.getRriArray()));
            cycleCheckRRBean.setSqiataIdx(GsonProvider.getGson().toJson(rrTypeRstBean.getSqiDataIdx()));
            // Only the first arrayHrLen type entries are kept; arrayHrLen must not exceed the
            // entry's type array length.
            byte[] hrTypeArr = new byte[rrTypeRstBean.getArrayHrLen()];
            System.arraycopy(rrTypeRstBean.getArrayTypeIdx(), 0, hrTypeArr, 0, rrTypeRstBean.getArrayHrLen());
            cycleCheckRRBean.setTypeArr(GsonProvider.getGson().toJson(hrTypeArr));
            cycleCheckRRBean.setDeviceMeasureRst(GsonProvider.getGson().toJson(deviceMeasureRstBean));
            cycleCheckRRBean.setIsInvokedRisk((byte) 1);
            cycleCheckRRBeans.add(cycleCheckRRBean);
        }
        return cycleCheckRRBeans;
    }


    /**
     * Sorts day records in place by their yyyy-MM-dd string; the fields are zero-padded and fixed
     * width, so string order equals calendar order.
     */
    private void sortByDay(final List<AtrialDataAndRst> atrialDataAndRstList) {
        Collections.sort(atrialDataAndRstList, new Comparator<AtrialDataAndRst>() {
            @Override
            public int compare(final AtrialDataAndRst o1, final AtrialDataAndRst o2) {
                return compareDays(o1, o2);
            }

            public int compareDays(final AtrialDataAndRst o1, final AtrialDataAndRst o2) {
                String day1 = o1.getDay();
                String day2 = o2.getDay();
                return day1.compareTo(day2);
            }
        });
    }

    /**
     * 按天拆分rr、ppg及测量结果数据
     */
    private List<AtrialDataAndRst> splitByDayRecords(final AtrialHistoryInfoClone atrialDataInfo,
                                                     final List<DeviceMeasureRstBean> rstList) {

        // Days come from both the RRI samples and the device results, so a record can have results
        // but no samples, or samples but no results; processDayAt handles each mix.
        List<RRISamplePointClone> rriList = atrialDataInfo.getRriList();

        List<String> dayList = collectDays(rriList, rstList);

        List<AtrialDataAndRst> atrialDataAndRstList = new ArrayList<>(0);

        for (String day : dayList) {
            AtrialDataAndRst atrialDataAndRst = new AtrialDataAndRst();
            atrialDataAndRst.setDay(day);
            // Samples are scaled copies while results are the original objects, both filtered by
            // the same day string.
            atrialDataAndRst.setRriList(filterRriByDay(atrialDataInfo.getRriList(), day));
            atrialDataAndRst.setPpgList(filterPpgByDay(atrialDataInfo.getPpgList(), day));
            atrialDataAndRst.setRstList(filterRstByDay(rstList, day));

            atrialDataAndRstList.add(atrialDataAndRst);
        }

        return atrialDataAndRstList;
    }

    /**
     * Returns the results whose timestamp, formatted without scaling, falls on the given day; the
     * objects are the same ones held in the input list.
     */
    private List<DeviceMeasureRstBean> filterRstByDay(final List<DeviceMeasureRstBean> rstBeanList, final String inDay) {

        List<DeviceMeasureRstBean> oneDayRstBeanList = new ArrayList<>(0);

        if (rstBeanList == null || rstBeanList.size() == 0) {
            Logger.info("CycleDataHelper", "rstBeanList is null or empty");
            return oneDayRstBeanList;
        }

        for (DeviceMeasureRstBean deviceMeasureRstBean : rstBeanList) {
            String currentDay = TimeUtils.formatTime(deviceMeasureRstBean.getTimestamp(), "yyyy-MM-dd");
            if (currentDay.equals(inDay)) {
                oneDayRstBeanList.add(deviceMeasureRstBean);
            }
        }

        return oneDayRstBeanList;
    }


    /**
     * Replaces any earlier callback; passing null stops notifications.
     */
    void setCallback(SyncDataHandler callback) {
        this.callback = callback;
    }

    /**
     * 处理历史数据
     *
     * @param atrialHistoryInfos 按天拆分后的历史数据
     */
    private void processHistory(final List<AtrialHistoryInfoClone> atrialHistoryInfos) {

        // Only the RR and PPG lists are reset; the history path adds only to those two lists.
        rrBeans.clear();
        ppgBeans.clear();

        processHistoryDayAt(atrialHistoryInfos, 0);

    }

    /**
     * History counterpart of processDayAt: handles the record at index on a pool task and
     * continues with index + 1 from inside that task, so days run one after another. At the end an
     * upload starts only when at least one RR bean was built, and the callback is told whether it
     * did.
     */
    private void processHistoryDayAt(final List<AtrialHistoryInfoClone> atrialHistoryInfos, final int index) {

        final int size = atrialHistoryInfos.size();

        if (index == size) {
            boolean isUploaded = false;
            if (rrBeans.size() > 0) {

                LogWriter.write("");

                uploadPendingData(rrBeans, ppgBeans, heartRateBeans);
                isUploaded = true;
            }
            if (callback != null)
                callback.onSyncDataHandled(isUploaded);

            return;
        }

        final AtrialHistoryInfoClone atrialHistoryInfo = atrialHistoryInfos.get(index);

        Logger.debug("CycleDataHelper", "atrialHistoryInfo->oneday:: " + new Gson().toJson(atrialHistoryInfo));

        if (atrialHistoryInfo.getRriList() != null) {

            // Records from splitByDay always hold a non-null RRI list with at least one sample, so
            // get(0) is in range; its scaled timestamp keys the dump file and the history lookup.
            final long timeStamp = atrialHistoryInfo.getRriList().get(0).getTimeStamp();
            FileUtils.saveResultToSdFileWithId("cycle_data", timeStamp, GsonProvider.getGson().toJson(atrialHistoryInfo), "atrialHistory_oneday");

            final byte ppgType = classifyDayPpg(atrialHistoryInfo);
            // Type 2 means the day has neither stored PPG counts nor raw PPG samples, and the day
            // is skipped synchronously.
            if (ppgType == 2) {
                Logger.warn("CycleDataHelper", "当天无PPG数据，丢弃");
                processHistoryDayAt(atrialHistoryInfos, index + 1);
                return;
            }
            Runnable task = new Runnable() {
                @Override
                public void run() {

                    //获取当天历史数据
                    RRHistoryBean[] RRHistoryBeans = DataStatisticsHelper.getInstance().getHistory(timeStamp);
                    runPeriodAlgorithm(ppgType, atrialHistoryInfo, RRHistoryBeans);
                    processHistoryDayAt(atrialHistoryInfos, index + 1);
                }
            };
            ThreadPoolManager.instance.execute(task);
        } else {
            Logger.info("CycleDataHelper", "本次同步当天无数据！");
            processHistoryDayAt(atrialHistoryInfos, index + 1);
        }

    }


    /**
     * 执行历史数据算法计算
     */
    private void runPeriodAlgorithm(final byte ppgType,
                                    final AtrialHistoryInfoClone atrialHistoryInfo,
                                    final RRHistoryBean[] RRHistoryBeans) {

        // Runs the period algorithm on one day of samples without device results and stores what
        // it yields. Inputs are the day's samples and their counts, the PPG type from
        // classifyDayPpg, the stored history for the day, and the user's AF flag and premature
        // status. The RRI list must be non-empty, as both callers ensure.
        int rriLen = atrialHistoryInfo.getRriList().size();
        // A null PPG list counts as zero samples.
        int ppgLen = atrialHistoryInfo.getPpgList() == null ? 0 : atrialHistoryInfo.getPpgList().size();

        Logger.info("CycleDataHelper", "" + ppgLen + ""
                + rriLen + "" + ppgType + "userflag::" + UserFlagManager.getInstance().getFlag());

        PeriodAlgRstBean periodAlgRstBean = AlgDetectionSecondJNI.getInstance().getPeriodAlgRst(atrialHistoryInfo, rriLen, ppgLen,
                ppgType, RRHistoryBeans, RRHistoryBeans.length, UserFlagManager.getInstance().getFlag(), UserFlagManager.getInstance().getPrematureStatus());

        Logger.debug("CycleDataHelper", GsonProvider.getGson().toJson(periodAlgRstBean));
        Logger.info("CycleDataHelper", "" + periodAlgRstBean.getAlgRstFlag());

        // The result is dumped before its flag is checked, so a zero-flag result is still written
        // out.
        FileUtils.saveResultToSdFileWithId("cycle_data", atrialHistoryInfo.getRriList().get(0).getTimeStamp(), GsonProvider.getGson().toJson(periodAlgRstBean), "periodAlgRst_oneday");

        // A zero algorithm result flag stores and queues nothing for the day.
        if (periodAlgRstBean.getAlgRstFlag() == 0)
            return;

        // The RR builder runs first and removes invalid samples from the day's RRI list in place;
        // the PPG builder then writes the user's flags, and only PPG beans pass through the ECG
        // overlap filter.
        List<CycleCheckRRBean> cycleCheckRRBeans = buildRrBeansFromPeriod(atrialHistoryInfo, periodAlgRstBean);
        List<CycleCheckPPGBean> cycleCheckPPGBeans = buildPpgBeansFromPeriod(atrialHistoryInfo, periodAlgRstBean);
        removeEcgOverlap(cycleCheckPPGBeans);
        //存储当天rr、ppg算法结果信息
        if (cycleCheckPPGBeans.size() > 0) {
            CycleCheckPPGRepository.getInstance().saveAll(cycleCheckPPGBeans);
            ppgBeans.addAll(cycleCheckPPGBeans);//用于上传

        }
        // buildRrBeansFromPeriod never returns null, so this branch runs even when the list is
        // empty.
        if (cycleCheckRRBeans != null) {
            DataStatisticsHelper.getInstance().updateCycleStatistics(cycleCheckRRBeans);
            CycleCheckRRRepository.getInstance().saveAll(cycleCheckRRBeans);
            rrBeans.addAll(cycleCheckRRBeans);//用于上传

        }
    }

    /**
     * Removes, in place, every PPG bean within one minute either side of any ECG result. The ECG
     * query covers the day of the first bean's time widened by that minute at both ends, and
     * callers pass beans of a single day. Example: an ECG result at 10:00:00 removes beans at
     * 10:00:30 and 09:59:01 but keeps one at exactly 10:01:00, since both bounds are strict.
     */
    private void removeEcgOverlap(final List<CycleCheckPPGBean> cycleCheckPPGBeans) {

        long timeFlag = 0;
        long filterInterval = 60000;//正负一分钟
        // An empty list leaves timeFlag at 0, so no ECG query is made and nothing is removed.
        if (cycleCheckPPGBeans.size() > 0) {
            timeFlag = cycleCheckPPGBeans.get(0).getTime();
        }

        List<EcgDetectResultBean> ecgList = null;
        List<CycleCheckPPGBean> filterList = new ArrayList<CycleCheckPPGBean>(0);
        if (0 < timeFlag) {
            long[] dayRange = TimeUtils.getDayRange(timeFlag);
            long timeMin = dayRange[0] - filterInterval;
            long timeMax = dayRange[1] + filterInterval;

            ecgList = EcgDetectResultManager.getInstance().findByFlagRange(timeMin, timeMax);
            if (ecgList != null && ecgList.size() > 0) {
                for (EcgDetectResultBean item : ecgList) {
                    long timeItem = item.getTime();
                    if (cycleCheckPPGBeans.size() > 0) {
                        for (CycleCheckPPGBean one : cycleCheckPPGBeans) {
                            // A bean near several ECG results is added to filterList more than
                            // once; removeAll still removes it from the source.
                            if (timeItem - filterInterval < one.getTime() && one.getTime() < timeItem + filterInterval) {
                                filterList.add(one);
                            }
                        }
                    }
                }
                if (filterList.size() > 0) {
                    cycleCheckPPGBeans.removeAll(filterList);
                }
            }

        }

    }

    /**
     * Classifies the day of the first RRI sample from the PPG records already stored for that day
     * and from this batch's raw PPG samples. Count index 0 is the day's PPG total and index 1 the
     * irregular-rhythm count, as the log line reads them; index 2 is read as otherarrcounts.
     */
    private byte classifyDayPpg(final AtrialHistoryInfoClone attrialHistoryInfo) {

        byte ppgType = 0;

        String formatedDay = TimeUtils.formatTime(attrialHistoryInfo.getRriList().get(0).getTimeStamp(), "yyyy-MM-dd");
        // countByDay is queried three times, once for each element read.
        long ppgcounts = CycleCheckPPGRepository.getInstance().countByDay(formatedDay)[0];
        long irregularcounts = CycleCheckPPGRepository.getInstance().countByDay(formatedDay)[1];
        long otherarrcounts = CycleCheckPPGRepository.getInstance().countByDay(formatedDay)[2];
        Logger.info("CycleDataHelper", "当天PPG数据次数：" + ppgcounts + "当天PPG数据不规则心律次数：" + irregularcounts);
        List<PPGSamplePointClone> ppgList = attrialHistoryInfo.getPpgList();
        // Priority: both irregular and otherarr counts give 4, irregular alone 1, otherarr alone
        // 3, any stored count or raw sample 0, and nothing at all 2. Example: counts [5, 2, 0]
        // give 1; counts [0, 0, 0] with three raw samples give 0.
        if (irregularcounts > 0 && otherarrcounts > 0)
            ppgType = 4;
        else if (irregularcounts > 0)
            ppgType = 1;
        else if (otherarrcounts > 0)
            ppgType = 3;
        else if (ppgcounts > 0 || (ppgList != null && ppgList.size() > 0))
            ppgType = 0;
        else
            ppgType = 2; //当天无PPG数据

        return ppgType;
    }

    /**
     * Turns the period algorithm's RRI results into RR beans. Results typed 3 have their matching
     * sample removed from the day's RRI list in place and are left out; the remaining samples and
     * results are sorted by time and paired by index, so they must correspond one to one. Example:
     * samples t1, t2, t3 with results t1 type 0, t2 type 3, t3 type 1 leave samples t1, t3 paired
     * with results t1, t3.
     */
    private List<CycleCheckRRBean> buildRrBeansFromPeriod(final AtrialHistoryInfoClone atrialHistoryInfo, final PeriodAlgRstBean periodAlgRstBean) {

        PeriodRriRstBean[] periodRriRstBeans = periodAlgRstBean.getRriRstBeans();

        List<RRISamplePointClone> rriList = atrialHistoryInfo.getRriList();

        List<PeriodRriRstBean> filterPeriodRriList = new ArrayList<>(0);
        List<RRISamplePointClone> filterRriList = new ArrayList<>(0);

        //状态为无效（不入库）的数据不需要进行上传和送入DB
        for (PeriodRriRstBean item : periodRriRstBeans) {
            if (item.getRriTypeRst() == 3) {
                //过滤无效数据
                for (RRISamplePointClone rri : rriList) {
                    if (rri.getTimeStamp() == item.getTimeStamp()) {
                        filterRriList.add(rri);
                        break;
                    }
                }
            } else {
                filterPeriodRriList.add(item);
            }
        }
        rriList.removeAll(filterRriList);
        sortRriByTime(rriList);
        sortPeriodRri(filterPeriodRriList);

        List<CycleCheckRRBean> cycleCheckRRBeans = new ArrayList<>(rriList.size());
        // An empty remaining list returns an empty result before the day string is computed.
        if (rriList.size() == 0)
            return cycleCheckRRBeans;

        // Every bean gets the day of the first remaining sample, since the list belongs to a
        // single day.
        String day = TimeUtils.formatTime(rriList.get(0).getTimeStamp(), "yyyy-MM-dd");
        DeviceInfo deviceInfo = DeviceStateKeeper.getDeviceInfo();

        for (int i = 0; i < rriList.size(); i++) {
            PeriodRriRstBean periodRriRstBean = filterPeriodRriList.get(i);

            CycleCheckRRBean cycleCheckRRBean = new CycleCheckRRBean();
            cycleCheckRRBean.setDate(day);
            cycleCheckRRBean.setMeanHr(periodRriRstBean.getMeanHr());
            cycleCheckRRBean.setRrData(GsonProvider.getGson().toJson(rriList.get(i)));
            cycleCheckRRBean.setTimeStamp(rriList.get(i).getTimeStamp());

            if (deviceInfo != null) {
                cycleCheckRRBean.setProductType(deviceInfo.getRealProductType());
                cycleCheckRRBean.setProductVersion(deviceInfo.getDeviceSoftVersion());
            }
            cycleCheckRRBean.setAppVersion(AppInfo.getVersionName(AppHolder.get()) + "");
            cycleCheckRRBean.setRriTypeRst(periodRriRstBean.getRriTypeRst());
            cycleCheckRRBean.setSportStatus(periodRriRstBean.getSportStatus());
            cycleCheckRRBean.setIsPremBeat(periodRriRstBean.getIsPremBeat());
            cycleCheckRRBean.setArrayHrLen(periodRriRstBean.getArrayHrLen());
            cycleCheckRRBean.setPredictProb(periodRriRstBean.getPredictProb());

            cycleCheckRRBean.setRriDataIdx(GsonProvider.getGson().toJson(periodRriRstBean.getRriDataIdx()));
            cycleCheckRRBean.setSqiataIdx(GsonProvider.getGson().toJson(periodRriRstBean.getSqiataIdx()));

            cycleCheckRRBean.setIsInvokedRisk((byte) 1);

            // Only the first arrayHrLen type values are kept; arrayHrLen must not exceed the
            // length of getHrType's array.
            byte[] hrTypeArr = new byte[periodRriRstBean.getArrayHrLen()];
            System.arraycopy(periodRriRstBean.getHrType(), 0, hrTypeArr, 0, periodRriRstBean.getArrayHrLen());
            cycleCheckRRBean.setTypeArr(GsonProvider.getGson().toJson(hrTypeArr));

            cycleCheckRRBeans.add(cycleCheckRRBean);

        }
        return cycleCheckRRBeans;
    }

    /**
     * Ascending in-place time sort, so RRI samples line up by index with the sorted period
     * results.
     */
    private void sortRriByTime(final List<RRISamplePointClone> rriList) {
        Collections.sort(rriList, (o1, o2) -> compareRri(o1, o2));
    }

    private static int compareRri(final RRISamplePointClone o1, final RRISamplePointClone o2) {
        return (o2.getTimeStamp() > o1.getTimeStamp()) ? -1 : (o2.getTimeStamp() < o1.getTimeStamp() ? 1 : 0);
    }

    private void sortPeriodRri(final List<PeriodRriRstBean> rriList) {
        Collections.sort(rriList, (o1, o2) -> comparePeriodRri(o1, o2));
    }

    private static int comparePeriodRri(final PeriodRriRstBean o1, final PeriodRriRstBean o2) {
        return (o2.getTimeStamp() > o1.getTimeStamp()) ? -1 : (o2.getTimeStamp() < o1.getTimeStamp() ? 1 : 0);
    }

    /**
     * Turns the period algorithm's PPG results into PPG beans, pairing the i-th result with the
     * i-th PPG sample after both are sorted by time, so the two must correspond one to one. Only
     * results with a non-zero select flag produce a bean. The user flags start from their stored
     * values and are overwritten by each selected result; the last selected result's flags are
     * written back, or the stored values unchanged when none is selected.
     */
    private List<CycleCheckPPGBean> buildPpgBeansFromPeriod(final AtrialHistoryInfoClone atrialHistoryInfo, final PeriodAlgRstBean periodAlgRstBean) {

        Gson gson = GsonProvider.getGson();

        List<PPGSamplePointClone> ppgList = atrialHistoryInfo.getPpgList();
        // Both sorts reorder the day's PPG list and the result array in place.
        Collections.sort(ppgList, (o1, o2) -> comparePpg(o1, o2));
        PeriodPpgRstBean[] periodPpgRstBeans = periodAlgRstBean.getPpgRstBeans();
        Arrays.sort(periodPpgRstBeans, (o1, o2) -> comparePeriodPpg(o1, o2));

        List<CycleCheckPPGBean> cycleCheckPPGBeans = new ArrayList<>(0);

        byte flag = UserFlagManager.getInstance().getFlag();
        byte premflag = UserFlagManager.getInstance().getPrematureStatus();

        for (int i = 0; i < periodPpgRstBeans.length; i++) {
            PeriodPpgRstBean periodPpgRstBean = periodPpgRstBeans[i];
            if (periodPpgRstBean.getSelectFlag() != 0) {
                HeartRateAlgResultBeanTest heartRateAlgResultBeanTest = periodPpgRstBean.getHeartRateAlgResultBeanTest();
                // Index i of the sorted samples is used even when earlier results were skipped, so
                // a skipped result still consumes its sample position.
                CycleCheckPPGBean cycleCheckPPGBean = buildPpgBean(gson, periodPpgRstBean, heartRateAlgResultBeanTest, ppgList.get(i));
                cycleCheckPPGBeans.add(cycleCheckPPGBean);
                flag = heartRateAlgResultBeanTest.getAfFlag();
                premflag = heartRateAlgResultBeanTest.getPremFlag();
            }
        }

        UserFlagManager.getInstance().setFlag(flag);
        UserFlagManager.getInstance().setPrematureStatus(premflag);

        return cycleCheckPPGBeans;
    }


    private static int comparePpg(final PPGSamplePointClone o1, final PPGSamplePointClone o2) {
        return (o2.getTimeStamp() > o1.getTimeStamp()) ? -1 : (o2.getTimeStamp() < o1.getTimeStamp() ? 1 : 0);
    }

    private static int comparePeriodPpg(final PeriodPpgRstBean o1, final PeriodPpgRstBean o2) {
        return (o2.getTimeStamp() > o1.getTimeStamp()) ? -1 : (o2.getTimeStamp() < o1.getTimeStamp() ? 1 : 0);
    }


    /**
     * Builds one PPG bean from a period result: the algorithm entry supplies the per-beat arrays,
     * summary rates, prediction, flags and indexes, while the period result supplies the timestamp
     * and day.
     */
    private CycleCheckPPGBean buildPpgBean(final Gson gson, final PeriodPpgRstBean periodPpgRstBean,
                                           final HeartRateAlgResultBeanTest heartRateAlgResultBeanTest,
                                           final PPGSamplePointClone ppgSamplePoint) {

        // The per-beat arrays are trimmed to array_hr_len entries, which must not exceed any of
        // the three source arrays' lengths.
        int array_hr_len = heartRateAlgResultBeanTest.getArray_hr_len();
        double[] arrayHrArr = new double[array_hr_len];
        double[] arrayHrTempArr = new double[heartRateAlgResultBeanTest.getArray_hr().length];
        for (int i = 0; i < heartRateAlgResultBeanTest.getArray_hr().length; i++)
            arrayHrTempArr[i] = heartRateAlgResultBeanTest.getArray_hr()[i];
        System.arraycopy(arrayHrTempArr, 0, arrayHrArr, 0, array_hr_len);
        int[] arrayHrIdxArr = new int[array_hr_len];
        System.arraycopy(heartRateAlgResultBeanTest.getArray_hr_idx(), 0, arrayHrIdxArr, 0, array_hr_len);
        byte[] hrTypeArr = new byte[array_hr_len];
        System.arraycopy(heartRateAlgResultBeanTest.getArray_type_idx(), 0, hrTypeArr, 0, array_hr_len);
        // Heart-rate and outside-RR values are rounded to four decimals before serialization;
        // inside-RR values are stored as they are.
        String heartRateArr = GsonProvider.getGson().toJson(ArraySplitter.roundToFourDecimals(arrayHrArr));
        String insideArr = GsonProvider.getGson().toJson(heartRateAlgResultBeanTest.getArray_inside_rr());
        String outsideArr = GsonProvider.getGson().toJson(ArraySplitter.roundToFourDecimals(heartRateAlgResultBeanTest.getArray_outside_rr()));



        CycleCheckPPGBean cycleCheckPPGBean = new CycleCheckPPGBean();
        float[] hrData = heartRateAlgResultBeanTest.getArray_hr_data();
        // hrData is read by position: index 2 as the average, 0 as the highest and 1 as the lowest
        // rate.
        cycleCheckPPGBean.setAveragehr((short)hrData[2]);
        cycleCheckPPGBean.setHighesthr((short)hrData[0]);
        cycleCheckPPGBean.setLowesthr((short)hrData[1]);
        String formatedDay = TimeUtils.formatTime(periodPpgRstBean.getTimeStamp(), "yyyy-MM-dd");
        cycleCheckPPGBean.setDay(formatedDay);
        cycleCheckPPGBean.setTime(periodPpgRstBean.getTimeStamp());
        cycleCheckPPGBean.setType(heartRateAlgResultBeanTest.getPredict_value());
        cycleCheckPPGBean.setTypeArr(gson.toJson(hrTypeArr));
        cycleCheckPPGBean.setHeartRateArr(heartRateArr);
        cycleCheckPPGBean.setHeartRateArrIdx(gson.toJson(arrayHrIdxArr));
        cycleCheckPPGBean.setInsideArr(insideArr);
        cycleCheckPPGBean.setOutsideArr(outsideArr);
        cycleCheckPPGBean.setPpgData(gson.toJson(ppgSamplePoint));
        cycleCheckPPGBean.setRriDataIdx(gson.toJson(heartRateAlgResultBeanTest.getRriDataIdx()));
        cycleCheckPPGBean.setSqiDataIdx(gson.toJson(heartRateAlgResultBeanTest.getSqiDataIdx()));

        DeviceInfo deviceInfo = DeviceStateKeeper.getDeviceInfo();
        if (deviceInfo != null) {
            cycleCheckPPGBean.setProductType(deviceInfo.getRealProductType());
            cycleCheckPPGBean.setProductVersion(deviceInfo.getDeviceSoftVersion());
        }
        cycleCheckPPGBean.setPoints(gson.toJson(heartRateAlgResultBeanTest.getPoints()));
        cycleCheckPPGBean.setPredictProb(heartRateAlgResultBeanTest.getPredict_prob());

        // The proposal uses the stored premature status read now, which buildPpgBeansFromPeriod
        // writes back only after its loop, together with this entry's own premature flag.
        cycleCheckPPGBean.setProposal(ProposalManager.pickProposalByFlags(heartRateAlgResultBeanTest.getPredict_value(),
                heartRateAlgResultBeanTest.getIsPremBeat(),
                UserFlagManager.getInstance().getPrematureStatus(),
                heartRateAlgResultBeanTest.getPremFlag()));
        cycleCheckPPGBean.setSportStatus(heartRateAlgResultBeanTest.getSportStatus());
        cycleCheckPPGBean.setAppVersion(AppInfo.getVersionName(AppHolder.get()) + "");
        cycleCheckPPGBean.setIsPremBeat(heartRateAlgResultBeanTest.getIsPremBeat());
        cycleCheckPPGBean.setPremPredictProb(heartRateAlgResultBeanTest.getPremPredictProb());

        return cycleCheckPPGBean;

    }


    /**
     * 上传数据
     */
    private void uploadPendingData(List<CycleCheckRRBean> rrBeans, List<CycleCheckPPGBean> ppgBeans, List<HeartRateBean> heartRateBeans) {

        // Starts the three uploads for a sync's gathered beans, each independent and none
        // reporting back here; listeners are notified first, whether or not any list has content.
        UserFlagManager.getInstance().notifyListeners();

        // Each upload gets its own copy, as the next sync clears and refills the shared lists.
        if (rrBeans != null && rrBeans.size() > 0) {
            uploadRrBeans(new ArrayList<>(rrBeans), null);
        }

        if (heartRateBeans != null && heartRateBeans.size() > 0) {
            uploadHeartRates(new ArrayList<>(heartRateBeans), null);
        }

        if (ppgBeans.size() > 0) {
            uploadPpgBeans(new ArrayList<>(ppgBeans), null);
        }

    }

    /**
     * Sends heart-rate beans that still carry activeData as device PPG requests. Without a network
     * connection, or when no bean has activeData, it returns without a request and without calling
     * resultCallback. On success every bean in the list, not only those sent, is marked uploaded
     * with activeData and deviceMeasureRst cleared and saved through insertBeans with
     * resultCallback; on error only a log line is written.
     */
    public void uploadHeartRates(final List<HeartRateBean> heartRateBeans, final ResultCallback resultCallback) {

        if (!NetworkUtils.isConnected()) {
            Logger.error("CycleDataHelper", "周期测量数据上传：" + "无网络");
            return;
        }

        final List<CyclePpgDataRequestBean> requests = new ArrayList<>(heartRateBeans.size());

        for (HeartRateBean heartRateBean : heartRateBeans) {
            if (!TextUtils.isEmpty(heartRateBean.getActiveData())) {
                CyclePpgDataRequestBean request = BeanConverter.getInstance().toCyclePpgRequestFromHeartRate(heartRateBean);
                requests.add(request);
            }
        }

        if (requests.size() == 0)
            return;

        HeartClient.getInstance().uploadDevicePpg(requests, new SimpleCallback<BaseResponseBean>() {
            @Override
            public void onSuccess(final BaseResponseBean response) {
                Logger.info("CycleDataHelper", "uploadCycleCheckRRData success::" + response.getMsg());

                //upload成功，更改标志位
                List<HeartRateBean> uploadedBeans = new ArrayList<>(requests.size());
                for (HeartRateBean bean : heartRateBeans) {
                    bean.setIsupload((byte) 1);
                    bean.setActiveData("");
                    bean.setDeviceMeasureRst("");
                    uploadedBeans.add(bean);
                }
                HeartRateRepository.getInstance().insertBeans(uploadedBeans, resultCallback);
            }

            @Override
            public void onError(final ApiResponse error) {
                Logger.error("CycleDataHelper", "uploadDeviceActiveData,上报设备侧主动测量数据失败，error::" + error.getMsg());
            }
        });

    }

    /**
     * Converts RR beans into daily RR requests through BeanConverter and sends them. No network or
     * an empty request list returns without calling resultCallback. On success each bean has
     * rrData cleared and is marked uploaded, then all are saved asynchronously with
     * resultCallback; errors are only logged.
     */
    public void uploadRrBeans(final List<CycleCheckRRBean> rrBeans, final ResultCallback resultCallback) {
        if (!NetworkUtils.isConnected()) {
            Logger.error("CycleDataHelper", "周期测量数据上传：" + "无网络");
            return;
        }

        final List<CycleDataRequestBean> requests = BeanConverter.getInstance().toCycleDataRequests(rrBeans);

        if (requests.size() == 0)
            return;

        HeartClient.getInstance().uploadDailyRr(requests, new SimpleCallback<BaseResponseBean>() {
            @Override
            public void onSuccess(BaseResponseBean response) {
                Logger.info("CycleDataHelper", "uploadCycleCheckRRData success::" + response.getMsg());

                //upload成功，更改标志位
                List<CycleCheckRRBean> uploadedBeans = new ArrayList<>(rrBeans.size());
                for (CycleCheckRRBean bean : rrBeans) {
                    bean.setRrData("");
                    bean.setIsUpload((byte) 1);
                    uploadedBeans.add(bean);
                }
                CycleCheckRRRepository.getInstance().saveAllAsync(uploadedBeans, resultCallback);
            }

            @Override
            public void onError(final ApiResponse error) {
                Logger.error("CycleDataHelper", "uploadCycleCheckRRData,上报RR数据失败，error::" + error.getMsg());
            }
        });

    }


    /**
     * Sends PPG beans with non-empty ppgData as daily PPG requests; without a network connection
     * it returns with no log and no callback. On success every bean in the list is marked uploaded
     * with ppgData cleared and saved asynchronously with resultCallback; errors are only logged.
     */
    public void uploadPpgBeans(final List<CycleCheckPPGBean> ppgBeans, final ResultCallback resultCallback) {
        if (!NetworkUtils.isConnected()) {
            return;
        }

        List<CyclePpgDataRequestBean> requests = new ArrayList<>(0);

        for (CycleCheckPPGBean ppgBean : ppgBeans) {
            //ppgData不为空才上传
            if (!TextUtils.isEmpty(ppgBean.getPpgData())) {
                CyclePpgDataRequestBean request = BeanConverter.getInstance().toCyclePpgRequest(ppgBean);
                requests.add(request);
            }
        }

        if (requests.size() == 0)
            return;

        HeartClient.getInstance().uploadDailyPpg(requests, new SimpleCallback<BaseResponseBean>() {
            @Override
            public void onSuccess(final BaseResponseBean response) {
                Logger.info("CycleDataHelper", "" + response.getMsg());

                //upload成功，更改标志位
                List<CycleCheckPPGBean> uploadedBeans = new ArrayList<>(0);
                for (CycleCheckPPGBean bean : ppgBeans) {
                    bean.setPpgData("");
                    bean.setIsupload((byte) 1);
                    uploadedBeans.add(bean);
                }

                CycleCheckPPGRepository.getInstance().saveAllAsync(uploadedBeans, resultCallback);
            }

            @Override
            public void onError(final ApiResponse error) {
                Logger.error("CycleDataHelper", "上报ppg数据失败，error::" + error.getMsg());
            }
        });
    }


    /**
     * Holder idiom: the nested class is initialized on first access to instance, which happens in
     * getInstance.
     */
    private static class InstanceHolder {
        private static final CycleDataHelper instance = new CycleDataHelper();
    }


}
