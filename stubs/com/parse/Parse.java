package com.parse;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import bolts.Task;

/**
 * Stand-in for the Parse Android SDK (com.parse:parse-android; the served 1.17.3 keeps
 * ParseDecoder and ParseObject.fromJSON package-private, and the app calls them): the members the
 * app calls, speaking Parse's REST protocol to the server Parse.initialize names (the study server
 * stand-in). This class keeps the configuration and sends the requests.
 */
public class Parse {
    private static volatile Configuration configuration;

    public static void initialize(Configuration configuration) {
        Parse.configuration = configuration;
    }

    public static final class Configuration {
        final String applicationId;
        final String clientKey;
        final String server;

        private Configuration(Builder builder) {
            applicationId = builder.applicationId;
            clientKey = builder.clientKey;
            server = builder.server.endsWith("/") ? builder.server : builder.server + "/";
        }

        public static final class Builder {
            private String applicationId;
            private String clientKey;
            private String server;

            public Builder(Context context) {
            }

            public Builder applicationId(String applicationId) {
                this.applicationId = applicationId;
                return this;
            }

            public Builder clientKey(String clientKey) {
                this.clientKey = clientKey;
                return this;
            }

            public Builder server(String server) {
                this.server = server;
                return this;
            }

            public Configuration build() {
                return new Configuration(this);
            }
        }
    }

    /** The server URL's path ("/parse/"), which batch requests name their parts under. */
    static String serverPath() {
        try {
            return new URL(configuration.server).getPath();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A request as the current user (if one is signed in). */
    static Object request(String method, String path, JSONObject body) throws ParseException {
        ParseUser user = ParseUser.getCurrentUser();
        return request(method, path, body, user == null ? null : user.getSessionToken());
    }

    /**
     * One REST request to the server: answers the reply's JSON, or throws the server's error code
     * and message (CONNECTION_FAILED when the server can't be reached).
     */
    static Object request(String method, String path, JSONObject body, String sessionToken) throws ParseException {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(configuration.server + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("X-Parse-Application-Id", configuration.applicationId);
            c.setRequestProperty("X-Parse-Client-Key", configuration.clientKey);
            if (sessionToken != null) {
                c.setRequestProperty("X-Parse-Session-Token", sessionToken);
            }
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = c.getResponseCode();
            String text = new String(read(status < 400 ? c.getInputStream() : c.getErrorStream(), -1, null),
                    StandardCharsets.UTF_8);
            Object json = new JSONTokener(text).nextValue();
            if (status >= 400) {
                JSONObject error = json instanceof JSONObject ? (JSONObject) json : new JSONObject();
                throw new ParseException(error.optInt("code", ParseException.OTHER_CAUSE), error.optString("error", text));
            }
            return json;
        } catch (IOException | JSONException e) {
            throw new ParseException(ParseException.CONNECTION_FAILED, e.toString(), e);
        }
    }

    /** Reads a whole stream, reporting the percentage done to progress (on the main thread) when the length is known. */
    static byte[] read(InputStream in, long length, ProgressCallback progress) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int reported = -1;
            for (int n; input != null && (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                int percent = length > 0 ? (int) (100L * out.size() / length) : -1;
                if (progress != null && percent > reported) {
                    reported = percent;
                    Task.call(() -> {
                        progress.done(percent);
                        return null;
                    }, Task.UI_THREAD_EXECUTOR);
                }
            }
            return out.toByteArray();
        }
    }

    /**
     * Runs work on a background thread and, as the SDK's callbacks do, hands its result or error
     * to done on the main thread.
     */
    static <T> void callInBackground(Callable<T> work, ParseCallback2<T, ParseException> done) {
        Task.callInBackground(work).continueWith(task -> {
            Exception e = task.getError();
            ParseException error = e == null || e instanceof ParseException ? (ParseException) e
                    : new ParseException(ParseException.OTHER_CAUSE, e.toString(), e);
            if (done != null) {
                done.done(error == null ? task.getResult() : null, error);
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }
}
