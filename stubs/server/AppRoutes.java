package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import server.StudyServer.Call;
import server.StudyServer.Reply;
import server.StudyServer.Router;
import server.Store.Account;

/**
 * The app's own backend (ApiService: hiresearch/..., operationsmgr/...), its OSS upload (OssApi),
 * the announcement and app-status service (AnnounceApi) and the file downloads. Answers are wrapped
 * as {errorCode, msg, data}; errorCode 0 is success, 403 a bad or expired token (checktoken answers
 * 1, which SplashActivity treats as logged out).
 */
final class AppRoutes {
    static final int TOKEN_ERROR = 403;

    private AppRoutes() {
    }

    static Store store() {
        return StudyServer.store();
    }

    static Reply ok(Object data) {
        return Reply.json(200, Json.obj("errorCode", 0, "msg", "success", "data", data));
    }

    static Reply ok() {
        return Reply.json(200, Json.obj("errorCode", 0, "msg", "success"));
    }

    static Reply fail(int code, String msg) {
        return Reply.json(200, Json.obj("errorCode", code, "msg", msg));
    }

    static Reply fail(int code, String msg, Object data) {
        return Reply.json(200, Json.obj("errorCode", code, "msg", msg, "data", data));
    }

    /** The account of the request's "token" header, or null when the token is unknown or expired. */
    static Account user(Call c) {
        Store.Token t = store().check("app", c.header("token"));
        return t == null ? null : t.account;
    }

    interface UserHandler {
        Reply handle(Call call, Account user) throws Exception;
    }

    /** A route that needs a valid app token; others get the token error. */
    static StudyServer.Handler authed(UserHandler h) {
        return c -> {
            Account a = user(c);
            return a == null ? fail(TOKEN_ERROR, "token invalid, please log in again") : h.handle(c, a);
        };
    }

    /** What a login answers: token, registration state, user code, project info, emergency contact. */
    static JsonObject loginAnswer(Account a) {
        JsonObject project = a.profile.deepCopy();
        if (!project.has("flag")) {
            project.addProperty("flag", -1);
        }
        return Json.obj("token", store().issue("app", a, null, Store.APP_TOKEN_LIFE),
                "registered", a.profile.has("birthDate"),
                "userCode", a.userCode,
                "project", project,
                "emerContact", a.data.get("emergencyContact"));
    }

