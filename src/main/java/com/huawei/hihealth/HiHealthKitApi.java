/*
 * Binds the Health app's kit service on first use and sends every public request through execute,
 * which runs it at once on the bound IHiHealthKit or queues it until onServiceConnected hands over
 * the binder. The fields service, binding and pending are shared between callers and the
 * connection callbacks and are changed only under lock, while queued calls are run or failed after
 * the lock is released. Each request wraps the caller's listener in a binder stub that filters or
 * passes on the service's code and reshapes the payload; toRecords, for example, turns raw sample
 * maps into PointRecord or MapRecord objects. A request that never reaches the service goes to its
 * Failure instead, with 1 when no kit is available and 4 when the binder call throws
 * RemoteException.
 */
package com.huawei.hihealth;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.huawei.hihealth.device.HiHealthDeviceInfo;
import com.huawei.hihealth.error.HiHealthError;
import com.huawei.hihealth.listener.ResultCallback;
import com.huawei.hihealthkit.auth.HealthAppChecker;
import com.huawei.hihealthkit.auth2.AuthDataListener;
import com.huawei.hihealthkit.auth2.AuthResultListener;
import com.huawei.hihealthkit.data.HealthRecord;
import com.huawei.hihealthkit.data.MapRecord;
import com.huawei.hihealthkit.data.PointRecord;
import com.huawei.hihealthkit.datastore.HiRealTimeListener;
import com.huawei.hihealthkit.datastore.SportDataCallback;

