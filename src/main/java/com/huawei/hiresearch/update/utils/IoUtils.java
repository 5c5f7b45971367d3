package com.huawei.hiresearch.update.utils;

import java.io.Closeable;
import java.io.IOException;

/** Closing streams whose close failure changes nothing */
public final class IoUtils {
    private IoUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing to do: the data was written or the transfer already failed
            }
        }
    }
}
