/*
 * Pulls stored heart data files from the paired device through HiHealthDataStore in up to five
 * chained stages and assembles them into one AtrialHistoryInfoClone plus a list of
 * DeviceMeasureRstBean. The stages run in a fixed order: a PPG file, a second PPG file merged in
 * by timestamp, the RRI file, and then, only on supported devices, measure results followed by
 * their PPG. start builds a single Command that each stage re-targets with a file type and name.
 * Every device reply other than 30005 goes through handleResult, where a consult reply sizes
 * dataBuffer and transfer replies fill it; 30005 hands the buffer to a DataParser method whose
 * callback stores the data and requests the next stage. A Handler posts a 35 s timeout per command
 * and a 60 s queued notice, and finish and fail both null callback, which every later reply checks
 * first.
 */
package com.study.heart.core.detect;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.huawei.hihealthkit.datastore.HiHealthDataStore;
import com.google.gson.Gson;
import com.huawei.hihealth.listener.ResultCallback;
import com.study.common.connect.DeviceStateKeeper;
import com.study.common.log.Logger;
import com.study.common.util.TimeUtils;
import com.study.heart.core.hihealthkit.Command;
import com.study.heart.model.bean.AtrialHistoryInfoClone;
import com.study.heart.model.bean.DeviceMeasureRstBean;
import com.study.heart.model.bean.PPGSamplePointClone;
import com.study.heart.model.bean.request.PPGBasicPointClone;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 房颤数据采集器，负责同步设备端存储的历史数据到手机端。
 */
class AtrialDataCollector {

    private Context context;
    /**
     * Index of the running stage, 1 to 5 (0 before the first request). handleNoData uses it to
     * pick the next stage, and both progress formulas use it to place the current file in its
     * 20-point band.
     */
    private int step = 0;/*当前所在步骤*/

    /**
     * One Command object is shared by all stages: prepareCommand only changes type and file name.
     * A start time moved by buildTimedCommand in stage 3 therefore also applies to stages 4 and 5.
     */
    private Command command;
    /**
     * Receives the chunks of the file being transferred. Each consult reply replaces it, so every
     * parser sees only its own file. It must exist before the first transfer chunk arrives, and
     * finish and fail set it to null.
     */
    private StringBuilder dataBuffer;
    private AtrialHistoryInfoClone history;
    /**
     * File size from the last consult reply. Progress treats the file as complete once the buffer
     * holds twice this many characters.
     */
    private int expectedSize = 0;
    /**
     * Set when the stage 4 measures are parsed. On the unsupported-device path and when stage 4
     * has no data, null is passed to finish instead.
     */
    private List<DeviceMeasureRstBean> measureList;

    private AtrialCollectionCallback callback;
    private Gson gson;

    /**
     * The no-argument Handler runs on the Looper of the thread that creates the collector. Both
     * delayed messages end the sync through fail, which reports the message code itself as the
     * error.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 227002:  //指令超时
                    fail(227002);
                    break;
                case 100005: //同步排队（超时，功能排队中）
                    fail(100005);
                    break;
            }
        }
    };

    /**
     * history is created only here and collects data across every stage of one sync. start does
     * not reset it.
     */
    AtrialDataCollector(Context context) {
        this.context = context;
        this.history = new AtrialHistoryInfoClone();
        gson = new Gson();
    }

    /**
     * With callback null, every pending device reply returns early, and a timer that fires later
     * reaches fail, which then notifies nobody.
     */
    public void release() {
        callback = null;
    }

    /**
     * 开始数据采集。
     *
     * @param startDate 数据采集起始时间
     * @param endDate   数据采集结束时间
     */
    void start(Date startDate, Date endDate, AtrialCollectionCallback callback) {
        // A null callback already means the sync has stopped, so starting with one would make
        // every reply exit at once.
        if (callback == null) {
            return;
        }
        this.callback = callback;

        Command command = new Command();
        command.setCommandType(100);
        // The device expects seconds. Integer division drops the milliseconds, for example 90,500
        // ms becomes 90 s.
        command.setStartTime(startDate.getTime() / 1000); //单位s
        command.setEndTime(endDate.getTime() / 1000);
        this.command = command;
        beginSync();
    }


    /**
     * 生成历史数据同步指令
     */
    private Command prepareCommand(int fileType, String fileName) {
        command.setFileType(fileType);
        command.setFileName(fileName);
        return command;
    }

