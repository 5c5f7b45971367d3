/*
 * Connects to a wearable, checks that it is worn, finds its PPG, ECG and ACC sensors and streams
 * their readings to a registered callback as typed SensorItem objects. startDetect goes through
 * getWearState, then queryWearState, then doStart. The first doStart runs sensor discovery, whose
 * result is posted to BridgeHandler; the handler calls doStart again, which starts the read in
 * getDeviceData. Each reading passes through the two handleEngineResult overloads to notifyData,
 * and every failure ends in notifyError. isStop, mErrCount and ecgArrivedBefore are shared between
 * these callbacks and are reset by startDetect, doStart and stopDetect.
 */
package com.study.heart.core.detect.ecg;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;

import com.huawei.a.a.d;
import com.huawei.wearengine.device.Device;
import com.huawei.wearengine.e;
import com.huawei.wearengine.monitor.MonitorData;
import com.huawei.wearengine.monitor.MonitorItem;
import com.huawei.wearengine.sensor.DataResult;
import com.huawei.wearengine.sensor.Sensor;
import com.huawei.wearengine.sensor.c_2;
import com.huawei.wearengine.sensor.h;
import com.study.common.connect.DeviceStateKeeper;
import com.study.common.log.Logger;
import com.study.heart.api.WearKitManager;
import com.study.heart.util.GsonProvider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WeDetectBridge implements DetectBridge
{
	private static final String TAG = "WeDetectBridge";

	/**
	 * Discovery must keep exactly this many sensors (one PPG, one ECG, one ACC) before a read can
	 * start.
	 */
	private static final int TARGET_SENSOR_SIZE = 3;

	/**
	 * Becomes true on the first good ECG sample of a session; until then handleEngineResult may
	 * hold back ECG code 301.
	 */
	private volatile boolean ecgArrivedBefore = false;

	private volatile BridgeCallback mCallback;

	/**
	 * Starts true, so a stopDetect call before any startDetect returns at once.
	 */
	private volatile boolean isStop = true;

	private Device mDevice;

	private c_2 mSensorClient;

	private com.huawei.wearengine.monitor.a_2 mMonitorClient;

	private List<Sensor> mSensors;

	/**
	 * mDevice may be null here; getWearState connects again when startDetect runs.
	 */
	WeDetectBridge(Context context, String packageName)
	{
		mDevice = WearKitManager.getInstance().getConnectedDevice();
		if (mDevice == null)
		{
			Logger.error(TAG, "mDevice is null");
		}

		mSensorClient = e.e(context);
		mMonitorClient = e.d(context);
		mSensors = new ArrayList<>(TARGET_SENSOR_SIZE);
	}

	@Override
	public void registerCallback(final BridgeCallback callback)
	{
		mCallback = callback;
	}

	@Override
	public void startDetect()
	{
		Logger.info(TAG, "startDetect");
		// Resets the count of code-301 results so each session gets a fresh grace period.
		mErrCount = 0;
		isStop = false;
		getWearState(mDevice);
	}

	/**
	 * With no device, connects first and then rereads the connected device; the list passed to
	 * onSuccess is not used.
	 */
	private void getWearState(Device device)
	{
		if (device == null)
		{
			Logger.info(TAG, "getWearState device is null");
			WearKitManager.getInstance().connect(
					DeviceStateKeeper.getDeviceInfo(), new WearKitManager.DeviceCallback() {
						@Override
						public void onSuccess(List<Device> deviceList)
						{
							mDevice = WearKitManager.getInstance().getConnectedDevice();
							if (mDevice == null)
							{
								Logger.error(TAG, "getWearState mDevice is null");
								notifyError(156);
							}
							else
							{
								queryWearState(mDevice);
							}
						}

						@Override
						public void onError(int error)
						{
							Logger.error(TAG, "getWearState onError：" + error);
							notifyError(error);
						}
					});
		}
		else
		{
			queryWearState(device);
		}
	}

	private void queryWearState(Device device)
	{
		// Only a wear state of 1 leads on to doStart; any other value is reported as 300, and a
		// failed query turns the exception message into an error code.
		mMonitorClient.a(device, MonitorItem.b).a((com.huawei.a.a.e<MonitorData>) monitorData -> {
			int wearState = monitorData.a();
			Logger.info(TAG, "getWearState:" + wearState);
			if (wearState == 1)
			{
				doStart();
			}
			else
			{
				Logger.error(TAG, "queryWearState ERROR_DEVICE_NOT_WEAR");

				notifyError(300);
			}
		}).a((d) exception -> {
			Logger.warn(TAG, "query 失败");
			notifyError(com.huawei.wearengine.b.a_2.b(exception.getMessage()));
		});
	}

	/**
	 * The first pass, with no cached sensors, creates the handler and runs discovery. The
	 * handler's WHAT_READ message calls this method again, and that second pass starts the read.
	 * The isStop check sits only on the read branch, so a stop during discovery is seen on the
	 * second pass.
	 */
	private void doStart()
	{
		Device device = mDevice;
		ecgArrivedBefore = false;

		if (sensorsAvailable())
		{
			if (isStop)
			{
				Logger.warn(TAG, "doStart isStop");
				return;
			}

			getDeviceData(device, getSensors());
		}
		else
		{
			mHandler = new BridgeHandler(this);
			getDeviceSensors(device);
		}
	}

	private boolean sensorsAvailable()
	{
		// Sensors stay cached across sessions, so a later startDetect skips discovery.
		return mSensors != null && mSensors.size() == TARGET_SENSOR_SIZE;
	}

	private static final int WHAT_READ = 1;

	private static final int WHAT_SENSORS_UNAVAILABLE = 2;

	private BridgeHandler mHandler;

	private void getDeviceSensors(final Device device)
	{
		Logger.info(TAG, "getDeviceSensors " + device.b());
		// Cleared first so that a repeated discovery does not add duplicates, which would break
		// the exact size check.
		mSensors.clear();
		mSensorClient.a(device).a((com.huawei.a.a.e<List<Sensor>>) sensorList -> {
			List<Sensor> target = mSensors;
			Logger.info(TAG, "getSensorList sensor size is: " + sensorList.size());
			for (Sensor sensor : sensorList)
			{
				Logger.debug(TAG, "getSensorList sensor type is: " + sensor.c());
				Logger.debug(TAG, "getSensorList sensor name is: " + sensor.a());
				Logger.debug(TAG, "getSensorList sensor id is: " + sensor.b());

				// Sensors are chosen by name and all others are skipped. Example: PPG, ECG, ACC
				// and a fourth sensor give 3 and send WHAT_READ; a list without ACC gives 2 and
				// leads to error 156.
				if ("PPG".equals(sensor.a()))
				{
					Logger.info(TAG, "add PPG sensor");
					target.add(sensor);
				}
				else if ("ECG".equals(sensor.a()))
				{
					Logger.info(TAG, "add ECG sensor");
					target.add(sensor);
				}
				else if ("ACC".equals(sensor.a()))
				{
					Logger.info(TAG, "add ACC sensor");
					target.add(sensor);
				}
			}

			// The result goes through the handler so that stopDetect can remove it with
			// removeCallbacksAndMessages before doStart runs.
			mHandler.sendEmptyMessage(target.size() == TARGET_SENSOR_SIZE ? WHAT_READ : WHAT_SENSORS_UNAVAILABLE);
		}).a((d) e -> {
			Logger.error(TAG, "getSensorList task submission error " + e.getMessage());
			Logger.error(TAG,
							"getSensorList task submission error code: " + com.huawei.wearengine.b.a_2.b(e.getMessage()));
			int errCode = com.huawei.wearengine.b.a_2.b(e.getMessage());
			notifyError(errCode);
		});
	}

	private void getDeviceData(final Device device, final List<Sensor> sensors)
	{
		Logger.info(TAG, "getDeviceData " + device.b());
		// The read callback passes (typeCode, result), and handleEngineResult takes them in the
		// reverse order.
		mSensorClient.a(device, sensors, (typeCode, result) -> handleEngineResult(result, typeCode))
				.a((com.huawei.a.a.e<Void>) aVoid -> {
			Logger.info(TAG, "asyncRead mission success");
			Logger.info(TAG, getSensorString(sensors));
		}).a((d) e -> {
			// A read failure is logged and its error code is passed to the callback.
			Logger.error(TAG, "asyncRead error:" + e.getMessage());
			Logger.debug(TAG, "asyncRead error:" + Log.getStackTraceString(e));
			notifyError(com.huawei.wearengine.b.a_2.b(e.getMessage()));
		});
	}

	/**
	 * Example: sensors named PPG, ECG and ACC give "传感器：PPG、ECG、ACC", with no separator after the
	 * last name.
	 */
	private String getSensorString(List<Sensor> sensors)
	{
		StringBuffer buffer = new StringBuffer(200);
		buffer.append("传感器：");
		for (int i = 0; i < sensors.size(); i++)
		{
			buffer.append(sensors.get(i).a());
			if (i != sensors.size() - 1)
			{
				buffer.append("、");
			}
		}
		return buffer.toString();
	}

	/**
	 * 心电数据到达前，导联脱落错误次数低于此值时不上报
	 */
	private static final int MAX_ERR_COUNT_ECG = 2;

	/**
	 * Counts code 301 over every sensor type, because the increment runs before the switch on
	 * type.
	 */
	private int mErrCount;

	/**
	 * Routes one read result by sensor type 0, 1 or 2 and ignores any other type. Code 0 passes
	 * the data on and other codes are reported. For ECG, code 301 is held back while no ECG data
	 * has arrived and fewer than two 301s have been counted. Example: the first 301 makes the
	 * count 1 and is only logged; the second makes it 2 and is reported.
	 */
	private void handleEngineResult(DataResult result, int code)
	{
		int type = result.e().c();
		if (code == 301)
		{
			mErrCount++;
		}
		switch (type)
		{
			case 0:
				// 心电
				if (code == 0)
				{
					ecgArrivedBefore = true;
					handleEngineResult(type, result);

				}
				else if (code == 301)
				{
					if (!ecgArrivedBefore && mErrCount < MAX_ERR_COUNT_ECG)
					{
						Logger.info(TAG, "handleEngineResult ecg ecgArrivedBefore false " +
										"ERROR_CODE_SENSOR_WATCH_LEAD_OFF");
					}
					else
					{
						Logger.error(TAG, "handleEngineResult ecg ERROR_CODE_SENSOR_WATCH_LEAD_OFF");
						notifyError(code);
					}
				}
				else
				{
					Logger.error(TAG, "handleEngineResult ecg code:" + code);
					notifyError(code);
				}
				break;
			case 1:
				if (code == 0)
				{
					handleEngineResult(type, result);
				}
				else
				{
					notifyError(code);
				}
				break;
			case 2:
				if (code == 0)
				{
					handleEngineResult(type, result);
				}
				else
				{
					notifyError(code);
				}
				break;
		}
	}

	private void testLog(int type, int code, DataResult result)
	{
		Logger.debug(TAG, "handleEngineResult type:" + type + ", code:" + code + ", Thread id:" + Thread.currentThread().getId() + ", " + GsonProvider.getGson().toJson(result));
	}

	/**
	 * Takes the float array for each type. ECG uses the first nested entry, PPG uses the first
	 * nested entry whose c() is 3, and ACC uses the result's own array. All three use result.d()
	 * as the timestamp.
	 */
	private void handleEngineResult(int type, DataResult result)
	{
		Logger.debug(TAG, "handleEngineResult2 type:" + type);
		List<DataResult> list;
		switch (type)
		{
			case 0:
				// 心电
				list = result.b();
				if (null == list)
				{
					Logger.warn(TAG, "ecg 数据为null");
				}
				else if (list.isEmpty())
				{
					Logger.warn(TAG, "ecg values中没有数据");
				}
				else
				{
					notifyData(buildData(type, list.get(0).a(), result.d()));
				}

				break;
			case 1:
				// 脉波
				list = result.b();
				if (null == list || list.size() == 0)
				{
					Logger.warn(TAG, "ppg 数据为null");
					return;
				}
				for (DataResult value : list)
				{
					if (value.c() == 3)
					{
						notifyData(buildData(type, value.a(), result.d()));
						return;
					}
				}
				Logger.warn(TAG, "ppg 没绿光数据");
				break;
			case 2:
				// 加速度
				notifyData(buildData(type, result.a(), result.d()));
				break;
		}
	}

	private SensorItem buildData(final int type, final float[] data, final long timestamp)
	{
		SensorItem item = new SensorItem(data, timestamp);
		item.setType(type);
		return item;
	}

	/**
	 * Logs the array length, which also fails if the item has no values.
	 */
	private void notifyData(final SensorItem data)
	{
		float[] values = data.getValues();
		Logger.info(TAG, "数据: " + data.getType() + ", time:" + data.getTimestamp() + ", size:" + values.length);

		if (mCallback != null)
		{
			mCallback.onDataResponse(data);
		}
	}

	private void notifyError(final int code)
	{
		Logger.info(TAG, "notifyError " + code);
		if (mCallback != null)
		{
			mCallback.onError(code);
		}
	}

	/**
	 * Holds the bridge through a weak reference so a pending message does not keep it alive; if
	 * the bridge has been collected, the message is dropped.
	 */
	private static class BridgeHandler extends Handler
	{

		private WeakReference<WeDetectBridge> mBridgeWeakReference;

		BridgeHandler(final WeDetectBridge instance)
		{
			mBridgeWeakReference = new WeakReference<>(instance);
		}

		@Override
		public void handleMessage(@NonNull Message msg)
		{
			super.handleMessage(msg);
			WeDetectBridge finalObj = mBridgeWeakReference.get();
			if (finalObj != null)
			{
				if (msg.what == WHAT_READ)
				{
					finalObj.doStart();
				}
				else if (msg.what == WHAT_SENSORS_UNAVAILABLE)
				{
					Logger.error(TAG, "WHAT_SENSORS_UNAVAILABLE");
					finalObj.notifyError(156);
				}
			}
		}
	}

	private List<Sensor> getSensors()
	{
		return mSensors;
	}

	/**
	 * Repeated calls after the first return early. Pending handler messages are removed before the
	 * stop request is sent, so a discovery result cannot restart reading. The stop request uses
	 * the cached mDevice and sensors, and its outcome is only logged.
	 */
	@Override
	public void stopDetect()
	{
		Logger.info(TAG, "stopDetect");
		if (isStop)
		{
			Logger.info(TAG, "stopDetect stoped");
			return;
		}
		isStop = true;
		if (mHandler != null)
		{
			mHandler.removeCallbacksAndMessages(null);
		}
		ecgArrivedBefore = false;

		mSensorClient.a(
						mDevice,
						getSensors(),
						new h() {
							@Override
							public void onStopResult(int errorCode)
							{
								Logger.info(TAG, "stopAsyncRead errorCode:" + errorCode);
							}
						})
				.a((com.huawei.a.a.e<Void>) aVoid -> Logger.info(TAG, "stopAsyncRead success"))
				.a((d) e -> {
					Logger.error(TAG, "stopAsyncRead error:" + e.getMessage());
					Logger.debug(TAG, "stopAsyncRead error:" + Log.getStackTraceString(e));
				});
	}

}
