/*
 * Builds a JSON where clause: whereEqualTo replaces a key's entry, while each comparison adds its
 * operator to that key's object. find sends one GET to classes/<name> with where, order and limit
 * (left out while negative) and decodes each result into the class's object; getFirst asks for one
 * result, and the background forms hand find or getFirst to Parse.callInBackground.
 */
package com.parse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Parse's ParseQuery (see {@link Parse}): a find on the server's /classes/ endpoint
 * with the constraints, order and limit the app sets; results come back as the class's
 * registered subclass.
 */
public class ParseQuery<T extends ParseObject> {
    private final String className;
    private final JSONObject where = new JSONObject();
    private String order;
    private int limit = -1;

    private ParseQuery(String className) {
        this.className = className;
    }

    public static <T extends ParseObject> ParseQuery<T> getQuery(Class<T> subclass) {
        return new ParseQuery<>(subclass.getAnnotation(ParseClassName.class).value());
    }

    public static <T extends ParseObject> ParseQuery<T> getQuery(String className) {
        return new ParseQuery<>(className);
    }

    public ParseQuery<T> whereEqualTo(String key, Object value) {
        try {
            where.put(key, ParseObject.encode(value));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public ParseQuery<T> whereGreaterThan(String key, Object value) {
        return condition(key, "$gt", value);
    }

    public ParseQuery<T> whereGreaterThanOrEqualTo(String key, Object value) {
        return condition(key, "$gte", value);
    }

    public ParseQuery<T> whereLessThanOrEqualTo(String key, Object value) {
        return condition(key, "$lte", value);
    }

    /** Adds {op: value} to the key's conditions. */
    private ParseQuery<T> condition(String key, String op, Object value) {
        try {
            JSONObject conditions = where.optJSONObject(key);
            if (conditions == null) {
                conditions = new JSONObject();
                where.put(key, conditions);
            }
            conditions.put(op, ParseObject.encode(value));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public ParseQuery<T> orderByDescending(String key) {
        order = "-" + key;
        return this;
    }

    public ParseQuery<T> setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public List<T> find() throws ParseException {
        return find(limit);
    }

    private List<T> find(int limit) throws ParseException {
        try {
            String path = "classes/" + className + "?where=" + URLEncoder.encode(where.toString(), "UTF-8")
                    + (order == null ? "" : "&order=" + URLEncoder.encode(order, "UTF-8"))
                    + (limit < 0 ? "" : "&limit=" + limit);
            JSONArray results = ((JSONObject) Parse.request("GET", path, null)).getJSONArray("results");
            List<T> found = new ArrayList<>(results.length());
            for (int i = 0; i < results.length(); i++) {
                found.add(ParseObject.fromJSON(results.getJSONObject(i), className, ParseDecoder.get()));
            }
            return found;
        } catch (JSONException | UnsupportedEncodingException e) {
            throw new ParseException(ParseException.OTHER_CAUSE, e.toString(), e);
        }
    }

    /** The first result; OBJECT_NOT_FOUND when there is none. */
    public T getFirst() throws ParseException {
        List<T> found = find(1);
        if (found.isEmpty()) {
            throw new ParseException(ParseException.OBJECT_NOT_FOUND, "no results found for query");
        }
        return found.get(0);
    }

    public void findInBackground(FindCallback<T> callback) {
        Parse.callInBackground(this::find, callback);
    }

    public void getFirstInBackground(GetCallback<T> callback) {
        Parse.callInBackground(this::getFirst, callback);
    }
}
