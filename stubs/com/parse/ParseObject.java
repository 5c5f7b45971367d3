package com.parse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for Parse's ParseObject (see {@link Parse}): an object of a server class, with its
 * fields and ACL, saved to and read from the server's /classes/ endpoints (several at once
 * through /batch). Subclasses name their class with {@link ParseClassName}.
 */
public class ParseObject {
    private static final Map<String, Class<? extends ParseObject>> SUBCLASSES = new ConcurrentHashMap<>();

    private final String className;
    private String objectId;
    private Date createdAt;
    private Date updatedAt;
    private final Map<String, Object> data = new HashMap<>();
    /** Keys put since the last save: what the next save sends. */
    private final Set<String> dirty = new LinkedHashSet<>();

    protected ParseObject() {
        this(null);
    }

    /** A new object of the class, under the default ACL when one is set. */
    public ParseObject(String className) {
        this.className = className != null ? className : getClass().getAnnotation(ParseClassName.class).value();
        ParseACL acl = ParseACL.forNewObject();
        if (acl != null) {
            setACL(acl);
        }
    }

    public static void registerSubclass(Class<? extends ParseObject> subclass) {
        SUBCLASSES.put(subclass.getAnnotation(ParseClassName.class).value(), subclass);
    }

    /** A new object of the class: an instance of its registered subclass, if there is one. */
    public static ParseObject create(String className) {
        Class<? extends ParseObject> subclass = SUBCLASSES.get(className);
        if (subclass == null) {
            return new ParseObject(className);
        }
        try {
            return subclass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + subclass, e);
        }
    }

    /** The object that a server's JSON of it describes (of its "className", else of defaultClassName). */
    @SuppressWarnings("unchecked")
    public static <T extends ParseObject> T fromJSON(JSONObject json, String defaultClassName, ParseDecoder decoder) {
        ParseObject object = create(json.optString("className", defaultClassName));
        object.fill(json, decoder);
        return (T) object;
    }

    /** Takes the fields of the server's JSON of this object; nothing is left to save. */
    void fill(JSONObject json, ParseDecoder decoder) {
        data.clear();
        dirty.clear();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.opt(key);
            if ("objectId".equals(key)) {
                objectId = json.optString(key);
            } else if ("createdAt".equals(key) || "updatedAt".equals(key)) {
                setTimes(json);
            } else if ("ACL".equals(key) && value instanceof JSONObject) {
                data.put(key, new ParseACL((JSONObject) value));
            } else if (!"className".equals(key)) {
                data.put(key, decoder.decode(value));
            }
        }
    }

    /** Takes createdAt and updatedAt (ISO 8601 in UTC; a new object's updatedAt is its createdAt). */
    private void setTimes(JSONObject json) {
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        if (json.has("createdAt")) {
            createdAt = iso.parse(json.optString("createdAt"), new ParsePosition(0));
        }
        updatedAt = json.has("updatedAt") ? iso.parse(json.optString("updatedAt"), new ParsePosition(0)) : createdAt;
    }

    public String getObjectId() {
        return objectId;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void put(String key, Object value) {
        data.put(key, value);
        dirty.add(key);
    }

    public Object get(String key) {
        return data.get(key);
    }

    public String getString(String key) {
        Object value = data.get(key);
        return value instanceof String ? (String) value : null;
    }

    public int getInt(String key) {
        Object value = data.get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public long getLong(String key) {
        Object value = data.get(key);
        return value instanceof Number ? ((Number) value).longValue() : 0;
    }

    public double getDouble(String key) {
        Object value = data.get(key);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    public ParseFile getParseFile(String key) {
        Object value = data.get(key);
        return value instanceof ParseFile ? (ParseFile) value : null;
    }

    public void setACL(ParseACL acl) {
        put("ACL", acl);
    }

    /** The object's path under the server URL. */
    String path() {
        return "classes/" + className + (objectId == null ? "" : "/" + objectId);
    }

    /** What a save sends: the keys put since the last one. */
    private JSONObject changes() throws JSONException {
        JSONObject body = new JSONObject();
        for (String key : dirty) {
            body.put(key, encode(data.get(key)));
        }
        return body;
    }

    /** A value as the REST protocol writes it. */
    static Object encode(Object value) throws JSONException {
        if (value instanceof ParseACL) {
            return ((ParseACL) value).toJSON();
        }
        if (value instanceof ParseFile) {
            return ((ParseFile) value).toJSON();
        }
        return value == null ? JSONObject.NULL : value;
    }

    /** Takes the server's answer to a save (objectId and times). */
    private void saved(JSONObject answer) {
        objectId = answer.optString("objectId", objectId);
        setTimes(answer);
        dirty.clear();
    }

    public void save() throws ParseException {
        try {
            saved((JSONObject) Parse.request(objectId == null ? "POST" : "PUT", path(), changes()));
        } catch (JSONException e) {
            throw new ParseException(ParseException.OTHER_CAUSE, e.toString(), e);
        }
    }

    public void saveInBackground(SaveCallback callback) {
        Parse.callInBackground(() -> {
            save();
            return null;
        }, (result, e) -> callback.done(e));
    }

    /** Saves the objects in one batch request; throws the first object's error, the others are saved. */
    public static <T extends ParseObject> void saveAll(List<T> objects) throws ParseException {
        try {
            JSONArray requests = new JSONArray();
            for (ParseObject object : objects) {
                requests.put(new JSONObject().put("method", object.objectId == null ? "POST" : "PUT")
                        .put("path", Parse.serverPath() + object.path()).put("body", object.changes()));
            }
            JSONArray answers = (JSONArray) Parse.request("POST", "batch", new JSONObject().put("requests", requests));
            ParseException failure = null;
            for (int i = 0; i < answers.length(); i++) {
                JSONObject answer = answers.getJSONObject(i);
                JSONObject error = answer.optJSONObject("error");
                if (error == null) {
                    ((ParseObject) objects.get(i)).saved(answer.getJSONObject("success"));
                } else if (failure == null) {
                    failure = new ParseException(error.optInt("code", ParseException.OTHER_CAUSE), error.optString("error"));
                }
            }
            if (failure != null) {
                throw failure;
            }
        } catch (JSONException e) {
            throw new ParseException(ParseException.OTHER_CAUSE, e.toString(), e);
        }
    }

    public static <T extends ParseObject> void saveAllInBackground(List<T> objects, SaveCallback callback) {
        Parse.callInBackground(() -> {
            saveAll(objects);
            return null;
        }, (result, e) -> callback.done(e));
    }
}
