/*
 * Buffers incoming ECG sample batches and redraws a waveform window that first grows and then
 * slides, about every 97 ms, on a dedicated HandlerThread. start() must come first: it resets the
 * buffer, step and queue and creates the thread. enqueue() discards data while no handler exists.
 * processLoop runs as one long task on the worker looper, taking at most one batch per pass,
 * appending it to buffer and drawing the first step*50+50 samples. stop() quits the looper and
 * sets stopped so the loop exits.
 */
package com.study.heart.presenter.impl;

import android.os.Handler;
import android.os.HandlerThread;

import com.study.common.log.Logger;
import com.study.common.util.CollectionUtils;
import com.study.heart.helper.EcgUtils;
import com.study.heart.mvp.presenter.impl.WaveformPresenter;
import com.study.heart.ecgresult.WaveformView;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class EcgBufferPresenter extends WaveformPresenter {
    private static final String TAG = "f";
    /**
     * 展示窗口大小
     */
    private int windowSize;

    private volatile HandlerThread workThread;
    private Handler workHandler;

    private List<Double> buffer = new LinkedList<>();
    /**
     * 步长
     */
    private int step;
    private BlockingQueue<List<Double>> queue;
    private volatile boolean stopped = false;

    private int maxStep;

    public EcgBufferPresenter(int windowSize) {
        this.windowSize = windowSize;
        // Example: windowSize 500 gives (450)/50 = 9, so the window tops out at 9*50+50 = 500
        // samples. With windowSize 520, integer division still gives 9, so the cap is 500.
        this.maxStep = (windowSize - 50)/50;
    }


    private void startThread() {
        // A new thread is made only when no handler exists. stop() clears workHandler, so a later
        // start() builds a fresh thread.
        if (workHandler == null) {
            workThread = new HandlerThread(EcgBufferPresenter.class.getSimpleName());
            workThread.start();
            workHandler = new Handler(workThread.getLooper());
        }
    }

    private void scheduleLoop() {
        if (stopped) {
            return;
        }
        try {
            workHandler.post(()-> processLoop());
        } catch (Exception e) {
            Logger.info(TAG, "handler异常");
        }
    }

    private void processLoop() {
        // The thread check makes a loop left on an old thread exit after stop() and start(),
        // instead of competing with the loop on the new workThread.
        while (!stopped && Thread.currentThread() == workThread) {
            try {
                Thread.sleep(97);
                // 没有数据可处理
                List<Double> data = takeFromQueue();
                if (CollectionUtils.isEmpty(data)) {
                    continue;
                }
                // Once the buffer holds windowSize samples or more, the oldest 50 are dropped
                // before appending. This keeps the buffer near windowSize plus one batch.
                if(buffer.size() >= windowSize) {
                    dropHead(buffer, 50);
                }
                if (data != null){
                    buffer.addAll(data);
                }

                // start is the number of samples shown: step 0 shows 50, step 1 shows 100, and so
                // on up to maxStep*50+50. Nothing is drawn, and step does not advance, until the
                // buffer holds more than 50 samples and at least start of them.
                int start = step*50 + 50;//第1个数据从50开始
                if (buffer.size() > 50 && start <= buffer.size()) {
                    List<Double> window = buffer.subList(0, start);
                    double range = EcgUtils.getRange(window);
                    if (view != null) {
                        ((WaveformView) view).drawWaveform(window, range);
                    }
                    // After step reaches maxStep, the window length stays fixed and dropHead makes
                    // its contents slide forward.
                    if(step < maxStep) {
                        step++;
                    }
                }
            } catch (InterruptedException e) {
                Logger.error(TAG, "100ms计时异常");
            }
        }
    }

    private void reset(){
        buffer = new LinkedList<>();
        step = 0;
        if (queue != null){
            queue.clear();
            queue = null;
        }
        queue = new LinkedBlockingQueue<>();
        startThread();
    }

    /**
     * Removes up to num elements from the front; a shorter list is simply emptied.
     */
    private void dropHead(List<Double> t, int num) {
        Iterator<Double> iterator = t.iterator();
        while(iterator.hasNext() && num > 0) {
            iterator.next();
            iterator.remove();
            num--;
        }
    }

    public void start() {
        stopped = false;
        reset();
    }

    public void enqueue(List<Double> list) {
        Logger.debug(TAG, "sendParseMessage");
        // Before start() or after stop() there is no handler, so incoming batches are discarded.
        if (workHandler == null){
            return;
        }
        try {
            queue.put(list);
        } catch (InterruptedException e) {
            Logger.debug(TAG, "sendParseMessage 插入ecg数据异常");
            Thread.currentThread().interrupt();
        }
        // While step is still 0, every enqueue posts another processLoop. These extra tasks wait
        // behind the one already looping on the same looper. Once the first draw advances step, no
        // more are posted.
        if (!stopped && step == 0) {
            scheduleLoop();
        }
    }

    private List<Double> takeFromQueue(){
        BlockingQueue<List<Double>> currentQueue = queue;
        if (currentQueue == null) {
            return null;
        }
        try {
            // The size check keeps the loop from blocking in take() on an empty queue; null is
            // returned and the loop just sleeps again.
            if (currentQueue.size() > 0) {
                return queue.take();
            } else {
                return null;
            }
        } catch (InterruptedException e){
            Logger.info(TAG, "take ecg data error");
        }
        return null;
    }

    public void stop() {
        if (workHandler != null){
            // Quitting the looper discards pending tasks. The running loop ends on its next check
            // of stopped or of workThread.
            workHandler.getLooper().quit();
            workHandler = null;
        }
        stopped = true;
    }
}
