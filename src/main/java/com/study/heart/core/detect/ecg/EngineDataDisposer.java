/*
 * Queues incoming ECG, PPG and ACC packets per sensor type and turns them into time-aligned
 * RawData batches for the callback. The first dispose call creates the queues and a worker thread.
 * The worker lines up ECG with ACC within 50 ms and then ECG with PPG within 10 ms by dropping
 * older queue heads. After that it takes one packet from each queue per loop and hands the result
 * on. If alignment gives up or the thread is interrupted without terminate(), error 192 is
 * reported. The queues are then cleared under the instance lock, so the next dispose starts a new
 * session.
 */
package com.study.heart.core.detect.ecg;

import android.util.SparseArray;

import com.study.common.log.Logger;
import com.study.heart.helper.EcgUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingDeque;

final class EngineDataDisposer implements DataDisposer<SensorItem> {
    /**
     * An alignment loop throws once count exceeds this: 51 failed checks with 50 sleeps of
     * WAIT_LENGTH in between, about 10 s.
     */
    private static final int MAX_RETRY_TIMES = 50;

    private static final String TAG = "EngineDataDisposer";

    private static final int WAIT_LENGTH = 200;

    /**
     * ECG和ACC时间戳允许的误差 ms
     */
    private static final int ACCECG_ERROR_TOLERANCE = 50;
    /**
     * ECG和PPG时间戳允许的误差 ms
     */
    private static final int PPG_ERROR_TOLERANCE = 10;
    /**
     * 时间戳允许的最大误差 ms
     */
    private static final int MAX_ERROR_TOLERANCE = 30000;
    /**
     * Sentinel returned by findUnmatchedSensor; kept apart from sensor ids 0, 1 and 2.
     */
    private static final int MATCHED = 100;

    /**
     * Keyed by sensor type. An empty map means no worker session; mayPrepare fills it and the
     * worker clears it on exit.
     */
    private ConcurrentHashMap<Integer, BlockingDeque<SensorItem>> map;

    private DisposeCallback mCallback;

    private int[] sensors;

    private Thread mThread;

    /**
     * Once true, doDispose skips the ECG/ACC alignment; mayPrepare resets it for a new session.
     */
    private boolean accecgMatched = false;

    public void setAccecgMatched(boolean accecgMatched) {
        this.accecgMatched = accecgMatched;
    }

    public void setAllMatched(boolean allMatched) {
        this.allMatched = allMatched;
    }

    /**
     * Once true, doDispose skips the ECG/PPG alignment; mayPrepare resets it for a new session.
     */
    private boolean allMatched = false;

    /**
     * 是否终止标记
     */
    private volatile boolean terminated = false;

    EngineDataDisposer(DisposeCallback<RawData> callback) {
        this.mCallback = callback;
        // 0: ECG, 1: PPG, 2: ACC
        sensors = new int[]{0, 1, 2};
        // 初始化Sensor个数的容量
        int capacity = sensors.length;
        this.map = new ConcurrentHashMap<Integer, BlockingDeque<SensorItem>>(capacity);
    }

    /**
     * 接收数据，放入对应Sensor的队列
     *
     * @param value item
     */
    @Override
    public void dispose(SensorItem value) {
        // Shares the lock with the worker's map.clear(), so the check, create and lookup here
        // never see a half-cleared map. Only types 0, 1 and 2 have a deque.
        synchronized (this) {
            mayPrepare();
            BlockingDeque<SensorItem> deque = map.get(value.getType());
            deque.addLast(value);
        }
    }

    /**
     * 初始化
     */
    private void mayPrepare() {
        // Queues exist while a worker runs, so only the first packet after construction or after a
        // worker exit starts a session.
        if (!map.isEmpty()) {
            return;
        }
        terminated = false;
        accecgMatched = false;
        allMatched = false;
        // 创建所有Sensor的队列
        for (int sensor : sensors) {
            map.put(sensor, new LinkedBlockingDeque<SensorItem>());
            Logger.info(TAG, "创建队列 " + sensor);
        }
        start();
    }