    /**
     * 开始同步
     */
    private void beginSync() {
        // Reset only for form: requestRriData sets the step to 1 straight away.
        this.step = 0;
        requestRriData();
    }

    /**
     * 拉取房颤数据
     */
    private void requestAtrialData() {
        // The step is set before the command is built, so a null command reported as 144001 below
        // resolves to handleNoData(3).
        step = 3;
        Command rriCommand = buildTimedCommand(3, "atrial_data.bin");
        // Null means there is no PPG data and the device version is not supported. It is handled
        // as "no data", which finishes with a null history.
        if (rriCommand == null) {
            handleResult(144001, "");
            return;
        }

        String cmd = gson.toJson(rriCommand);
        Logger.info("AtrialDataCollector", "command:" + cmd);

        // The timer is armed before sending, so a device that never answers ends in fail(227002)
        // after 35 s.
        this.scheduleTimeout();
        HiHealthDataStore.sendDeviceCommand(getContext(), cmd, new ResultCallback() {
            public void onResult(int resultCode, Object infoInfo) {
                if (callback == null) {
                    Logger.info("AtrialDataCollector", "数据同步已停止");
                    return;
                }

                Logger.debug("AtrialDataCollector", "resultCode:" + resultCode);
                // Consult and transfer replies come through here repeatedly. Only 30005 starts
                // parsing the collected buffer, here as RRI.
                if (resultCode != 30005) {
                    handleResult(resultCode, (String) infoInfo);
                } else {
                    fetchRriData();
                }
            }
        });
    }

    /**
     * 时间范围不超过3天时直接使用原范围；
     * 否则以已同步ppg数据中最早一天的零点为起始时间，无ppg数据且设备版本不支持时返回null。
     */
    private Command buildTimedCommand(int commandType, String fileName) {
        final Command timedCommand = this.prepareCommand(commandType, fileName);
        // Converts the shared command's seconds back to milliseconds for the 3-day comparison.
        long startTime = timedCommand.getStartTime() * 1000L;
        long endTime = timedCommand.getEndTime() * 1000L;
        // Example: start 0 and end at 2 days gives a limit of 3 days, which is at least the end,
        // so the command is returned unchanged. A 5-day range goes on to be narrowed.
        long startTime3 = startTime + TimeUtils.getDayMillis() * 3L;

        if (startTime3 >= endTime) {
            //直接同步原设定的时间范围内的数据
            return timedCommand;
        }

        final AtrialHistoryInfoClone history = this.history;
        if (history == null) {
            return timedCommand;
        }

        List<PPGSamplePointClone> ppgList = history.getPpgList();
        // This list comes from stages 1 and 2. When it is empty, only a supported device keeps the
        // full range.
        if (ppgList == null || ppgList.size() <= 0) {
            boolean supportedVersion = AutoDetectManager.start().isSupportedVersion(DeviceStateKeeper.getDeviceInfo());
            if (supportedVersion) {
                return timedCommand;
            }

            Logger.info("AtrialDataCollector", "此次同步无ppg数据，取消同步rr数据");
            return null;
        }

        // Sorts ascending by timestamp, so index 0 is the earliest sample.
        Collections.sort(ppgList, (PPGSamplePointClone o1, PPGSamplePointClone o2) -> compareByTimestamp(o1, o2));

        final PPGSamplePointClone ppgSamplePointClone = ppgList.get(0);
        // Sample timestamps are in seconds.
        final long sampleTimeStampMillis = ppgSamplePointClone.getTimeStamp() * 1000L;
        final String dayText = TimeUtils.formatTime(sampleTimeStampMillis, "yyyy-MM-dd");
        // Formatting to a day string and parsing it back drops the time of day, giving that day's
        // midnight as TimeUtils handles it. A sample at day 4, 15:30 becomes day 4, 00:00.
        final long dcTimeStampMillis = TimeUtils.parseTime(dayText, "yyyy-MM-dd");
        // Only the start moves, and it can move later than the original start; the end time stays
        // as given to start.
        timedCommand.setStartTime(dcTimeStampMillis / 1000);
        return timedCommand;
    }

    /**
     * 比较两个PPG采样点的时间戳
     */
    private static int compareByTimestamp(PPGSamplePointClone o1, PPGSamplePointClone o2) {
        return Long.compare(o1.getTimeStamp(), o2.getTimeStamp());
    }

