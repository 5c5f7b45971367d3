/*
 * Wraps sport queries from the health kit as RxJava Observables and manages two real-time sport
 * read clients. The daily-sum query chains four queries in a fixed order (steps, distance,
 * calories, intensity), keeping each successful response in a one-element holder array, then
 * merges them into one SportSumData list per start date. The walk, ride and run queries share one
 * generic path that differs only in the inner record class passed to queryData. One client field
 * holds a general real-time sport client and the other a client for one chosen sport mode; start
 * methods replace the held client, and stop methods set the field to null.
 */
package com.huawei.hiresearch.sensor.service;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import com.huawei.hiresearch.common.model.response.MessageDataResponse;
import com.huawei.hiresearch.common.model.sport.SportSumData;
import com.huawei.hiresearch.common.model.sport.realtime.SportRealtimeData;
import com.huawei.hiresearch.common.utli.DateUtil;
import com.huawei.hiresearch.sensor.listener.RealTimeDataStopListener;
import com.huawei.hiresearch.sensor.listener.RealTimeSportDataReadListener;
import com.huawei.hiresearch.sensor.model.bean.inner.InnerSportSumData;
import com.huawei.hiresearch.sensor.model.bean.inner.sport.single.InnerRideData;
import com.huawei.hiresearch.sensor.model.bean.inner.sport.single.InnerRunData;
import com.huawei.hiresearch.sensor.model.bean.inner.sport.single.InnerSingleSportData;
import com.huawei.hiresearch.sensor.model.bean.inner.sport.single.InnerWalkData;
import com.huawei.hiresearch.sensor.model.bean.inner.sport.sum.InnerCalorie;
import com.huawei.hiresearch.sensor.model.bean.inner.sport.sum.InnerDistance;
import com.huawei.hiresearch.sensor.model.bean.inner.sport.sum.InnerIntensity;
import com.huawei.hiresearch.sensor.model.bean.inner.sport.sum.InnerStep;
import com.huawei.hiresearch.sensor.model.bean.query.DataQuery;
import com.huawei.hiresearch.sensor.model.response.SingleSportDataResp;
import com.huawei.hiresearch.sensor.model.response.SportSumDataResp;
import com.huawei.hiresearch.sensor.service.base.BaseHiHealthService;
import com.huawei.hiresearch.sensor.service.sport.RealTimeReadClient;
import com.huawei.hiresearch.sensor.service.sport.SportRealTimeReadClient;
import com.huawei.hiresearch.sensor.service.sport.SportReadClient;
import com.huawei.hiresearch.sensor.utils.InnerDataMerger;
import com.huawei.hiresearch.sensor.utils.ResponseConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Sport service
 *
 */
public class SportService extends BaseHiHealthService {

    /**
     * General real-time client; startRealtimeSport replaces it with a new SportRealTimeReadClient
     * on every call.
     */
    private RealTimeReadClient sportRealtimeService;
    /**
     * Client for one typed sport mode, created by startSport and set to null by stopSport.
     */
    private RealTimeReadClient sportTypeRealtimeService;

    /**
     * construct method
     *
     * @param context origin context
     * @param timeout     query timeout in ms, passed on to the kit
     */
    public SportService(Context context, int timeout) {
        // The base class keeps the context passed to the read clients and the timeout used by
        // queryData.
        super(context, timeout);
    }

    /**
     * dispose method, called by Provider
     */
    public void dispose() {
        // Both real-time clients are stopped. Both references are left as they are.
        if (sportRealtimeService != null) {
            sportRealtimeService.stopReading();
        }
        if (sportTypeRealtimeService != null) {
            sportTypeRealtimeService.stopReading();
        }
    }

    /**
     * query sport data sum of a user
     *
     * @param query query param
     * @return sport data response
     */
    public Observable<SportSumDataResp> querySportSum(DataQuery query) {

        // Mutable holders that the lambdas capture, since captured locals must be effectively
        // final. Each one is filled only when its own query succeeds.
        final MessageDataResponse[] stepResp = {null};
        final MessageDataResponse[] distanceResp = {null};
        final MessageDataResponse[] calorieResp = {null};
        final MessageDataResponse[] intensityResp = {null};

        // Each query runs only if the previous one succeeded, all with the same DataQuery.
        // Example: steps succeed but distance fails; calorie and intensity are never queried, and
        // the failure's code and message reach mergeSportSum unchanged.
        return queryData(query, InnerStep.class)
                .flatMap(resp -> fetchDistance(stepResp, query, resp))
                .flatMap(resp -> fetchCalorie(distanceResp, query, resp))
                .flatMap(resp -> fetchIntensity(calorieResp, query, resp))
                .flatMap(resp -> mergeSportSum(intensityResp, stepResp, distanceResp, calorieResp, resp));
    }

