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
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Stand-in for the Health app's health kit service (the Health app is a host that is not
 * rebuilt). It keeps in memory what its owner put in: the devices the Health app knows, the
 * samples it recorded, its switches and the user profile. An authorization grants the requested
 * types; a query answers the samples of a granted type in the time range, else 1001. Device
 * commands reach the watch when one of its devices is connected (mDeviceConnectState 2), else they
 * answer 4; the watch syncs its records to the Health app, sends the night's SpO2 and RRI records
 * it holds as the apnea files, and keeps its heart and apnea measurement switches as they are set.
 * Live readings answer 4.
 */
public class HiHealthKitHost extends IHiHealthKit.Stub {
    private static final int NO_PERMISSION = 1001;
    private static final int NO_DEVICE = 4;
    private static final int PARAMETER_ERROR = 2;
    private static final int CONNECTED = 2;

    /** The Health app's sleep record: its type and the fields of its fall-asleep and wake-up times (ms). */
    private static final int SLEEP = 10007;
    private static final int SLEEP_START = 44201;
    private static final int SLEEP_END = 44202;

    /** Device commands (commandType): sync the watch's records, send a file of a time range (s). */
    private static final int SYNC = 400;
    /** Measurement switches the watch keeps (openOrClose): heart auto-measurement, sleep apnea. */
    private static final int HEART_MEASURE = 2;
    private static final int APNEA_MEASURE = 200;
    private static final int SEND_FILE = 100;
    private static final int RRI_FILE = 5;
    private static final int SPO2_FILE = 6;

    /** A file transfer's answers: its size, each piece, its end; no records in the range. */
    private static final int FILE_CONSULT = 10001;
    private static final int FILE_PIECE = 10002;
    private static final int FILE_END = 30005;
    private static final int FILE_NO_DATA = 144001;
    private static final int PIECE_LENGTH = 4096;

    private final Set<Integer> grantedTypes = new HashSet<>();
    private final List<JSONObject> devices = new ArrayList<>();
    private final List<Map<String, Object>> samples = new ArrayList<>();
    private final Map<String, String> switches = new HashMap<>();
    private final Map<String, Object> profile = new HashMap<>();
    private final TreeMap<Long, String> spo2Records = new TreeMap<>();
    private final TreeMap<Long, String> rriRecords = new TreeMap<>();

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

    /**
     * A night's sleep as the Health app records it from the watch (fall-asleep and wake-up times).
     */
    @SuppressWarnings("unchecked")
    public synchronized void recordSleep(long start, long end) {
        Map<Object, Object> sleep = new HashMap<>();
        sleep.put(HiHealthKitApi.KEY_TYPE, SLEEP);
        sleep.put(HiHealthKitApi.KEY_START_TIME, start);
        sleep.put(HiHealthKitApi.KEY_END_TIME, end);
        sleep.put(SLEEP_START, start);
        sleep.put(SLEEP_END, end);
        samples.add((Map<String, Object>) (Map<?, ?>) sleep);
    }

    /**
     * A minute of the watch's night SpO2: 60 values, one a second, with their signal qualities,
     * kept as its SpO2 file holds it (count, 60 qualities, 60 values, start time, little-endian).
     */
    public synchronized void recordSpo2(long start, int[] values, int[] qualities) {
        spo2Records.put(start, record(values, qualities, 60, start));
    }

    /**
     * A buffer of the watch's RR intervals (ms, at most 180) with their signal qualities, kept as
     * its RRI file holds it (count, 180 qualities, 180 intervals, start time, little-endian).
     */
    public synchronized void recordRri(long start, int[] intervals, int[] qualities) {
        rriRecords.put(start, record(intervals, qualities, 180, start));
    }

    private static String record(int[] values, int[] qualities, int slots, long start) {
        StringBuilder hex = new StringBuilder(littleEndian(values.length, 4));
        for (int i = 0; i < slots; i++) {
            hex.append(littleEndian(i < qualities.length ? qualities[i] : 0, 1));
        }
        for (int i = 0; i < slots; i++) {
            hex.append(littleEndian(i < values.length ? values[i] : 0, 2));
        }
        return hex.append(littleEndian(start, 8)).toString();
    }

    private static String littleEndian(long value, int bytes) {
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            hex.append(String.format("%02X", (value >>> (8 * i)) & 0xFF));
        }
        return hex.toString();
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

    /**
     * The times the user got up during a night; the Health app here records none.
     */
    @Override
    public void querySleepWakeTime(HiHealthDataQuery query, int timeout, IDataReadResultListener listener) throws RemoteException {
        List<Map<String, Object>> found = find(query) == null ? null : new ArrayList<>();
        listener.onResult(found, found == null ? NO_PERMISSION : 0, 2);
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
        if (!watchConnected()) {
            callback.onResult(NO_DEVICE);
            return;
        }
        JSONObject c;
        try {
            c = new JSONObject(command);
        } catch (JSONException e) {
            callback.onResult(PARAMETER_ERROR);
            return;
        }
        int type = c.optInt("commandType");
        int fileType = c.optInt("fileType");
        if (type == SYNC) {
            callback.onResult(0);
        } else if (type == HEART_MEASURE || type == APNEA_MEASURE) {
            keepOnWatch(type == HEART_MEASURE ? "heartMeasure" : "apneaMeasure", c.optInt("openOrClose"));
            callback.onResult(0);
        } else if (type == SEND_FILE && (fileType == SPO2_FILE || fileType == RRI_FILE)) {
            sendFile(apneaFile(fileType == SPO2_FILE ? spo2Records : rriRecords,
                    c.optLong("startTime") * 1000, c.optLong("endTime") * 1000), callback);
        } else {
            callback.onResult(PARAMETER_ERROR);
        }
    }

    /** The connected watch keeps a measurement switch as last set, in its device entry. */
    private synchronized void keepOnWatch(String key, int openOrClose) {
        for (JSONObject device : devices) {
            if (device.optInt("mDeviceConnectState") == CONNECTED) {
                try {
                    device.put(key, openOrClose);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private synchronized boolean watchConnected() {
        for (JSONObject device : devices) {
            if (device.optInt("mDeviceConnectState") == CONNECTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * The records of the range as one file (hex text): a 32-byte header whose first four bytes give
     * the length of the records, then the records by time; null when there are none.
     */
    private synchronized String apneaFile(TreeMap<Long, String> records, long from, long to) {
        StringBuilder body = new StringBuilder();
        for (String record : records.subMap(from, true, to, true).values()) {
            body.append(record);
        }
        if (body.length() == 0) {
            return null;
        }
        StringBuilder file = new StringBuilder(String.format("%08X", body.length() / 2));
        while (file.length() < 64) {
            file.append('0');
        }
        return file.append(body).toString();
    }

    /** Sends a file as the watch does: its size, its pieces in order, then its end. */
    private static void sendFile(String file, IRealTimeDataCallback callback) throws RemoteException {
        if (file == null) {
            callback.onChange(FILE_NO_DATA, "");
            return;
        }
        try {
            callback.onChange(FILE_CONSULT, new JSONObject().put("fileSize", file.length())
                    .put("maxTransferUnit", PIECE_LENGTH).put("errorCode", 0).toString());
            for (int i = 0; i * PIECE_LENGTH < file.length(); i++) {
                String piece = file.substring(i * PIECE_LENGTH, Math.min(file.length(), (i + 1) * PIECE_LENGTH));
                callback.onChange(FILE_PIECE, new JSONObject().put("errorCode", 0).put("index", i).put("value", piece).toString());
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        callback.onChange(FILE_END, "");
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