    private void handleResult(int resultCode, String infoInfo) {
        if (callback == null) {
            return;
        }

        // Every reply re-arms the 35 s timer, so a long transfer fails only after a 35 s gap with
        // no reply. Cases below that end or pause the sync cancel it again.
        this.scheduleTimeout();

        // Any reply clears a pending queued notice, so activity within the 60 s keeps the sync
        // alive.
        handler.removeMessages(100005);
        switch (resultCode) {
            case 10001:
                onConsultInfo(gson.fromJson(infoInfo, FileConsultInfo.class));
                break;
            case 10002:
                onTransferProgress(gson.fromJson(infoInfo, FileTransferInfo.class));
                break;
            // A 144001 stage skips ahead through handleNoData instead of failing.
            case 144001:
                //无数据
                cancelTimeout();
                handleNoData(step);
                break;
            case 100005:
                //同步排队（超时，功能排队中）
                Logger.info("AtrialDataCollector", "同步排队->" + resultCode);
                cancelTimeout();
                /*等待一分钟后再通知用户*/
                handler.sendEmptyMessageDelayed(100005, 1000 * 60);
                break;
            case 1001:
                // Device code 1001 reaches the callback as -5; every other unknown code is passed
                // on as it is.
                fail(-5);
                break;
            default:
                fail(resultCode);
                break;
        }
    }

    /*未找到当前步骤的数据，继续下一步骤的数据采集*/
    private void handleNoData(int step) {
        // Only reached from handleResult after its null check, so callback is non-null here.
        Logger.warn("AtrialDataCollector", "handleNoData " + step);
        final AtrialCollectionCallback callback = this.callback;
        // Stage 1 empty: continue with stage 2. Stage 2 empty: continue with stage 3. Stage 3
        // empty: finish with a null history and discard earlier PPG. Stage 4 empty: finish without
        // measures. Stage 5 empty: finish with history as merged in stage 4.
        if (step == 1) {
            //rri数据无，继续拉取早搏数据
            callback.onProgressChanged(computeProgress());
            requestPrematureData();
        } else if (step == 5) {
            //所有数据采集完成
            finish(history, measureList);
        } else if (step == 4) {
            //绘图数据无，结束
            finish(history, null);
        } else if (step == 2) {
            //早搏数据无，继续拉取房颤数据
            callback.onProgressChanged(computeProgress());
            requestAtrialData();
        } else if (step == 3) {
            //房颤数据无，结束
            finish((AtrialHistoryInfoClone) null, null);
        }
    }

    private void finish(AtrialHistoryInfoClone historyInfo, List<DeviceMeasureRstBean> deviceMeasureList) {
        // Progress 100 is always sent before onResult. Clearing callback afterwards turns late
        // device results and timeouts into no-ops.
        final AtrialCollectionCallback currentCallback = this.callback;
        if (currentCallback != null) {
            currentCallback.onProgressChanged(100);
            currentCallback.onResult(historyInfo, deviceMeasureList);
        }

        // history is not cleared, because the caller has just received it through onResult.
        dataBuffer = null;
        context = null;
        callback = null;
    }

    /**
     * 文件协商信息，按文件大小准备接收缓冲
     */
    private void onConsultInfo(FileConsultInfo consultInfo) {
        Logger.debug("AtrialDataCollector", "consultInfo:" + gson.toJson(consultInfo));
        // The new buffer replaces the previous file's data, and its capacity hint is the reported
        // size.
        dataBuffer = new StringBuilder(consultInfo.getFileSize());
        expectedSize = consultInfo.getFileSize();
    }

    /**
     * 接收数据报
     */
    private void onTransferProgress(FileTransferInfo transferInfo) {
        dataBuffer.append(transferInfo.getValue());
        // Fraction of the current file received. Example: expectedSize 1000 with 1000 characters
        // buffered gives 0.5.
        float curProgress = dataBuffer.length() * 1.0f / (expectedSize * 2);
        // Stage k covers (k-1)*20 to k*20. At step 2 with a fraction of 0.5 this gives (1 + 0.5) *
        // 20 = 30.
        curProgress = (step - 1 + curProgress) * 20;
        callback.onProgressChanged((int) curProgress);
    }

