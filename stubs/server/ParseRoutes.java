/*
 * Serves a Parse-style REST API from the shared in-memory store. handle checks the application id
 * and any session token, then merges GET query parameters and a POST _method override into one
 * JSON body. It then either stores or returns a file, or passes the call to request. request
 * dispatches users, logout, classes and batch paths, and handles a batch by calling itself once
 * for each sub-request. objects reads, creates, updates or deletes single objects after an ACL
 * check in allowed, while a find goes through query, which filters with matches, sorts with
 * compare, then skips and limits the hits.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import server.StudyServer.Call;
import server.StudyServer.Reply;
import server.StudyServer.Router;

/**
 * The Parse server (REST protocol under /parse/, as parse-android 1.17 speaks it): users signed in
 * through the "hiresearch" auth data (a valid SDK session of that health code), sessions, objects
 * of any class with field operations and ACLs, queries, batches and files.
 */
final class ParseRoutes {
    /** The application id the app initialises Parse with (LoginManager). */
    static final String APP_ID = "YOUR_PARSE_APP_ID";

    private ParseRoutes() {
    }

    static Store store() {
        return StudyServer.store();
    }

    static Reply error(int status, int code, String message) {
        return Reply.json(status, Json.obj("code", code, "error", message));
    }

    static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new java.util.Date());
    }

    static void register(Router r) {
        for (String method : new String[] {"GET", "POST", "PUT", "DELETE"}) {
            r.on(method, "parse/**", ParseRoutes::handle);
        }
    }

    private static Reply handle(Call c) {
        if (!APP_ID.equals(c.header("X-Parse-Application-Id")) && !c.param("**").startsWith("files/")) {
            return error(403, 0, "unauthorized");
        }
        JsonObject body = c.obj();
        String method = c.method;
        if ("POST".equals(method) && body.has("_method")) {
            method = body.remove("_method").getAsString();
        }
        if ("GET".equals(method)) {
            for (Map.Entry<String, String> q : c.query.entrySet()) {
                try {
                    body.add(q.getKey(), JsonParser.parseString(q.getValue()));
                } catch (RuntimeException notJson) {
                    body.addProperty(q.getKey(), q.getValue());
                }
            }
        }
        if (body.has("where") && body.get("where").isJsonPrimitive()) {
            body.add("where", JsonParser.parseString(body.get("where").getAsString()));
        }
        String user = null;
        String token = c.header("X-Parse-Session-Token");
        if (token != null) {
            Store.Token t = store().check("parse", token);
            if (t == null) {
                return error(400, 209, "invalid session token");
            }
            user = t.project;
        }
        if (c.param("**").startsWith("files/")) {
            String name = c.param("**").substring("files/".length());
            if ("POST".equals(method)) {
                String stored = store().newId() + "_" + name;
                store().files.put("parse/" + stored, c.body);
                // The returned URL has no application-id segment, unlike Parse Server's
                // files/<appId>/<name> form.
                return Reply.json(201, Json.obj("name", stored, "url", StudyServer.url() + "parse/files/" + stored));
            }
            return AppRoutes.file("parse/" + name);
        }
        return request(method, c.param("**"), body, user, token);
    }

    /** One REST request on behalf of a Parse user (null when signed out). */
    static Reply request(String method, String path, JsonObject body, String user, String token) {
        String[] p = path.split("/");
        switch (p[0]) {
            case "users":
                if ("POST".equals(method) && p.length == 1) {
                    return signIn(body);
                }
                if (p.length == 2 && p[1].equals("me")) {
                    return user == null ? error(400, 209, "invalid session token") : Reply.json(200, withSession(find("_User", user), token));
                }
                return objects(method, "_User", p.length > 1 ? p[1] : null, body, user);
            case "logout":
                store().tokens.remove(token);
                return Reply.json(200, new JsonObject());
            case "classes":
                return p.length < 2 ? error(400, 102, "class name required")
                        : objects(method, p[1], p.length > 2 ? p[2] : null, body, user);
            case "batch":
                JsonArray answers = new JsonArray();
                for (JsonObject req : Store.objects(body.getAsJsonArray("requests"))) {
                    String sub = Json.str(req, "path").replaceFirst("^/?(parse/)?", "");
                    JsonElement b = req.get("body");
                    Reply one = request(Json.str(req, "method"), sub, b != null && b.isJsonObject() ? b.getAsJsonObject() : new JsonObject(), user, token);
                    JsonElement result = JsonParser.parseString(new String(one.body, StandardCharsets.UTF_8));
                    answers.add(one.status < 300 ? Json.obj("success", result) : Json.obj("error", result));
                }
                return Reply.json(200, answers);
            default:
                return error(404, 101, "unknown endpoint " + path);
        }
    }

    /** Sign-in with "hiresearch" auth data: {id: health code, bridgeSession: its SDK session token}. */
    private static Reply signIn(JsonObject body) {
        JsonElement auth = body.has("authData") ? body.getAsJsonObject("authData").get("hiresearch") : null;
        if (auth == null || !auth.isJsonObject()) {
            // Only hiresearch auth data signs in here: a body with a username and password, which
            // Parse Server takes as a sign-up, gets error 252 instead.
            return error(400, 252, "only hiresearch sign-in is supported");
        }
        String id = Json.str(auth.getAsJsonObject(), "id");
        Store.Token s = store().check("session", Json.str(auth.getAsJsonObject(), "bridgeSession"));
        if (s == null || !s.account.healthCode.equals(id)) {
            return error(400, 101, "hiresearch session invalid");
        }
        JsonObject found = null;
        for (JsonObject u : store().parseClass("_User").values()) {
            if (id.equals(Json.str(u.getAsJsonObject("authData").getAsJsonObject("hiresearch"), "id"))) {
                found = u;
            }
        }
        boolean created = found == null;
        if (created) {
            found = Json.obj("objectId", objectId(), "username", store().newId(), "createdAt", now(), "updatedAt", now(),
                    "authData", Json.obj("hiresearch", Json.obj("id", id)));
            store().parseClass("_User").put(Json.str(found, "objectId"), found);
        }
        s.account.data.addProperty("parseUid", Json.str(found, "objectId"));
        String token = store().issue("parse", s.account, Json.str(found, "objectId"), Store.APP_TOKEN_LIFE);
        return Reply.json(created ? 201 : 200, withSession(found, token));
    }

    private static JsonObject withSession(JsonObject user, String token) {
        JsonObject u = user.deepCopy();
        u.addProperty("sessionToken", token);
        return u;
    }

    private static String objectId() {
        return store().newId().substring(0, 10);
    }

    private static JsonObject find(String className, String id) {
        return store().parseClass(className).get(id);
    }

    /** Whether the user may read ("read") or write ("write") the object under its ACL (to all, the user or the user's role); users write only themselves. */
    private static boolean allowed(String className, JsonObject o, String user, String access) {
        if ("_User".equals(className) && access.equals("write")) {
            return Json.str(o, "objectId").equals(user);
        }
        JsonElement acl = o.get("ACL");
        if (acl == null || !acl.isJsonObject()) {
            return true;
        }
        // A user has at most one role, the name HeartRoutes.parseRole gives, whereas Parse Server
        // resolves roles from its _Role objects, including roles inherited from other roles.
        for (String who : new String[] {"*", user, user == null ? null : "role:" + HeartRoutes.parseRole(user)}) {
            JsonElement e = who == null ? null : acl.getAsJsonObject().get(who);
            if (e != null && e.isJsonObject() && "true".equals(Json.str(e.getAsJsonObject(), access))) {
                return true;
            }
        }
        return false;
    }

    private static Reply objects(String method, String className, String id, JsonObject body, String user) {
        // No class-level permissions are checked, so only object ACLs limit access, whereas Parse
        // Server also enforces a class's permissions.
        Map<String, JsonObject> all = store().parseClass(className);
        JsonObject o = id == null ? null : all.get(id);
        if (id != null && (o == null || !allowed(className, o, user, "GET".equals(method) ? "read" : "write"))) {
            return error(404, 101, "Object not found.");
        }
        switch (method) {
            case "POST":
                JsonObject created = Json.obj("objectId", objectId(), "createdAt", now());
                created.addProperty("updatedAt", Json.str(created, "createdAt"));
                apply(created, body);
                all.put(Json.str(created, "objectId"), created);
                return Reply.json(201, Json.obj("objectId", created.get("objectId"), "createdAt", created.get("createdAt")));
            case "PUT":
                apply(o, body);
                o.addProperty("updatedAt", now());
                return Reply.json(200, Json.obj("updatedAt", o.get("updatedAt")));
            case "DELETE":
                all.remove(id);
                return Reply.json(200, new JsonObject());
            default:
                if (o != null) {
                    return Reply.json(200, o);
                }
                return Reply.json(200, query(className, all, body, user));
        }
    }

    /** Applies a save's fields: plain values, or {__op: Increment, Add, AddUnique, Remove, Delete}. */
    private static void apply(JsonObject o, JsonObject changes) {
        for (Map.Entry<String, JsonElement> e : changes.entrySet()) {
            String key = e.getKey();
            JsonElement v = e.getValue();
            String op = v.isJsonObject() ? Json.str(v.getAsJsonObject(), "__op") : null;
            if (op == null) {
                o.add(key, v);
            } else if (op.equals("Delete")) {
                o.remove(key);
            } else if (op.equals("Increment")) {
                double sum = (o.has(key) ? o.get(key).getAsDouble() : 0) + v.getAsJsonObject().get("amount").getAsDouble();
                o.add(key, sum == Math.rint(sum) ? new JsonPrimitive((long) sum) : new JsonPrimitive(sum));
            } else {
                JsonArray list = o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
                for (JsonElement item : v.getAsJsonObject().getAsJsonArray("objects")) {
                    if (op.equals("Remove")) {
                        while (list.remove(item)) {
                            // all copies
                        }
                    } else if (op.equals("Add") || !list.contains(item)) {
                        list.add(item);
                    }
                }
                o.add(key, list);
            }
        }
    }

    /** A find: where constraints, order, skip, limit, keys and count. */
    private static JsonObject query(String className, Map<String, JsonObject> all, JsonObject q, String user) {
        JsonObject where = q.has("where") && q.get("where").isJsonObject() ? q.getAsJsonObject("where") : new JsonObject();
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject o : all.values()) {
            if (allowed(className, o, user, "read") && matches(o, where)) {
                hits.add(o);
            }
        }
        String order = Json.str(q, "order");
        if (order != null) {
            Comparator<JsonObject> cmp = null;
            for (String key : order.split(",")) {
                boolean desc = key.startsWith("-");
                String field = desc ? key.substring(1) : key;
                Comparator<JsonObject> next = (a, b) -> compare(a.get(field), b.get(field));
                next = desc ? next.reversed() : next;
                cmp = cmp == null ? next : cmp.thenComparing(next);
            }
            hits.sort(cmp);
        }
        int skip = (int) Json.num(q, "skip", 0);
        int limit = (int) Json.num(q, "limit", 100);
        JsonArray results = new JsonArray();
        String keys = Json.str(q, "keys");
        for (int i = skip; i < hits.size() && (limit < 0 || results.size() < limit); i++) {
            JsonObject o = hits.get(i);
            if (keys != null) {
                JsonObject picked = Json.obj("objectId", o.get("objectId"), "createdAt", o.get("createdAt"), "updatedAt", o.get("updatedAt"));
                for (String k : keys.split(",")) {
                    if (o.has(k)) {
                        picked.add(k, o.get(k));
                    }
                }
                o = picked;
            }
            results.add(o);
        }
        JsonObject answer = Json.obj("results", results);
        if (Json.num(q, "count", 0) == 1 || "true".equals(Json.str(q, "count"))) {
            answer.addProperty("count", hits.size());
        }
        return answer;
    }

    private static boolean matches(JsonObject o, JsonObject where) {
        for (Map.Entry<String, JsonElement> c : where.entrySet()) {
            JsonElement have = o.get(c.getKey());
            JsonElement want = c.getValue();
            // $and gets no special case: at the top level it is compared as an ordinary field, so
            // it fails unless a stored object has such a field, whereas Parse Server treats it as
            // a conjunction.
            if (c.getKey().equals("$or")) {
                boolean any = false;
                for (JsonElement alt : want.getAsJsonArray()) {
                    any |= matches(o, alt.getAsJsonObject());
                }
                if (!any) {
                    return false;
                }
                continue;
            }
            boolean operators = want.isJsonObject() && !want.getAsJsonObject().has("__type")
                    && want.getAsJsonObject().keySet().stream().allMatch(k -> k.startsWith("$"));
            if (!operators) {
                if (!same(have, want)) {
                    return false;
                }
                continue;
            }
            for (Map.Entry<String, JsonElement> op : want.getAsJsonObject().entrySet()) {
                JsonElement v = op.getValue();
                int cmp = have == null || have.isJsonNull() ? 0 : compare(have, v);
                boolean present = have != null && !have.isJsonNull();
                boolean ok;
                switch (op.getKey()) {
                    case "$gt": ok = present && cmp > 0; break;
                    case "$gte": ok = present && cmp >= 0; break;
                    case "$lt": ok = present && cmp < 0; break;
                    case "$lte": ok = present && cmp <= 0; break;
                    case "$ne": ok = !same(have, v); break;
                    case "$in": ok = contains(v.getAsJsonArray(), have); break;
                    case "$nin": ok = !contains(v.getAsJsonArray(), have); break;
                    case "$exists": ok = present == v.getAsBoolean(); break;
                    case "$regex": ok = present && java.util.regex.Pattern.compile(v.getAsString()).matcher(have.getAsString()).find(); break;
                    // Unlisted operators, such as $all, $inQuery, $select or the $options of
                    // $regex, are ignored and count as matching, whereas Parse Server applies
                    // them.
                    default: ok = true;
                }
                if (!ok) {
                    return false;
                }
            }
        }
        return true;
    }

    private static boolean contains(JsonArray list, JsonElement value) {
        for (JsonElement e : list) {
            if (same(value, e)) {
                return true;
            }
        }
        return false;
    }

    /** Equality as Parse means it: arrays contain the value, pointers by id, numbers by value. */
    private static boolean same(JsonElement have, JsonElement want) {
        if (have == null || have.isJsonNull()) {
            return want == null || want.isJsonNull();
        }
        if (have.isJsonArray() && !want.isJsonArray()) {
            return contains(have.getAsJsonArray(), want);
        }
        if (have.isJsonObject() && want.isJsonObject() && have.getAsJsonObject().has("objectId")) {
            return Json.str(have.getAsJsonObject(), "objectId").equals(Json.str(want.getAsJsonObject(), "objectId"));
        }
        return compare(have, want) == 0 && have.isJsonPrimitive() == want.isJsonPrimitive();
    }

    private static int compare(JsonElement a, JsonElement b) {
        if (a == null || a.isJsonNull() || b == null || b.isJsonNull()) {
            return (a == null || a.isJsonNull() ? 0 : 1) - (b == null || b.isJsonNull() ? 0 : 1);
        }
        if (a.isJsonObject() && a.getAsJsonObject().has("iso")) {
            a = a.getAsJsonObject().get("iso");
        }
        if (b.isJsonObject() && b.getAsJsonObject().has("iso")) {
            b = b.getAsJsonObject().get("iso");
        }
        if (a.isJsonPrimitive() && b.isJsonPrimitive() && a.getAsJsonPrimitive().isNumber() && b.getAsJsonPrimitive().isNumber()) {
            return Double.compare(a.getAsDouble(), b.getAsDouble());
        }
        String x = a.isJsonPrimitive() ? a.getAsString() : a.toString();
        String y = b.isJsonPrimitive() ? b.getAsString() : b.toString();
        return x.compareTo(y);
    }
}
