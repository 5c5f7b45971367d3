package com.parse;

import org.json.JSONObject;

/**
 * Stand-in for Parse's ParseDecoder (see {@link Parse}): turns a field's REST JSON into its value
 * (a file's {"__type": "File"} into a ParseFile, null into null, plain values as they are).
 */
public class ParseDecoder {
    private static final ParseDecoder INSTANCE = new ParseDecoder();

    protected ParseDecoder() {
    }

    public static ParseDecoder get() {
        return INSTANCE;
    }

    public Object decode(Object json) {
        if (json == JSONObject.NULL) {
            return null;
        }
        if (json instanceof JSONObject && "File".equals(((JSONObject) json).optString("__type"))) {
            return new ParseFile(((JSONObject) json).optString("name"), ((JSONObject) json).optString("url"));
        }
        return json;
    }
}
