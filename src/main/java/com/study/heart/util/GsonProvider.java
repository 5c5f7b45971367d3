/*
 * Lazily builds one shared Gson on the first getGson call; it writes NaN and infinities, leaves
 * HTML characters unescaped and keeps null fields.
 */
package com.study.heart.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonProvider {
    private static Gson gsonInstance;

    public static Gson getGson() {
        if (null == gsonInstance) {
            GsonBuilder builder = new GsonBuilder();
            builder.serializeSpecialFloatingPointValues().disableHtmlEscaping().serializeNulls();
            gsonInstance = builder.create();
        }
        return gsonInstance;
    }
}
