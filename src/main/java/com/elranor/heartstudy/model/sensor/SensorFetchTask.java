/*
 * Base for fetching one type of sensor data. Subclasses supply the request observable, the
 * preference key, and whether the response data is a list. run() fetches asynchronously and hands
 * a non-empty result straight to SensorUploader. call() and fetchData() block on a one-shot latch
 * until the first response or error, then return the collected items as a SensorBatch for combined
 * upload. buildQuery derives the time window from the stored time and sets lastQueryTime, which
 * both paths copy into their batch as the time to store after upload.
 */
package com.elranor.heartstudy.model.sensor;

import io.reactivex.Observable;

import com.huawei.hiresearch.common.model.base.SensorData;
import com.huawei.hiresearch.common.model.response.MessageDataResponse;
import com.huawei.hiresearch.common.transformer.MainTransformer;
import com.huawei.hiresearch.sensor.model.bean.query.DataQuery;
import com.study.common.log.Logger;
import com.study.heart.util.PreferenceStore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

/**
 * Sensor的数据获取
 *
 * @param <T> 单条数据类型
 */
public abstract class SensorFetchTask<T> implements Runnable, Callable {
    /**
     * Both ends of the query window are shifted 12 hours into the past.
     */
    private static final long TIME_DELAY_BEFORE_QUERY = 12 * 3600_000L;
    /**
     * A stored start older than 30 days is clamped to 30 days ago.
     */
    private static final long TIME_MAX_INTERVAL = 30 * 24 * 3600_000L;
    /**
     * With no stored time, the window covers the last 7 days.
     */
    private static final long TIME_DEFAULT_INTERVAL = 7 * 24 * 3600_000L;

    protected String tag;
    private CountDownLatch latch = new CountDownLatch(1);
    /**
     * Assigned only in buildQuery, so it stays 0 unless the subclass calls buildQuery while
     * building its request.
     */
    private long lastQueryTime; // 用于同步数据

    protected SensorFetchTask() {
        tag = getClass().getSimpleName();
    }

    protected abstract Observable<? extends MessageDataResponse> createRequest();

    protected abstract String getStorageKey();

    protected boolean returnsList() {
        return true;
    }

    /**
     * Example with now = N: on a first run, start = N − 7d − 12h and end = N − 12h. With a stored
     * time 40 days ago, start = N − 30d − 12h. When the stored value is an earlier lastQueryTime
     * P, the new start P − 12h equals the earlier end, so successive windows join without a gap.
     */
    protected DataQuery buildQuery() {
        long currentTime = System.currentTimeMillis();
        long storedTime = PreferenceStore.getLong(getStorageKey(), -1);
        long startTime, endTime;
        if (storedTime < 0) {
            /* 首次查询取最近7天 */
            startTime = currentTime - TIME_DEFAULT_INTERVAL;
        } else {
            long earliestStart = currentTime - TIME_MAX_INTERVAL;
            if (storedTime < earliestStart) {
                storedTime = earliestStart;
            }
            // 该时间离现在太久，大于MAX则取MAX
            startTime = storedTime;
        }
        // 向前推移一段时间
        startTime = startTime - TIME_DELAY_BEFORE_QUERY;
        endTime = currentTime - TIME_DELAY_BEFORE_QUERY;
        // Records the current time rather than endTime, because the 12-hour shift is applied again
        // to the stored value on the next query.
        lastQueryTime = currentTime;
        DataQuery dataQuery = new DataQuery();
        dataQuery.setStartTime(startTime);
        dataQuery.setEndTime(endTime);
        Logger.info(tag, "startTime:" + startTime + ", endTime:" + endTime);
        return dataQuery;
    }

    @Override
    public Object call() throws Exception {
        return fetchData();
    }

    @Override
    public void run() {
        requestData();
    }

    //异步请求
    private void requestData() {
        Observable<? extends MessageDataResponse> observable = createRequest();
        // A subclass that returns null skips the fetch entirely.
        if (observable == null) return;
        observable.compose(new MainTransformer<>())
                .subscribe(this::onDataResponse, this::logError);
    }

    private void onDataResponse(MessageDataResponse response) throws Exception {
        if (response.getSuccess()) {
            List dataList;
            if (returnsList()) {
                dataList = (List<? extends SensorData>) response.getData();
            } else {
                dataList = new ArrayList<>(1);
                // Single-object responses are wrapped in a one-element list so that both cases
                // share the upload path.
                dataList.add((T) response.getData());
            }
            if (dataList == null || dataList.isEmpty()) {
                Logger.info(tag, "数据为空。");
            } else {
                Logger.info(tag, "数据获取成功");
                uploadData(dataList);
            }
        } else {
            Logger.info(tag, "数据获取失败 " + response.getCode() + " " + response.getMessage());
        }
    }

    private void logError(Throwable error) throws Exception {
        Logger.info(tag, "数据获取异常 " + error.getMessage());
    }

    /**
     * The batch holds only the key and lastQueryTime, and the data is passed separately to the
     * uploader.
     */
    protected void uploadData(List<? extends SensorData> dataList) {
        Logger.info(tag, "upload数据量：" + dataList.size());
        SensorBatch batch = new SensorBatch(getStorageKey(), lastQueryTime);
        SensorUploader uploader = new SensorUploader(batch);
        uploader.upload(dataList);
    }

    //同步请求
    public SensorBatch fetchData() throws Exception {
        Observable<? extends MessageDataResponse> observable = createRequest();
        if (observable == null) return null;
        List results = new ArrayList<>();
        observable.compose(new MainTransformer<>())
                .subscribe(
                        response -> collectResponse(results, response),
                        this::onResponseError);
        // Blocks the calling thread until collectResponse or onResponseError counts the latch
        // down. Because the latch opens only once, a later call on the same instance does not
        // wait.
        latch.await();
        Logger.info(tag, "任务结束");
        return results.isEmpty() ?
                null :
                new SensorBatch(getStorageKey(), lastQueryTime, results);
    }

    /**
     * Counts down on success, failure and empty data alike, so the waiting thread always wakes
     * after the first response, with whatever was added.
     */
    private void collectResponse(List<T> container, MessageDataResponse response) throws Exception {
        if (response.getSuccess()) {
            List dataList;
            if (returnsList()) {
                dataList = (List<? extends SensorData>) response.getData();
            } else {
                dataList = new ArrayList<>(1);
                dataList.add((T) response.getData());
            }
            if (dataList == null || dataList.isEmpty()) {
                Logger.info(tag, "数据为空。");
            } else {
                Logger.info(tag, "数据获取成功,总共" + dataList.size() + "条");
                container.addAll((Collection<? extends T>) dataList);
            }
        } else {
            Logger.info(tag, "数据获取失败 " + response.getCode() + " " + response.getMessage());
        }
        latch.countDown();
    }

    private void onResponseError(Throwable error) throws Exception {
        Logger.info(tag, "数据获取异常 " + error.getMessage());
        latch.countDown();
    }
}