    /**
     * 发送错误消息到前端
     */
    private void fail(int resultCode) {
        // Cancels only the 35 s timer. When this runs from the queued message, that message has
        // already been handled.
        this.cancelTimeout();

        Logger.info("AtrialDataCollector", "出错");
        Logger.info("AtrialDataCollector", "resultCode:" + resultCode);
        final AtrialCollectionCallback currentCallback = callback;
        if (currentCallback != null) {
            currentCallback.onError(resultCode);
        }

        dataBuffer = null;
        context = null;
        callback = null;
    }

    /**
     * 数据接收完毕
     * 开始解析 RR 数据
     */
    private void fetchRriData() {
        this.cancelTimeout();
        // The parser calls back asynchronously; the stage stays at 3 until onRriData asks for
        // stage 4.
        DataParser.parseRRIAsync(dataBuffer.toString(), (int resultCode, Object rriList) -> {
            onRriData(resultCode, rriList);
        });
    }

    @SuppressWarnings("unchecked")
    private void onRriData(int resultCode, Object rriList) {
        // The parser's 227003 is reported unchanged, while a null result without that code becomes
        // 227001.
        if (227003 == resultCode) {
            this.fail(227003);
            return;
        }

        if (rriList == null) {
            Logger.info("AtrialDataCollector", "rr数据解析失败");
            fail(227001);
            return;
        }

        // Raw cast, because the parser hands the data back as Object.
        history.setRriList((List) rriList);

        final AtrialCollectionCallback currentCallback = callback;
        if (currentCallback != null) {
            currentCallback.onProgressChanged(this.computeProgress());
            this.requestDrawData();
        } else {
            Logger.info("AtrialDataCollector", "callback is null111");
        }
    }

    private int computeProgress() {
        // Marks the end of the current stage: step 3 gives 3 / 5 * 100 = 60, and step 0 gives 0.
        return (int) (step * 1.0f / 5 * 100);
    }

    /**
     * 数据同步请求 rri 数据
     */
    private void requestRriData() {
        // Stage 1 sends file type 2. The command starts from the full range given to start.
        Command ppgCommand = this.prepareCommand(2, "rri_data.bin");
        String cmd = gson.toJson(ppgCommand);
        Logger.info("AtrialDataCollector", "command:" + cmd);

        step = 1;

        this.scheduleTimeout();
        HiHealthDataStore.sendDeviceCommand(this.getContext(), cmd, (int resultCode, Object infoInfo) -> {
            onRriResult(resultCode, infoInfo);
        });
    }

    private void onRriResult(int resultCode, Object infoInfo) {
        if (callback == null) {
            Logger.info("AtrialDataCollector", "数据同步已停止");
            return;
        }

        Logger.debug("AtrialDataCollector", "resultCode:" + resultCode);
        if (resultCode != 30005) {
            handleResult(resultCode, (String) infoInfo);
        } else {
            fetchPpgData();
        }
    }

    private void fetchPpgData() {
        this.cancelTimeout();
        // This stage's file is parsed as PPG sample points, not RRI.
        DataParser.parsePPGAsync(dataBuffer.toString(), (int resultCode, Object ppgResultList) -> {
            onPpgData(resultCode, ppgResultList);
        });
    }

    @SuppressWarnings("unchecked")
    private void onPpgData(int resultCode, Object ppgResultList) {
        if (227003 == resultCode) {
            this.fail(227003);
            return;
        }

        if (ppgResultList == null) {
            Logger.info("AtrialDataCollector", "房颤ppg数据解析失败");
            fail(227001);
            return;
        }

        List<PPGSamplePointClone> list = (List<PPGSamplePointClone>) ppgResultList;
        if (list != null) {
            Logger.info("AtrialDataCollector", "房颤ppg数据:" + list.size());
        }

        // Stage 1 replaces history's PPG list outright; stages 2, 4 and 5 add to it through
        // appendPpgList.
        history.setPpgList(list);

        final AtrialCollectionCallback currentCallback = callback;
        if (currentCallback != null) {
            currentCallback.onProgressChanged(this.computeProgress());
            this.requestPrematureData();
        } else {
            Logger.info("AtrialDataCollector", "callback is null222");
        }
    }

    /**
     * 拉取早搏数据
     */
    private void requestPrematureData() {
        // Stage 2 uses file type 4 and keeps whatever start time the command has.
        Command command = prepareCommand(4, "premature_data.bin");
        String cmd = gson.toJson(command);
        Logger.info("AtrialDataCollector", "command:" + cmd);

        step = 2;

        this.scheduleTimeout();
        HiHealthDataStore.sendDeviceCommand(getContext(), cmd, (resultCode, infoInfo) -> {
            onPrematureResult(resultCode, infoInfo);
        });
    }

