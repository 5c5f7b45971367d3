package com.study.heart.util;

import com.google.gson.f;
import com.google.gson.g;

public class GsonProvider {
    private static f gsonInstance;

    /**
     * Built on the first call; the same instance is returned on every later call.
     */
    public static f getGson() {
        if (null == gsonInstance) {
            g builder = new g();
            builder.c().b().a();
            gsonInstance = builder.d();
        }
        return gsonInstance;
    }
}
