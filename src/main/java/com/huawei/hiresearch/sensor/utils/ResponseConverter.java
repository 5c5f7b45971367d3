/*
 * Rewraps a response whose data list holds internal items into a response of a caller-given type.
 * Each item is converted through Convertible, and the result is handed out as a cached Observable.
 */
package com.huawei.hiresearch.sensor.utils;

import io.reactivex.Observable;

import com.huawei.hiresearch.common.model.response.MessageDataResponse;
import com.huawei.hiresearch.sensor.convert.Convertible;

import java.util.ArrayList;
import java.util.List;

/**
 * 返回结果的转换器
 */

public class ResponseConverter {

    /**
     * Null inputs give null instead of an error result. targetActual needs an accessible
     * no-argument constructor; otherwise newInstance throws and the exception is handed to
     * Observable.error.
     */
    public static <RT extends MessageDataResponse<List<T>>, T, IT> Observable<RT> convertResponse(MessageDataResponse<List<IT>> sourceResponse, Class<RT> targetActual) {
        if (sourceResponse == null || targetActual == null) {
            return null;
        }
        try {
            RT target = targetActual.newInstance();
            target.setSuccess(sourceResponse.getSuccess());
            target.setCode(sourceResponse.getCode());
            target.setMessage(sourceResponse.getMessage());
            // Data is converted only for a successful response; otherwise target keeps whatever
            // data its constructor set.
            if (target.getSuccess()) {
                List<T> list = new ArrayList<>();
                List<IT> sourceData = sourceResponse.getData();
                // A null data list throws here, and the exception is returned through
                // Observable.error. Items that are not Convertible are dropped, and the cast of
                // each converted item to T is unchecked.
                for (IT one : sourceData) {
                    if (one instanceof Convertible) {
                        T t = (T) ((Convertible) one).convert();
                        list.add(t);
                    }
                }
                target.setData(list);
            }
            // cache() replays the same single target to every subscriber.
            return Observable.just(target).cache();
        } catch (Exception e) {
            return Observable.error(e);
        }
    }

}
