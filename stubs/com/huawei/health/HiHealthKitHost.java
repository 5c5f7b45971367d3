package com.huawei.health;

import android.os.RemoteException;

import com.huawei.hihealth.HiHealthDataQuery;
import com.huawei.hihealth.HiHealthDataQueryOption;
import com.huawei.hihealth.HiHealthKitApi;
import com.huawei.hihealth.IBaseCallback;
import com.huawei.hihealth.ICommonCallback;
import com.huawei.hihealth.ICommonListener;
import com.huawei.hihealth.IDataReadResultListener;
import com.huawei.hihealth.IHiHealthKit;
import com.huawei.hihealth.IRealTimeDataCallback;
import com.huawei.hihealth.ISportDataCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Health app's health kit service (the Health app is a host that is not
 * rebuilt). It keeps in memory what its owner put in: the devices the Health app knows, the
 * samples it recorded, its switches and the user profile. An authorization grants the requested
 * types; a query answers the samples of a granted type in the time range, else 1001. There is no
 * watch, so device commands and live readings answer 4.
 */
public class HiHealthKitHost extends IHiHealthKit.Stub {
    private static final int NO_PERMISSION = 1001;
    private static final int NO_DEVICE = 4;

    private final Set<Integer> grantedTypes = new HashSet<>();
    private final List<JSONObject> devices = new ArrayList<>();
    private final List<Map<String, Object>> samples = new ArrayList<>();
    private final Map<String, String> switches = new HashMap<>();
    private final Map<String, Object> profile = new HashMap<>();

    /**
     * A device as the Health app lists it (mUuid, mDeviceName, mDeviceConnectState, ...).
     */
    public synchronized void addDevice(JSONObject device) {
        devices.add(device);
    }

    /**
     * A recorded sample, keyed as HiHealthKitApi.KEY_* say.
     */
    public synchronized void addSample(Map<String, Object> sample) {
        samples.add(sample);
    }

    public synchronized void setSwitch(String key, String value) {
        switches.put(key, value);
    }

    /**
     * gender and birthday and height are Integers, weight a Float.
     */
    public synchronized void setProfile(String name, Object value) {
        profile.put(name, value);
    }

    @Override
    public synchronized void requestAuthorization(int[] readTypes, int[] writeTypes, IBaseCallback callback) throws RemoteException {
        for (int[] types : new int[][]{readTypes, writeTypes}) {
            for (int type : types == null ? new int[0] : types) {
                grantedTypes.add(type);
            }
        }
        callback.onResult(0, new HashMap<>());
    }

    @Override
    public synchronized void getDeviceList(IRealTimeDataCallback callback) throws RemoteException {
        callback.onChange(0, new JSONArray(devices).toString());
    }

    @Override
    public void execQuery(HiHealthDataQuery query, int timeout, IDataReadResultListener listener) throws RemoteException {
        List<Map<String, Object>> found = find(query);
        listener.onResult(found, found == null ? NO_PERMISSION : 0, 2);
    }

    @Override
    public void querySleepWakeTime(HiHealthDataQuery query, int timeout, IDataReadResultListener listener) throws RemoteException {
        execQuery(query, timeout, listener);
    }

    /**
     * The samples of the query's type whose start lies in its range, by start time and paged as
     * its option says; null when the type is not granted.
     */
    private synchronized List<Map<String, Object>> find(HiHealthDataQuery query) {
        if (!grantedTypes.contains(query.getSampleType())) {
            return null;
        }
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> sample : samples) {
            long start = ((Number) sample.get(HiHealthKitApi.KEY_START_TIME)).longValue();
            if (((Number) sample.get(HiHealthKitApi.KEY_TYPE)).intValue() == query.getSampleType()
                    && start >= query.getStartTime() && start <= query.getEndTime()) {
                found.add(sample);
            }
        }
        Comparator<Map<String, Object>> byStart = (a, b) -> Long.compare(
                ((Number) a.get(HiHealthKitApi.KEY_START_TIME)).longValue(), ((Number) b.get(HiHealthKitApi.KEY_START_TIME)).longValue());
        HiHealthDataQueryOption option = query.getOption();
        Collections.sort(found, option != null && option.getOrder() != 0 ? byStart.reversed() : byStart);
        if (option != null) {
            int from = Math.min(option.getOffset(), found.size());
            int to = option.getLimit() > 0 ? Math.min(from + option.getLimit(), found.size()) : found.size();
            found = new ArrayList<>(found.subList(from, to));
        }
        return found;
    }

    @Override
    public synchronized void getSwitch(String key, ICommonCallback callback) throws RemoteException {
        String value = switches.get(key);
        callback.onResult(value == null ? 2 : 0, value);
    }

    @Override
    public void getGender(ICommonListener listener) throws RemoteException {
        answerProfile("gender", listener);
    }

    @Override
    public void getBirthday(ICommonListener listener) throws RemoteException {
        answerProfile("birthday", listener);
    }

    @Override
    public void getHeight(ICommonListener listener) throws RemoteException {
        answerProfile("height", listener);
    }

    @Override
    public void getWeight(ICommonListener listener) throws RemoteException {
        answerProfile("weight", listener);
    }

    private synchronized void answerProfile(String name, ICommonListener listener) throws RemoteException {
        Object value = profile.get(name);
        if (value == null) {
            listener.onFailure(NO_DEVICE, null);
        } else {
            listener.onSuccess(0, Collections.singletonList(value));
        }
    }

    @Override
    public void sendDeviceCommand(String command, IRealTimeDataCallback callback) throws RemoteException {
        callback.onResult(NO_DEVICE);
    }

    @Override
    public void startReadingHeartRate(IRealTimeDataCallback callback) throws RemoteException {
        callback.onResult(NO_DEVICE);
    }

    @Override
    public void stopReadingHeartRate(IRealTimeDataCallback callback) throws RemoteException {
        callback.onResult(0);
    }

    @Override
    public void startReadingRri(IRealTimeDataCallback callback) throws RemoteException {
        callback.onResult(NO_DEVICE);
    }

    @Override
    public void stopReadingRri(IRealTimeDataCallback callback) throws RemoteException {
        callback.onResult(0);
    }

    @Override
    public void startReadingAtrial(IRealTimeDataCallback callback) throws RemoteException {
        callback.onResult(NO_DEVICE);
    }

    @Override
    public void stopReadingAtrial(IRealTimeDataCallback callback) throws RemoteException {
        callback.onResult(0);
    }

    @Override
    public void startRealTimeSportData(ISportDataCallback callback) throws RemoteException {
        callback.onResult(NO_DEVICE);
    }

    @Override
    public void stopRealTimeSportData(ICommonCallback callback) throws RemoteException {
        callback.onResult(0, null);
    }

    @Override
    public void startSport(int sportType, ICommonCallback callback) throws RemoteException {
        callback.onResult(NO_DEVICE, null);
    }

    @Override
    public void stopSport(ICommonCallback callback) throws RemoteException {
        callback.onResult(0, null);
    }
}
