/*
 * Turns health-kit queries into RxJava Observables and keeps the clients for real-time heart rate
 * and RRI reading. Most queries run one inherited queryData call for an inner record class, then
 * flatMap the raw MessageDataResponse through ResponseConverter into the matching typed response.
 * The SpO2 query instead chains four queries in a fixed order (max, min, mean, last), keeping each
 * successful response in a one-element array that the lambdas capture, and merges the four lists
 * with InnerDataMerger at the end. The two real-time client fields are filled by the start methods
 * and set to null by the stop methods; dispose stops any client still held.
 */
package com.huawei.hiresearch.sensor.service;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import com.huawei.hiresearch.common.model.health.Spo2Data;
import com.huawei.hiresearch.common.model.health.realtime.HeartRateRealTimeData;
import com.huawei.hiresearch.common.model.health.realtime.RRIRealTimeData;
import com.huawei.hiresearch.common.model.response.MessageDataResponse;
import com.huawei.hiresearch.sensor.listener.RealTimeDataReadListener;
import com.huawei.hiresearch.sensor.listener.RealTimeDataStopListener;
import com.huawei.hiresearch.sensor.model.bean.inner.health.InnerBloodPressureData;
import com.huawei.hiresearch.sensor.model.bean.inner.health.InnerBodyCompositionData;
import com.huawei.hiresearch.sensor.model.bean.inner.health.InnerCommonSleepData;
import com.huawei.hiresearch.sensor.model.bean.inner.health.InnerHeartRateData;
import com.huawei.hiresearch.sensor.model.bean.inner.health.InnerSleepData;
import com.huawei.hiresearch.sensor.model.bean.inner.health.InnerSpo2Data;
import com.huawei.hiresearch.sensor.model.bean.inner.health.bloodsugar.InnerBloodSugarData;
import com.huawei.hiresearch.sensor.model.bean.inner.health.spo2.InnerLastSpo2Data;
import com.huawei.hiresearch.sensor.model.bean.inner.health.spo2.InnerMaxSpo2Data;
import com.huawei.hiresearch.sensor.model.bean.inner.health.spo2.InnerMeanSpo2Data;
import com.huawei.hiresearch.sensor.model.bean.inner.health.spo2.InnerMinSpo2Data;
import com.huawei.hiresearch.sensor.model.bean.query.DataQuery;
import com.huawei.hiresearch.sensor.model.response.BloodPressureResp;
import com.huawei.hiresearch.sensor.model.response.BloodSugarDataResp;
import com.huawei.hiresearch.sensor.model.response.BodyCompositionResp;
import com.huawei.hiresearch.sensor.model.response.HeartRateDataResp;
import com.huawei.hiresearch.sensor.model.response.SleepDataResp;
import com.huawei.hiresearch.sensor.model.response.Spo2DataResp;
import com.huawei.hiresearch.sensor.service.base.BaseHiHealthService;
import com.huawei.hiresearch.sensor.service.sport.HeartRateReadClient;
import com.huawei.hiresearch.sensor.service.sport.RealTimeReadClient;
import com.huawei.hiresearch.sensor.service.sport.RriReadClient;
import com.huawei.hiresearch.sensor.utils.InnerDataMerger;
import com.huawei.hiresearch.sensor.utils.ResponseConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Health service
 *
 */
public class HealthService extends BaseHiHealthService {

    /**
     * Null until startRealtimeHeartRate runs; both stopRealtimeHeartRate variants set it back to
     * null, but dispose only stops reading and leaves the reference in place.
     */
    private RealTimeReadClient heartRateRealtimeService;
    /**
     * The RRI counterpart of heartRateRealtimeService, with the same lifecycle: set by
     * startRealtimeRri, set to null by both stopRealtimeRri variants, only stopped by dispose.
     */
    private RealTimeReadClient rriRealtimeService;

    /**
     * construct method
     *
     * @param context origin context
     * @param timeout     query timeout in ms, passed on to the kit
     */
    public HealthService(Context context, int timeout) {
        // The base class keeps the context that the start methods later pass to the read clients,
        // and the timeout used by queryData.
        super(context, timeout);
    }

