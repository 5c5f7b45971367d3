package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the servers the app talks to, which can't be had here: the study backend (the app's
 * ApiService, heart HeartApi, apnea ApneaApi, announcement AnnounceApi, OssApi), the research SDK's
 * services (AuthApi, BridgeApi, CommonApi, DataUploadApi, MedicalReportOcrApi, UpdateApi, DownLoadApi,
 * the OBS object store it uploads to) and the Parse server (REST protocol under /parse/).
 * One HTTP server on 127.0.0.1 at a free port; all state is held in memory (see {@link Store}).
 * start() sets the system property {@value #SETTING} to its base URL ("http://127.0.0.1:port/"),
 * which the app's ServerConfig reads for every base URL.
 */
public final class StudyServer {
    /** The setting every base URL of the app comes from. */
    public static final String SETTING = "heartstudy.server";

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static HttpServer http;
    private static int lastPort;
    private static Store store = new Store();
    private static final Router ROUTER = new Router();

    static {
        AppRoutes.register(ROUTER);
        HeartRoutes.register(ROUTER);
        BridgeRoutes.register(ROUTER);
        ApneaRoutes.register(ROUTER);
        ParseRoutes.register(ROUTER);
    }

    private StudyServer() {
    }

    /**
     * Starts the server (once; later calls return the running one) and points the setting at it.
     * A restart after stop() takes the same port again when it is free.
     */
    public static synchronized String start() {
        if (http == null) {
            try {
                http = bind(lastPort);
            } catch (IOException e) {
                try {
                    http = bind(0);
                } catch (IOException e2) {
                    throw new IllegalStateException("server: cannot bind 127.0.0.1", e2);
                }
            }
            http.createContext("/", StudyServer::dispatch);
            http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "study-server");
                t.setDaemon(true);
                return t;
            }));
            http.start();
            lastPort = http.getAddress().getPort();
            log("listening on " + url());
        }
        System.setProperty(SETTING, url());
        return url();
    }

    private static HttpServer bind(int port) throws IOException {
        return HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    /** Base URL of the running server, ending in "/". */
    public static synchronized String url() {
        return http == null ? null : "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The last SMS code the server sent to this phone number (it also logs each one), or null. */
    public static String smsCode(String phone) {
        synchronized (store) {
            Store.Sms sms = store.sms.get(phone);
            return sms == null ? null : sms.code;
        }
    }

    /**
     * Publishes content as the study team would: replaces the named entry of {@link Content} (e.g.
     * "appVersion", "notices", "appStatus", "popAd") with this JSON.
     */
    public static void publish(String name, String json) {
        synchronized (store) {
            store.content.add(name, com.google.gson.JsonParser.parseString(json));
        }
    }

    /** Publishes a file (e.g. an update package) under url() + "files/" + path. */
    public static void publishFile(String path, byte[] bytes) {
        synchronized (store) {
            store.files.put(path, bytes);
        }
    }

    /** The in-memory state, for the server's own route classes. */
    static Store store() {
        return store;
    }

    static void log(String line) {
        System.out.println("[server] " + line);
    }

    /** Start command: runs the server until the process ends; prints the base URL. */
    public static void main(String[] args) throws InterruptedException {
        if (args.length > 0) {
            lastPort = Integer.parseInt(args[0]);
        }
        System.out.println(start());
        Thread.currentThread().join();
    }

    private static void dispatch(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Call call = new Call(exchange);
            synchronized (store) {
                reply = ROUTER.route(call);
            }
        } catch (Exception e) {
            log("error on " + exchange.getRequestURI() + ": " + e);
            reply = Reply.json(500, Json.obj("code", "500", "message", String.valueOf(e)));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        for (Map.Entry<String, String> h : reply.headers.entrySet()) {
            exchange.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** Handles one request. */
    interface Handler {
        Reply handle(Call call) throws Exception;
    }

    /** Method + path pattern ("{name}" matches one segment, a trailing "**" the rest) to handler. */
    static final class Router {
        private final List<Object[]> routes = new ArrayList<>();

        void on(String method, String pattern, Handler handler) {
            routes.add(new Object[] {method, pattern.split("/"), handler});
        }

        Reply route(Call call) throws Exception {
            String[] segments = call.path.split("/");
            for (Object[] route : routes) {
                if (!route[0].equals(call.method)) {
                    continue;
                }
                Map<String, String> params = match((String[]) route[1], segments);
                if (params != null) {
                    call.pathParams = params;
                    return ((Handler) route[2]).handle(call);
                }
            }
            log("no route for " + call.method + " /" + call.path);
            return Reply.json(404, Json.obj("code", "404", "message", "no such resource: " + call.path));
        }

        private static Map<String, String> match(String[] pattern, String[] segments) {
            Map<String, String> params = new LinkedHashMap<>();
            for (int i = 0; i < pattern.length; i++) {
                if (pattern[i].equals("**")) {
                    params.put("**", String.join("/", java.util.Arrays.copyOfRange(segments, i, segments.length)));
                    return params;
                }
                if (i >= segments.length) {
                    return null;
                }
                if (pattern[i].startsWith("{")) {
                    params.put(pattern[i].substring(1, pattern[i].length() - 1), segments[i]);
                } else if (!pattern[i].equals(segments[i])) {
                    return null;
                }
            }
            return pattern.length == segments.length ? params : null;
        }
    }

    /** One request: method, path (no leading slash), query, headers and body. */
    static final class Call {
        final String method;
        final String path;
        final Map<String, String> query = new LinkedHashMap<>();
        final byte[] body;
        final HttpExchange exchange;
        Map<String, String> pathParams;
        private JsonElement json;

        Call(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            String p = exchange.getRequestURI().getRawPath();
            while (p.startsWith("/")) {
                p = p.substring(1);
            }
            this.path = URLDecoder.decode(p, "UTF-8");
            String q = exchange.getRequestURI().getRawQuery();
            if (q != null) {
                for (String pair : q.split("&")) {
                    int eq = pair.indexOf('=');
                    String k = eq < 0 ? pair : pair.substring(0, eq);
                    String v = eq < 0 ? "" : pair.substring(eq + 1);
                    query.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
                }
            }
            try (InputStream in = exchange.getRequestBody()) {
                this.body = in.readAllBytes();
            }
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String param(String name) {
            return pathParams.get(name);
        }

        /** The body as JSON (JsonNull when empty or not JSON). */
        JsonElement json() {
            if (json == null) {
                try {
                    json = body.length == 0 ? com.google.gson.JsonNull.INSTANCE
                            : JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                } catch (RuntimeException e) {
                    json = com.google.gson.JsonNull.INSTANCE;
                }
            }
            return json;
        }

        com.google.gson.JsonObject obj() {
            return json().isJsonObject() ? json().getAsJsonObject() : new com.google.gson.JsonObject();
        }

        com.google.gson.JsonArray array() {
            return json().isJsonArray() ? json().getAsJsonArray() : new com.google.gson.JsonArray();
        }

        String str(String field) {
            return Json.str(obj(), field);
        }
    }

    /** One answer. */
    static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply json(int status, Object value) {
            String text = value instanceof JsonElement ? GSON.toJson((JsonElement) value) : GSON.toJson(value);
            return new Reply(status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        static Reply bytes(int status, String contentType, byte[] body) {
            return new Reply(status, contentType, body);
        }

        Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }
}
