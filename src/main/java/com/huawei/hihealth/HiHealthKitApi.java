package com.huawei.hihealth;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.huawei.hihealth.device.HiHealthDeviceInfo;
import com.huawei.hihealth.error.HiHealthError;
import com.huawei.hihealth.listener.ResultCallback;
import com.huawei.hihealthkit.auth.HealthAppChecker;
import com.huawei.hihealthkit.auth2.AuthResultListener;
import com.huawei.hihealthkit.data.HealthRecord;
import com.huawei.hihealthkit.data.MapRecord;
import com.huawei.hihealthkit.data.PointRecord;
import com.huawei.hihealthkit.datastore.RealTimeListener2;
import com.huawei.hihealthkit.datastore.SportDataCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Client of the Health app's kit service. The service is bound on the first call; calls made
 * while it binds wait for it. When the Health app does not serve the kit, each waiting call
 * reports 1; a broken binder reports 4.
 */
public class HiHealthKitApi {
    /**
     * Action of the Health app's kit service.
     */
    public static final String ACTION_KIT_SERVICE = "com.huawei.health.action.HIHEALTH_KIT_SERVICE";

    /**
     * Keys of a raw sample as the service reads it out: each sample is a Map holding these keys
     * and, for a map sample, its own values under their field ids or names.
     */
    public static final String KEY_TYPE = "type";
    public static final String KEY_START_TIME = "start_time";
    public static final String KEY_END_TIME = "end_time";
    public static final String KEY_POINT_VALUE = "point_value";
    public static final String KEY_POINT_UNIT = "point_unit";
    public static final String KEY_DEVICE_UNIQUE_CODE = "device_unique_code";
    public static final String KEY_DEVICE_NAME = "device_name";
    public static final String KEY_DEVICE_MODEL = "device_model";

    private static final String TAG = "HiHealthKit";
    private static HiHealthKitApi instance;

