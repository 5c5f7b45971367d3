/*
 * Creates a new account on StudyServer for each call and answers either its app token or its
 * research-SDK session token. token registers a numbered phone with the code the server issued,
 * logs in and reads the token; session does the same and then asks for the session with that
 * token. The private call helper sends JSON and parses the answer as an object, while get returns
 * a raw body for byte comparisons.
 */
package com.study.common;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.concurrent.atomic.AtomicInteger;

import server.StudyServer;

/** Accounts on the server stand-in for the common module's tests: an app token and a research-SDK session. */
public final class StudyCommonServer {

    /**
     * Numbers each account; incrementAndGet makes the first suffix 5001 and gives every call in
     * the test run its own phone.
     */
    private static final AtomicInteger PHONES = new AtomicInteger(5000);

    private StudyCommonServer() {
    }

    /** Registers a new account (SMS code, password) and answers the app token of its login. */
    public static String token() throws Exception {
        // The server must be running before its URL is read below.
        StudyServer.start();
        String phone = "1395555" + PHONES.incrementAndGet();
        call("GET", "hiresearch/users/sendverificationcode?number=" + phone, null, null);
        // Registration needs the verification code, read back from the server for this phone.
        call("POST", "hiresearch/v3/users", "{\"account\":\"" + phone + "\",\"password\":\"pw\",\"code\":\""
                + StudyServer.smsCode(phone) + "\"}", null);
        // Logging in with the new account's password returns the token under data.token.
        return call("POST", "hiresearch/v2/users/login", "{\"account\":\"" + phone + "\",\"password\":\"pw\"}", null)
                .getAsJsonObject("data").get("token").getAsString();
    }

    /** The research-SDK session of a new account. */
    public static String session() throws Exception {
        // Each call registers a new account through token, so no two sessions share an account.
        return call("GET", "hiresearch/users/getHiResearchUserSession?apiVersion=1", null, token())
                .getAsJsonObject("data").getAsJsonObject("userSession").get("sessionToken").getAsString();
    }

    /**
     * Returns the body as raw bytes so stored files can be compared exactly.
     */
    public static HttpResponse<byte[]> get(String path, String token) throws Exception {
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(StudyServer.url() + path))
                .header("token", token).build(), HttpResponse.BodyHandlers.ofByteArray());
    }

    private static JsonObject call(String method, String path, String body, String token) throws Exception {
        // A null body sends an empty request; the JSON content type is set either way.
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(StudyServer.url() + path))
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body))
                .header("Content-Type", "application/json");
        // Calls without a token, such as registration, send no token header.
        if (token != null) {
            request.header("token", token);
        }
        // The answer must be a JSON object; any other body makes the parse throw.
        return JsonParser.parseString(HttpClient.newHttpClient()
                .send(request.build(), HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject();
    }
}