    /**
     * 接收早搏数据
     *
     * @param resultCode 结果码
     * @param infoInfo   结果数据
     */
    private void onPrematureResult(int resultCode, Object infoInfo) {
        if (callback == null) {
            Logger.info("AtrialDataCollector", "数据同步已停止");
            return;
        }

        Logger.debug("AtrialDataCollector", "resultCode:" + resultCode);
        if (resultCode != 30005) {
            handleResult(resultCode, (String) infoInfo);
        } else {
            fetchEarlyPpgData();
        }
    }

    private void fetchEarlyPpgData() {
        this.cancelTimeout();
        DataParser.parsePPGAsync(dataBuffer.toString(), (resultCode, ppgResultList) -> {
            onEarlyPpgData(resultCode, ppgResultList);
        });
    }

    @SuppressWarnings("unchecked")
    private void onEarlyPpgData(int resultCode, Object ppgResultList) {
        if (227003 == resultCode) {
            this.fail(227003);
            return;
        }

        if (ppgResultList == null) {
            Logger.info("AtrialDataCollector", "早搏ppg数据解析失败");
            fail(227001);
            return;
        }

        List<PPGSamplePointClone> list = (List<PPGSamplePointClone>) ppgResultList;
        if (list != null) {
            Logger.info("AtrialDataCollector", "早搏ppg数据:" + list.size());
        }
        // Samples whose timestamp already exists from stage 1 are dropped, not duplicated.
        this.appendPpgList(list);

        final AtrialCollectionCallback currentCallback = callback;
        if (currentCallback != null) {
            currentCallback.onProgressChanged(this.computeProgress());
            this.requestAtrialData();
        } else {
            Logger.info("AtrialDataCollector", "callback is null333");
        }
    }

    /**
     * 同步 rri 绘图数据，设备版本不支持时直接结束
     */
    private void requestDrawData() {
        // Unsupported devices end after stage 3 with no measures. Step is set to 5 there only
        // before finishing.
        final boolean supportedVersion = AutoDetectManager.start().isSupportedVersion(DeviceStateKeeper.getDeviceInfo());
        if (supportedVersion) {
            Command command = prepareCommand(7, "rri_draw_data.bin");
            String cmd = gson.toJson(command);
            Logger.info("AtrialDataCollector", "command:" + cmd);

            step = 4;

            this.scheduleTimeout();
            HiHealthDataStore.sendDeviceCommand(getContext(), cmd, new ResultCallback() {
                @Override
                public void onResult(int resultCode, Object infoInfo) {
                    if (callback == null) {
                        Logger.info("AtrialDataCollector", "数据同步已停止");
                        return;
                    }
                    Logger.debug("AtrialDataCollector", "resultCode:" + resultCode);
                    if (resultCode != 30005) {
                        handleResult(resultCode, (String) infoInfo);
                    } else {
                        fetchDrawData();
                    }
                }
            });
        } else {
            this.cancelTimeout();
            step = 5;
            this.finish(history, null);
        }
    }

    /**
     * 解析设备主动测量结果，并据此对齐已有的ppg数据
     */
    private void fetchDrawData() {
        this.cancelTimeout();
        DataParser.loadMeasuresAsync(dataBuffer.toString(), new DataParser.DataCallback() {
            @Override
            public void onDataCallback(int totalSize, Object data) {
                // The callback's first argument carries the parser's result code, which is checked
                // against 227003 here.
                if (227003 == totalSize) {
                    fail(227003);
                    return;
                }

                // May be null. mergeDevicePpg then appends the PPG unchanged.
                measureList = (List<DeviceMeasureRstBean>) data;

                List<PPGSamplePointClone> ppgList = history.getPpgList();
                // History is emptied first, so the merge rebuilds it from aligned copies of the
                // earlier samples. An empty or null earlier list leaves history with an empty
                // list.
                history.setPpgList(new ArrayList<>());
                mergeDevicePpg(ppgList, measureList);

                final AtrialCollectionCallback currentCallback = callback;
                if (currentCallback != null) {
                    currentCallback.onProgressChanged(computeProgress());
                    requestOncePpgData();
                } else {
                    Logger.info("AtrialDataCollector", "callback is null444");
                }
            }
        });
    }