    /**
     * dispose method, called by Provider
     */
    public void dispose() {
        // Each client is stopped only if it is non-null, so dispose can be called before any start
        // or after a stop. The fields are not cleared, so a later start call reuses the same
        // client object and only swaps its listener.
        if (heartRateRealtimeService != null) {
            heartRateRealtimeService.stopReading();
        }
        if (rriRealtimeService != null) {
            rriRealtimeService.stopReading();
        }
    }

    /**
     * query sleep data
     *
     * @param query sleep data query
     * @return sleep data response
     */
    public Observable<SleepDataResp> querySleepScientific(DataQuery query) {
        // The InnerSleepData class tells queryData which records to fetch. flatMap is used because
        // the converter returns an ObservableSource, not a plain value.
        return queryData(query, InnerSleepData.class).flatMap(HealthService::convertSleep);
    }



    /**
     * Shared shape of all converters here: hand the raw response and the target response class to
     * ResponseConverter, which builds the typed response.
     */
    private static ObservableSource<SleepDataResp> convertSleep(
            MessageDataResponse queriedResp) {
        return ResponseConverter.convertResponse(queriedResp, SleepDataResp.class);
    }

    /**
     * query normal sleep data
     *
     * @param query sleep data query
     * @return sleep data response
     */
    public Observable<SleepDataResp> queryNormalSleep(DataQuery query) {
        // Same flow as the scientific query, but it fetches InnerCommonSleepData records; both
        // sleep kinds end up in a SleepDataResp.
        return queryData(query, InnerCommonSleepData.class).flatMap(HealthService::convertNormalSleep);
    }


    /**
     * Same conversion as convertSleep; the two differ only in the inner record class that was
     * queried upstream.
     */
    private static ObservableSource<SleepDataResp> convertNormalSleep(
            MessageDataResponse queriedResp) {
        return ResponseConverter.convertResponse(queriedResp, SleepDataResp.class);
    }

    /**
     * query body composition data
     *
     * @param query body query
     * @return body composition data with user measured
     */
    public Observable<BodyCompositionResp> queryBodyComposition(DataQuery query) {
        // Fetches InnerBodyCompositionData records and converts them into a BodyCompositionResp.
        return queryData(query, InnerBodyCompositionData.class).flatMap(HealthService::convertBodyComposition);
    }

    private static ObservableSource<BodyCompositionResp> convertBodyComposition(
            MessageDataResponse queriedResp) {
        return ResponseConverter.convertResponse(queriedResp, BodyCompositionResp.class);
    }

    /**
     * query heart rate data
     *
     * @param query heart rate query
     * @return heart rate data
     */
    public Observable<HeartRateDataResp> queryHeartRate(DataQuery query) {
        // Fetches InnerHeartRateData records and converts them into a HeartRateDataResp.
        return queryData(query, InnerHeartRateData.class).flatMap(HealthService::convertHeartRate);
    }

    private static ObservableSource<HeartRateDataResp> convertHeartRate(
            MessageDataResponse queriedResp) {
        return ResponseConverter.convertResponse(queriedResp, HeartRateDataResp.class);
    }

    /**
     * query blood pressure data
     *
     * @param query blood pressure query
     * @return blood pressure data
     */
    public Observable<BloodPressureResp> queryBloodPressure(DataQuery query) {
        // Fetches InnerBloodPressureData records and converts them into a BloodPressureResp.
        return queryData(query, InnerBloodPressureData.class).flatMap(HealthService::convertBloodPressure);
    }

    private static ObservableSource<BloodPressureResp> convertBloodPressure(
        MessageDataResponse queriedResp) {
        return ResponseConverter.convertResponse(queriedResp, BloodPressureResp.class);
    }

    /**
     * query blood sugar data
     *
     * @param query blood sugar query
     * @return blood sugar data
     */
    public Observable<BloodSugarDataResp> queryBloodSugar(DataQuery query) {
        // Fetches InnerBloodSugarData records and converts them into a BloodSugarDataResp.
        return queryData(query, InnerBloodSugarData.class).flatMap(HealthService::convertBloodSugar);
    }

