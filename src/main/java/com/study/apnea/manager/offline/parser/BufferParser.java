/*
 * Base for parsers of hex-text buffers: parse hands the buffer to the subclass only when it holds
 * at least 64 characters and its first 8 characters, read by HexCodec, give a positive length;
 * otherwise it returns null.
 */
package com.study.apnea.manager.offline.parser;

import com.study.apnea.utils.codec.HexCodec;

/**
 * 二进制数据解析器
 */

public abstract class BufferParser<T> {
    private static final String TAG = "a";

    private int readDataLength(StringBuffer sb) {
        int sbLen = sb.length();
        if (sbLen < 64) {
            return 0;
        }

        return HexCodec.parseHexInt(sb.substring(0, 8));
    }

    public T parse(StringBuffer sb) {
        if (readDataLength(sb) > 0) {
            return parseBody(sb);
        } else {
            return null;
        }
    }

    protected abstract T parseBody(StringBuffer sb);

}