    /**
     * 同步 主动测量数据的ppg部分
     */
    private void requestOncePpgData() {
        // Stage 5 uses file type 9 for the PPG of the measurements parsed in stage 4.
        Command command = prepareCommand(9, "once_ppg_data.bin");
        String cmd = gson.toJson(command);
        Logger.info("AtrialDataCollector", "command:" + cmd);

        step = 5;

        this.scheduleTimeout();
        HiHealthDataStore.sendDeviceCommand(getContext(), cmd, (resultCode, infoInfo) -> {
            onOncePpgResult(resultCode, infoInfo);
        });
    }

    /**
     * 接收 主动测量数据的ppg部分
     */
    private void onOncePpgResult(int resultCode, Object infoInfo) {
        if (callback == null) {
            Logger.info("AtrialDataCollector", "数据同步已停止");
            return;
        }

        Logger.debug("AtrialDataCollector", "resultCode:" + resultCode);
        if (resultCode != 30005) {
            handleResult(resultCode, (String) infoInfo);
        } else {
            fetchDevicePpgData();
        }
    }

    /**
     * 解析 主动测量数据的ppg部分
     */
    private void fetchDevicePpgData() {
        this.cancelTimeout();
        DataParser.parsePPGAsync(dataBuffer.toString(), (resultCode, ppgResultList) -> {
            onDevicePpgData(resultCode, ppgResultList);
        });
    }

    /**
     * 主动测量数据的ppg部分解析完成后对齐并结束同步
     */
    @SuppressWarnings("unchecked")
    private void onDevicePpgData(int resultCode, Object ppgResultList) {
        if (227003 == resultCode) {
            this.fail(227003);
            return;
        }

        if (ppgResultList == null) {
            Logger.info("AtrialDataCollector", "设备主动测量ppg数据解析失败");
            fail(227001);
            return;
        }

        List<PPGSamplePointClone> list = (List<PPGSamplePointClone>) ppgResultList;

        // These samples are aligned against the same measures, and any sample whose timestamp is
        // already in history is dropped.
        this.mergeDevicePpg(list, measureList);
        this.finish(history, measureList);
    }