    private final Context context;
    private final Object lock = new Object();
    private final List<PendingCall> pending = new ArrayList<>();
    private IHiHealthKit service;
    private boolean binding;
    /**
     * The kit flag the service hands back with an authorization result.
     */
    private int flag;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            IHiHealthKit kit = IHiHealthKit.Stub.asInterface(binder);
            List<PendingCall> calls;
            synchronized (lock) {
                service = kit;
                binding = false;
                calls = new ArrayList<>(pending);
                pending.clear();
            }
            if (kit == null) {
                Log.w(TAG, "the Health app does not serve the kit");
                context.unbindService(this);
            }
            for (PendingCall call : calls) {
                run(kit, call);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            synchronized (lock) {
                service = null;
            }
        }
    };

    HiHealthKitApi(Context context) {
        this.context = context;
    }

    public static synchronized HiHealthKitApi a(Context context) {
        if (instance == null) {
            instance = new HiHealthKitApi(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * A service call and what to do when it cannot be made.
     */
    interface KitCall {
        void run(IHiHealthKit kit) throws RemoteException;
    }

    interface Failure {
        void onFailure(int code);
    }

    private static final class PendingCall {
        final KitCall call;
        final Failure failure;

        PendingCall(KitCall call, Failure failure) {
            this.call = call;
            this.failure = failure;
        }
    }

    void execute(KitCall call, Failure failure) {
        PendingCall pendingCall = new PendingCall(call, failure);
        IHiHealthKit kit;
        synchronized (lock) {
            kit = service;
            if (kit == null) {
                pending.add(pendingCall);
                if (binding) {
                    return;
                }
                binding = true;
            }
        }
        if (kit != null) {
            run(kit, pendingCall);
        } else if (!bindKitService()) {
            List<PendingCall> calls;
            synchronized (lock) {
                binding = false;
                calls = new ArrayList<>(pending);
                pending.clear();
            }
            for (PendingCall waiting : calls) {
                waiting.failure.onFailure(1);
            }
        }
    }

    private static void run(IHiHealthKit kit, PendingCall call) {
        if (kit == null) {
            call.failure.onFailure(1);
            return;
        }
        try {
            call.call.run(kit);
        } catch (RemoteException e) {
            Log.e(TAG, "kit service call failed: " + e.getMessage());
            call.failure.onFailure(4);
        }
    }

    private boolean bindKitService() {
        Intent intent = new Intent(ACTION_KIT_SERVICE);
        intent.setPackage(HealthAppChecker.getHealthAppPackage());
        addBindExtras(intent);
        try {
            return context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            Log.e(TAG, "bind kit service refused: " + e.getMessage());
            return false;
        }
    }

    /**
     * Extras the service gets with the binding.
     */
    protected void addBindExtras(Intent intent) {
    }

    Failure failureTo(final ResultCallback callback) {
        return code -> deliverResult(this, callback, code, HiHealthError.getErrorMessage(code));
    }

    public void requestAuthorization(int[] readTypes, int[] writeTypes, AuthResultListener listener) {
        execute(kit -> kit.requestAuthorization(readTypes, writeTypes, new HiHealthKitApi$1(this, listener)),
                code -> listener.onResult(code, HiHealthError.getErrorMessage(code)));
    }

    /**
     * Starts the real-time sport data.
     */
    public void c(SportDataCallback callback) {
        execute(kit -> kit.startRealTimeSportData(new HiHealthKitApi$27(this, callback)), callback::onResult);
    }

    /**
     * Stops the real-time sport data.
     */
    public void d(SportDataCallback callback) {
        execute(kit -> kit.stopRealTimeSportData(new HiHealthKitApi$28(this, callback)), callback::onResult);
    }

    /**
     * The devices the Health app knows, as a JSON array.
     */
    public void b(ResultCallback callback) {
        execute(kit -> kit.getDeviceList(new HiHealthKitApi$20(this, callback)), failureTo(callback));
    }

    /**
     * Reads the samples of a query; the callback gets a list of PointRecord or MapRecord.
     */
    public void a(HiHealthDataQuery query, int timeout, ResultCallback callback) {
        execute(kit -> kit.execQuery(query, timeout, new IDataReadResultListener.Stub() {
            @Override
            public void onResult(List data, int code, int requestType) {
                Log.i(TAG, "execQuery result " + code);
                if (data == null) {
                    callbackResult(HiHealthKitApi.this, callback, HiHealthError.filterResultCode(code),
                            HiHealthError.getErrorMessage(code));
                    return;
                }
                List records = new ArrayList(data.size());
                toRecords(data, records);
                callback.onResult(HiHealthError.filterResultCode(code), records);
            }
        }), failureTo(callback));
    }

    /**
     * Reads the wake-up times of a query, as MapRecords.
     */
    public void b(HiHealthDataQuery query, int timeout, ResultCallback callback) {
        execute(kit -> kit.querySleepWakeTime(query, timeout, new SleepWakeTimeResultListener(this, callback)),
                failureTo(callback));
    }

    /**
     * Sends a command to the device the Health app is connected to.
     */
    public void b(String command, ResultCallback callback) {
        execute(kit -> kit.sendDeviceCommand(command, new HiHealthKitApi$21(this, callback)), failureTo(callback));
    }

    /**
     * Reads a switch of the Health app.
     */
    public void a(String key, ResultCallback callback) {
        execute(kit -> kit.getSwitch(key, new HiHealthKitApi$29(this, callback)), failureTo(callback));
    }

    public void getGender(ResultCallback callback) {
        execute(kit -> kit.getGender(new HiHealthKitApi$4(this, callback)), failureTo(callback));
    }

    public void getBirthday(ResultCallback callback) {
        execute(kit -> kit.getBirthday(new HiHealthKitApi$5(this, callback)), failureTo(callback));
    }

    public void getHeight(ResultCallback callback) {
        execute(kit -> kit.getHeight(new HiHealthKitApi$6(this, callback)), failureTo(callback));
    }

    public void getWeight(ResultCallback callback) {
        execute(kit -> kit.getWeight(new HiHealthKitApi$7(this, callback)), failureTo(callback));
    }

    /**
     * Starts the real-time heart rate.
     */
    public void e(RealTimeListener2 listener) {
        execute(kit -> kit.startReadingHeartRate(new HiHealthKitApi$16(this, listener)), listener::onResult);
    }

    /**
     * Stops the real-time heart rate.
     */
    public void g(RealTimeListener2 listener) {
        execute(kit -> kit.stopReadingHeartRate(new HiHealthKitApi$17(this, listener)), listener::onResult);
    }

    /**
     * Starts the real-time RR intervals.
     */
    public void f(RealTimeListener2 listener) {
        execute(kit -> kit.startReadingRri(new HiHealthKitApi$18(this, listener)), listener::onResult);
    }

    /**
     * Stops the real-time RR intervals.
     */
    public void h(RealTimeListener2 listener) {
        execute(kit -> kit.stopReadingRri(new HiHealthKitApi$19(this, listener)), listener::onResult);
    }

    /**
     * Starts the atrial-fibrillation readings.
     */
    public void p(ResultCallback callback) {
        execute(kit -> kit.startReadingAtrial(new HiHealthKitApi$22(this, callback)), failureTo(callback));
    }

    /**
     * Stops the atrial-fibrillation readings.
     */
    public void q(ResultCallback callback) {
        execute(kit -> kit.stopReadingAtrial(new HiHealthKitApi$23(this, callback)), failureTo(callback));
    }

    /**
     * Starts a sport of the given type.
     */
    public void b(int sportType, ResultCallback callback) {
        execute(kit -> kit.startSport(sportType, new HiHealthKitApi$24(this, callback)), failureTo(callback));
    }

    /**
     * Stops the sport.
     */
    public void r(ResultCallback callback) {
        execute(kit -> kit.stopSport(new HiHealthKitApi$24(this, callback)), failureTo(callback));
    }

    static void setFlag(HiHealthKitApi api, int flag) {
        api.flag = flag;
    }

    static void deliverResult(HiHealthKitApi api, ResultCallback callback, int code, Object data) {
        callback.onResult(code, data);
    }

    static void callbackResult(HiHealthKitApi api, ResultCallback callback, int code, Object data) {
        deliverResult(api, callback, code, data);
    }

    static void convertSleepWakeData(HiHealthKitApi api, List data, List records) {
        toRecords(data, records);
    }

    /**
     * Turns raw samples into records: a sample with a point value becomes a PointRecord, any
     * other a MapRecord of its own values. Items that are not samples are skipped.
     */
    static void toRecords(List data, List records) {
        for (Object item : data) {
            if (!(item instanceof Map)) {
                continue;
            }
            Map<?, ?> sample = (Map<?, ?>) item;
            int type = number(sample.get(KEY_TYPE)).intValue();
            long start = number(sample.get(KEY_START_TIME)).longValue();
            long end = number(sample.get(KEY_END_TIME)).longValue();
            Object value = sample.get(KEY_POINT_VALUE);
            HealthRecord record;
            if (value != null) {
                int unit = number(sample.get(KEY_POINT_UNIT)).intValue();
                record = value instanceof Integer ? new PointRecord(type, start, end, (Integer) value, unit)
                        : new PointRecord(type, start, end, number(value).doubleValue(), unit);
            } else {
                Map<Object, Object> values = new HashMap<>(sample);
                values.keySet().removeAll(Arrays.asList(KEY_TYPE, KEY_START_TIME, KEY_END_TIME,
                        KEY_POINT_UNIT, KEY_DEVICE_UNIQUE_CODE, KEY_DEVICE_NAME, KEY_DEVICE_MODEL));
                record = new MapRecord(type, values, start, end);
            }
            if (sample.get(KEY_DEVICE_UNIQUE_CODE) != null) {
                record.setDeviceInfo(new HiHealthDeviceInfo((String) sample.get(KEY_DEVICE_UNIQUE_CODE),
                        (String) sample.get(KEY_DEVICE_NAME), (String) sample.get(KEY_DEVICE_MODEL)));
            }
            records.add(record);
        }
    }

    private static Number number(Object value) {
        return value instanceof Number ? (Number) value : 0;
    }
}