    private void start() {
        mThread = new Thread(
                new Runnable() {

                    @Override
                    public void run() {
                        try {
                            // The initial 200 ms pause lets packets build up in the queues before
                            // alignment starts.
                            Thread.sleep(200);
                            doDispose();
                        } catch (InterruptedException e) {
                            // 被中断或对齐失败的时候
                            Logger.error(TAG, "disposing data interrupted:" + e.getMessage());
                            // terminate() sets the flag before interrupting, so a requested stop
                            // reports no error. Retry exhaustion or any other interrupt reports
                            // 192 once.
                            if (!terminated) {
                                terminated = true;
                                mayNotifyError(192);
                            }
                        } finally {
                            // Clearing makes the next dispose run mayPrepare again, which creates
                            // fresh queues and a new thread.
                            synchronized (EngineDataDisposer.this) {
                                map.clear();
                            }
                        }
                        Logger.info(TAG, "线程结束");
                    }
                }
        );
        mThread.start();
    }

    /**
     * 处理数据的方法，循环处理
     */
    private void doDispose() throws InterruptedException {
        // Both alignments run only until their flags are set; after that each pass only composes.
        while (!terminated) {
            if (!accecgMatched) {
                matchEcgAcc();
            }
            if (!allMatched) {
                matchPpgEcgWithAcc();
            }
            // Blocks until every queue has a packet, so one batch always holds exactly one packet
            // per sensor.
            RawData data = composite();
            onDataDisposed(data);
        }
    }

    /**
     * 通知下一级处理
     *
     * @param data d
     */
    private void onDataDisposed(RawData data) {
        Logger.info(TAG, "一次处理完成");
        if (mCallback != null) {
            this.mCallback.onDataDisposed(data);
        } else {
            Logger.info(TAG, "无监听或已结束");
        }
    }

    /**
     * 从每个Sensor的队列各取一包数据，组合成RawData
     *
     * @return R
     */
    private RawData composite() throws InterruptedException {
        RawData rawData = new RawData();
        for (int sensor : this.sensors) {
            BlockingDeque<SensorItem> deque = map.get(sensor);
            Logger.debug(TAG, "开拿 " + sensor);
            // Waits for data. An interrupt from terminate() ends the wait with
            // InterruptedException, which unwinds to run().
            SensorItem item = deque.takeFirst();
            Logger.debug(TAG, "拿到");
            EcgDataSave.keepData(item);
            List<Integer> list = float2Int(item.getValues());
            long timestamp = item.getTimestamp();
            switch (sensor) {
                case 0:
                    rawData.setEcgData(list);
                    rawData.setEcgTimeStamp(timestamp);
                    break;
                case 1:
                    rawData.setPpgData(list);
                    rawData.setPpgTimeStamp(timestamp);
                    break;
                case 2:
                    // ACC values are truncated to int and then passed through
                    // EcgUtils.toSignedShort; ECG and PPG keep the plain truncated values.
                    rawData.setAccData(getAcc(list));
                    rawData.setAccTimeStamp(timestamp);
                    break;
                default:
                    break;
            }
        }
        return rawData;
    }

    private static List<Integer> float2Int(float[] v) {
        List<Integer> list = new ArrayList<>(v.length);
        for (float anV : v) {
            // The cast truncates toward zero: 3.9 becomes 3 and -3.9 becomes -3.
            list.add((int) anV);
        }
        return list;
    }

    private static List<Integer> getAcc(List<Integer> list) {
        List<Integer> newList = new ArrayList<>(list.size());
        for (int i : list) {
            newList.add(EcgUtils.toSignedShort(i));
        }
        return newList;
    }

    /**
     * Ecg和Acc 的对齐处理
     */
    private void matchEcgAcc() throws InterruptedException {
        Logger.info(TAG, "matchEcgAcc");
        int[] sensorPair = new int[]{0, 2};
        int count = 0;
        // Each failed check has already dropped stale heads, so the next try resumes from what
        // remains plus newly arrived packets.
        while (!mayRemoveUnmatchedItems(
                map.get(sensorPair[0]),
                map.get(sensorPair[1]),
                ACCECG_ERROR_TOLERANCE)) {
            count++;
            if (count > MAX_RETRY_TIMES) {
                throw new InterruptedException("尝试了100次，宣布失败");
            }
            Logger.info(TAG, "ecg acc对齐失败，稍后重试");
            Thread.sleep(WAIT_LENGTH);
        }
        setAccecgMatched(true);
        Logger.info(TAG, "acc ecg成功对齐");
    }

