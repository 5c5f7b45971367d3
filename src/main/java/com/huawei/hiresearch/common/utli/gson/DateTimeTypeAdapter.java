package com.huawei.hiresearch.common.utli.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.b.a.c_2;
import org.b.a.e.b_2;
import org.b.a.e.j;

/**
 * 时间类型转换器
 *
 */
public class DateTimeTypeAdapter extends TypeAdapter<c_2> {
    /**
     * One static formatter serves both read and write, so both directions follow the same format.
     */
    private static final b_2 FORMATTER = j.j().e();

    @Override
    public c_2 read(JsonReader in) throws IOException {
        String str = null;
        if (in == null) {
            throw new IOException("reader is null");
        }
        // A JSON null token makes nextString throw rather than return null.
        str = in.nextString();
        return FORMATTER.e(str);
    }

    @Override
    public void write(JsonWriter out, c_2 dateTime) throws IOException {
        if (out == null) {
            throw new IOException("write error!");
        }
        if (dateTime != null) {
            out.value(FORMATTER.a(dateTime));
        } else {
            out.nullValue();
        }
    }
}