    /**
     * 将设备主动测量数据中ppg部分按起始系统时钟对齐后放入history
     */
    private void mergeDevicePpg(List<PPGSamplePointClone> ppgList, List<DeviceMeasureRstBean> measureList) {
        // Empty input adds nothing to history.
        if (ppgList == null || ppgList.size() == 0) {
            return;
        }

        // With no measures to align against, the samples are appended as they are.
        if (measureList == null || measureList.size() == 0) {
            this.appendPpgList(ppgList);
            return;
        }

        // Each sample is matched with the first measure whose millisecond timestamp equals its own
        // seconds times 1000. Samples with no match are kept unchanged.
        List<PPGSamplePointClone> mergeList = new ArrayList<>(ppgList.size());
        for (PPGSamplePointClone ppgSamplePoint : ppgList) {
            PPGSamplePointClone mergeSamplePoint = null;

            for (DeviceMeasureRstBean deviceMeasureBean : measureList) {
                int[] rriArray = deviceMeasureBean.getRriArray();
                // Assumes every measure's RRI array has at least five elements. Its
                // fifth-from-last value sets how many points are stepped back.
                int lowIndex = rriArray[rriArray.length - 5];

                //rri数组末尾4个元素依次为起始系统时钟的各16位，高位在前
                long startTimeStamp = rriArray[rriArray.length - 4];
                // Example: last four values 0, 0, 1, 2 give ((0 * 65536 + 0) * 65536 + 1) * 65536
                // + 2 = 65538.
                startTimeStamp *= 65536L;
                startTimeStamp += rriArray[rriArray.length - 3];
                startTimeStamp *= 65536L;
                startTimeStamp += rriArray[rriArray.length - 2];
                startTimeStamp *= 65536L;
                startTimeStamp += rriArray[rriArray.length - 1];
                Logger.info("AtrialDataCollector", "startSystick111:" + startTimeStamp);
                Logger.info("AtrialDataCollector", "需要补位的ppg个数:" + lowIndex);

                long timeStamp = deviceMeasureBean.getTimestamp();
                // The tick is decoded for every measure before this timestamp test.
                if (ppgSamplePoint.getTimeStamp() * 1000L != timeStamp) {
                    continue;
                }

                List<PPGBasicPointClone> ppgBasicPointCloneList = ppgSamplePoint.getDataArray();
                List<PPGBasicPointClone> mergeBasicPointList = new ArrayList<>(ppgBasicPointCloneList.size());
                Logger.info("AtrialDataCollector", "ppgBasicPointCloneList:" + ppgBasicPointCloneList.size());

                // A start tick of 0 skips alignment and keeps every point.
                if (startTimeStamp != 0) {
                    for (int i = 0; i < ppgBasicPointCloneList.size(); i++) {
                        PPGBasicPointClone ppgBasicPoint = ppgBasicPointCloneList.get(i);
                        if (ppgBasicPoint.getSysTick() != startTimeStamp) {
                            continue;
                        }

                        //从匹配点向前回退 lowIndex / 5 个点进行补位
                        int ppgIndex = lowIndex / 5;
                        if (i >= ppgIndex) {
                            mergeBasicPointList.addAll(ppgBasicPointCloneList.subList(i - ppgIndex, ppgBasicPointCloneList.size()));
                        } else {
                            mergeBasicPointList.addAll(ppgBasicPointCloneList.subList(0, ppgBasicPointCloneList.size()));
                        }
                        break;
                    }

                    // When no point carries the start tick, the full list is kept.
                    if (mergeBasicPointList.size() == 0) {
                        mergeBasicPointList.addAll(ppgBasicPointCloneList);
                    }
                } else {
                    mergeBasicPointList.addAll(ppgBasicPointCloneList);
                }
                mergeSamplePoint = new PPGSamplePointClone();
                Logger.info("AtrialDataCollector", "" + mergeBasicPointList.size());
                // Assumes the sample has at least one point.
                Logger.info("AtrialDataCollector", "startSystick222:" + mergeBasicPointList.get(0).getSysTick());
                mergeSamplePoint.setTimeStamp(ppgSamplePoint.getTimeStamp());
                mergeSamplePoint.setDataArray(mergeBasicPointList);
                // Only the first matching measure is applied to each sample.
                break;
            }

            if (mergeSamplePoint != null) {
                mergeList.add(mergeSamplePoint);
            } else {
                mergeList.add(ppgSamplePoint);
            }
        }

        //将补位后的ppg数据放入history
        this.appendPpgList(mergeList);
    }

    /**
     * 将当前阶段获取的ppg数据放入history中，过滤时间戳重复的数据
     */
    private void appendPpgList(List<PPGSamplePointClone> ppgList) {
        // Compares each new sample with every history sample by timestamp, so duplicates within
        // ppgList itself are not filtered. Example: history {100, 200} plus {200, 300} gives {100,
        // 200, 300}. ppgList must be non-null on both paths.
        List<PPGSamplePointClone> historyPpgList = history.getPpgList();
        List<PPGSamplePointClone> tempList = null;

        if (historyPpgList != null && historyPpgList.size() != 0) {
            List<PPGSamplePointClone> deltaList = new ArrayList<>(ppgList.size());
            for (PPGSamplePointClone ppgSamplePoint : ppgList) {
                boolean skip = false;
                for (PPGSamplePointClone historySamplePoint : historyPpgList) {
                    if (ppgSamplePoint.getTimeStamp() == historySamplePoint.getTimeStamp()) {
                        Logger.info("AtrialDataCollector", "过滤重复时间数据，" + ppgSamplePoint.getTimeStamp());
                        skip = true;
                        break;
                    }
                }
                if (!skip) {
                    deltaList.add(ppgSamplePoint);
                }
            }
            // The list from history is extended and set back on history.
            historyPpgList.addAll(deltaList);
            tempList = historyPpgList;
        } else {
            tempList = new ArrayList<>(0);
            tempList.addAll(ppgList);
        }

        history.setPpgList(tempList);
    }


    private Context getContext() {
        return context;
    }


    /**
     * 启动超时计时
     */
    private void scheduleTimeout() {
        // Cancelling first keeps at most one pending timer.
        this.cancelTimeout();
        this.handler.sendEmptyMessageDelayed(227002, 35000);
    }

    /**
     * 取消超时计时
     */
    private void cancelTimeout() {
        // Removes only the per-command timer; a pending queued notice stays.
        handler.removeMessages(227002);
    }
}
