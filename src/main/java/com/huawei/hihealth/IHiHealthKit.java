/*
 * Declares the calls the kit client makes into the Health app's service. Every call returns
 * nothing and reports back through the callback object it is given, and each family of calls has
 * its own callback interface. The families are authorization, device listing and commands, timed
 * queries, profile reads, paired start and stop of real-time readings, and sport sessions.
 */
package com.huawei.hihealth;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The Health app's kit service, as HiHealthKitApi binds it. Only the in-process side is
 * modelled: Stub.asInterface returns the service when the binder is a local Stub, else null.
 */
public interface IHiHealthKit extends IInterface {
    /**
     * The outcome arrives as a code plus a map through IBaseCallback.
     */
    void requestAuthorization(int[] readTypes, int[] writeTypes, IBaseCallback callback) throws RemoteException;

    void getDeviceList(IRealTimeDataCallback callback) throws RemoteException;

    void execQuery(HiHealthDataQuery query, int timeout, IDataReadResultListener listener) throws RemoteException;

    void querySleepWakeTime(HiHealthDataQuery query, int timeout, IDataReadResultListener listener) throws RemoteException;

    void sendDeviceCommand(String command, IRealTimeDataCallback callback) throws RemoteException;

    void getSwitch(String key, ICommonCallback callback) throws RemoteException;

    void getGender(ICommonListener listener) throws RemoteException;

    void getBirthday(ICommonListener listener) throws RemoteException;

    void getHeight(ICommonListener listener) throws RemoteException;

    void getWeight(ICommonListener listener) throws RemoteException;

    void startReadingHeartRate(IRealTimeDataCallback callback) throws RemoteException;

    void stopReadingHeartRate(IRealTimeDataCallback callback) throws RemoteException;

    void startReadingRri(IRealTimeDataCallback callback) throws RemoteException;

    void stopReadingRri(IRealTimeDataCallback callback) throws RemoteException;

    /**
     * HiHealthKitExtendApi wraps its ResultCallback in a new RealTimeResultCallback for each of
     * these two calls.
     */
    void startReadingAtrial(IRealTimeDataCallback callback) throws RemoteException;

    void stopReadingAtrial(IRealTimeDataCallback callback) throws RemoteException;

    /**
     * Starting streams sport data through ISportDataCallback, but stopping answers through
     * ICommonCallback with only a code and a message.
     */
    void startRealTimeSportData(ISportDataCallback callback) throws RemoteException;

    void stopRealTimeSportData(ICommonCallback callback) throws RemoteException;

    void startSport(int sportType, ICommonCallback callback) throws RemoteException;

    void stopSport(ICommonCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IHiHealthKit {
        private static final String DESCRIPTOR = "com.huawei.hihealth.IHiHealthKit";

        public Stub() {
            // Without this registration, queryLocalInterface finds nothing for DESCRIPTOR, and
            // asInterface returns null even for a local stub.
            attachInterface(this, DESCRIPTOR);
        }

        public static IHiHealthKit asInterface(IBinder binder) {
            // A null binder goes straight to null before any lookup.
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IHiHealthKit ? (IHiHealthKit) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
