/*
 * Relays real-time RRI readings. startReading passes start failures and each change event to the
 * data listener, and stopReading passes the stop outcome to the stop listener. Codes are
 * normalized by the base class, so 100000 is treated as 0.
 */
package com.huawei.hiresearch.sensor.service.sport;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.google.common.base.Strings;
import com.huawei.hihealthkit.datastore.HiHealthDataStore;
import com.huawei.hihealthkit.datastore.HiRealTimeListener;
import com.huawei.hiresearch.common.model.health.realtime.RRIRealTimeData;
import com.huawei.hiresearch.sensor.listener.RealTimeDataReadListener;
import com.huawei.hiresearch.sensor.listener.RealTimeDataStopListener;

/**
 * Same flow as HeartRateReadClient, for RRI data through HiHealthDataStore.startReadingRri and stopReadingRri, guarded by
 * callbackLock.
 */
public class RriReadClient extends RealTimeReadClient<RRIRealTimeData> {
	private final Object callbackLock = new Object();

	public RriReadClient(Context appContext) {

		super(appContext);

	}



	@Override

	public void startReading() {

		HiHealthDataStore.startReadingRri(context, new HiRealTimeListener() {

			@Override

			public void onResult(int code) {

				// A successful start produces no callback here; readings arrive only through
				// onChange.
				if (!isSuccess(code)) {

					synchronized (callbackLock) {
						// The cast requires that setDataListener was given a
						// RealTimeDataReadListener.
						RealTimeDataReadListener listener = (RealTimeDataReadListener) dataListener;

						if (listener != null) {

							listener.onError(code, "HiHealthKit inner    error!");
						}
					}
				}
			}



			@Override

			public void onChange(int code, String data) {

				int normalizedCode = normalizeCode(code);

				RRIRealTimeData rriData = null;

				// Parses only on success with non-empty data. Otherwise the listener gets
				// an empty RRIRealTimeData that carries just the normalized code.
				if (isSuccess(normalizedCode) && !Strings.isNullOrEmpty(data)) {

					rriData = JSON.parseObject(data, RRIRealTimeData.class);

				}

				// This also covers a parse that yields null, so onDataChange never receives null.
				if (rriData == null) {
					rriData = new RRIRealTimeData();
				}

				// Set after the fallback, so an empty object still tells the listener why no
				// readings came.
				rriData.setReturnCode(normalizedCode);





				synchronized (callbackLock) {
					RealTimeDataReadListener listener = (RealTimeDataReadListener) dataListener;

					if (listener != null) {

						listener.onDataChange(rriData);
					}
				}
			}
		});
	}

	@Override

	public void stopReading() {

		HiHealthDataStore.stopReadingRri(context, new HiRealTimeListener() {

			@Override

			public void onResult(int code) {

				synchronized (callbackLock) {
					// The cast succeeds only if setStopListener was given a
					// RealTimeDataStopListener.
					RealTimeDataStopListener listener = (RealTimeDataStopListener) stopListener;

					if (listener != null) {

						if (isSuccess(code)) {

							listener.onSuccess();

						} else {

							listener.onError(code, "HiHealthKit inner error!      ");
						}
					}
				}
			}

			// The stop call reports only through onResult; change events are ignored.
			@Override

			public void onChange(int code, String data) {

			}
		});
	}

}