    private static ObservableSource<BloodSugarDataResp> convertBloodSugar(
        MessageDataResponse queriedResp) {
        return ResponseConverter.convertResponse(queriedResp, BloodSugarDataResp.class);
    }

    /**
     * query body spo2 data
     *
     * @param query spo2 query
     * @return spo2 data
     */
    public Observable<Spo2DataResp> querySpo2(DataQuery query) {
        // Lambda-captured locals must be effectively final, so one-element arrays act as mutable
        // holders. Each is filled only when its own query succeeds, and mergeSpo2 reads all four.
        final MessageDataResponse[] maxSpo2Resp = {null};
        final MessageDataResponse[] minSpo2Resp = {null};
        final MessageDataResponse[] meanSpo2Resp = {null};
        final MessageDataResponse[] lastSpo2Resp = {null};

        // All four queries use the same DataQuery, and each one is issued only after the previous
        // one succeeds. Example: max succeeds and min fails with some code; fetchMeanSpo2 and
        // fetchLastSpo2 just pass that failure on, the mean and last queries never run, and
        // mergeSpo2 returns a failed Spo2DataResp carrying min's code and message.
        return queryData(query, InnerMaxSpo2Data.class)
                .flatMap(resp -> fetchMinSpo2(maxSpo2Resp, query, resp))
                .flatMap(resp -> fetchMeanSpo2(minSpo2Resp, query, resp))
                .flatMap(resp -> fetchLastSpo2(meanSpo2Resp, query, resp))
                .flatMap(resp -> mergeSpo2(lastSpo2Resp, maxSpo2Resp, minSpo2Resp, meanSpo2Resp, resp));
    }

    /**
     * On success it stores the max response and starts the min query. On failure it copies code,
     * message and success into a new response with no data, which has the min result type so the
     * flatMap chain still fits.
     */
    private ObservableSource<MessageDataResponse<List<InnerMinSpo2Data>>> fetchMinSpo2(MessageDataResponse[] maxSpo2Resp,
                                                                                 DataQuery query,
                                                                                 MessageDataResponse<List<InnerMaxSpo2Data>> resp) {
        if (resp.getSuccess()) {
            maxSpo2Resp[0] = resp;
            return queryData(query, InnerMinSpo2Data.class);
        } else {
            return Observable.just(new MessageDataResponse<>(resp.getCode(), resp.getMessage(), resp.getSuccess()));
        }
    }

    /**
     * Same pattern one step later: it stores the min response and starts the mean query, or passes
     * the failure on with the mean result type.
     */
    private ObservableSource<MessageDataResponse<List<InnerMeanSpo2Data>>> fetchMeanSpo2(MessageDataResponse[] minSpo2Resp,
                                                                                  DataQuery query,
                                                                                  MessageDataResponse<List<InnerMinSpo2Data>> resp) {
        if (resp.getSuccess()) {
            minSpo2Resp[0] = resp;
            return queryData(query, InnerMeanSpo2Data.class);
        } else {
            return Observable.just(new MessageDataResponse<>(resp.getCode(), resp.getMessage(), resp.getSuccess()));
        }
    }

    /**
     * Stores the mean response and starts the last-value query, or passes the failure on with the
     * last result type.
     */
    private ObservableSource<MessageDataResponse<List<InnerLastSpo2Data>>> fetchLastSpo2(MessageDataResponse[] meanSpo2Resp,
                                                                                  DataQuery query,
                                                                                  MessageDataResponse<List<InnerMeanSpo2Data>> resp) {
        if (resp.getSuccess()) {
            meanSpo2Resp[0] = resp;
            return queryData(query, InnerLastSpo2Data.class);
        } else {
            return Observable.just(new MessageDataResponse<>(resp.getCode(), resp.getMessage(), resp.getSuccess()));
        }
    }

