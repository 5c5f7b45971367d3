/*
 * Streams live workout data from HiHealthDataStore to a RealTimeSportDataReadListener and later
 * ends the session. startReading first subscribes to real-time sport data and then starts the
 * sport session. Each data callback becomes a SportRealtimeData, is passed to onRunning, and its
 * callback code is compared with the previous one to raise pause, stop or continue events.
 * stopReading stops the session and the data subscription, reporting each outcome to the stop
 * listener. Every callback reads the listener fields and lastSportState only while holding
 * callbackLock.
 */
package com.huawei.hiresearch.sensor.service.sport;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.huawei.hihealth.listener.ResultCallback;
import com.huawei.hihealthkit.datastore.HiHealthDataStore;
import com.huawei.hihealthkit.datastore.SportDataCallback;
import com.huawei.hiresearch.common.convertor.Convert;
import com.huawei.hiresearch.common.log.Logger;
import com.huawei.hiresearch.common.model.sport.realtime.SportRealtimeData;
import com.huawei.hiresearch.common.utli.DateUtil;
import com.huawei.hiresearch.sensor.listener.RealTimeDataStopListener;
import com.huawei.hiresearch.sensor.listener.RealTimeSportDataReadListener;

/**
 * 运动实时数据的读取处理
 */
public class SportRealTimeReadClient extends RealTimeReadClient<SportRealtimeData> {
    /**
     * Held by every callback while it reads dataListener or stopListener and while it reads or
     * writes lastSportState.
     */
    private final Object callbackLock = new Object();
    /**
     * Callback code from the previous onDataChanged. It starts at 0, so a first code of 0 raises
     * no state event, while any other first code goes to sendCallBack.
     */
    private int lastSportState = 0;

    public SportRealTimeReadClient(Context context) {
        super(context);
    }

    @Override
    public void startReading() {
        Logger.e("SportRealTimeReadClient", "start", "start ………………");
        // Registers the live data callback; the session itself is started afterwards by
        // startSport.
        HiHealthDataStore.startRealTimeSportData(context, new SportDataCallback() {
            @Override
            public void onResult(int code) {
                Logger.e("SportRealTimeReadClient", "onResult", code + "");
                // Only a failing subscription result reaches the listener; success produces no
                // callback.
                if (!isSuccess(code)) {
                    synchronized (callbackLock) {
                        // The inherited listener field is read and cast inside the lock on each
                        // callback; when it is null, the error is only dropped.
                        RealTimeSportDataReadListener listener = (RealTimeSportDataReadListener) dataListener;
                        if (listener != null) {
                            listener.onError(code, "HiHealthKit inner error!    ");
                            Logger.e("SportRealTimeReadClient", "onResult", "listener.onError");
                        }
                    }
                }
            }

            @Override
            public void onDataChanged(int code, Bundle bundle) {
                Logger.e("SportRealTimeReadClient", "onDataChanged", JSON.toJSONString(bundle));
                SportRealtimeData srd = new SportRealtimeData();
                srd.setReturnCode(code);
                // sportState starts as the callback code and is replaced by the bundle's
                // sportState when a bundle arrives.
                srd.setSportState(code);
                // With a null bundle, only the return code and state are set; every metric and the
                // timestamp keep their defaults.
                if (bundle != null) {
                    Object distance = bundle.get("distance");
                    Object duration = bundle.get("duration");
                    Object heartRate = bundle.get("heartRate");
                    Object speed = bundle.get("speed");
                    // Each field whose Convert result is null is stored as 0, so a bundle without
                    // "speed" yields speed 0.
                    final Integer distanceInt = Convert.toInt(distance);
                    srd.setDistance(distanceInt == null ? 0 : distanceInt);
                    final Integer sampleInt = Convert.toInt(duration);
                    srd.setDuration(sampleInt == null ? 0 : sampleInt);
                    final Integer heartRateInt = Convert.toInt(heartRate);
                    srd.setHeartRate(heartRateInt == null ? 0 : heartRateInt);
                    final Integer speedInt = Convert.toInt(speed);
                    srd.setSpeed(speedInt == null ? 0 : speedInt);
                    // The timestamp is the phone's time when the callback runs, not a value taken
                    // from the bundle.
                    final long timeStamp = DateUtil.getUnixTimeByCalendar();
                    srd.setTimeStamp(timeStamp);
                    final Integer calorie = Convert.toInt(bundle.get("calorie"));
                    srd.setCalorie(calorie == null ? 0 : calorie);
                    final Integer pace = Convert.toInt(bundle.get("pace"));
                    srd.setPace(pace == null ? 0 : pace);
                    final Integer sportState = Convert.toInt(bundle.get("sportState"));
                    srd.setSportState(sportState == null ? 0 : sportState);

                    // altitude is read as a Double and totalDescent as a Float; all other fields
                    // are read as integers.
                    final Double climb = Convert.toDouble(bundle.get("altitude"));
                    srd.setAltitude(climb == null ? 0.0 : climb);
                    final Integer totalSteps = Convert.toInt(bundle.get("totalSteps"));
                    srd.setTotalSteps(totalSteps == null ? 0 : totalSteps);
                    final Integer stepRate = Convert.toInt(bundle.get("stepRate"));
                    srd.setStepRate(stepRate == null ? 0 : stepRate);
                    final Integer totalCreep = Convert.toInt(bundle.get("totalCreep"));
                    srd.setTotalCreep(totalCreep == null ? 0 : totalCreep);
                    final Float totalDescent = Convert.toFloat(bundle.get("totalDescent"));
                    srd.setTotalDescent(totalDescent == null ? 0.0f : totalDescent);
                }
                // State changes are found by comparing the callback code with the previous code,
                // not by using the bundle's sportState.
                synchronized (callbackLock) {
                    RealTimeSportDataReadListener listener = (RealTimeSportDataReadListener) dataListener;
                    if (listener != null) {
                        Logger.e("SportRealTimeReadClient", "start onRunning", srd.toString());
                        listener.onRunning(srd);
                        // Example: codes 0, 1, 1, 3 give onPause at the first 1 and onContinue at
                        // the 3. The leading 0 and the repeated 1 produce only onRunning.
                        if (code != lastSportState) {
                            sendCallBack(code, listener);
                            Logger.e("SportRealTimeReadClient", "sendCallBack", code + "");
                        }
                    }
                    // Updated even when the listener is null, so a change that happens while no
                    // listener is set is never reported afterwards.
                    lastSportState = code;
                }
            }
        });
        // Starts the workout session with type 264. A success result is silent; a failure reaches
        // onError, carrying the kit's message when data is a String.
        HiHealthDataStore.startSport(context, 264, new ResultCallback() {
            @Override
            public void onResult(int code, Object data) {
                Logger.e("SportRealTimeReadClient", "startSport", code + " " + data);
                synchronized (callbackLock) {
                    RealTimeSportDataReadListener listener = (RealTimeSportDataReadListener) dataListener;
                    if (listener != null && !isSuccess(code)) {
                        if (data instanceof String) {
                            listener.onError(code, (String) data);
                            Logger.e("SportRealTimeReadClient", "startSport onError", "");
                        } else {
                            listener.onError(code, "HiHealth Kit inner error!");
                            Logger.e("SportRealTimeReadClient", "startSport onError", "HiHealth Kit inner error!");
                        }
                    }
                }
            }
        });

    }

