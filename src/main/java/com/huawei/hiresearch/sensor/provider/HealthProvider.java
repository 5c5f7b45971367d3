package com.huawei.hiresearch.sensor.provider;

import android.content.Context;

import io.reactivex.Observable;

import com.huawei.hiresearch.common.model.health.realtime.HeartRateRealTimeData;
import com.huawei.hiresearch.common.model.health.realtime.RRIRealTimeData;
import com.huawei.hiresearch.common.transformer.MainTransformer;
import com.huawei.hiresearch.sensor.listener.RealTimeDataReadListener;
import com.huawei.hiresearch.sensor.listener.RealTimeDataStopListener;
import com.huawei.hiresearch.sensor.model.bean.query.DataQuery;
import com.huawei.hiresearch.sensor.model.response.BloodPressureResp;
import com.huawei.hiresearch.sensor.model.response.BloodSugarDataResp;
import com.huawei.hiresearch.sensor.model.response.BodyCompositionResp;
import com.huawei.hiresearch.sensor.model.response.HeartRateDataResp;
import com.huawei.hiresearch.sensor.model.response.SleepDataResp;
import com.huawei.hiresearch.sensor.model.response.Spo2DataResp;
import com.huawei.hiresearch.sensor.service.HealthService;

/**
 * Health related api provider
 *
 */
public class HealthProvider {

    /**
     * The service keeps the real-time heart rate and RRI clients as state, so start, stop and
     * dispose calls must go through the same provider instance.
     */
    private final HealthService service;

    /**
     * Constructor
     *
     * @param context origin context
     * @param timeout     query timeout in ms, passed on to the kit
     */
    public HealthProvider(Context context, int timeout) {
        service = new HealthService(context, timeout);
    }

    /**
     * Query scientific sleep data
     *
     * @param query query param
     * @return scientific sleep data response
     */
    public Observable<SleepDataResp> queryScientificSleepData(DataQuery query) {
        // Every query in this class is composed with MainTransformer. The scientific and normal
        // sleep queries differ only in the inner data class the service reads; both produce
        // SleepDataResp.
        return service.querySleepScientific(query).compose(new MainTransformer<>());
    }

    /**
     * Query normal sleep data
     *
     * @param query query param
     * @return normal sleep data response
     */
    public Observable<SleepDataResp> queryNormalSleepData(DataQuery query) {
        return service.queryNormalSleep(query).compose(new MainTransformer<>());
    }


    /**
     * Query body composition data of a user
     *
     * @param query query param
     * @return body composition response
     */
    public Observable<BodyCompositionResp> queryBodyComposition(DataQuery query) {
        return service.queryBodyComposition(query).compose(new MainTransformer<>());
    }

    /**
     * Query heart rate data of a user
     *
     * @param query query param
     * @return heart rate response
     */
    public Observable<HeartRateDataResp> queryHeartRate(DataQuery query) {
        return service.queryHeartRate(query).compose(new MainTransformer<>());
    }

    /**
     * Query blood pressure data of a user
     *
     * @param query query param
     * @return blood pressure response
     */
    public Observable<BloodPressureResp> queryBloodPressure(DataQuery query) {
        return service.queryBloodPressure(query).compose(new MainTransformer<>());
    }

    /**
     * Query blood sugar data of a user
     *
     * @param query query param
     * @return blood sugar response
     */
    public Observable<BloodSugarDataResp> queryBloodSugar(DataQuery query) {
        return service.queryBloodSugar(query).compose(new MainTransformer<>());
    }

    /**
     * Query spo2 data of a user
     *
     * @param query query param
     * @return spo2 response
     */
    public Observable<Spo2DataResp> querySpo2(DataQuery query) {
        return service.querySpo2(query).compose(new MainTransformer<>());
    }

    /**
     * Start to read real-time heart rate
     *
     * @param dataReadListener real-time heart rate data reading listener
     */
    public void startRealtimeHeartRate(RealTimeDataReadListener<HeartRateRealTimeData> dataReadListener) {
        // If a heart rate client already exists, only its listener is swapped. Calling start twice
        // never creates a second client.
        service.startRealtimeHeartRate(dataReadListener);
    }

    /**
     * Stop to read real-time heart rate
     *
     * @param stopListener listener of real-time heart rate data reading stop
     */
    public void stopRealtimeHeartRate(RealTimeDataStopListener stopListener) {
        // This overload only attaches the stop listener and drops the client reference. It does
        // not call stopReading; the no-argument overload does. After either overload, the next
        // start builds a new client.
        service.stopRealtimeHeartRate(stopListener);
    }

    /**
     * Stop to read real-time heart rate
     */
    public void stopRealtimeHeartRate() {
        // Calls stopReading on the current client, if any, and clears it.
        service.stopRealtimeHeartRate();
    }

    /**
     * Start to read real-time RRI (R-R interval)
     *
     * @param dataReadListener real-time RRI data reading listener
     */
    public void startRealtimeRRI(RealTimeDataReadListener<RRIRealTimeData> dataReadListener) {
        // Same reuse rule as heart rate: an existing RRI client only gets the new listener.
        service.startRealtimeRri(dataReadListener);
    }

    /**
     * Stop to read real-time RRI
     *
     * @param stopListener listener of real-time RRI data reading stop
     */
    public void stopRealtimeRRI(RealTimeDataStopListener stopListener) {
        // Attaches the stop listener and drops the RRI client without calling stopReading.
        service.stopRealtimeRri(stopListener);
    }

    /**
     * Stop to read real-time RRI
     */
    public void stopRealtimeRRI() {
        service.stopRealtimeRri();
    }

    /**
     * calling this method to stop the real-time heart rate and RRI read clients.
     */
    public void dispose() {
        // Stops both clients but keeps the references. A later start therefore reuses the stopped
        // client instead of creating a new one.
        service.dispose();
    }
}
