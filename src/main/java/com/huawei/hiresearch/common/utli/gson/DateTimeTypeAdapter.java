/*
 * Reads and writes Joda DateTime values as ISO-8601 date-time strings through Gson's streaming
 * API. Reading and writing share one formatter, so whatever write emits, read accepts, and JSON
 * null maps to a null DateTime both ways.
 */
package com.huawei.hiresearch.common.utli.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

/**
 * 时间类型转换器
 *
 */
public class DateTimeTypeAdapter extends TypeAdapter<DateTime> {
    /**
     * Full ISO date-time with milliseconds and offset; withOffsetParsed keeps the offset in the
     * text, so "2020-01-02T03:04:05.000+08:00" comes back in +08:00 rather than the default zone.
     */
    private static final DateTimeFormatter FORMATTER = ISODateTimeFormat.dateTime().withOffsetParsed();

    @Override
    public DateTime read(JsonReader in) throws IOException {
        String str = null;
        if (in == null) {
            throw new IOException("reader is null");
        }
        // A JSON null token is consumed and read as null.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        str = in.nextString();
        // Text not matching the ISO pattern makes the parser throw instead of returning null.
        return FORMATTER.parseDateTime(str);
    }

    @Override
    public void write(JsonWriter out, DateTime dateTime) throws IOException {
        if (out == null) {
            throw new IOException("write error!");
        }
        if (dateTime != null) {
            // Printed in the DateTime's own zone, so the offset survives a round trip.
            out.value(FORMATTER.print(dateTime));
        } else {
            out.nullValue();
        }
    }
}
