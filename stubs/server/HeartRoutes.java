package server;

import static server.AppRoutes.authed;
import static server.AppRoutes.fail;
import static server.AppRoutes.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import server.StudyServer.Call;
import server.StudyServer.Reply;
import server.StudyServer.Router;
import server.Store.Account;

/**
 * The heart study's backend (HeartApi): joining the study, its SDK session, uploaded measurements
 * with the statistics and chart data made from them, emergency contact, treatment flag, diagnosis,
 * device info, and following family members (requests, remarks, their data).
 */
final class HeartRoutes {
    /** The heart study's project code (HeartConfig.environmentName). */
    static final String PROJECT = "heartstudy";

    private HeartRoutes() {
    }

    static Store store() {
        return StudyServer.store();
    }

    static void register(Router r) {
        // joining the study
        r.on("POST", "hiresearch/v2/users/project", authed((c, a) -> {
            if (!a.profile.has("birthDate")) {
                return fail(1, "user info incomplete: enter gender and birth date first");
            }
            JsonObject p = a.projects.computeIfAbsent(PROJECT, k -> new JsonObject());
            p.addProperty("status", 1);
            p.addProperty("joinTime", Json.str(a.profile, "registerTime"));
            return ok(Json.obj("mafaId", Json.str(a.profile, "mafaId"), "registerTime", Json.str(a.profile, "registerTime")));
        }));
        r.on("GET", "hiresearch/v1/user/joined/check", authed((c, a) -> ok(Json.obj("joinedStudy", a.joined(PROJECT),
                "mafaId", Json.str(a.profile, "mafaId"), "registerTime", Json.str(a.profile, "registerTime")))));
        r.on("POST", "hiresearch/v2/users/research/exit", authed((c, a) -> {
            if (!a.joined(PROJECT)) {
                return fail(1, "not in the heart study");
            }
            a.projects.get(PROJECT).addProperty("status", 0);
            return ok();
        }));
        r.on("GET", "hiresearch/users/getHiResearchUserSession", authed((c, a) ->
                ok(Json.obj("userSession", BridgeRoutes.session(a, PROJECT)))));

        // measurements
        r.on("POST", "healthanalytics/heartrate/initiative/results", authed((c, a) -> {
            a.records("activeResults").addAll(c.array());
            return ok(Json.obj("count", c.array().size()));
        }));
        // both take PPG records, told apart by the route: periodic checks (style 2) and initiative pulses (style 1)
        r.on("POST", "healthanalytics/voluntarily/dailyppg", authed((c, a) -> {
            Store.objects(c.array()).forEach(m -> m.addProperty("style", 2));
            a.records("dailyPpg").addAll(c.array());
            return ok();
        }));
        r.on("POST", "healthanalytics/heartrate/initiative/device", authed((c, a) -> {
            Store.objects(c.array()).forEach(m -> m.addProperty("style", 1));
            a.records("dailyPpg").addAll(c.array());
            return ok();
        }));
        r.on("POST", "healthanalytics/voluntarily/dailyrr", authed((c, a) -> {
            a.records("dailyRr").addAll(c.array());
            return ok();
        }));
        r.on("GET", "healthanalytics/heartrate/measure/statistics", authed((c, a) -> {
            Account subject = subject(a, c.query.get("uniqueId"));
            if (subject == null) {
                return fail(1, "not allowed to see this user's data");
            }
            String from = String.valueOf(c.query.get("dayBegin"));
            String to = String.valueOf(c.query.get("dayEnd"));
            return ok(Json.obj("active", statistics(subject.records("activeResults"), "timestamp", "drawData", from, to),
                    "daily", statistics(subject.records("dailyPpg"), "timeStamp", "ppgDrawData", from, to)));
        }));
        r.on("GET", "healthanalytics/v2/heartrate/synchronize/measureData", authed((c, a) -> {
            Account subject = subject(a, c.query.get("uniqueId"));
            if (subject == null) {
                return fail(1, "not allowed to see this user's data");
            }
            long start = Json.num(Json.obj("t", c.query.get("startTime")), "t", 0);
            long end = Json.num(Json.obj("t", c.query.get("endTime")), "t", Long.MAX_VALUE);
            JsonArray active = new JsonArray();
            for (JsonObject m : Store.objects(subject.records("activeResults"))) {
                long t = Json.num(m, "timestamp", 0);
                if (t >= start && t <= end) {
                    JsonObject d = Json.obj("taskId", String.valueOf(t), "timestamp", t, "type", m.get("type"),
                            "proposal", m.get("proposal"), "sportStatus", m.get("sportStatus"));
                    if (m.has("drawData") && m.get("drawData").isJsonObject()) {
                        Json.merge(d, m.getAsJsonObject("drawData"));
                    }
                    active.add(d);
                }
            }
            JsonArray ppg = new JsonArray();
            for (JsonObject m : Store.objects(subject.records("dailyPpg"))) {
                long t = Json.num(m, "timeStamp", 0);
                if (t >= start && t <= end) {
                    ppg.add(Json.obj("type", m.get("type"), "style", m.get("style"), "ppgDrawData", m.get("ppgDrawData"),
                            "proposal", m.get("proposal"), "sportStatus", m.get("sportStatus")));
                }
            }
            JsonArray rr = new JsonArray();
            String firstDay = day(start);
            String lastDay = day(end == Long.MAX_VALUE ? System.currentTimeMillis() : end);
            for (JsonObject m : Store.objects(subject.records("dailyRr"))) {
                String d = String.valueOf(Json.str(m, "day"));
                if (d.compareTo(firstDay) >= 0 && d.compareTo(lastDay) <= 0) {
                    rr.add(Json.obj("day", d, "hrIdx", m.get("rrDataList")));
                }
            }
            return ok(Json.obj("activeDrawDataList", active, "ppgDrawDataList", ppg, "rrDrawDataList", rr));
        }));
        r.on("POST", "hiresearch/users/uploadDeviceInfo", authed((c, a) -> {
            a.records("devices").add(c.obj());
            return ok();
        }));

        // emergency contact, treatment flag, diagnosis
        r.on("POST", "hiresearch/users/emergencyContact", authed((c, a) -> {
            // the contact is only told (and needs a number) while the notice is on
            if ("true".equals(c.str("notice")) && Json.empty(c.str("phone"))) {
                return fail(1, "contact phone number required");
            }
            a.data.add("emergencyContact", c.obj());
            return ok();
        }));
        r.on("POST", "hiresearch/users/recommendedmedical", authed((c, a) -> {
            Json.merge(a.profile, c.obj());
            return ok();
        }));
        r.on("POST", "hiresearch/users/diagnosis", authed((c, a) -> {
            JsonObject d = c.obj();
            d.addProperty("appUploadTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new java.util.Date()));
            a.records("diagnosis").add(d);
            return ok();
        }));
        r.on("GET", "hiresearch/users/getDiagnosisInfo", authed((c, a) -> {
            JsonArray all = a.records("diagnosis");
            JsonObject last = all.size() == 0 ? new JsonObject() : all.get(all.size() - 1).getAsJsonObject();
            // confirmResult and mafaDiagnosticTime come from the clinic's platform, which has none here
            return ok(Json.obj("confirmResult", 0, "mafaDiagnosticTime", null, "appUploadTime", last.get("appUploadTime")));
        }));
        r.on("GET", "operationsmgr/questionnaire/getQuestionnaire", authed((c, a) ->
                ok(Json.obj("questionnaireInfo", store().content.get("heartQuestionnaire")))));

        // following family members: a request by phone number, accepted (2) or refused (1) by them;
        // a number is refused with 4 (not in the heart study) or 5 (the user's own), 1 (request pending) or 2 (followed),
        // as the app tells them apart
        r.on("GET", "hiresearch/concern/isRegistHeartstudy", authed((c, a) -> {
            Account other = store().account(c.query.get("phone"));
            Reply refused = other == a ? fail(5, "you cannot follow yourself")
                    : other == null || !other.joined(PROJECT) ? fail(4, "this phone number has not joined the heart study")
                    : pendingOrFollowed(a, other);
            return refused != null ? refused : ok();
        }));
        r.on("POST", "hiresearch/concern/addConcernInfo", authed((c, a) -> {
            Account other = store().account(c.str("phone"));
            if (other == null || !other.joined(PROJECT)) {
                return fail(4, "this phone number has not joined the heart study");
            }
            if (other == a) {
                return fail(5, "you cannot follow yourself");
            }
            Reply refused = pendingOrFollowed(a, other);
            if (refused != null) {
                return refused;
            }
            JsonObject follow = concern(a, other);
            if (follow == null) {
                follow = Json.obj("from", a.userCode, "to", other.userCode);
                store().concerns.add(follow);
            }
            Json.merge(follow, Json.obj("remark", c.str("remark"), "message", c.str("message"), "status", 0,
                    "requestTime", System.currentTimeMillis(), "parseUid", other.data.get("parseUid")));
            return ok(Json.obj("uniqueId", other.userCode));
        }));
        r.on("POST", "hiresearch/concern/processingConcernRequest", authed((c, a) -> {
            JsonObject follow = concern(store().byUserCode(c.str("uniqueId")), a);
            if (follow == null) {
                return fail(1, "no such follow request");
            }
            boolean agree = Json.num(c.obj(), "status", 1) == 0;
            follow.addProperty("status", agree ? 2 : 1);
            follow.addProperty("concernTime", System.currentTimeMillis());
            follow.addProperty("remarkOfFollower", c.str("remark"));
            return ok();
        }));
        r.on("POST", "hiresearch/concern/updateRemark", authed((c, a) -> {
            Account other = store().byUserCode(c.str("deviceUserCode"));
            boolean mine = Json.num(c.obj(), "type", 0) == 0;
            JsonObject follow = mine ? concern(a, other) : concern(other, a);
            if (follow == null) {
                return fail(1, "no such follow relation");
            }
            follow.addProperty(mine ? "remark" : "remarkOfFollower", c.str("markName"));
            return ok();
        }));
        r.on("POST", "hiresearch/concern/delMyConcernUsers", authed((c, a) -> {
            for (JsonObject m : Store.objects(c.array())) {
                store().concerns.remove(concern(a, store().byUserCode(Json.str(m, "uniqueId"))));
            }
            return ok();
        }));
        r.on("POST", "hiresearch/concern/delUsersConcernMe", authed((c, a) -> {
            for (JsonObject m : Store.objects(c.array())) {
                store().concerns.remove(concern(store().byUserCode(Json.str(m, "uniqueId")), a));
            }
            return ok();
        }));
        r.on("GET", "hiresearch/concern/getConcernInfo", authed((c, a) -> {
            JsonArray mine = new JsonArray();
            JsonArray requests = new JsonArray();
            JsonArray followers = new JsonArray();
            for (JsonObject f : Store.objects(store().concerns)) {
                Account from = store().byUserCode(Json.str(f, "from"));
                Account to = store().byUserCode(Json.str(f, "to"));
                if (from == null || to == null) {
                    continue;
                }
                long status = Json.num(f, "status", 0);
                if (from == a) {
                    mine.add(Json.obj("uniqueId", to.userCode, "remark", Json.str(f, "remark"),
                            "concernTime", Json.num(f, "concernTime", 0), "imageUrl", Json.str(to.profile, "imageUrl"),
                            "userPhoto", Json.str(to.profile, "userPhoto"), "concernStatus", status,
                            "parseUid", Json.str(to.data, "parseUid")));
                } else if (to == a && status == 0) {
                    requests.add(Json.obj("uniqueId", from.userCode, "phone", from.phone,
                            "requestTime", Json.num(f, "requestTime", 0), "message", Json.str(f, "message")));
                } else if (to == a && status == 2) {
                    followers.add(Json.obj("uniqueId", from.userCode, "remark", Json.str(f, "remarkOfFollower"),
                            "concernTime", Json.num(f, "concernTime", 0), "imageUrl", Json.str(from.profile, "imageUrl"),
                            "userPhoto", Json.str(from.profile, "userPhoto"), "parseUid", Json.str(from.data, "parseUid")));
                }
            }
            return ok(Json.obj("appUserConcernInfoList", mine, "appUserConcernApplicationInfoList", requests,
                    "appUserConcernMeList", followers, "refreshTime", System.currentTimeMillis()));
        }));
        r.on("POST", "hiresearch/concern/user/parseId/{parseUid}", authed((c, a) -> {
            a.data.addProperty("parseUid", c.param("parseUid"));
            return ok(Json.obj("name", parseRole(a), "parseUid", c.param("parseUid")));
        }));
    }

    /** The Parse role of an account (of a Parse user id), which its records grant reading to. */
    static String parseRole(Store.Account a) {
        return a.joined(PROJECT) ? "heartstudy_user" : "user";
    }

    static String parseRole(String parseUid) {
        for (Store.Account a : store().accounts.values()) {
            if (parseUid.equals(Json.str(a.data, "parseUid"))) {
                return parseRole(a);
            }
        }
        return null;
    }

    /** The follow relation from one account to another, or null. */
    static JsonObject concern(Account from, Account to) {
        if (from == null || to == null) {
            return null;
        }
        for (JsonObject f : Store.objects(store().concerns)) {
            if (from.userCode.equals(Json.str(f, "from")) && to.userCode.equals(Json.str(f, "to"))) {
                return f;
            }
        }
        return null;
    }

    /** The refusal of a new request: 1 while the user's request to the other is pending, 2 when the user follows them. */
    private static Reply pendingOrFollowed(Account a, Account other) {
        long status = Json.num(concern(a, other), "status", 1);
        return status == 0 ? fail(1, "you have already sent this person a request")
                : status == 2 ? fail(2, "you already follow this person") : null;
    }

    /** Whose data a request reads: the caller, or someone who accepted the caller's follow request. */
    private static Account subject(Account a, String uniqueId) {
        if (Json.empty(uniqueId) || uniqueId.equals(a.userCode)) {
            return a;
        }
        Account other = store().byUserCode(uniqueId);
        JsonObject f = concern(a, other);
        return f != null && Json.num(f, "status", 0) == 2 ? other : null;
    }

    static String day(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return f.format(new java.util.Date(millis));
    }

    /**
     * Per-day counts of measurements, by the app's own rule (DataStatisticsHelper): type 0 normal,
     * 1 atrial fibrillation, 4 suspected AF, 6 high and 7 low heart rate, 8 and 9 premature beats;
     * beats of type 2 count as abnormal, 3 as premature, all but 1 as beats.
     */
    static JsonArray statistics(JsonArray records, String timeField, String drawField, String from, String to) {
        Map<String, long[]> days = new TreeMap<>();
        String[] names = {"vaildCount", "meanHr", "fcCount", "abnormalCount", "suspectFcCount", "prematureCount",
            "highCount", "lowCount", "normalAllHeartBeat", "normalAbnormalHeartBeat", "normalPremHeartBeat",
            "afAllHeartBeat", "afAbnormalHeartBeat", "afPremHeartBeat", "premAllHeartBeat",
            "premAbnormalHeartBeat", "premPremHeartBeat"};
        for (JsonObject m : Store.objects(records)) {
            String d = day(Json.num(m, timeField, 0));
            if (d.compareTo(from) < 0 || d.compareTo(to) > 0) {
                continue;
            }
            long[] s = days.computeIfAbsent(d, k -> new long[names.length + 1]);
            JsonElement draw = m.get(drawField);
            JsonObject dd = draw != null && draw.isJsonObject() ? draw.getAsJsonObject() : new JsonObject();
            long all = 0;
            long abnormal = 0;
            long prem = 0;
            if (dd.has("hrType") && dd.get("hrType").isJsonArray()) {
                for (JsonElement b : dd.getAsJsonArray("hrType")) {
                    int t = b.getAsInt();
                    all += t != 1 ? 1 : 0;
                    abnormal += t == 2 ? 1 : 0;
                    prem += t == 3 ? 1 : 0;
                }
            }
            s[0]++;
            s[names.length] += Json.num(dd, "averagehr", 0);
            int type = (int) Json.num(m, "type", -1);
            int beats = -1;
            if (type == 0 || type == 6 || type == 7) {
                beats = 8;
                s[6] += type == 6 ? 1 : 0;
                s[7] += type == 7 ? 1 : 0;
            } else if (type == 1 || type == 4) {
                beats = 11;
                s[2]++;
                s[type == 1 ? 3 : 4]++;
            } else if (type == 8 || type == 9) {
                beats = 14;
                s[5]++;
            }
            if (beats > 0) {
                s[beats] += all;
                s[beats + 1] += abnormal;
                s[beats + 2] += prem;
            }
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, long[]> e : days.entrySet()) {
            long[] s = e.getValue();
            s[1] = s[0] == 0 ? 0 : s[names.length] / s[0];
            JsonObject o = Json.obj("day", e.getKey());
            for (int i = 0; i < names.length; i++) {
                o.addProperty(names[i], s[i]);
            }
            out.add(o);
        }
        return out;
    }
}
