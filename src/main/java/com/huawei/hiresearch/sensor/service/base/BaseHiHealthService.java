/*
 * Wraps callback-based HiHealthDataStore calls as RxJava Observables that emit one
 * MessageDataResponse and then complete. queryData turns a DataQuery into a kit query, using the
 * id from the target class's KitDataSample annotation, and converts the returned object into a
 * typed list. invokeByName uses reflection to call a static store method that takes a Context and
 * a ResultCallback. Both map result codes through fillResponse, where 0 means success and the code
 * also selects the message from ResManager. Context and timeout are set once in the constructor
 * and read by every kit call.
 */
package com.huawei.hiresearch.sensor.service.base;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.huawei.hihealth.listener.ResultCallback;
import com.huawei.hihealthkit.HiHealthDataQuery;
import com.huawei.hihealthkit.datastore.HiHealthDataStore;
import com.huawei.hiresearch.common.manager.ResManager;
import com.huawei.hiresearch.common.model.response.MessageDataResponse;
import com.huawei.hiresearch.common.utli.AnnoUtils;
import com.huawei.hiresearch.sensor.annotation.KitDataSample;
import com.huawei.hiresearch.sensor.converter.DataConverter;
import com.huawei.hiresearch.sensor.converter.DispatchConverter;
import com.huawei.hiresearch.sensor.converter.ListConverter;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceBasicData;
import com.huawei.hiresearch.sensor.model.bean.query.DataQuery;
import com.huawei.hiresearch.sensor.service.query.DataQueryConverter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseHiHealthService {
    protected Context context;
    private final int timeout;

    public BaseHiHealthService(Context context, int timeout) {
        this.context = context;
        this.timeout = timeout;
    }

    /**
     * 根据数据类型上的KitDataSample注解查询数据。
     */
    protected <T extends InnerDeviceBasicData> Observable<MessageDataResponse<List<T>>> queryData(final DataQuery dataQuery, Class<T> clazz) {
        // A null class, or a class without KitDataSample, yields an immediate failed response with
        // code 6703 and makes no kit call.
        if (clazz == null) {
            return Observable.just(fillResponse(null, 6703));
        }
        final KitDataSample kitDataSample = findAnnotation(clazz.getAnnotations(), KitDataSample.class);
        if (kitDataSample == null) {
            return Observable.just(fillResponse(null, 6703));
        }
        final HiHealthDataQuery hiHealthDataQuery = DataQueryConverter.toHiHealthQuery(kitDataSample.id(), dataQuery);
        // Observable.create is cold: the kit query runs once per subscription, not when queryData
        // is called.
        return Observable.create(new ObservableOnSubscribe<MessageDataResponse<List<T>>>() {
            @Override
            public void subscribe(ObservableEmitter<MessageDataResponse<List<T>>> emitter) {
                HiHealthDataStore.execQuery(context, hiHealthDataQuery, timeout, new ResultCallback() {
                    @Override
                    public void onResult(int code, Object object) {
                        try {
                            // 返回码等于数据类型id时按成功处理
                            if (code == kitDataSample.id()) {
                                // A return code equal to the sample id is folded into 0 so that
                                // fillResponse reports success. For example, id 5 with code 5
                                // gives a successful response.
                                code = 0;
                            }
                            //  1. 解析Code类型
                            MessageDataResponse<List<T>> response = fillResponse(null, code);
                            //  2. 解析成功后，解析数据
                            if (response.getSuccess()) {
                                DataConverter converter = selectConverter(object);
                                // When the kit returns null data, the result is an empty list
                                // rather than null.
                                List<T> result = converter == null ? new ArrayList<>() : converter.convert(object, clazz);
                                response.setData(result);
                            } else {
                                // On failure, the kit object's string form replaces the ResManager
                                // message. A null object becomes the text "null".
                                response.setMessage(String.valueOf(object));
                            }
                            emitter.onNext(response);
                            emitter.onComplete();
                        } catch (Exception e) {
                            // Conversion failures reach subscribers through onError instead of
                            // escaping into the kit callback.
                            emitter.onError(e);
                        }
                    }
                });
            }
        });
    }

    // 根据kit传回的类型，选择合适的转换器
    private DataConverter selectConverter(Object kitObject) {
        if (kitObject == null) {
            return null;
        }
        // Matching is by exact runtime class, so other List implementations and subclasses of
        // ArrayList go to DispatchConverter.
        if (kitObject.getClass().equals(List.class) ||
                kitObject.getClass().equals(ArrayList.class)
        ) {
            return new ListConverter();
        } else {
            return new DispatchConverter();
        }
    }

    /**
     * The type argument T is not checked against what the kit delivers, so the caller must pick
     * the store method's real result type, as UserProfileService does with Float for getWeight.
     */
    protected <T> Observable<MessageDataResponse<T>> invokeByName(final String methodName) {
        final MessageDataResponse<T> response = new MessageDataResponse<>();

        Method method = null;
        try {
            method = HiHealthDataStore.class.getDeclaredMethod(methodName, Context.class, ResultCallback.class);
            if (method == null) {
                fillResponse(response, 6701);
                return Observable.just(response).cache();
            }
        } catch (NoSuchMethodException e) {
            // An unknown method name fails at call time with a cached response carrying 6701,
            // without touching the kit.
            return Observable.just(fillResponse(response, 6701))
                    .cache();
        }

        final Method innerMethod = method;
        return Observable.create(new ObservableOnSubscribe<MessageDataResponse<T>>() {
            @Override
            public void subscribe(ObservableEmitter<MessageDataResponse<T>> emitter) {
                if (emitter == null) {
                    return;
                }
                ResultCallback callback = new ResultCallback() {
                    @Override
                    public void onResult(int resultCode, Object data) {
                        MessageDataResponse<T> result = fillResponse(null, resultCode);
                        //  2. 解析成功后，解析数据
                        if (result.getSuccess()) {
                            // Data is set only on success. A failed result keeps null data and the
                            // ResManager message.
                            result.setData((T) data);
                        }
                        emitter.onNext(result);
                        emitter.onComplete();
                    }
                };
                try {
                    // The null target works only because the method looked up must be static.
                    // Reflection or kit exceptions become onError.
                    innerMethod.invoke(null, context, callback);
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }

    //错误码转换，填充
    private <T> MessageDataResponse<T> fillResponse(MessageDataResponse<T> response, int errorCode) {
        if (response == null) {
            response = new MessageDataResponse<T>();
        }
        // The passed response is changed in place and returned, or a new one is created when null,
        // so callers can use either the argument or the return value.
        response.setSuccess(errorCode == 0);
        response.setCode(String.valueOf(errorCode));
        response.setMessage(ResManager.getString(errorCode));

        return response;
    }

    private <T> T findAnnotation(Annotation[] annotations, Class<T> clazz) {
        return AnnoUtils.getAnno(annotations, clazz);
    }
}