    /**
     * Final stage of the SpO2 chain. It builds the public response either from all four stored
     * lists or from the failure that reached it.
     */
    private static ObservableSource<Spo2DataResp> mergeSpo2(MessageDataResponse[] lastSpo2Resp,
                                                            MessageDataResponse[] maxSpo2Resp,
                                                            MessageDataResponse[] minSpo2Resp,
                                                            MessageDataResponse[] meanSpo2Resp,
                                                            MessageDataResponse<List<InnerLastSpo2Data>> resp) {
        Spo2DataResp spo2DataResp = new Spo2DataResp();
        // The success flag is copied before the branch, so a failure anywhere in the chain ends up
        // as success false here.
        spo2DataResp.setSuccess(resp.getSuccess());

        if (resp.getSuccess()) {
            lastSpo2Resp[0] = resp;
            // The three earlier holders are all non-null at this point, because a successful resp
            // can only arrive after max, min and mean each succeeded and were stored. The raw List
            // casts are there because the holder arrays are untyped.
            List<InnerSpo2Data> mergedSpo2Data = InnerDataMerger.mergeSpo2(
                    (List) maxSpo2Resp[0].getData(),
                    (List) minSpo2Resp[0].getData(),
                    (List) meanSpo2Resp[0].getData(),
                    (List) lastSpo2Resp[0].getData()
            );
            List<Spo2Data> queriedData = new ArrayList<>();
            // Each merged inner record becomes a public Spo2Data through its own convert method.
            for (InnerSpo2Data innerSpo2Data : mergedSpo2Data) {
                queriedData.add(innerSpo2Data.convert());
            }
            spo2DataResp.setData(queriedData);
        } else {
            // On failure only code and message are set; data stays unset. They come from whichever
            // step failed first.
            spo2DataResp.setCode(resp.getCode());
            spo2DataResp.setMessage(resp.getMessage());
        }

        // need convert to ObservableSource, for flatMap
        return Observable.just(spo2DataResp).cache();
    }


    /**
     * start read real-time heart rate data
     *
     * @param dataReadListener listener object for internal data returning
     */
    public void startRealtimeHeartRate(RealTimeDataReadListener<HeartRateRealTimeData> dataReadListener) {
        // Repeated start calls reuse the client that is already held and just replace its data
        // listener. A HeartRateReadClient is created only when none is held.
        if (heartRateRealtimeService != null) {
            heartRateRealtimeService.setDataListener(dataReadListener);
        } else {
            heartRateRealtimeService = new HeartRateReadClient(context);
            heartRateRealtimeService.setDataListener(dataReadListener);
        }
    }

    /**
     * set real-time heart rate data stop listener
     *
     * @param listener listener object for read stopping
     */
    public void stopRealtimeHeartRate(RealTimeDataStopListener listener) {
        // This variant registers the stop listener on the client and does not call stopReading
        // itself. The reference is set to null in either case, so the next start creates a new
        // client.
        if (heartRateRealtimeService != null) {
            heartRateRealtimeService.setStopListener(listener);
        }
        heartRateRealtimeService = null;
    }

    /**
     * stop reading real-time heart rate data
     */
    public void stopRealtimeHeartRate() {
        // Unlike the listener variant, this calls stopReading directly before dropping the
        // reference.
        if (heartRateRealtimeService != null) {
            heartRateRealtimeService.stopReading();
        }
        heartRateRealtimeService = null;
    }

    /**
     * start read real-time RRI data
     *
     * @param dataReadListener listener object for internal data returning
     */
    public void startRealtimeRri(RealTimeDataReadListener<RRIRealTimeData> dataReadListener) {
        // Same reuse-or-create rule as heart rate, using an RriReadClient.
        if (rriRealtimeService != null) {
            rriRealtimeService.setDataListener(dataReadListener);
        } else {
            rriRealtimeService = new RriReadClient(context);
            rriRealtimeService.setDataListener(dataReadListener);
        }
    }

    /**
     * set real-time RRI data stop listener
     *
     * @param listener listener object for read stopping
     */
    public void stopRealtimeRri(RealTimeDataStopListener listener) {
        // Registers the stop listener if a client exists, then always drops the reference.
        if (rriRealtimeService != null) {
            rriRealtimeService.setStopListener(listener);
        }
        rriRealtimeService = null;
    }

    /**
     * stop reading real-time RRI data
     */
    public void stopRealtimeRri() {
        // Stops reading directly, then drops the reference.
        if (rriRealtimeService != null) {
            rriRealtimeService.stopReading();
        }
        rriRealtimeService = null;
    }

}
