/*
 * Turns one night's per-minute heart-rate and SpO2 arrays from the stored OsaAppOutputS into
 * hourly chart groups. getListGroupByHour builds one minute-spaced ChartValueItem series per
 * signal and marks flat SpO2 minutes as no-data. It then pads the front of each series back to the
 * session start and pads the tail of the shorter one so both series end on the same minute.
 * assembleDatas cuts the aligned series into 60-point groups, mergeLastData folds a short final
 * group into the one before it, and findNormalData gives non-normal edge points of each group a
 * value taken from a normal point; these steps run in that order.
 */
package com.study.apnea.model.bean.chart;

import com.study.apnea.model.chart.ChartSeriesBuilder;
import com.study.apnea.model.bean.algorithm.OsaAppOutputHrS;
import com.study.apnea.model.bean.algorithm.OsaAppOutputS;
import com.study.apnea.model.bean.algorithm.OsaAppOutputSpo2S;

import java.util.ArrayList;
import java.util.List;

/**
 * 心率和血氧数据按小时分组显示
 */
public class SpoHeartDataGroupByHour {
    //血氧数据简化比例
    private static final int SIMPLEFYRATE_SPO2 = 1;
    //心率数据简化比例
    private static final int SIMPLEFYRATE_HR = 1;

    /**
     * 心率补充数据的状态标识
     */
    private static final int HR_TIP_SOBER = 999;

    /**
     * 血氧补充数据的状态标识
     */
    private static final int SPO2_TIP_SOBER = 255;

    /**
     * One minute in milliseconds; every start and end time below is divided by it or stepped by
     * it, so all timestamps are treated as milliseconds.
     */
    private static final long TIME_MIN = 60 * 1000L;

    private OsaAppOutputS osaAppOutputS;

    /**
     * The output may be null, in which case getListGroupByHour returns null.
     */
    public SpoHeartDataGroupByHour(OsaAppOutputS osaAppOutputS) {
        this.osaAppOutputS = osaAppOutputS;
    }

    /**
     * Inserts delta padding items at the head of list, each made with the given state and zero
     * values, at one-minute steps from time; existing items shift right. For delta 3 and time T
     * the list now begins T, T+1min, T+2min, then the old items. A delta of zero or less adds
     * nothing.
     */
    @SuppressWarnings("unchecked")
    private void additionalData(long delta, long time, List<ChartValueItem> list, int state) {
        ChartValueItem valueItem;
        for (int i = 0; i < delta; i++) {
            valueItem = new ChartValueItem(state, 0, 0);
            valueItem.setCurrentTime(i * TIME_MIN + time);
            list.add(i, valueItem);
        }
    }