    @Override
    public void stopReading() {
        Logger.e("SportRealTimeReadClient", "stop", " ");
        // Both stop calls report to the same stop listener, so it can receive two results, one
        // from stopSport and one from stopRealTimeSportData, in whatever order the kit delivers
        // them.
        HiHealthDataStore.stopSport(context, new ResultCallback() {
            @Override
            public void onResult(int code, Object data) {
                Logger.e("SportRealTimeReadClient", "stop", code + "" + data);
                synchronized (callbackLock) {
                    RealTimeDataStopListener listener = (RealTimeDataStopListener) stopListener;
                    if (listener != null) {
                        if (isSuccess(code)) {
                            listener.onSuccess();
                            Logger.e("SportRealTimeReadClient", "stop onSuccess", "");
                        } else {
                            listener.onError(code, "HiHealthKit inner error!");
                            Logger.e("SportRealTimeReadClient", "stop onError", "HiHealthKit inner error!");
                        }
                    }
                }
            }
        });
        HiHealthDataStore.stopRealTimeSportData(context, new SportDataCallback() {
            @Override
            public void onDataChanged(int code, Bundle bundle) {
            }

            @Override
            public void onResult(int code) {
                synchronized (callbackLock) {
                    RealTimeDataStopListener listener = (RealTimeDataStopListener) stopListener;
                    if (listener != null) {
                        if (isSuccess(code)) {
                            listener.onSuccess();
                        } else {
                            listener.onError(code, "HiHealthKit inner error!   ");
                        }
                    }
                }
            }
        });
    }

    /**
     * 发送状态
     *
     * @param sportState 当前运动状态
     * @param listener 接收状态回调的监听器, 不为空
     */
    private void sendCallBack(int sportState, RealTimeSportDataReadListener listener) {
        // Only codes 1, 3 and 4 map to events. Any other new code, such as 2, only updates
        // lastSportState.
        if (sportState == 1) {
            listener.onPause();
        } else if (sportState == 4) {
            listener.onStop();
        } else if (sportState == 3) {
            listener.onContinue();
        }
    }
}
