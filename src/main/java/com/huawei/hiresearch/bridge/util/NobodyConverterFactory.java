/*
 * Wraps Retrofit's next response-body converter so that a body declaring zero length yields null
 * before the delegate parses it. It must be registered before the real converter factory, because
 * the delegate is looked up among factories after this one.
 */
package com.huawei.hiresearch.bridge.util;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Extension converter for Retrofit, prevent the failure from json parsed exceptions
 * when the response body is no content
 */
public class NobodyConverterFactory extends Converter.Factory {

    public static final NobodyConverterFactory create() {
        return new NobodyConverterFactory();
    }

    private NobodyConverterFactory() {

    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Returning null tells Retrofit this factory cannot handle the type, so lookup moves on.
        if (retrofit == null) {
            return null;
        }
        // Resolved once for each return type, when Retrofit builds the call adapter for it.
        final Converter<ResponseBody, ?> delegate = retrofit.nextResponseBodyConverter(this, type, annotations);
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                if (value == null) {
                    return null;
                }
                // OkHttp reports -1 for an unknown length, so an empty chunked body still reaches
                // the delegate; only an explicit zero is cut short.
                if (value.contentLength() == 0) {
                    return null;
                }
                return delegate.convert(value);
            }
        };
    }
}