    static void register(Router r) {
        // accounts, SMS codes, tokens
        r.on("GET", "hiresearch/users/sendverificationcode", c -> {
            String phone = c.query.get("number");
            if (Json.empty(phone)) {
                return fail(1, "phone number required");
            }
            store().sendSms(phone);
            return ok();
        });
        r.on("GET", "hiresearch/users/checkverificationcode", c ->
                store().checkSms(c.query.get("number"), c.query.get("code"), false)
                        ? ok(Json.obj("checkRusult", 0)) : fail(1, "verification code wrong or expired"));
        r.on("GET", "hiresearch/users/check", c -> store().account(c.query.get("userName")) != null
                ? ok(Json.obj("checkRusult", 0)) : fail(1, "phone number not registered", Json.obj("checkRusult", 1)));
        r.on("POST", "hiresearch/v3/users", c -> {
            String phone = c.str("account");
            String password = c.str("password");
            if (Json.empty(phone) || Json.empty(password)) {
                return fail(1, "phone number and password required");
            }
            if (store().account(phone) != null) {
                return fail(1, "phone number already registered");
            }
            if (!store().checkSms(phone, c.str("code"), true)) {
                return fail(1, "verification code wrong or expired");
            }
            store().createAccount(phone, password);
            return ok();
        });
        r.on("POST", "hiresearch/v2/users/login", c -> {
            Account a = store().account(c.str("account"));
            if (a == null) {
                return fail(1, "phone number not registered");
            }
            if (a.password == null || !a.password.equals(c.str("password"))) {
                return fail(1, "wrong password");
            }
            return ok(loginAnswer(a));
        });
        r.on("PUT", "hiresearch/users/resetpwd", c -> {
            Account a = store().account(c.str("phone"));
            if (a == null) {
                return fail(1, "phone number not registered");
            }
            if (Json.empty(c.str("password"))) {
                return fail(1, "password required");
            }
            if (!store().checkSms(a.phone, c.str("code"), true)) {
                return fail(1, "verification code wrong or expired");
            }
            a.password = c.str("password");
            store().revoke(a, "app");
            return ok(loginAnswer(a));
        });
        r.on("GET", "hiresearch/users/checktoken", c -> user(c) == null
                ? fail(1, "token invalid, please log in again") : ok(Json.obj("checkRusult", 0)));
        r.on("POST", "hiresearch/users/logoff", authed((c, a) -> {
            store().deleteAccount(a);
            return ok();
        }));
        r.on("GET", "hiresearch/users/session/invalidation", authed((c, a) -> {
            store().revoke(a, null);
            return ok();
        }));

        // Huawei account (the HMS sign-in stand-in's auth code names the Huawei account)
        r.on("POST", "hiresearch/hms_login", c -> {
            Account a = store().byHwId(c.str("authCode"));
            return a == null ? fail(2, "please bind a phone number to this Huawei account") : ok(loginAnswer(a));
        });
        r.on("POST", "hiresearch/hms_login/bindHuaweiAccount", c -> {
            String phone = c.str("number");
            String hwId = c.str("huaweiId");
            Account a = store().account(phone);
            if (a != null && a.hwId != null && !a.hwId.equals(hwId)) {
                return fail(2, "this phone number is bound to another Huawei account");
            }
            if (Json.empty(hwId) || !store().checkSms(phone, c.str("verificationcode"), true)) {
                return fail(1, "verification code wrong or expired");
            }
            if (a == null) {
                a = store().createAccount(phone, null);
            }
            a.hwId = hwId;
            return ok(loginAnswer(a));
        });
        r.on("GET", "hiresearch/users/getHmsLoginStatus", authed((c, a) ->
                ok(Json.obj("hmsLoginStatus", a.hwId == null ? 1 : 0))));
        r.on("POST", "hiresearch/users/accountBind", authed((c, a) -> {
            String hwId = c.str("authCode");
            Account other = store().byHwId(hwId);
            if (other != null && other != a && !"true".equals(c.str("rebind"))) {
                return ok(Json.obj("bindedResult", 1, "phoneNum", a.phone, "oldPhoneNum", other.phone));
            }
            if (other != null) {
                other.hwId = null;
            }
            a.hwId = hwId;
            return ok(Json.obj("bindedResult", 0, "phoneNum", a.phone, "oldPhoneNum", other == null ? null : other.phone));
        }));

        // phone number
        r.on("GET", "hiresearch/users/queryMobileNumber", authed((c, a) -> ok(Json.obj("mobileNumber", a.phone))));
        r.on("GET", "hiresearch/users/checkMobileNumber", authed((c, a) -> {
            String phone = c.query.get("mobileNumber");
            int result = a.phone.equals(phone) ? 2 : store().account(phone) != null ? 0 : 1;
            return ok(Json.obj("checkRusult", result));
        }));
        r.on("POST", "hiresearch/users/updateMobileNumber", authed((c, a) -> {
            String phone = c.str("phoneNum");
            if (store().account(phone) != null) {
                return fail(1, "phone number already registered");
            }
            if (!store().checkSms(phone, c.str("verificationCode"), true)) {
                return fail(1001, "verification code wrong or expired");
            }
            Account moved = new Account(phone, a.userCode, a.healthCode);
            moved.password = a.password;
            moved.hwId = a.hwId;
            Json.merge(moved.profile, a.profile);
            moved.projects.putAll(a.projects);
            Json.merge(moved.data, a.data);
            moved.records.putAll(a.records);
            store().accounts.remove(a.phone);
            store().accounts.put(phone, moved);
            store().tokens.replaceAll((k, t) -> t.account == a ? new Store.Token(t.kind, moved, t.project, t.expireAt) : t);
            return ok();
        }));

        // profile and questionnaire
        r.on("POST", "hiresearch/users/commoninfo", authed((c, a) -> {
            Json.merge(a.profile, c.obj());
            return ok(Json.obj("mafaId", Json.str(a.profile, "mafaId")));
        }));
        r.on("PUT", "hiresearch/users/project", authed((c, a) -> {
            Json.merge(a.profile, c.obj());
            return ok();
        }));
        r.on("POST", "hiresearch/users/saveQuestionnaireInfo", authed((c, a) -> {
            Json.merge(a.profile, c.obj());
            a.profile.addProperty("writeQuestionnaire", true);
            return ok();
        }));
        r.on("GET", "hiresearch/users/getPersonInformation", authed((c, a) -> ok(a.profile)));
        r.on("GET", "hiresearch/users/userCode", authed((c, a) -> ok(Json.obj("userCode", a.userCode))));
        r.on("POST", "hiresearch/users/devicetoken", authed((c, a) -> {
            a.data.add("deviceToken", c.obj());
            return ok();
        }));
        r.on("POST", "hiresearch/measurement/bidata", authed((c, a) -> {
            a.records("statistics").addAll(c.array());
            return ok();
        }));

        // privacy statement: "0" answers that it changed since the user signed it
        r.on("POST", "hiresearch/signPrivacyProtocol", authed((c, a) -> {
            a.data.add("privacyProtocol", store().content.get("privacyProtocolVersion"));
            return ok("signed");
        }));
        r.on("GET", "hiresearch/queryUpdatePrivacyProtocol", authed((c, a) ->
                ok(store().content.get("privacyProtocolVersion").equals(a.data.get("privacyProtocol")) ? "1" : "0")));

        // points
        r.on("POST", "operationsmgr/userscore/batchIncreaseScoreBycode", authed((c, a) -> {
            JsonArray events = c.array();
            a.records("scoreEvents").addAll(events);
            long total = Json.num(a.data, "score", 0) + events.size() * Json.num(store().content, "scorePerEvent", 0);
            a.data.addProperty("score", total);
            return ok(Json.obj("scoreTotal", total));
        }));
        r.on("POST", "operationsmgr/userscore/queryscore", authed((c, a) -> ok(Json.obj("score", Json.num(a.data, "score", 0)))));

        // discover page: published banners, activities and articles
        r.on("POST", "operationsmgr/discovery/mainpage", authed((c, a) -> ok(Json.obj(
                "banners", store().content.get("banners"),
                "activities", page(store().content.getAsJsonArray("activities"), 1, 3, null),
                "articles", page(store().content.getAsJsonArray("articles"), 1, 3, null)))));
        r.on("POST", "operationsmgr/discovery/activities", authed((c, a) -> ok(pageResult(c, "activities", null))));
        r.on("POST", "operationsmgr/discovery/knowledges", authed((c, a) ->
                ok(pageResult(c, "articles", Json.str(c.obj(), "articleType")))));
        r.on("GET", "operationsmgr/discovery/checkBeforeParticipateInActivities", authed((c, a) -> {
            for (JsonObject act : Store.objects(store().content.getAsJsonArray("activities"))) {
                if (String.valueOf(c.query.get("activityId")).equals(Json.str(act, "id"))) {
                    boolean open = Json.num(act, "status", 0) == 1;
                    return ok(Json.obj("activityUrl", Json.str(act, "activityUrl"), "allowParticipateIn", open,
                            "status", Json.num(act, "status", 0)));
                }
            }
            return fail(1, "no such activity");
        }));
        r.on("POST", "operationsmgr/elasticFrame/getElasticFrameInfo", authed((c, a) -> {
            JsonElement ad = store().content.get("popAd");
            return ad.isJsonNull() ? fail(1, "no pop-up ad") : ok(ad);
        }));

        // feedback threads
        r.on("POST", "hiresearch/question/commitQuestion", authed((c, a) -> {
            JsonObject q = c.obj();
            long now = System.currentTimeMillis();
            String id = String.valueOf(a.records("questions").size() + 1);
            JsonObject thread = Json.obj("questionId", id, "type", Json.str(q, "type"),
                    "suggestion", Json.str(q, "description"), "remark", "",
                    "contactInformation", Json.str(q, "contactInfo"), "imageUrls", q.get("imageUrls"),
                    "logUrl", Json.str(q, "logUrl"), "state", 0, "timestamp", String.valueOf(now),
                    "messageList", new JsonArray());
            a.records("questions").add(thread);
            return ok(Json.obj("questionId", id, "uploadTime", String.valueOf(now)));
        }));
        r.on("POST", "hiresearch/question/appendQuestion", authed((c, a) -> {
            JsonObject thread = thread(a, c.str("questionId"));
            if (thread == null) {
                return fail(1, "no such question");
            }
            long now = System.currentTimeMillis();
            thread.getAsJsonArray("messageList").add(Json.obj("messageType", 1, "questionType", 1,
                    "messageContent", c.str("description"), "messageAlreadyRead", 1, "timestamp", String.valueOf(now)));
            thread.addProperty("timestamp", String.valueOf(now));
            return ok(Json.obj("questionId", thread.get("questionId"), "uploadTime", String.valueOf(now)));
        }));
        r.on("GET", "hiresearch/question/queryQuestionList", authed((c, a) -> {
            long since = Json.num(Json.obj("t", c.query.get("timestamp")), "t", 0);
            JsonArray list = new JsonArray();
            int unread = 0;
            for (JsonObject thread : Store.objects(a.records("questions"))) {
                JsonObject t = thread.deepCopy();
                JsonArray messages = new JsonArray();
                int threadUnread = 0;
                for (JsonObject m : Store.objects(thread.getAsJsonArray("messageList"))) {
                    threadUnread += Json.num(m, "messageAlreadyRead", 1) == 0 ? 1 : 0;
                    if (Json.num(m, "timestamp", 0) > since) {
                        messages.add(m);
                    }
                }
                t.add("messageList", messages);
                t.addProperty("unReadNum", threadUnread);
                unread += threadUnread;
                if (Json.num(t, "timestamp", 0) > since || threadUnread > 0) {
                    list.add(t);
                }
            }
            return ok(Json.obj("unReadTotal", unread, "questionList", list));
        }));
        r.on("PUT", "hiresearch/question/feedbackAlreadyRead", authed((c, a) -> {
            JsonObject thread = thread(a, c.str("questionId"));
            if (thread == null) {
                return fail(1, "no such question");
            }
            Store.objects(thread.getAsJsonArray("messageList")).forEach(m -> m.addProperty("messageAlreadyRead", 1));
            return ok();
        }));
        r.on("PUT", "hiresearch/question/feedbackClose", authed((c, a) -> {
            JsonObject thread = thread(a, c.str("questionId"));
            if (thread == null) {
                return fail(1, "no such question");
            }
            thread.addProperty("state", 1);
            return ok();
        }));

        // app version and downloads
        r.on("POST", "hiresearch/v2/heartstudy/version", authed((c, a) -> {
            JsonObject latest = store().content.getAsJsonObject("appVersion").deepCopy();
            latest.addProperty("shouldUpdate", Json.num(latest, "versionCode", 0) > Json.num(c.obj(), "versionCode", 0));
            return ok(latest);
        }));
        r.on("POST", "hiresearch/v2/heartstudy/appVersion", authed((c, a) -> {
            String current = Json.str(store().content.getAsJsonObject("appVersion"), "versionName");
            return current == null || current.equals(c.query.get("appVersion"))
                    ? ok() : fail(1, "a newer version is available: " + current);
        }));
        // the agreements the app shows in a web view (DatabaseConfig's statement pages)
        r.on("GET", "hiresearch/statement/{page}", c -> {
            JsonElement page = store().content.getAsJsonObject("statements").get(c.param("page"));
            return page == null ? file(null)
                    : Reply.bytes(200, "text/html; charset=utf-8", page.getAsString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
        r.on("GET", "files/**", c -> {
            // the SDK's ApkDownloader resumes with "RANGE: bytes=from-"
            String range = c.header("RANGE");
            byte[] bytes = store().files.get(c.param("**"));
            // Only the open-ended form "bytes=N-" is served as a partial answer; other forms an
            // HTTP server may honour under the range rules, such as "bytes=N-M" or a suffix range
            // like "bytes=-500", fall through here and get the whole file with status 200.
            if (bytes == null || range == null || !range.matches("bytes=\\d+-")) {
                return file(c.param("**"));
            }
            // A start at or past the end is clamped to the length and still answered 206, with an
            // empty body and a Content-Range such as "bytes 10-9/10" for a 10-byte file; an HTTP
            // server following the range rules answers 416 for such an unsatisfiable range
            // instead.
            int from = Math.min(bytes.length, Integer.parseInt(range.replaceAll("\\D", "")));
            return Reply.bytes(206, "application/octet-stream", java.util.Arrays.copyOfRange(bytes, from, bytes.length))
                    .header("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
        });

        // OSS: an upload URL for one file, then the file itself, then the photo download
        r.on("POST", "hiresearch/users/upload", authed((c, a) -> {
            String type = Json.empty(c.str("type")) ? "file" : c.str("type");
            String path = type + "/" + a.userCode + "/" + store().newId();
            String key = store().issue("upload", a, path, 15 * 60 * 1000);
            // answered bare: OssRepository's HeartObserver reads the whole body as the OssResponse
            return Reply.json(200, Json.obj("upload_url", StudyServer.url() + "oss/" + path + "?key=" + key,
                    "headers", Json.obj("Content-Type", "application/octet-stream"),
                    "expired_timestamp", String.valueOf(store().tokens.get(key).expireAt), "path", path));
        }));
        StudyServer.Handler ossPut = c -> {
            Store.Token t = store().check("upload", c.query.get("key"));
            if (t == null || !c.param("**").equals(t.project)) {
                return Reply.json(403, Json.obj("code", "403", "message", "upload key invalid"));
            }
            store().files.put(t.project, c.body);
            store().tokens.remove(c.query.get("key"));
            return Reply.json(200, Json.obj("path", t.project));
        };
        r.on("PUT", "oss/**", ossPut);
        r.on("POST", "oss/**", ossPut);
        r.on("GET", "hiresearch/users/photo", authed((c, a) -> file(c.query.get("path"))));

        // announcements and app status, per project code (session from the research SDK)
        r.on("GET", "authservice/v1/app/notice", c -> announce(c, "notices"));
        r.on("GET", "authservice/v1/app/status", c -> announce(c, "appStatus"));
    }

    private static Reply announce(Call c, String kind) {
        if (store().check("session", c.header("Bridge-Session")) == null) {
            return BridgeRoutes.error(401, "session invalid");
        }
        JsonObject answer = Json.obj("code", "0", "message", "ok", "isSuccess", true, "status", 0);
        JsonElement published = store().content.getAsJsonObject(kind).get(String.valueOf(c.header("Project-Code")));
        if (published != null && published.isJsonObject()) {
            Json.merge(answer, published.getAsJsonObject());
        }
        return Reply.json(200, answer);
    }

    static Reply file(String path) {
        byte[] bytes = path == null ? null : store().files.get(path);
        return bytes == null ? Reply.json(404, Json.obj("code", "404", "message", "no such file"))
                : Reply.bytes(200, "application/octet-stream", bytes);
    }

    private static JsonObject thread(Account a, String questionId) {
        for (JsonObject t : Store.objects(a.records("questions"))) {
            if (Json.str(t, "questionId").equals(questionId)) {
                return t;
            }
        }
        return null;
    }

    /** One page of a published list, optionally only items of one articleType. */
    static JsonArray page(JsonArray items, long page, long size, String type) {
        JsonArray out = new JsonArray();
        long skip = Math.max(0, page - 1) * size;
        for (JsonObject item : Store.objects(items)) {
            if (type != null && !type.equals(Json.str(item, "articleType"))) {
                continue;
            }
            if (skip-- <= 0 && out.size() < size) {
                out.add(item);
            }
        }
        return out;
    }

    private static JsonObject pageResult(Call c, String kind, String type) {
        JsonArray all = store().content.getAsJsonArray(kind);
        long size = Json.num(c.obj(), "size", 10);
        long pageNo = Json.num(c.obj(), "page", 1);
        JsonArray items = page(all, pageNo, size, type);
        int total = page(all, 1, Integer.MAX_VALUE, type).size();
        return Json.obj("total", total, "page", pageNo, "size", size, "list", items,
                "hasNextPage", pageNo * size < total);
    }
}