    /**
     * 判断序列对齐的方法
     *
     * @param q1        q1
     * @param q2        q2
     * @param tolerance 允许的误差
     * @return 对齐状态
     */
    private boolean mayRemoveUnmatchedItems(BlockingDeque<SensorItem> q1, BlockingDeque<SensorItem> q2, long tolerance) {
        Logger.info(TAG, "当前数据量：" + q1.size() + " -- " + q2.size());
        BlockingDeque<SensorItem> dropQueue;
        // If either queue is empty the check fails at once and the caller sleeps and retries.
        if (!q1.isEmpty() && !q2.isEmpty()) {
            int size = 0;
            long time1, time2, time;
            do {
                time1 = q1.peekFirst().getTimestamp();
                time2 = q2.peekFirst().getTimestamp();
                // Example with tolerance 50: ECG 1000 and ACC 1080 differ by 80, so the older ECG
                // head is dropped. ECG 1040 and ACC 1080 then differ by 40, which is a match.
                time = Math.abs(time1 - time2);
                if (time <= tolerance) {
                    // 符合同步要求
                    Logger.info(TAG, "在第" + size + "个位置找到对齐数据 " + time1 + " === " + time2);
                    return true;
                } else if (time > MAX_ERROR_TOLERANCE) {
                    Logger.warn(TAG, "误差太大，时间戳异常");
                    // A gap over 30000 ms is treated as a bad stamp: the larger timestamp is
                    // dropped, or q1's head when time1 is not positive.
                    if (time1 > time2 || time1 <= 0) {
                        // 以time2为基准
                        dropQueue = q1;
                    } else {
                        // 以time1为基准
                        dropQueue = q2;
                    }
                } else {
                    // 将相对滞后的时间戳删除
                    if (time1 > time2) {
                        dropQueue = q2;
                    } else {
                        dropQueue = q1;
                    }
                }
                Logger.info(TAG, "删除的：" + dropQueue.peekFirst().getTimestamp());
                dropQueue.removeFirst();
                size++;
                // 只要有一边发生数据为空已经“用光”了，那么此部分对齐就宣布失败
            } while (q2.peekFirst() != null && q1.peekFirst() != null);
            return false;
        } else {
            return false;
        }
    }

    /**
     * PPG和ECG 对齐处理
     */
    private void matchPpgEcgWithAcc() throws InterruptedException {
        Logger.info(TAG, "matchPpgEcg");
        int[] sensorPair = new int[]{0, 1};
        int count = 0;
        while (
                !mayRemoveUnmatchedItemsWithAcc(
                        map.get(sensorPair[0]),
                        map.get(sensorPair[1]),
                        PPG_ERROR_TOLERANCE)
                ) {
            count++;
            if (count > MAX_RETRY_TIMES) {
                throw new InterruptedException("尝试了100次仍对不齐，宣布失败");
            }
            Logger.info(TAG, "ecg ppg对齐失败，稍后重试");
            Thread.sleep(WAIT_LENGTH);
        }
        setAllMatched(true);
        Logger.info(TAG, "ecg ppg成功对齐");
    }