    /**
     * 获取分组为每小时的图标数据
     *
     * @return 每小时的图标数据
     */
    public List<ChartValueGroupByHourItem> getListGroupByHour() {
        // Returns null rather than an empty list, so callers must check for null.
        if (osaAppOutputS == null) {
            return null;
        }

        // The session start is the left edge that both series are padded back to.
        long startTime = osaAppOutputS.getStartTimeStamp();
        osaAppOutputS.getEndTimeStamp();

        OsaAppOutputHrS appHr = osaAppOutputS.getAppHr();
        OsaAppOutputSpo2S appSpo2 = osaAppOutputS.getAppSpo2();

        long startHrTime = appHr.getHrStartMin();

        long startSpo2Time = appSpo2.getSpo2StartMin();

        //心率动态数据
        int[] hrAllNight = appHr.getHrAllNight();

        //血氧动态数据
        int[] spo2MinAllNight = appSpo2.getSpo2MinAllNight();

        //血氧动态数据
        int[] spo2MaxAllNight = appSpo2.getSpo2MaxAllNight();

        //血氧均值动态数据
        float[] spo2MeanAllNight = appSpo2.getSpo2MeanAllNight();

        // Each builder gets the padding state of its own signal and a simplify rate of 1.
        ChartSeriesBuilder builderSpo2 = new ChartSeriesBuilder(SPO2_TIP_SOBER, SIMPLEFYRATE_SPO2);
        ChartSeriesBuilder builderHr = new ChartSeriesBuilder(HR_TIP_SOBER, SIMPLEFYRATE_HR);

        //minutes 以分钟为间隔,进行数据处理
        List<ChartValueItem> listSO2 = builderSpo2.toChartItems(spo2MinAllNight, startSpo2Time, TIME_MIN);

        //skip padding data
        //跳过补充数据，就是补充数据状态转换为正常状态
        for (int i = 0; i < spo2MinAllNight.length; i++) {
            // An SpO2 minute whose min, max and mean are all equal and strictly between 0 and 255
            // is switched to no-data. listSO2.get(i) relies on the builder making one item per
            // array entry, and the max and mean arrays must be at least as long as the min array.
            if ((float) spo2MinAllNight[i] == spo2MaxAllNight[i] && spo2MinAllNight[i] == spo2MeanAllNight[i]
                    && spo2MaxAllNight[i] == spo2MeanAllNight[i] && spo2MinAllNight[i] < SPO2_TIP_SOBER && spo2MinAllNight[i] > 0) {
                listSO2.get(i).setState(ChartValueItem.POINT_STATE_NODATA);
            }
        }

        //minutes 以分钟为间隔,进行数据处理
        List<ChartValueItem> listHr = builderHr.toChartItems(hrAllNight, startHrTime, TIME_MIN);

        //minutes
        if (startHrTime < startSpo2Time) { //heart rate before SpO2.
            //补充血氧数据
            long deltaTime = (startSpo2Time - startHrTime) / TIME_MIN;
            // Example: session start 0, HR start 2 min, SpO2 start 5 min. SpO2 first gets items at
            // 2, 3 and 4 min, then both lists get items at 0 and 1 min, so both begin at 0. The
            // divisions truncate partial minutes.
            additionalData(deltaTime, startHrTime, listSO2, SPO2_TIP_SOBER);

            // This second padding must follow the first: both insert at the head, and the earlier
            // times have to end up in front.
            deltaTime = (startHrTime - startTime) / TIME_MIN;
            additionalData(deltaTime, startTime, listHr, HR_TIP_SOBER);
            additionalData(deltaTime, startTime, listSO2, SPO2_TIP_SOBER);
        } else if (startHrTime > startSpo2Time) {//心率数据启动时间更靠后
            //补充心率数据
            long deltaTime = (startHrTime - startSpo2Time) / TIME_MIN;
            // Mirror of the branch above: the heart-rate list is the one that starts late and is
            // filled up to the SpO2 start.
            additionalData(deltaTime, startSpo2Time, listHr, HR_TIP_SOBER);

            deltaTime = (startSpo2Time - startTime) / TIME_MIN;
            additionalData(deltaTime, startTime, listHr, HR_TIP_SOBER);
            additionalData(deltaTime, startTime, listSO2, SPO2_TIP_SOBER);
        } else {
            // With equal starts, both lists get the same number of items from the session start.
            long deltaTime = (startSpo2Time - startTime) / TIME_MIN;
            additionalData(deltaTime, startTime, listHr, HR_TIP_SOBER);
            additionalData(deltaTime, startTime, listSO2, SPO2_TIP_SOBER);
        }

        int sizeSO2 = listSO2.size();
        int sizeHR = listHr.size();

        // Both lists must be non-empty here, otherwise get(-1) throws.
        long timeEndHr = listHr.get(sizeHR - 1).getTime();
        long timeEndSO2 = listSO2.get(sizeSO2 - 1).getTime();
        // Example: HR ends at 100 min and SpO2 at 97 min, giving delta 3 and new SpO2 items at 98,
        // 99 and 100 min.
        long delta = Math.abs(timeEndHr - timeEndSO2) / TIME_MIN;

        ChartValueItem item;
        //padding data
        for (int i = 0; i < delta; i++) {
            // Only the list with the earlier end advances, so the same branch runs in every
            // iteration and index sizeHR + i or sizeSO2 + i is always the list's end.
            if (timeEndHr < timeEndSO2) {
                timeEndHr += TIME_MIN;
                item = new ChartValueItem<>(HR_TIP_SOBER, 0, 0);
                item.setCurrentTime(timeEndHr);
                listHr.add(sizeHR + i, item);
            } else if (timeEndHr > timeEndSO2) {
                timeEndSO2 += TIME_MIN;
                item = new ChartValueItem<>(SPO2_TIP_SOBER, 0, 0);
                item.setCurrentTime(timeEndSO2);
                listSO2.add(sizeSO2 + i, item);
            }
        }

        // Merging must come before findNormalData so that edge points are picked on the final
        // groups.
        List<ChartValueGroupByHourItem> result = assembleDatas(listHr, listSO2);
        //合并最后1小时内的不完整小时的数据
        mergeLastData(result);
        //增加每组数据中的有效值数据
        findNormalData(result);
        return result;
    }

