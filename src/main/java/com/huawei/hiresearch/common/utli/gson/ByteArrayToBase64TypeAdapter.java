/*
 * Converts byte arrays to and from Base64 JSON strings using Guava's standard Base64 alphabet. It
 * plugs into Gson as both deserializer and serializer, so a byte[] field round-trips as one quoted
 * string.
 */
package com.huawei.hiresearch.common.utli.gson;

import com.google.common.io.BaseEncoding;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * ByteArrayToBase64TypeAdapter
 *
 */
public class ByteArrayToBase64TypeAdapter implements JsonDeserializer<byte[]>, JsonSerializer<byte[]> {
    @Override
    public byte[] deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        byte[] src = null;
        // A null element or null target type yields null instead of decoding; text that is not
        // valid Base64 makes the decoder throw.
        if (json != null && typeOfT != null) {
            src = BaseEncoding.base64().decode(json.getAsString());
        }
        return src;
    }

    @Override
    public JsonElement serialize(byte[] src, Type typeOfSrc,
                                       JsonSerializationContext
                                               context) {
        // The whole array becomes a single padded Base64 string, for example three bytes become
        // four characters.
        return new JsonPrimitive(BaseEncoding.base64().encode(src));
    }
}