    /**
     * On success it stores the steps response and starts the distance query. On failure it passes
     * on code, message and success in a data-less response of the distance type, so the chain
     * still fits.
     */
    private ObservableSource<MessageDataResponse<List<InnerDistance>>> fetchDistance(MessageDataResponse[] stepResp,
                                                                               DataQuery query,
                                                                               MessageDataResponse<List<InnerStep>> innerRes) {
        if (innerRes.getSuccess()) {
            stepResp[0] = innerRes;
            return queryData(query, InnerDistance.class);
        } else {
            return Observable.just(new MessageDataResponse<>(innerRes.getCode(), innerRes.getMessage(), innerRes.getSuccess()));
        }

    }

    /**
     * Stores distance and starts the calorie query, or passes the failure on.
     */
    private ObservableSource<MessageDataResponse<List<InnerCalorie>>> fetchCalorie(MessageDataResponse[] distanceResp,
                                                                             DataQuery query,
                                                                             MessageDataResponse<List<InnerDistance>> innerRes) {
        if (innerRes.getSuccess()) {
            distanceResp[0] = innerRes;
            return queryData(query, InnerCalorie.class);
        } else {
            return Observable.just(new MessageDataResponse<>(innerRes.getCode(), innerRes.getMessage(), innerRes.getSuccess()));
        }
    }

    /**
     * Stores calories and starts the intensity query, or passes the failure on.
     */
    private ObservableSource<MessageDataResponse<List<InnerIntensity>>> fetchIntensity(MessageDataResponse[] calorieResp,
                                                                                 DataQuery query,
                                                                                 MessageDataResponse<List<InnerCalorie>> innerRes) {
        if (innerRes.getSuccess()) {
            calorieResp[0] = innerRes;
            return queryData(query, InnerIntensity.class);
        } else {
            return Observable.just(new MessageDataResponse<>(innerRes.getCode(), innerRes.getMessage(), innerRes.getSuccess()));
        }
    }

    /**
     * Final stage of the sum chain: it builds the public response from all four stored lists or
     * from the failure that reached it.
     */
    private static ObservableSource<SportSumDataResp> mergeSportSum(MessageDataResponse[] intensityResp,
                                                             MessageDataResponse[] stepResp,
                                                             MessageDataResponse[] distanceResp,
                                                             MessageDataResponse[] calorieResp,
                                                             MessageDataResponse<List<InnerIntensity>> innerRes) {

        SportSumDataResp sportSumDataResp = new SportSumDataResp();
        // Copied before the branch, so a failure at any step gives success false.
        sportSumDataResp.setSuccess(innerRes.getSuccess());
        if (innerRes.getSuccess()) {
            intensityResp[0] = innerRes;

            // All three earlier holders are non-null here, because a successful intensity result
            // is only possible after the steps, distance and calorie queries all succeeded.
            List<InnerSportSumData> mergedSportData =
                    InnerDataMerger.mergeSportSum(
                            (List) stepResp[0].getData(),
                            (List) distanceResp[0].getData(),
                            (List) calorieResp[0].getData(),
                            (List) intensityResp[0].getData());

            // If the merger returns null, data is never set, so the response can report success
            // with no data.
            List<SportSumData> queriedData = null;
            if (mergedSportData != null) {
                queriedData = new ArrayList<>();
                for (InnerSportSumData innerSportSumData : mergedSportData) {
                    // Each merged entry's start timestamp becomes an int date through
                    // DateUtil.getIntDateFromTimeStamp; steps, distance, calories and intensity
                    // are copied in that constructor order.
                    SportSumData data = new SportSumData(DateUtil.getIntDateFromTimeStamp(innerSportSumData.getDataStartTime()),
                            innerSportSumData.getSteps(),
                            innerSportSumData.getDistance(),
                            innerSportSumData.getCalories(),
                            innerSportSumData.getIntensity());
                    queriedData.add(data);
                }

                sportSumDataResp.setData(queriedData);
            }
        } else {
            // Code and message come from the first step that failed.
            sportSumDataResp.setCode(innerRes.getCode());
            sportSumDataResp.setMessage(innerRes.getMessage());
        }

        // need convert to ObservableSource, for flatMap
        return Observable.just(sportSumDataResp).cache();
    }

