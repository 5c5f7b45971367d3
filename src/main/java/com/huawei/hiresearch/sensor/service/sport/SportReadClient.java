/*
 * Runs a real-time sport session for the sport type given at construction and turns each kit
 * update into a SportRealtimeData. Each Bundle update is read key by key into numeric fields, with
 * 0 as the default. The result goes to the listener's onRunning and is compared with the previous
 * state, so the listener also hears pause, continue and stop transitions. lastState is read and
 * written only inside callbackLock, and every listener lookup also happens inside that lock.
 * stopReading ends the session and reports the stopSport result to the stop listener.
 */
package com.huawei.hiresearch.sensor.service.sport;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hihealth.listener.ResultCallback;
import com.huawei.hihealthkit.datastore.HiHealthDataStore;
import com.huawei.hihealthkit.datastore.SportDataCallback;
import com.huawei.hiresearch.common.convertor.Convert;
import com.huawei.hiresearch.common.model.sport.realtime.SportRealtimeData;
import com.huawei.hiresearch.common.utli.DateUtil;
import com.huawei.hiresearch.sensor.listener.RealTimeDataStopListener;
import com.huawei.hiresearch.sensor.listener.RealTimeSportDataReadListener;

/**
 * Starts the sport stream with two kit calls. One callback delivers sport updates, and one sends
 * the start request for its sport type. All listener access goes through callbackLock.
 */
public class SportReadClient extends RealTimeReadClient<SportRealtimeData> {
    private final String tag = "SportReadClient";
    private final Object callbackLock = new Object();
    /**
     * Starts at 0, so the first update with a non-zero state counts as a change.
     */
    private int lastState = 0;
    private int sportType;

    public SportReadClient(Context appContext, int sportType) {
        super(appContext);
        this.sportType = sportType;
    }

    @Override
    public void startReading() {
        // Registers the update stream first and then requests the session start below. Both report
        // failures to the same data listener.
        HiHealthDataStore.startRealTimeSportData(context, new SportDataCallback() {

            @Override
            public void onResult(int code) {

                // Success is silent; only failures reach the listener.
                if (!isSuccess(code)) {
                    synchronized (callbackLock) {
                    	RealTimeSportDataReadListener listener = (RealTimeSportDataReadListener) dataListener;

                    	if (listener != null) {
    	                    listener.onError(code, "HiHealth Kit inner error!");
                    	}
                    }
                }
            }

            @Override
            public void onDataChanged(int state, Bundle data) {
                dispatchData(state, data);
            }
        });


        HiHealthDataStore.startSport(context, sportType, new ResultCallback() {
            @Override
            public void onResult(int code, Object data) {
            	synchronized(callbackLock) {
                	RealTimeSportDataReadListener listener = (RealTimeSportDataReadListener) dataListener;
                	
                	// A successful start is not reported. On failure, a String payload from the
                	// kit becomes the error message; any other payload gets the fixed text.
                	if (listener != null && !isSuccess(code)) {
	                    if (data instanceof String) {
	                        listener.onError(code, (String)data);
	                    } else {
	                        listener.onError(code, "HiHealth Kit inner error!");
	                    }
                	}
                }
            }
        });
    }

    private void dispatchData(int state, Bundle data) {
        SportRealtimeData sportData = new SportRealtimeData();

        // With a null Bundle, only these two fields are set. Every other field, including the
        // timestamp, keeps its default.
        sportData.setReturnCode(state);
        sportData.setSportState(state);
        if (data != null) {
        	Object distance = data.get("distance");
        	Object duration = data.get("duration");
        	Object heartRate = data.get("heartRate");
        	Object speed = data.get("speed");
        	
        	// When Convert returns null for a missing or unconvertible value, the field becomes 0.
        	// For example, a Bundle without heartRate gives heartRate 0.
        	Integer tempDistance = Convert.toInt(distance);
        	sportData.setDistance(tempDistance == null ? 0 : tempDistance);
        	
        	Integer tempDuration = Convert.toInt(duration);
        	sportData.setDuration(tempDuration == null ? 0 : tempDuration);
        	
        	
        	Integer tempHeartRate = Convert.toInt(heartRate);
        	sportData.setHeartRate(tempHeartRate == null ? 0 : tempHeartRate);
        	
            
        	Integer tempSpeed = Convert.toInt(speed);
        	sportData.setSpeed(tempSpeed == null ? 0 : tempSpeed);
            sportData.setTimeStamp(DateUtil.getUnixTimeByCalendar());
        	Integer tempCalorie = Convert.toInt(data.get("calorie"));
        	
        	sportData.setCalorie(tempCalorie == null ? 0 : tempCalorie);
        	
        	Integer tempPace = Convert.toInt(data.get("pace"));
        	sportData.setPace(tempPace == null ? 0 : tempPace);
        	
        	
        	// When a Bundle is present, this replaces the sport state set from the callback state
        	// and falls back to 0 if the key is absent. The change check below still uses the
        	// callback state.
        	Integer tempSportState = Convert.toInt(data.get("sportState"));
        	sportData.setSportState(tempSportState == null ? 0 : tempSportState);
        	
            
        	Double tempAltitude = Convert.toDouble(data.get("altitude"));
        	sportData.setAltitude(tempAltitude == null ? 0d : tempAltitude);
        	
        	Integer tempTotalSteps = Convert.toInt(data.get("totalSteps"));
        	sportData.setTotalSteps(tempTotalSteps == null ? 0 : tempTotalSteps);
        	
        	Integer tempStepRate = Convert.toInt(data.get("stepRate"));
        	sportData.setStepRate(tempStepRate == null ? 0 : tempStepRate);
        	
        	Integer tempTotalCreep = Convert.toInt(data.get("totalCreep"));
        	sportData.setTotalCreep(tempTotalCreep == null ? 0 : tempTotalCreep);

        	Float totalDescent = Convert.toFloat(data.get("totalDescent"));
        	sportData.setTotalDescent(totalDescent == null ? 0f : totalDescent);
        }
        
        synchronized(callbackLock) {
        	RealTimeSportDataReadListener listener = (RealTimeSportDataReadListener) dataListener;
        	
        	// onRunning fires for every update. Transition callbacks follow only when the state
        	// differs from the previous one. For example, states 0, 1, 1, 3 give onPause once and
        	// then onContinue.
        	if (listener != null) {
                listener.onRunning(sportData);
                if (state != lastState) {
                    notifyStateChange(state, listener);
                }
                
        	}
        	
        	// Updated even with no listener, so a change missed while no listener was set is not
        	// reported later.
        	lastState = state;
        }

    }

    @Override
    public void stopReading() {
        // Only the stopSport result reaches the stop listener. The stopRealTimeSportData call
        // below ignores its callbacks.
        HiHealthDataStore.stopSport(context, new ResultCallback() {
            @Override
            public void onResult(int code, Object data) {
            	synchronized(callbackLock) {
                	// Requires a RealTimeDataStopListener from setStopListener, otherwise the cast
                	// throws.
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
        });

        HiHealthDataStore.stopRealTimeSportData(context, new SportDataCallback() {
            @Override
            public void onResult(int code) {
            }

            @Override
            public void onDataChanged(int state, Bundle data) {

            }
        });

    }

    /**
     * State 1 maps to onPause, 4 to onStop and 3 to onContinue. Any other value, such as 2,
     * triggers nothing.
     */
    private void notifyStateChange(int state, RealTimeSportDataReadListener listener) {
        if (state == 1) {
            listener.onPause();
        } else if (state == 4) {
            listener.onStop();
        } else if (state == 3) {
            listener.onContinue();
        }
    }
}