    /**
     * Works like mayRemoveUnmatchedItems, but every ECG (q1) drop also drops one ACC head. This
     * keeps the ECG/ACC pairing made by matchEcgAcc.
     */
    private boolean mayRemoveUnmatchedItemsWithAcc(BlockingDeque<SensorItem> q1, BlockingDeque<SensorItem> q2, long tolerance) {
        Logger.info(TAG, "当前数据量：" + q1.size() + " -- " + q2.size());
        BlockingDeque<SensorItem> dropQueue;
        if (!q1.isEmpty() && !q2.isEmpty()) {
            int size = 0;
            long time1, time2, time;
            do {
                time1 = q1.peekFirst().getTimestamp();
                time2 = q2.peekFirst().getTimestamp();
                time = Math.abs(time1 - time2);
                if (time <= tolerance) {
                    // 符合同步要求
                    Logger.info(TAG, "在第" + size + "个位置找到对齐数据 " + time1 + " === " + time2);
                    return true;
                } else if (time > MAX_ERROR_TOLERANCE) {
                    Logger.warn(TAG, "误差太大，时间戳异常");
                    if (time1 > time2 || time1 <= 0) {
                        // 以time2为基准
                        dropQueue = q1;
                    } else {
                        // 以time1为基准
                        dropQueue = q2;
                    }
                } else {
                    // 将相对滞后的时间戳删除
                    if (time1 > time2) {
                        dropQueue = q2;
                    } else {
                        dropQueue = q1;
                    }
                }
                // Checked before removal so ECG is never dropped without an ACC partner; returning
                // false makes the caller wait for more ACC data.
                if (dropQueue == q1 && !notEmpty(map.get(2))) {
                    return false;
                }
                Logger.info(TAG, "删除的：" + dropQueue.peekFirst().getTimestamp());
                dropQueue.removeFirst();
                // 将Acc的数据一起删除
                if (dropQueue == q1) {
                    BlockingDeque<SensorItem> deque = map.get(2);
                    if (notEmpty(deque)) {
                        SensorItem item = deque.removeFirst();
                        Logger.info(TAG, "一起删除的：" + item.getTimestamp());
                    } else {
                        return false;
                    }
                }
                size++;
                // 只要有一边发生数据为空已经“用光”了，那么此部分对齐就宣布失败
            } while (notEmpty(q2) && notEmpty(q1));
            return false;
        } else {
            return false;
        }
    }

    /**
     * Uses peekFirst() == null as the empty test, which for these deques matches isEmpty().
     */
    private boolean notEmpty(BlockingDeque<SensorItem> deque) {
        return deque.peekFirst() != null;
    }

    /**
     * 通知上层
     *
     * @param errorCode errorCode
     */
    private void mayNotifyError(int errorCode) {
        if (mCallback != null) {
            mCallback.onDisposeError(errorCode);
        }
    }

    /**
     * 单独对ppg和ecg对齐处理
     */
    private void matchPpgEcg() throws InterruptedException {
        Logger.info(TAG, "matchPpgEcg");
        int[] sensorPair = new int[]{0, 1};
        int diffCause = findUnmatchedSensor(sensorPair, PPG_ERROR_TOLERANCE);
        Logger.info(TAG, "ppg对齐结果：" + diffCause);
        if (diffCause != MATCHED) {
            while (true) {
                BlockingDeque<SensorItem> q1 = map.get(sensorPair[0]);
                BlockingDeque<SensorItem> q2 = map.get(sensorPair[1]);
                int[] ints = findFirstEqualValuePosition(q1, q2);
                int i1 = ints[0];
                int i2 = ints[1];
                Logger.info(TAG, "第一个相等的值的位置 " + i1 + " -- " + i2);
                if (i1 >= 0 && i2 >= 0) {
                    if (i1 > 0) {
                        removeHead(q1, i1);
                        removeHead(map.get(2), i1);
                    }
                    if (i2 > 0) {
                        removeHead(q2, i2);
                    }
                    setAllMatched(true);
                    Logger.info(TAG, "ppg成功对齐");
                    break;
                } else {
                    Logger.info(TAG, "对齐失败，休息一下");
                    Thread.sleep(WAIT_LENGTH);
                }
            }
        } else {
            setAllMatched(true);
        }
    }


