/*
 * Reads and writes Joda LocalDate values as date-only ISO strings through Gson's streaming API. A
 * null date is written as JSON null, and JSON null reads back as null.
 */
package com.huawei.hiresearch.common.utli.gson;

import androidx.annotation.NonNull;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.joda.time.LocalDate;

/**
 * LocalDate类型转换器
 *
 */
public class LocalDateTypeAdapter extends TypeAdapter<LocalDate> {
    @Override
    public LocalDate read(@NonNull JsonReader in) throws IOException {
        // The NonNull annotation is not enforced at runtime, so a null reader is still checked
        // explicitly.
        if (in == null) {
            throw new IOException("reader is empty");
        }
        // Reads the toString form that write emits. A JSON null token is consumed and read
        // as null.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // Parses the ISO date form, so "2020-01-02" gives that calendar date; malformed text makes
        // the parser throw.
        return LocalDate.parse(in.nextString());
    }

    @Override
    public void write(@NonNull JsonWriter out, @NonNull LocalDate date) throws IOException {
        if (out == null) {
            throw new IOException("writer is empty");
        }
        if (date != null) {
            // LocalDate's toString gives yyyy-MM-dd, the same form read parses.
            out.value(date.toString());
        } else {
            out.nullValue();
        }
    }
}