    /**
     * query single sport data of walking sport mode
     *
     * @param query query param
     * @return single sport data response
     */
    public Observable<SingleSportDataResp> querySingleSportWalk(DataQuery query) {
        // Walk, ride and run differ only in the inner record class that querySingleSport fetches.
        return querySingleSport(query, InnerWalkData.class);
    }

    /**
     * query single sport data of riding sport mode
     *
     * @param query query param
     * @return single sport data response
     */
    public Observable<SingleSportDataResp> querySingleSportRide(DataQuery query) {
        return querySingleSport(query, InnerRideData.class);
    }

    /**
     * query single sport data of running sport mode
     *
     * @param query query param
     * @return single sport data response
     */
    public Observable<SingleSportDataResp> querySingleSportRun(DataQuery query) {
        return querySingleSport(query, InnerRunData.class);
    }

    /**
     * start read real-time sport data
     *
     * @param dataReadListener listener object for internal data returning
     */
    public void startRealtimeSport(RealTimeSportDataReadListener<SportRealtimeData> dataReadListener) {
        // Any earlier client is stopped and then replaced, so every call starts a new
        // SportRealTimeReadClient instead of reusing one.
        if (sportRealtimeService != null) {
            sportRealtimeService.stopReading();
        }
        sportRealtimeService = new SportRealTimeReadClient(context);
        sportRealtimeService.setDataListener(dataReadListener);
    }

    /**
     * set real-time sport data stop listener
     *
     * @param listener listener object for read stopping
     */
    public void stopRealtimeSport(RealTimeDataStopListener listener) {
        // Registers the stop listener without calling stopReading, then drops the reference either
        // way.
        if (sportRealtimeService != null) {
            sportRealtimeService.setStopListener(listener);
        }
        sportRealtimeService = null;
    }

    /**
     * stop reading real-time sport data
     */
    public void stopRealtimeSport() {
        // Stops reading directly, then drops the reference.
        if (sportRealtimeService != null) {
            sportRealtimeService.stopReading();
        }
        sportRealtimeService = null;
    }

    /**
     * start read real-time sport data of typed sport mode
     *
     * @param typedSportMode sport mode to read
     * @param dataReadListener listener object for internal data returning
     */
    public void startSport(int typedSportMode, RealTimeSportDataReadListener<SportRealtimeData> dataReadListener) {
        // An existing mode client gets dataReadListener through setStopListener and is then
        // replaced; a new SportReadClient is always created for typedSportMode.
        if (sportTypeRealtimeService != null) {
            sportTypeRealtimeService.setStopListener(dataReadListener);
        }
        sportTypeRealtimeService = new SportReadClient(context, typedSportMode);
        sportTypeRealtimeService.setDataListener(dataReadListener);
    }

    /**
     * set real-time sport data stop listener
     *
     * @param listener listener object for read stopping
     */
    public void stopSport( RealTimeDataStopListener listener) {
        // Registers the stop listener on the mode client if one is held, then always sets the
        // field to null.
        if (sportTypeRealtimeService != null) {
            sportTypeRealtimeService.setStopListener(listener);
        }
        sportTypeRealtimeService = null;
    }

    /**
     * The type bound limits clz to single-sport inner records; clz chooses which records queryData
     * fetches.
     */
    private <T extends InnerSingleSportData> Observable<SingleSportDataResp> querySingleSport(DataQuery query, Class<T> clz) {
        return queryData(query, clz)
                .flatMap(SportService::convertSingleSport);
    }

    /**
     * The converter is generic over the record type, so one method serves walk, ride and run
     * results.
     */
    private static <T extends InnerSingleSportData> ObservableSource<SingleSportDataResp> convertSingleSport(MessageDataResponse<List<T>> resp) {
        return ResponseConverter.convertResponse(resp, SingleSportDataResp.class);
    }
}