    /**
     * 以小时为单位对原始数据进行分组
     *
     * @param listHr  心率原始数据
     * @param listSO2 血氧原始数据
     * @return 分组之后的数据，每小时作为一个单位
     */
    private List<ChartValueGroupByHourItem> assembleDatas(List<ChartValueItem> listHr, List<ChartValueItem> listSO2) {
        List<ChartValueGroupByHourItem> list = new ArrayList<>();
        List<ChartValueItem> listChartHrs = new ArrayList<>();
        List<ChartValueItem> listChartSpo2s = new ArrayList<>();
        // Looping to the longer size and filling the shorter list with ChartValueItem(0) keeps the
        // HR and SpO2 lists of each group the same length.
        int length = Math.max(listHr.size(), listSO2.size());
        for (int i = 0; i < length; i++) {
            // Each full group is closed when the index reaches a multiple of 60, so it holds
            // exactly 60 points; its start and end times come from the HR list.
            if (i != 0 && i % 60 == 0) { //遇到第60位数据时，该组数据已经为改批次的全部数据，直接添加到列表里
                ChartValueGroupByHourItem item = new ChartValueGroupByHourItem();
                long groupByHourStartTime = listChartHrs.get(0).getTime();
                long groupByHourEndTime = listChartHrs.get(listChartHrs.size() - 1).getTime();
                item.setStartTime(groupByHourStartTime);
                item.setEndTime(groupByHourEndTime);
                item.setHrList(listChartHrs);
                item.setSpoList(listChartSpo2s);
                list.add(item);
                //清空数据，准备接收之后的数据
                listChartHrs = new ArrayList<>();
                listChartSpo2s = new ArrayList<>();
            }

            //把心率添加到列表里
            if (i < listHr.size()) {
                listChartHrs.add(listHr.get(i));
            } else {
                listChartHrs.add(new ChartValueItem<>(0));
            }

            //把血氧添加到列表里
            if (i < listSO2.size()) {
                listChartSpo2s.add(listSO2.get(i));
            } else {
                //静默
                listChartSpo2s.add(new ChartValueItem<>(0));
            }

            //遇到原始数据中的最后一个点，把全部数据添加到列表里
            if (i == length - 1 && i % 60 != 0) {
                ChartValueGroupByHourItem item = new ChartValueGroupByHourItem();
                long groupByHourStartTime = listChartHrs.get(0).getTime();
                //要保证结束时间点精准，取最后一个点的时间与整体结束时间中较大者
                long lastPointTime = listChartHrs.get(listChartHrs.size() - 1).getTime();
                long overallEndTime = osaAppOutputS.getEndTimeStamp();
                // The last group's end is the later of its last point and the session end
                // timestamp, so the chart reaches the true end of the session.
                long groupByHourEndTime = Math.max(lastPointTime, overallEndTime);
                item.setStartTime(groupByHourStartTime);
                item.setEndTime(groupByHourEndTime);
                item.setHrList(listChartHrs);
                item.setSpoList(listChartSpo2s);
                list.add(item);
            }
        }
        return list;
    }

    /**
     * 最后一组数据的点数不超过10个时，与前一个小时的数据进行合并
     *
     * @param result 目标数据
     */
    private void mergeLastData(List<ChartValueGroupByHourItem> result) {
        //最后一小时点数设置：超过10分钟的多于一小时的数据，单独展示，不与前一个小时合并。不超过10分钟的与前一个小时的数据合并显示。
        if (result.size() <= 1) {
            return;
        }

        ChartValueGroupByHourItem last = result.get(result.size() - 1);
        ChartValueGroupByHourItem secondLast = result.get(result.size() - 2);
        // A last group is kept apart only when both its lists have more than 10 points. For
        // example, 130 points give groups of 60, 60 and 10, and the 10-point group is merged into
        // a 70-point group.
        if (last.getHrList().size() > 10 && last.getSpoList().size() > 10) {
            return;
        }

        // The previous group's own lists grow in place and take over the last group's end time
        // before that group is removed.
        secondLast.getHrList().addAll(last.getHrList());
        secondLast.getSpoList().addAll(last.getSpoList());
        secondLast.setEndTime(last.getEndTimes());

        result.remove(last);
    }

    /**
     * 找到每组数据的上下开始值和结束值
     *
     * @param result 目标数据
     */
    private void findNormalData(List<ChartValueGroupByHourItem> result) {
        // Each group's HR and SpO2 lists are handled on their own.
        for (ChartValueGroupByHourItem item : result) {
            //心率
            List<ChartValueItem> listHR = item.getHrList();
            addControlPoints(listHR);

            //血氧
            List<ChartValueItem> listSpo2 = item.getSpoList();
            addControlPoints(listSpo2);
        }
    }

    /**
     * 设置每组数据的其实和结束点的状态
     *
     * @param list 数据列表（血氧或心率其中之一）
     */
    private void addControlPoints(List<ChartValueItem> list) {
        // An empty list is left alone.
        if (list.size() < 1) {
            return;
        }

        ChartValueItem itemFirst = list.get(0);
        ChartValueItem itemEnd = list.get(list.size() - 1);

        //第0个数据状态不为0时，从第1个开始找第一个状态为0的数据，取其值作为第0个数据的值
        if (itemFirst.getState() != ChartValueItem.POINT_STATE_NORMAL) {
            // If the first point isn't normal, it keeps its own state as control-point state and
            // takes the value of the first normal point after it; with no normal point it stays
            // unchanged.
            for (int i = 1; i < list.size(); i++) {
                if (list.get(i).getState() == ChartValueItem.POINT_STATE_NORMAL) {
                    itemFirst.setControlPointState(itemFirst.getState());
                    itemFirst.setValue(list.get(i).getValue());
                    break;
                }
            }
        }

        //最后一个数据状态不为0时，从后往前找第一个状态为0的数据，取其值作为最后一个数据的值
        if (itemEnd.getState() != ChartValueItem.POINT_STATE_NORMAL) {
            // The backward search starts at the end item itself, already known to be non-normal,
            // and stops before index 0, so a one-point list is never changed here.
            for (int i = list.size() - 1; i > 0; i--) {
                if (list.get(i).getState() == ChartValueItem.POINT_STATE_NORMAL) {
                    itemEnd.setControlPointState(itemEnd.getState());
                    itemEnd.setValue(list.get(i).getValue());
                    break;
                }
            }
        }
    }
}
