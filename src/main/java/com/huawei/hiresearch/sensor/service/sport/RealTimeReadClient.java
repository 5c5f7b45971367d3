/*
 * Holds the context and the two listeners shared by the real-time clients, and defines the success
 * check they all use.
 */
package com.huawei.hiresearch.sensor.service.sport;

import android.content.Context;

import com.huawei.hiresearch.common.model.base.RealTimeBase;
import com.huawei.hiresearch.sensor.listener.RealTimeListener;

public abstract class RealTimeReadClient<T extends RealTimeBase> {
    private final  Object lock = new Object();

    protected Context context;
    protected RealTimeListener dataListener;
    protected RealTimeListener stopListener;

    public RealTimeReadClient(Context appContext) {
        this.context = appContext;
    }

    /**
     * Setting a data listener also starts the stream, so this call alone begins reading.
     * setStopListener likewise triggers stopReading.
     */
    public void setDataListener(RealTimeListener listener) {
    	synchronized(lock) {
    		dataListener = listener;
    	}
        startReading();
    }

    public void setStopListener(RealTimeListener listener) {
    	synchronized(lock) {
    		stopListener = listener;
    	}
        stopReading();
    }

    public abstract void startReading();

    public abstract void stopReading();

    /**
     * For example, isSuccess(0) and isSuccess(100000) are true, and any other code is false.
     */
    public boolean isSuccess(int code) {
        return normalizeCode(code) == 0;
    }
    
    
    // 100000 同样视为成功
    public int normalizeCode(int code) {
    	if (code == 100000) {
    		return 0;
    	}
    	return code;
    }
}
