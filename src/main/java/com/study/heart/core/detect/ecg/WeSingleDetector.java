/*
 * Runs one detection session by starting WeDetectBridge and feeding each SensorItem it delivers
 * into an EngineDataDisposer. Processed RawData goes to the registered DeviceCallback. Bridge
 * error codes are mapped to this detector's own codes, while disposer errors are passed on
 * unchanged.
 */
package com.study.heart.core.detect.ecg;

import android.content.Context;

import com.study.common.log.Logger;

public class WeSingleDetector implements BridgeCallback<SensorItem>, DetectDelegate, DisposeCallback<RawData>
{
	private static final String TAG = "WeSingleDetector";

	private DeviceCallback mCallback;

	private DataDisposer mDataDisposer;

	private DetectBridge mDetectBridge;

	WeSingleDetector(Context context, String packageName)
	{
		mDetectBridge = new WeDetectBridge(context, packageName);
		mDataDisposer = new EngineDataDisposer(this);
	}

	@Override
	public void registerCallback(final DeviceCallback callback)
	{
		mCallback = callback;
	}

	@Override
	public void startDetect()
	{
		Logger.info(TAG, "startDetect");
		// Registers as the bridge callback before starting, so the first readings reach the
		// disposer.
		mDetectBridge.registerCallback(this);
		mDetectBridge.startDetect();
	}

	@Override
	public void stopDetect()
	{
		Logger.info(TAG, "stopDetect");
		mDataDisposer.terminate();
		// Unregisters before stopping, so results that arrive late are not passed on.
		mDetectBridge.registerCallback(null);
		mDetectBridge.stopDetect();
	}

	@Override
	public void onDataDisposed(final RawData data)
	{
		Logger.info(TAG, "onDataDisposed");
		if (mCallback != null)
		{
			mCallback.onDataResponse(data);
		}
	}

	@Override
	public void onDisposeError(int errorCode)
	{
		Logger.info(TAG, "onDisposeError " + errorCode);
		// Stops the disposer before reporting the error code unchanged.
		mDataDisposer.terminate();
		mCallback.onError(errorCode);
	}

	@Override
	public void onError(int code)
	{
		Logger.info(TAG, "onError:" + code);
		// Any code not listed below becomes 100; for example, bridge code 301 maps to 155. Nothing
		// is reported when no callback is registered.
		int errCode = 100;
		if (mCallback != null)
		{
			switch (code)
			{
				case 2:
					errCode = 152;
					break;
				case 3:
					errCode = 153;
					break;
				case ERROR_NOT_TOUCHED:
					//未触摸表冠
					errCode = 158;
					break;
				case 7:
				case 9:
					errCode = 150;
					break;
				case 8:
					errCode = 161;
					break;
				case 12:
					errCode = 151;
					break;
				case 13:
					errCode = 159;
					break;
				case 14:
					errCode = 160;
					break;
				case 16:
					errCode = 162;
					break;
				case 300:
					errCode = 154;
					break;
				case 301:
					errCode = 155;
					break;
				case 302:
					errCode = 156;
					break;
				case 303:
					errCode = 157;
					break;

				default:
			}
			mCallback.onError(errCode);
		}
	}

	private final static int ERROR_NOT_TOUCHED = 4;
	private final static int ERROR_SENSOR_OFF = 5;
	private final static int ERROR_SENSOR_BUSY = 6;
	private final static int ERROR_NOT_WEARED = 2000;

	@Override
	public void onDataResponse(final SensorItem item)
	{
		mDataDisposer.dispose(item);
	}
}
