/*
 * Wraps the kit's real-time heart rate stream. startReading registers a listener whose onChange
 * turns each JSON payload into a HeartRateRealTimeData, and stopReading passes on the kit's stop
 * outcome. Codes go through the base class's normalizeCode, so 100000 counts as success.
 */
package com.huawei.hiresearch.sensor.service.sport;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.google.common.base.Strings;
import com.huawei.hihealthkit.datastore.HiHealthDataStore;
import com.huawei.hihealthkit.datastore.HiRealTimeListener;
import com.huawei.hiresearch.common.model.health.realtime.HeartRateRealTimeData;
import com.huawei.hiresearch.sensor.listener.RealTimeDataReadListener;
import com.huawei.hiresearch.sensor.listener.RealTimeDataStopListener;

/**
 * Streams real-time heart rate into dataListener and reports the stop result to stopListener.
 * Every callback reads the listener under callbackLock.
 */
public class HeartRateReadClient extends RealTimeReadClient<HeartRateRealTimeData> {
    private final Object callbackLock = new Object();


    public HeartRateReadClient(Context appContext) {

        super(appContext);

    }

    @Override
    public void startReading() {

        HiHealthDataStore.startReadingHeartRate(context, new HiRealTimeListener() {

            @Override

            public void onResult(int code) {

                // Only failures are reported here. A successful start stays silent, and data
                // arrives through onChange.
                if (!isSuccess(code)) {

                    synchronized (callbackLock) {
                    	// The data listener must implement RealTimeDataReadListener, otherwise
                    	// this cast throws ClassCastException.
                    	RealTimeDataReadListener listener = (RealTimeDataReadListener) dataListener;

                    	if (listener != null) {

                    		listener.onError(code, "HiHealthKit inner error!");
                        }
                    }

                }

            }

            @Override
            public void onChange(int code, String data) {

                int normalizedCode = normalizeCode(code);

                HeartRateRealTimeData heartRateData = null;

                // The JSON is parsed only when the code succeeds and data is not empty.
                if (isSuccess(normalizedCode) && !Strings.isNullOrEmpty(data)) {

                    // For example, code 100000 with a JSON body is parsed here and later stamped
                    // with return code 0.
                    heartRateData = JSON.parseObject(data, HeartRateRealTimeData.class);

                }

                // Failed codes, empty payloads and a parse that yields null all lead to an empty
                // object, so the listener always receives a non-null value.
                if (heartRateData == null) {

                    heartRateData = new HeartRateRealTimeData();

                }

                // The normalized code is stored, so the listener sees 0 rather than 100000.
                heartRateData.setReturnCode(normalizedCode);
                synchronized (callbackLock) {

                    RealTimeDataReadListener listener = (RealTimeDataReadListener) dataListener;

                    if (listener != null) {

                        listener.onDataChange(heartRateData);

                    }

                }

            }

        });

    }



    @Override

    public void stopReading() {

        HiHealthDataStore.stopReadingHeartRate(context, new HiRealTimeListener() {

            @Override

            public void onResult(int code) {

                synchronized (callbackLock) {

                    // The stop listener must implement RealTimeDataStopListener for this cast to
                    // succeed.
                    RealTimeDataStopListener listener = (RealTimeDataStopListener) stopListener;

                    if (listener != null) {

                        if (isSuccess(code)) {

                            listener.onSuccess();

                        } else {

                            listener.onError(code, "HiHealthKit inner error!");

                        }

                    }

                }

            }


            // Stopping reports only through onResult; change events on this callback are ignored.
            @Override

            public void onChange(int code, String data) {



            }

        });

    }

}
