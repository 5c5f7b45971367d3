/*
 * Passes successful replies through untouched. For any other status it reads the whole body, takes
 * "code" and "message" from it as JSON where present, and throws. A 412 also clears the session
 * manager's consent flag first.
 */
package com.huawei.hiresearch.bridge.rest.interceptors;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.rest.UserSessionInfoManager;
import com.huawei.hiresearch.bridge.rest.exceptions.BridgeServiceException;
import com.huawei.hiresearch.bridge.rest.exceptions.ConsentRequiredException;
import com.huawei.hiresearch.common.utli.gson.GsonUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Turns a reply that is not 2xx into a BridgeServiceException carrying the HTTP status and the
 * "code" and "message" of the reply's body; 412 (consent required) becomes a
 * ConsentRequiredException holding the session the body carries.
 */
public class ErrorResponseInterceptor implements Interceptor {
    /**
     * May be null; then a 412 is still thrown but no consent flag is changed.
     */
    private final UserSessionInfoManager sessionManager;

    public ErrorResponseInterceptor(UserSessionInfoManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (response.isSuccessful()) {
            return response;
        }
        // Method and path only, e.g. "GET /v1/consents", with no host or query string.
        String endpoint = request.method() + " " + request.url().encodedPath();
        // string() reads and closes the whole body, so the response cannot be read again after
        // this.
        String body = response.body() == null ? "" : response.body().string();
        JsonObject json = parse(body);
        // With no usable "code" the HTTP status becomes the code: a plain-text 404 body gives code
        // "404" and the status line's message.
        String code = text(json, "code", String.valueOf(response.code()));
        String message = text(json, "message", response.message());
        // Marks the user as not consented before throwing, so later session checks see the cleared
        // flag.
        if (response.code() == ConsentRequiredException.STATUS_CODE) {
            if (sessionManager != null) {
                sessionManager.setConsented(false);
            }
            // The body is read as a session only when it has a "sessionToken" member; otherwise
            // the exception carries null.
            UserSessionInfo session = json != null && json.has("sessionToken")
                ? GsonUtils.GSON.fromJson(json, UserSessionInfo.class) : null;
            throw new ConsentRequiredException(code, message, endpoint, session);
        }
        throw new BridgeServiceException(code, message, response.code(), endpoint);
    }

    /**
     * Anything that is not a JSON object, such as an array, a bare string or text that fails to
     * parse, gives null, and the callers fall back to the HTTP status and message.
     */
    private static JsonObject parse(String body) {
        try {
            JsonElement element = JsonParser.parseString(body);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (JsonParseException e) {
            return null;
        }
    }

    private static String text(JsonObject json, String name, String fallback) {
        // A missing member or a JSON null both fall back.
        if (json == null || !json.has(name) || json.get(name).isJsonNull()) {
            return fallback;
        }
        // getAsString also turns a numeric member such as 400 into "400".
        return json.get(name).getAsString();
    }
}