import java.io.IOException;
import java.io.OutputStream;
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
    /**
     * Start and end times may be any Number and are narrowed to long; a missing or non-numeric
     * entry becomes 0 through number().
     */
    public static final String KEY_START_TIME = "start_time";
    public static final String KEY_END_TIME = "end_time";
    /**
     * A non-null point value is what makes toRecords build a PointRecord; the unit under the next
     * key is read only in that case.
     */
    public static final String KEY_POINT_VALUE = "point_value";
    public static final String KEY_POINT_UNIT = "point_unit";
    /**
     * The three device keys are stripped from a map sample's values; device info is attached only
     * when the unique code is present.
     */
    public static final String KEY_DEVICE_UNIQUE_CODE = "device_unique_code";
    public static final String KEY_DEVICE_NAME = "device_name";
    public static final String KEY_DEVICE_MODEL = "device_model";

    private static final String TAG = "HiHealthKit";
    /**
     * Created lazily by getInstance and kept for the process; it holds the application context
     * rather than the context the first caller passed in.
     */
    private static HiHealthKitApi instance;

    /**
     * Used both to bind the service and, when the Health app returns no kit, to unbind it again.
     */
    private final Context context;
    /**
     * Guards service, binding and pending; it is held only while that state is read or swapped,
     * never while a call or a callback runs.
     */
    private final Object lock = new Object();
    /**
     * Calls waiting for the binder, in arrival order; emptied as one batch when the connection
     * arrives or the bind fails.
     */
    private final List<PendingCall> pending = new ArrayList<>();
    /**
     * Null until connected and again after a disconnect or a null binder; a non-null value lets
     * execute skip the queue.
     */
    private IHiHealthKit service;
    /**
     * True from the moment execute decides to bind until onServiceConnected runs or bindService
     * fails; while true, later calls only enqueue, so one bind is requested for the whole batch.
     */
    private boolean binding;
    /**
     * The kit flag the service hands back with an authorization result.
     */
    private int flag;

    /**
     * One connection object serves the whole lifetime of the instance, so bindService and
     * unbindService always get the same object.
     */
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The generated asInterface returns null for a null binder, and that null is treated
            // below as the Health app not serving the kit.
            IHiHealthKit kit = IHiHealthKit.Stub.asInterface(binder);
            List<PendingCall> calls;
            synchronized (lock) {
                // The binder is published and the queue taken in one locked step, so a concurrent
                // execute either sees the service or is in the copied batch, never neither.
                service = kit;
                binding = false;
                calls = new ArrayList<>(pending);
                pending.clear();
            }
            // With no kit the connection is dropped and run reports 1 to each drained call;
            // service stays null and binding false, so the next execute binds afresh.
            if (kit == null) {
                Log.w(TAG, "the Health app does not serve the kit");
                context.unbindService(this);
            }
            // Queued calls run on the connection callback's thread, outside the lock, in the order
            // they were queued.
            for (PendingCall call : calls) {
                run(kit, call);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the binder is cleared; binding is already false, so the next execute finds no
            // service, queues its call and starts a new bind.
            synchronized (lock) {
                service = null;
            }
        }
    };

    /**
     * Stores the context as given; getInstance passes the application context.
     */
    HiHealthKitApi(Context context) {
        this.context = context;
    }

    /**
     * Synchronized on the class so two first callers cannot create two instances; later callers'
     * context arguments are ignored.
     */
    public static synchronized HiHealthKitApi getInstance(Context context) {
        if (instance == null) {
            instance = new HiHealthKitApi(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * A service call and what to do when it cannot be made.
     */
    interface KitCall {
        /**
         * Runs one request on a live binder; a RemoteException thrown here becomes failure code 4
         * in run.
         */
        void run(IHiHealthKit kit) throws RemoteException;
    }

    /**
     * Receives the code when a request does not reach the service: 1 when there is no kit or the
     * bind fails, 4 on a RemoteException.
     */
    interface Failure {
        void onFailure(int code);
    }

    /**
     * Pairs a request with its failure handler so it can wait in pending and later be run or
     * failed as one unit.
     */
    private static final class PendingCall {
        final KitCall call;
        final Failure failure;

        PendingCall(KitCall call, Failure failure) {
            this.call = call;
            this.failure = failure;
        }
    }

    /**
     * With a bound service the call runs at once on the caller's thread; otherwise it is queued,
     * and only the caller that flips binding from false to true calls bindService, outside the
     * lock. Example: three calls before the connection give one bindService and a queue of three,
     * all run in onServiceConnected.
     */
    void execute(KitCall call, Failure failure) {
        PendingCall pendingCall = new PendingCall(call, failure);
        IHiHealthKit kit;
        synchronized (lock) {
            kit = service;
            if (kit == null) {
                pending.add(pendingCall);
                // Another caller has already started the bind, so this call just waits in the
                // queue for onServiceConnected.
                if (binding) {
                    return;
                }
                // Set under the lock before bindService so that callers racing in meanwhile
                // enqueue instead of binding again.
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
            // The failures are reported after the lock is released, on the thread that attempted
            // the bind.
            for (PendingCall waiting : calls) {
                waiting.failure.onFailure(1);
            }
        }
    }

    /**
     * Shared by the direct and the queued path: a null kit gives code 1, and a RemoteException is
     * logged and gives code 4; exceptions of any other kind propagate to whoever ran the call.
     */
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

    /**
     * Binds with BIND_AUTO_CREATE, so the system creates the service if it is not running; returns
     * false when the system refuses the bind or throws SecurityException.
     */
    private boolean bindKitService() {
        Intent intent = new Intent(ACTION_KIT_SERVICE);
        // setPackage limits the intent to the Health app's package, so only that app's service can
        // answer the action.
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

    /**
     * Turns a ResultCallback into a Failure: the code goes through unfiltered with its error
     * message as data, so code 1 becomes onResult(1, getErrorMessage(1)).
     */
    Failure failureTo(final ResultCallback callback) {
        return code -> deliverResult(this, callback, code, HiHealthError.getErrorMessage(code));
    }

    /**
     * The type arrays go to the service unchanged; a service reply is filtered by
     * AuthorizationCallback, while a failure before the service reports the raw 1 or 4 with its
     * message.
     */
    public void requestAuthorization(int[] readTypes, int[] writeTypes, AuthResultListener listener) {
        execute(kit -> kit.requestAuthorization(readTypes, writeTypes, new AuthorizationCallback(this, listener)),
                code -> listener.onResult(code, HiHealthError.getErrorMessage(code)));
    }

    /**
     * Starts the real-time sport data.
     */
    public void startRealTimeSportData(SportDataCallback callback) {
        // One SportDataCallback serves both paths: a failure before the service calls its onResult
        // with the raw code, while service results arrive through StartSportDataCallback.
        execute(kit -> kit.startRealTimeSportData(new StartSportDataCallback(this, callback)), callback::onResult);
    }

    /**
     * Stops the real-time sport data.
     */
    public void stopRealTimeSportData(SportDataCallback callback) {
        // Stop results come through StopSportDataCallback, which reports only a filtered code and
        // drops the service's message.
        execute(kit -> kit.stopRealTimeSportData(new StopSportDataCallback(this, callback)), callback::onResult);
    }

    /**
     * The devices the Health app knows, as a JSON array.
     */
    public void getDeviceList(ResultCallback callback) {
        // Device data arrives in DeviceListCallback.onChange and the status in its onResult;
        // neither path filters the code.
        execute(kit -> kit.getDeviceList(new DeviceListCallback(this, callback)), failureTo(callback));
    }

    /**
     * Reads the samples of a query; the callback gets a list of PointRecord or MapRecord.
     */
    public void execQuery(HiHealthDataQuery query, int timeout, ResultCallback callback) {
        // The anonymous stub keeps a reference to this instance until the service replies; query
        // and timeout go to the service unchanged.
        execute(kit -> kit.execQuery(query, timeout, new IDataReadResultListener.Stub() {
            @Override
            public void onResult(List data, int code, int requestType) {
                Log.i(TAG, "execQuery result " + code);
                // A null list takes the error path: the callback gets the filtered code but the
                // message for the raw code.
                if (data == null) {
                    callbackResult(HiHealthKitApi.this, callback, HiHealthError.filterResultCode(code),
                            HiHealthError.getErrorMessage(code));
                    return;
                }
                // Records go into a fresh list sized to the raw one; items that are not maps are
                // skipped, so it may come out shorter.
                List records = new ArrayList(data.size());
                toRecords(data, records);
                // Success goes straight to the callback rather than through deliverResult, with
                // the filtered code and the converted records.
                callback.onResult(HiHealthError.filterResultCode(code), records);
            }
        }), failureTo(callback));
    }

    /**
     * Reads the wake-up times of a query, as MapRecords.
     */
    public void querySleepWakeTime(HiHealthDataQuery query, int timeout, ResultCallback callback) {
        // Replies come through SleepWakeTimeResultListener; query and timeout go to the service
        // unchanged.
        execute(kit -> kit.querySleepWakeTime(query, timeout, new SleepWakeTimeResultListener(this, callback)),
                failureTo(callback));
    }

    /**
     * Sends a command to the device the Health app is connected to.
     */
    public void sendDeviceCommand(String command, ResultCallback callback) {
        // The command string goes to the service unchanged; replies come through
        // DeviceCommandCallback as onChange data or an onResult status with its message.
        execute(kit -> kit.sendDeviceCommand(command, new DeviceCommandCallback(this, callback)), failureTo(callback));
    }

    /**
     * Reads a switch of the Health app.
     */
    public void getSwitch(String key, ResultCallback callback) {
        // The key goes to the service unchanged; SwitchCallback hands the raw code and reply
        // string to the callback.
        execute(kit -> kit.getSwitch(key, new SwitchCallback(this, callback)), failureTo(callback));
    }

    /**
     * Gender, birthday and height each succeed with the first list element cast to int; weight
     * instead needs a Float.
     */
    public void getGender(ResultCallback callback) {
        execute(kit -> kit.getGender(new GenderCallback(this, callback)), failureTo(callback));
    }

    public void getBirthday(ResultCallback callback) {
        execute(kit -> kit.getBirthday(new BirthdayCallback(this, callback)), failureTo(callback));
    }

    public void getHeight(ResultCallback callback) {
        execute(kit -> kit.getHeight(new HeightCallback(this, callback)), failureTo(callback));
    }

    public void getWeight(ResultCallback callback) {
        execute(kit -> kit.getWeight(new WeightCallback(this, callback)), failureTo(callback));
    }

    /**
     * Starts the real-time heart rate.
     */
    public void startReadingHeartRate(HiRealTimeListener listener) {
        // A failure before the service calls listener.onResult with the raw code; readings then
        // arrive through onChange with filtered codes.
        execute(kit -> kit.startReadingHeartRate(new StartHeartRateCallback(this, listener)), listener::onResult);
    }

    /**
     * Stops the real-time heart rate.
     */
    public void stopReadingHeartRate(HiRealTimeListener listener) {
        execute(kit -> kit.stopReadingHeartRate(new StopHeartRateCallback(this, listener)), listener::onResult);
    }

    /**
     * Starts the real-time RR intervals.
     */
    public void startReadingRri(HiRealTimeListener listener) {
        // RR intervals use the same listener type and the same stub shape as the heart-rate pair.
        execute(kit -> kit.startReadingRri(new StartRriCallback(this, listener)), listener::onResult);
    }

    /**
     * Stops the real-time RR intervals.
     */
    public void stopReadingRri(HiRealTimeListener listener) {
        execute(kit -> kit.stopReadingRri(new StopRriCallback(this, listener)), listener::onResult);
    }

    /**
     * Starts the atrial-fibrillation readings.
     */
    public void startReadingAtrial(ResultCallback callback) {
        // Start and stop of the atrial readings deliver through deliverResult with unfiltered
        // codes, like the device list.
        execute(kit -> kit.startReadingAtrial(new StartAtrialCallback(this, callback)), failureTo(callback));
    }

    /**
     * Stops the atrial-fibrillation readings.
     */
    public void stopReadingAtrial(ResultCallback callback) {
        execute(kit -> kit.stopReadingAtrial(new StopAtrialCallback(this, callback)), failureTo(callback));
    }

    /**
     * Starts a sport of the given type.
     */
    public void startSport(int sportType, ResultCallback callback) {
        // startSport and stopSport share SportCallback, which passes the service's code and
        // message through unchanged.
        execute(kit -> kit.startSport(sportType, new SportCallback(this, callback)), failureTo(callback));
    }

    /**
     * Stops the sport.
     */
    public void stopSport(ResultCallback callback) {
        execute(kit -> kit.stopSport(new SportCallback(this, callback)), failureTo(callback));
    }

    /**
     * Written by AuthorizationCallback after a successful authorization that carried a flag
     * string.
     */
    static void setFlag(HiHealthKitApi api, int flag) {
        api.flag = flag;
    }

    /**
     * Most results funnel through here: code and data reach the callback on whatever thread
     * delivered them, with no switch to the main thread.
     */
    static void deliverResult(HiHealthKitApi api, ResultCallback callback, int code, Object data) {
        callback.onResult(code, data);
    }

    /**
     * Delivers exactly as deliverResult does; execQuery's null-data path goes through it.
     */
    static void callbackResult(HiHealthKitApi api, ResultCallback callback, int code, Object data) {
        deliverResult(api, callback, code, data);
    }

    /**
     * Converts sleep-wake samples by the same rules as execQuery results, appending to the list it
     * is given.
     */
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
            // Missing or non-numeric type and times become 0 instead of throwing: a sample whose
            // start_time is the String "100" gets start 0.
            int type = number(sample.get(KEY_TYPE)).intValue();
            long start = number(sample.get(KEY_START_TIME)).longValue();
            long end = number(sample.get(KEY_END_TIME)).longValue();
            Object value = sample.get(KEY_POINT_VALUE);
            HealthRecord record;
            if (value != null) {
                int unit = number(sample.get(KEY_POINT_UNIT)).intValue();
                // An Integer value keeps the int overload, so 72 stays 72; a Double 36.5 or a Long
                // goes through doubleValue.
                record = value instanceof Integer ? new PointRecord(type, start, end, (Integer) value, unit)
                        : new PointRecord(type, start, end, number(value).doubleValue(), unit);
            } else {
                // The copy keeps every other entry, so {type: 1, start_time: 0, end_time: 60,
                // steps: 30} gives values {steps: 30}; a point_value key mapped to null stays in
                // the copy.
                Map<Object, Object> values = new HashMap<>(sample);
                values.keySet().removeAll(Arrays.asList(KEY_TYPE, KEY_START_TIME, KEY_END_TIME,
                        KEY_POINT_UNIT, KEY_DEVICE_UNIQUE_CODE, KEY_DEVICE_NAME, KEY_DEVICE_MODEL));
                record = new MapRecord(type, values, start, end);
            }
            // Device info needs the unique code; name and model must be Strings or null, since any
            // other type makes the cast throw ClassCastException.
            if (sample.get(KEY_DEVICE_UNIQUE_CODE) != null) {
                record.setDeviceInfo(new HiHealthDeviceInfo((String) sample.get(KEY_DEVICE_UNIQUE_CODE),
                        (String) sample.get(KEY_DEVICE_NAME), (String) sample.get(KEY_DEVICE_MODEL)));
            }
            records.add(record);
        }
    }

    /**
     * Any non-Number, null included, becomes Integer 0, so the callers above never unbox null.
     */
    private static Number number(Object value) {
        return value instanceof Number ? (Number) value : 0;
    }

    /**
     * Stores the kit flag from a successful reply, then reports the filtered code with the message
     * for that same code.
     */
    static final class AuthorizationCallback extends IBaseCallback.Stub {
        final HiHealthKitApi api;
        final AuthResultListener listener;

        AuthorizationCallback(final HiHealthKitApi api, final AuthResultListener listener) {
            this.api = api;
            this.listener = listener;
        }

        @Override
        public void onResult(final int code, final Map map) {
            // The flag counts only when it is a String; one that is not a decimal integer makes
            // parseInt throw NumberFormatException before the listener hears anything.
            if (code == 0 && map != null && map.get("flag") instanceof String) {
                HiHealthKitApi.setFlag(this.api, Integer.parseInt((String) map.get("flag")));
            }
            final int filterResultCode = HiHealthError.filterResultCode(code);
            this.listener.onResult(filterResultCode, HiHealthError.getErrorMessage(filterResultCode));
        }
    }

    /**
     * Reports the service's list as the data argument on success, or the filtered code with its
     * message otherwise.
     */
    static final class AuthListCallback extends IDataOperateListener.Stub {
        final HiHealthKitApi api;
        final AuthResultListener listener;

        AuthListCallback(final HiHealthKitApi api, final AuthResultListener listener) {
            this.api = api;
            this.listener = listener;
        }

        @Override
        public void onResult(final int code, final List list) {
            // Success needs both a zero code and a non-null list; a zero code with a null list takes
            // the error path instead.
            if (code == 0 && list != null) {
                this.listener.onResult(0, list);
            }
            else {
                final int filterResultCode = HiHealthError.filterResultCode(code);
                this.listener.onResult(filterResultCode, HiHealthError.getErrorMessage(filterResultCode));
            }
        }
    }

    /**
     * Unpacks the write and read type arrays from a successful reply map and hands them over with
     * code 0 and "success".
     */
    static final class AuthDataCallback extends IBaseCallback.Stub {
        final HiHealthKitApi api;
        final AuthDataListener listener;

        AuthDataCallback(final HiHealthKitApi api, final AuthDataListener listener) {
            this.api = api;
            this.listener = listener;
        }

        @Override
        public void onResult(final int code, final Map map) {
            int[] readTypes = null;
            // Each type array is used only when stored as an int[]; any other value leaves that side
            // null while success is still reported.
            if (code == 0 && map != null) {
                int[] writeTypes;
                if (map.get("writeTypes") instanceof int[]) {
                    writeTypes = (int[])map.get("writeTypes");
                }
                else {
                    writeTypes = null;
                }
                if (map.get("readTypes") instanceof int[]) {
                    readTypes = (int[])map.get("readTypes");
                }
                // Argument order is writeTypes before readTypes, the reverse of the order they are
                // read out of the map.
                this.listener.onAuthorizationResult(0, "success", writeTypes, readTypes);
            }
            else {
                // On failure both arrays are null and the message matches the filtered code.
                final int filterResultCode = HiHealthError.filterResultCode(code);
                this.listener.onAuthorizationResult(filterResultCode, HiHealthError.getErrorMessage(filterResultCode), null, null);
            }
        }
    }

    /**
     * Turns a gender reply into one deliverResult call, unless the element cast throws.
     */
    static final class GenderCallback extends ICommonListener.Stub {
        final HiHealthKitApi api;
        final ResultCallback genderListener;

        GenderCallback(final HiHealthKitApi api, final ResultCallback genderListener) {
            this.api = api;
            this.genderListener = genderListener;
        }

        @Override
        public void onFailure(final int code, final List list) {
            Log.i("HiHealthKit", "getGenderImpl onfailure");
            // Failure and empty success both report the filtered code with its message.
            final int filterResultCode = HiHealthError.filterResultCode(code);
            HiHealthKitApi.deliverResult(this.api, this.genderListener, filterResultCode, HiHealthError.getErrorMessage(filterResultCode));
        }

        @Override
        public void onSuccess(final int code, final List list) {
            Log.i("HiHealthKit", "enter KitAPI getGenderImpl onSuccess errorCode:" + code);
            // The first element is the value; a null or empty list takes the error path even when the
            // code is zero.
            if (list != null && list.size() > 0) {
                // The element must be an Integer. Any other type throws ClassCastException, and a null
                // element throws NullPointerException.
                final int gender = (int)list.get(0);
                HiHealthKitApi.deliverResult(this.api, this.genderListener, 0, gender);
            }
            else {
                final int filterResultCode = HiHealthError.filterResultCode(code);
                HiHealthKitApi.deliverResult(this.api, this.genderListener, filterResultCode, HiHealthError.getErrorMessage(filterResultCode));
            }
        }
    }

    /**
     * Same shape as GenderCallback, with the birthday value as an int.
     */
    static final class BirthdayCallback extends ICommonListener.Stub {
        final HiHealthKitApi api;
        final ResultCallback birthdayListener;

        BirthdayCallback(final HiHealthKitApi api, final ResultCallback birthdayListener) {
            this.api = api;
            this.birthdayListener = birthdayListener;
        }

        @Override
        public void onFailure(final int code, final List list) {
            Log.i("HiHealthKit", "getBirthdayImpl onfailure");
            // Failure and empty success both report the filtered code with its message.
            final int filterResultCode = HiHealthError.filterResultCode(code);
            HiHealthKitApi.deliverResult(this.api, this.birthdayListener, filterResultCode, HiHealthError.getErrorMessage(filterResultCode));
        }

        @Override
        public void onSuccess(final int code, final List list) {
            Log.i("HiHealthKit", "enter KitAPI getBirthdayImpl onSuccess errorCode:" + code);
            // The first element is the value; a null or empty list takes the error path even when the
            // code is zero.
            if (list != null && list.size() > 0) {
                // The element must be an Integer. Any other type throws ClassCastException, and a null
                // element throws NullPointerException.
                final int birthday = (int)list.get(0);
                HiHealthKitApi.deliverResult(this.api, this.birthdayListener, 0, birthday);
            }
            else {
                final int filterResultCode = HiHealthError.filterResultCode(code);
                HiHealthKitApi.deliverResult(this.api, this.birthdayListener, filterResultCode, HiHealthError.getErrorMessage(filterResultCode));
            }
        }
    }

    /**
     * Same shape as GenderCallback, with the height as an int that is also logged.
     */
    static final class HeightCallback extends ICommonListener.Stub {
        final HiHealthKitApi api;
        final ResultCallback heightListener;

        HeightCallback(final HiHealthKitApi api, final ResultCallback heightListener) {
            this.api = api;
            this.heightListener = heightListener;
        }

        @Override
        public void onFailure(final int code, final List list) {
            Log.i("HiHealthKit", "getHeightImpl onfailure");
            // Failure and empty success both report the filtered code with its message.
            final int filterResultCode = HiHealthError.filterResultCode(code);
            HiHealthKitApi.deliverResult(this.api, this.heightListener, filterResultCode, HiHealthError.getErrorMessage(filterResultCode));
        }

        @Override
        public void onSuccess(final int code, final List list) {
            Log.i("HiHealthKit", "getHeightImpl:onSuccess errorCode:" + code);
            // The first element is the height; a null or empty list takes the error path even when the
            // code is zero.
            if (list != null && list.size() > 0) {
                // The element must be an Integer. Any other type throws ClassCastException, and a null
                // element throws NullPointerException.
                final int height = (int)list.get(0);
                Log.i("HiHealthKit", "getHeightImpl height: " + height);
                HiHealthKitApi.deliverResult(this.api, this.heightListener, 0, height);
            }
            else {
                final int filterResultCode = HiHealthError.filterResultCode(code);
                HiHealthKitApi.deliverResult(this.api, this.heightListener, filterResultCode, HiHealthError.getErrorMessage(filterResultCode));
            }
        }
    }

    /**
     * Same shape as GenderCallback, but the value is unboxed as a float.
     */
    static final class WeightCallback extends ICommonListener.Stub {
        final HiHealthKitApi api;
        final ResultCallback weightListener;

        WeightCallback(final HiHealthKitApi api, final ResultCallback weightListener) {
            this.api = api;
            this.weightListener = weightListener;
        }

        @Override
        public void onFailure(final int code, final List list) {
            Log.i("HiHealthKit", "getWeightImpl onfailure");
            // Failure and empty success both report the filtered code with its message.
            final int filterResultCode = HiHealthError.filterResultCode(code);
            HiHealthKitApi.deliverResult(this.api, this.weightListener, filterResultCode, HiHealthError.getErrorMessage(filterResultCode));
        }

        @Override
        public void onSuccess(final int code, final List list) {
            Log.i("HiHealthKit", "enter KitAPI getWeightImp onSuccess errorCode:" + code);
            // The first element is the weight; a null or empty list takes the error path even when the
            // code is zero.
            if (list != null && list.size() > 0) {
                // The element must be a Float, not a Double or Integer. Another type throws
                // ClassCastException, and a null element throws NullPointerException.
                final float weight = (float)list.get(0);
                Log.i("HiHealthKit", "getWeightImpl onSuccess weight: " + weight);
                HiHealthKitApi.deliverResult(this.api, this.weightListener, 0, weight);
            }
            else {
                final int filterResultCode = HiHealthError.filterResultCode(code);
                HiHealthKitApi.deliverResult(this.api, this.weightListener, filterResultCode, HiHealthError.getErrorMessage(filterResultCode));
            }
        }
    }

    /**
     * Hands a save reply straight to the callback with its filtered code.
     */
    static final class SaveSampleCallback extends IDataOperateListener.Stub {
        final HiHealthKitApi api;
        final ResultCallback callback;

        SaveSampleCallback(final HiHealthKitApi api, final ResultCallback callback) {
            this.api = api;
            this.callback = callback;
        }

        @Override
        public void onResult(final int code, final List list) {
            Log.i("HiHealthKit", "enter saveSampleImpl result errorCode:" + code);
            // The raw code is logged but the caller gets the filtered code; the list is forwarded as
            // is, even when null.
            this.callback.onResult(HiHealthError.filterResultCode(code), list);
        }
    }

    static final class SaveSamplesCallback extends IDataOperateListener.Stub {
        final HiHealthKitApi api;
        final ResultCallback callback;

        SaveSamplesCallback(final HiHealthKitApi api, final ResultCallback callback) {
            this.api = api;
            this.callback = callback;
        }

        @Override
        public void onResult(final int code, final List list) {
            Log.i("HiHealthKit", "enter saveSamplesImpl result errorCode:" + code);
            // Unlike saveSampleImpl's callback, the result goes through HiHealthKitApi.deliverResult
            // rather than straight to the callback; the list may be null.
            HiHealthKitApi.deliverResult(this.api, this.callback, HiHealthError.filterResultCode(code), list);
        }
    }

    /**
     * Each holder must have at least one element; nothing here signals completion, so whoever
     * reads index 0 must first know that onResult has run.
     */
    static final class DeleteSampleCallback extends IDataOperateListener.Stub {
        final HiHealthKitApi api;
        final int[] codeHolder;
        final Object[] dataHolder;

        DeleteSampleCallback(final HiHealthKitApi api, final int[] codeHolder, final Object[] dataHolder) {
            this.api = api;
            this.codeHolder = codeHolder;
            this.dataHolder = dataHolder;
        }

        @Override
        public void onResult(final int code, final List list) {
            Log.i("HiHealthKit", "enter deleteSample result:" + code);
            // Results go into caller-owned one-element arrays rather than a callback, so the caller
            // reads index 0 of each array afterwards.
            this.codeHolder[0] = HiHealthError.filterResultCode(code);
            this.dataHolder[0] = list;
        }
    }

    /**
     * onChange and onResult both filter the code before it reaches the listener; the data string
     * passes through untouched.
     */
    static final class StartHeartRateCallback extends IRealTimeDataCallback.Stub {
        final HiHealthKitApi api;
        final HiRealTimeListener listener;

        StartHeartRateCallback(final HiHealthKitApi api, final HiRealTimeListener listener) {
            this.api = api;
            this.listener = listener;
        }

        @Override
        public void onChange(final int code, final String data) {
            this.listener.onChange(HiHealthError.filterResultCode(code), data);
        }

        @Override
        public void onResult(final int code) {
            Log.i("HiHealthKit", "startReadingHeartRateImpl onResult:" + code);
            this.listener.onResult(HiHealthError.filterResultCode(code));
        }
    }

    /**
     * Behaves like StartHeartRateCallback; only the log text differs.
     */
    static final class StopHeartRateCallback extends IRealTimeDataCallback.Stub {
        final HiHealthKitApi api;
        final HiRealTimeListener listener;

        StopHeartRateCallback(final HiHealthKitApi api, final HiRealTimeListener listener) {
            this.api = api;
            this.listener = listener;
        }

        @Override
        public void onChange(final int code, final String data) {
            this.listener.onChange(HiHealthError.filterResultCode(code), data);
        }

        @Override
        public void onResult(final int code) {
            Log.i("HiHealthKit", "stopReadingHeartRateImpl onResult:" + code);
            this.listener.onResult(HiHealthError.filterResultCode(code));
        }
    }

    /**
     * Behaves like StartHeartRateCallback, for RR intervals.
     */
    static final class StartRriCallback extends IRealTimeDataCallback.Stub {
        final HiHealthKitApi api;
        final HiRealTimeListener listener;

        StartRriCallback(final HiHealthKitApi api, final HiRealTimeListener listener) {
            this.api = api;
            this.listener = listener;
        }

        @Override
        public void onChange(final int code, final String data) {
            this.listener.onChange(HiHealthError.filterResultCode(code), data);
        }

        @Override
        public void onResult(final int code) {
            Log.i("HiHealthKit", "startReadingRriImpl onResult:" + code);
            this.listener.onResult(HiHealthError.filterResultCode(code));
        }
    }

    /**
     * Behaves like StartHeartRateCallback, for stopping RR intervals.
     */
    static final class StopRriCallback extends IRealTimeDataCallback.Stub {
        final HiHealthKitApi api;
        final HiRealTimeListener listener;

        StopRriCallback(final HiHealthKitApi api, final HiRealTimeListener listener) {
            this.api = api;
            this.listener = listener;
        }

        @Override
        public void onChange(final int code, final String data) {
            this.listener.onChange(HiHealthError.filterResultCode(code), data);
        }

        @Override
        public void onResult(final int code) {
            Log.i("HiHealthKit", "stopReadingRriImpl onResult:" + code);
            this.listener.onResult(HiHealthError.filterResultCode(code));
        }
    }

    /**
     * Unlike the heart-rate stubs, codes pass raw: onChange carries the service's data string, and
     * onResult the message for the code.
     */
    static final class DeviceListCallback extends IRealTimeDataCallback.Stub {
        final HiHealthKitApi api;
        final ResultCallback callback;

        DeviceListCallback(final HiHealthKitApi api, final ResultCallback callback) {
            this.api = api;
            this.callback = callback;
        }

        @Override
        public void onChange(final int code, final String data) {
            HiHealthKitApi.deliverResult(this.api, this.callback, code, data);
        }

        @Override
        public void onResult(final int code) {
            Log.i("HiHealthKit", "getDeviceListImpl onResult");
            HiHealthKitApi.deliverResult(this.api, this.callback, code, HiHealthError.getErrorMessage(code));
        }
    }

    /**
     * Same delivery as DeviceListCallback; only the log text differs.
     */
    static final class DeviceCommandCallback extends IRealTimeDataCallback.Stub {
        final HiHealthKitApi api;
        final ResultCallback callback;

        DeviceCommandCallback(final HiHealthKitApi api, final ResultCallback callback) {
            this.api = api;
            this.callback = callback;
        }

        @Override
        public void onChange(final int code, final String data) {
            HiHealthKitApi.deliverResult(this.api, this.callback, code, data);
        }

        @Override
        public void onResult(final int code) {
            Log.i("HiHealthKit", "sendDeviceCommandImpl onResult errCode = " + code);
            HiHealthKitApi.deliverResult(this.api, this.callback, code, HiHealthError.getErrorMessage(code));
        }
    }

    /**
     * Same delivery as DeviceListCallback, for starting the atrial readings.
     */
    static final class StartAtrialCallback extends IRealTimeDataCallback.Stub {
        final HiHealthKitApi api;
        final ResultCallback callback;

        StartAtrialCallback(final HiHealthKitApi api, final ResultCallback callback) {
            this.api = api;
            this.callback = callback;
        }

        @Override
        public void onChange(final int code, final String data) {
            HiHealthKitApi.deliverResult(this.api, this.callback, code, data);
        }

        @Override
        public void onResult(final int code) {
            Log.i("HiHealthKit", "startReadingAtrialImpl onResult errCode = " + code);
            HiHealthKitApi.deliverResult(this.api, this.callback, code, HiHealthError.getErrorMessage(code));
        }
    }

    /**
     * Same delivery as DeviceListCallback, for stopping the atrial readings.
     */
    static final class StopAtrialCallback extends IRealTimeDataCallback.Stub {
        final HiHealthKitApi api;
        final ResultCallback callback;

        StopAtrialCallback(final HiHealthKitApi api, final ResultCallback callback) {
            this.api = api;
            this.callback = callback;
        }

        @Override
        public void onChange(final int code, final String data) {
            HiHealthKitApi.deliverResult(this.api, this.callback, code, data);
        }

        @Override
        public void onResult(final int code) {
            Log.i("HiHealthKit", "stopReadingAtrialImpl onResult errCode = " + code);
            HiHealthKitApi.deliverResult(this.api, this.callback, code, HiHealthError.getErrorMessage(code));
        }
    }

    /**
     * The service's code and message reach the callback unchanged, without going through
     * deliverResult.
     */
    static final class SportCallback extends ICommonCallback.Stub {
        final HiHealthKitApi api;
        final ResultCallback callback;

        SportCallback(final HiHealthKitApi api, final ResultCallback callback) {
            this.api = api;
            this.callback = callback;
        }

        @Override
        public void onResult(final int code, final String message) {
            this.callback.onResult(code, message);
        }
    }

    /**
     * Writes a successful chunk to the caller's stream and then reports; the stream is never
     * closed here, so its owner must close it.
     */
    static final class ReadFromWearableCallback extends IReadCallback.Stub {
        final HiHealthKitApi api;
        final OutputStream outputStream;
        final ResultCallback readCallback;

        ReadFromWearableCallback(final HiHealthKitApi api, final OutputStream outputStream, final ResultCallback readCallback) {
            this.api = api;
            this.outputStream = outputStream;
            this.readCallback = readCallback;
        }

        @Override
        public void onResult(final int code, final String message, final byte[] data) {
            // Bytes are written only on a zero code; a null stream or null chunk is skipped but still
            // reported as success.
            if (code == 0) {
                try {
                    if (this.outputStream != null && data != null) {
                        this.outputStream.write(data);
                    }
                }
                catch (IOException e) {
                    // A write failure reports code 4 with its message, then returns so that success is
                    // not also sent.
                    Log.e("HiHealthKit", "readFromWearableAidl IOException");
                    HiHealthKitApi.deliverResult(this.api, this.readCallback, 4, HiHealthError.getErrorMessage(4));
                    return;
                }
                this.readCallback.onResult(0, message);
            }
            else {
                this.readCallback.onResult(code, message);
            }
        }
    }

    /**
     * Carries both the live sport data and the final status of startRealTimeSportData to one
     * SportDataCallback.
     */
    static final class StartSportDataCallback extends ISportDataCallback.Stub {
        final HiHealthKitApi api;
        final SportDataCallback callback;

        StartSportDataCallback(final HiHealthKitApi api, final SportDataCallback callback) {
            this.api = api;
            this.callback = callback;
        }

        @Override
        public void onDataChanged(final int sportState, final Bundle bundle) {
            // sportState and the bundle are logged and forwarded unchanged.
            Log.i("HiHealthKit", "startRealTimeSportDataImpl onDataChanged sportState = " + sportState);
            Log.i("HiHealthKit", "startRealTimeSportDataImpl onDataChanged bundle = " + bundle);
            this.callback.onDataChanged(sportState, bundle);
        }

        @Override
        public void onResult(final int code) {
            Log.i("HiHealthKit", "startRealTimeSportDataImpl onResult errCode = " + code);
            // Only the completion status is passed through filterResultCode.
            this.callback.onResult(HiHealthError.filterResultCode(code));
        }
    }

    /**
     * Only the filtered code is reported; the service's message is logged nowhere and dropped.
     */
    static final class StopSportDataCallback extends ICommonCallback.Stub {
        final HiHealthKitApi api;
        final SportDataCallback callback;

        StopSportDataCallback(final HiHealthKitApi api, final SportDataCallback callback) {
            this.api = api;
            this.callback = callback;
        }

        @Override
        public void onResult(final int code, final String message) {
            Log.i("HiHealthKit", "stopRealTimeSportDataImpl errorCode = " + code);
            this.callback.onResult(HiHealthError.filterResultCode(code));
        }
    }

    /**
     * Passes the switch reply to the callback through deliverResult, without filtering the code.
     */
    static final class SwitchCallback extends ICommonCallback.Stub {
        final HiHealthKitApi api;
        final ResultCallback callback;

        SwitchCallback(final HiHealthKitApi api, final ResultCallback callback) {
            this.api = api;
            this.callback = callback;
        }

        @Override
        public void onResult(final int code, final String message) {
            // The code is not filtered here: the raw code and the string go straight to deliverResult.
            Log.i("HiHealthKit", "getSwitchImpl onResult errCode = " + code);
            HiHealthKitApi.deliverResult(this.api, this.callback, code, message);
        }
    }
}
