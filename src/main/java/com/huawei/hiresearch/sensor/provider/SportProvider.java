package com.huawei.hiresearch.sensor.provider;

import android.content.Context;

import io.reactivex.Observable;

import com.huawei.hiresearch.common.model.sport.realtime.SportRealtimeData;
import com.huawei.hiresearch.common.transformer.MainTransformer;
import com.huawei.hiresearch.sensor.listener.RealTimeDataStopListener;
import com.huawei.hiresearch.sensor.listener.RealTimeSportDataReadListener;
import com.huawei.hiresearch.sensor.model.bean.query.DataQuery;
import com.huawei.hiresearch.sensor.model.response.SingleSportDataResp;
import com.huawei.hiresearch.sensor.model.response.SportSumDataResp;
import com.huawei.hiresearch.sensor.service.SportService;

/**
 * Sport related api provider
 *
 */
public class SportProvider {

    /**
     * The service holds two independent real-time clients, one for plain real-time sport and one
     * for a typed sport mode.
     */
    private final SportService service;

    /**
     * Constructor
     *
     * @param context origin context
     * @param timeout     query timeout in ms, passed on to the kit
     */
    public SportProvider(Context context, int timeout) {
        service = new SportService(context, timeout);
    }


    /**
     * Query sport data sum of a user
     *
     * @param query query param
     * @return sport data response
     */
    public Observable<SportSumDataResp> querySportSum(DataQuery query) {
        // This is the only query here without MainTransformer. Emissions keep whatever scheduling
        // the four-step service chain produces.
        return service.querySportSum(query);
    }

    /**
     * Query single sport data of walking sport mode
     *
     * @param query query param
     * @return single sport data response
     */
    public Observable<SingleSportDataResp> querySingleSportWalk(DataQuery query) {
        // Walk, ride and run differ only in the inner data class the service queries; all three
        // are composed with MainTransformer.
        return service.querySingleSportWalk(query).compose(new MainTransformer<>());
    }

    /**
     * Query single sport data of riding sport mode
     *
     * @param query query param
     * @return single sport data response
     */
    public Observable<SingleSportDataResp> querySingleSportRide(DataQuery query) {
        return service.querySingleSportRide(query).compose(new MainTransformer<>());
    }

    /**
     * Query single sport data of running sport mode
     *
     * @param query query param
     * @return single sport data response
     */
    public Observable<SingleSportDataResp> querySingleSportRun(DataQuery query) {
        return service.querySingleSportRun(query).compose(new MainTransformer<>());
    }


    /**
     * Start to read real-time sport data
     *
     * @param dataReadListener real-time sport data reading listener
     */
    public void startRealtimeSport(RealTimeSportDataReadListener<SportRealtimeData> dataReadListener) {
        // Any existing plain real-time client is stopped first, and a new client is created on
        // every call.
        service.startRealtimeSport(dataReadListener);
    }

    /**
     * Start to read real-time sport data of typed sport mode
     *
     * @param typedSportMode sport mode to read
     * @param dataReadListener real-time sport data reading listener
     */
    public void startSport(int typedSportMode, RealTimeSportDataReadListener<SportRealtimeData> dataReadListener) {
        // This uses a separate client from startRealtimeSport. A new client is created for the
        // given mode on every call.
        service.startSport(typedSportMode, dataReadListener);
    }

    /**
     * Stop to read real-time sport
     *
     * @param stopListener listener of real-time sport data reading stop
     */
    public void stopRealtimeSport(RealTimeDataStopListener stopListener) {
        // Attaches the stop listener and drops the client without calling stopReading.
        service.stopRealtimeSport(stopListener);
    }

    /**
     * Stop to read real-time sport data of typed sport mode
     *
     * @param stopListener listener of real-time sport data reading stop
     */
    public void stopSport(RealTimeDataStopListener stopListener) {
        // Affects only the typed-mode client started through startSport.
        service.stopSport(stopListener);
    }

    /**
     * Stop to read real-time sport
     */
    public void stopRealtimeSport() {
        // Calls stopReading on the plain real-time client and clears it.
        service.stopRealtimeSport();
    }

    /**
     * calling this method to stop the real-time sport read client.
     */
    public void dispose() {
        // Stops only the client started by startRealtimeSport. A client started through startSport
        // is not touched, and no reference is cleared.
        service.dispose();
    }
}
