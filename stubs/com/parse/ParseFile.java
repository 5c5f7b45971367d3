package com.parse;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/** Stand-in for Parse's ParseFile (see {@link Parse}): a file the server holds, downloaded from its URL. */
public class ParseFile {
    private final String name;
    private final String url;

    ParseFile(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    JSONObject toJSON() throws JSONException {
        return new JSONObject().put("__type", "File").put("name", name).put("url", url);
    }

    public void getDataInBackground(GetDataCallback callback) {
        getDataInBackground(callback, null);
    }

    /** Downloads the file; progress hears the percentage done, callback the bytes (both on the main thread). */
    public void getDataInBackground(GetDataCallback callback, ProgressCallback progress) {
        Parse.callInBackground(() -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                if (c.getResponseCode() >= 400) {
                    throw new ParseException(ParseException.CONNECTION_FAILED, "download of " + name + ": HTTP " + c.getResponseCode());
                }
                return Parse.read(c.getInputStream(), c.getContentLengthLong(), progress);
            } catch (IOException e) {
                throw new ParseException(ParseException.CONNECTION_FAILED, e.toString(), e);
            }
        }, callback);
    }
}