    /**
     * 比较两个sensor队列头部的时间戳，找出需要往后找的sensor；已对齐时返回MATCHED
     *
     * @param sensorPair         需要同步的参考sensor
     * @param tolerance 允许的误差，单位：ms
     * @return sensor
     */
    private int findUnmatchedSensor(int[] sensorPair, int tolerance) throws InterruptedException {
        // 从头开始取值，按sensor类型存储数据内容
        SparseArray<SensorItem> ds = new SparseArray<>();
        int flag = 0;
        // 里面是对应 类型 和 Item
        for (int i : sensorPair) {
            // 查看队列第一个，不移除
            SensorItem value = map.get(i).peekFirst();
            while (value == null) {
                if (flag > MAX_RETRY_TIMES) {
                    throw new InterruptedException("长时间没有数据上报，可能Sensor异常了");
                }
                Logger.info(TAG, "休息一下，必须获得第一条数据");
                flag++;
                Thread.sleep(WAIT_LENGTH);
                value = map.get(i).peekFirst();

            }
            ds.put(i, value);
            Logger.info(TAG, "item:" + value.getTimestamp());
        }
        Logger.info(TAG, "成功拿到第一包数据，此时可以比较大小");
        int t1 = sensorPair[0];
        int t2 = sensorPair[1];
        long time1 = ds.get(t1).getTimestamp();
        long time2 = ds.get(t2).getTimestamp();
        long absT = Math.abs(time2 - time1);
        if (absT <= tolerance) {
            // 代表此时已经同步
            Logger.info(TAG, "误差在允许范围内，当作对齐");
            return MATCHED;
        } else if (absT >= MAX_ERROR_TOLERANCE) {
            Logger.warn(TAG, "误差太大，数据很可能有时间戳问题");
            return time1 > time2 ? t1 : t2;
        } else {
            // 选出时间戳较小的那一个
            if (time2 > time1) {
                Logger.info(TAG, "第2个sensor时间戳大，从第1个sensor数据开始往后找");
                return t1;
            } else {
                Logger.info(TAG, "第1个sensor时间戳大，从第2个sensor数据开始往后找");
                return t2;
            }
        }
    }

    /**
     * 去掉队列头部的一部分元素
     *
     * @param queue 操作对象
     * @param num   数量
     */
    private void removeHead(BlockingDeque<SensorItem> queue, int num) {
        // Removes up to num head items through the iterator and stops early if the queue is
        // shorter.
        Iterator<SensorItem> iterator = queue.iterator();
        int i = 0;
        while (i++ < num && iterator.hasNext()) {
            SensorItem item = iterator.next();
            Logger.debug(TAG, "remove:" + item.getTimestamp());
            iterator.remove();
        }
    }

    /**
     * 在两个队列中找到第一对时间戳误差在允许范围内的位置，找不到时为-1
     *
     * @param q1 q1
     * @param q2 q2
     * @return p
     */
    private int[] findFirstEqualValuePosition(BlockingDeque<SensorItem> q1, BlockingDeque<SensorItem> q2) {
        // Works on snapshots, so packets arriving during the scan are not considered in this pass.
        Object[] arr1 = q1.toArray();
        Object[] arr2 = q2.toArray();
        int[] res = new int[]{-1, -1};
        int i = 0;
        int j = 0;
        // 对齐的关键算法
        long time1, time2;
        long absT;
        // Two-pointer scan that advances whichever side has the smaller timestamp. Example:
        // [100,200,300] against [195,305] gives 100 vs 195 (gap 95, i=1), then 200 vs 195 (gap 5),
        // so the result is {1,0}.
        while (i < arr1.length && j < arr2.length) {
            absT = Math.abs(((SensorItem) arr1[i]).getTimestamp() - ((SensorItem) arr2[j]).getTimestamp());
            if (absT > PPG_ERROR_TOLERANCE) {
                time1 = ((SensorItem) arr1[i]).getTimestamp();
                time2 = ((SensorItem) arr2[j]).getTimestamp();
                if (time1 < time2) {
                    i++;
                } else if (time1 > time2) {
                    j++;
                } else {
                    break;
                }
            } else {
                break;
            }
        }
        // If either array ran out without a match, the result stays {-1,-1}.
        if (i < arr1.length && (j < arr2.length)) {
            res[0] = i;
            res[1] = j;
            Logger.info(TAG, "相等的点位置 " + i + " --- " + j);
        }
        return res;
    }

    /**
     * 终止
     */
    @Override
    public void terminate() {
        // The flag is set before the interrupt so the worker's catch block sees it and stays
        // silent.
        this.terminated = true;
        if (mThread != null) {
            mThread.interrupt();
        }
    }
}
