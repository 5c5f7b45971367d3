/*
 * Registers the study's routes; user() looks up the app token in the store and hands the handler
 * the token's account. Joining marks the project status 1 with the profile's register time, and
 * quitting marks it 0. Nights sit in the account's osaNights records, and a PUT replaces any night
 * of the same date. The trend and osaLevel routes take nights whose date text lies between
 * startDate and endDate inclusive, compared as strings and sorted ascending. The trend route, by
 * type hr, spo2 or anything else (osa), copies that type's fields from the night's app section, 0
 * where missing, and adds averages and minima or maxima over the items, 0 when there are none.
 */
package server;

import static server.BridgeRoutes.bean;
import static server.BridgeRoutes.done;
import static server.BridgeRoutes.error;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import server.StudyServer.Call;
import server.StudyServer.Reply;
import server.StudyServer.Router;
import server.Store.Account;

/**
 * The sleep-apnea study's service (ApneaApi): joining and quitting, each night's results as the
 * app computed them (one per date), the week or month trends and risk level made from them, daily
 * knowledge and measuring tips. It takes the app token in the "token" header; a bad one gets 401.
 */
final class ApneaRoutes {
    /** The sleep-apnea study's project code. */
    static final String PROJECT = "apneastudy";

    private ApneaRoutes() {
    }

    static Store store() {
        return StudyServer.store();
    }

    interface UserHandler {
        Reply handle(Call call, Account user) throws Exception;
    }

    private static StudyServer.Handler user(UserHandler h) {
        return c -> {
            Store.Token t = store().check("app", c.header("token"));
            return t == null ? error(401, "token invalid, please log in again") : h.handle(c, t.account);
        };
    }

    static void register(Router r) {
        r.on("POST", "apneamanageservice/v1/user/join", user((c, a) -> {
            JsonObject p = a.projects.computeIfAbsent(PROJECT, k -> new JsonObject());
            p.addProperty("status", 1);
            p.addProperty("joinTime", Json.str(a.profile, "registerTime"));
            return bean(Json.obj("healthCode", a.healthCode, "projectCode", PROJECT, "joinTime", Json.str(p, "joinTime")));
        }));
        r.on("DELETE", "apneamanageservice/v1/user/quit", user((c, a) -> {
            if (!a.joined(PROJECT)) {
                return error(400, "not in the sleep apnea study");
            }
            a.projects.get(PROJECT).addProperty("status", 0);
            return done();
        }));
        r.on("GET", "apneamanageservice/v1/user/joined/check", user((c, a) ->
                bean(Json.obj("joinedStudy", a.joined(PROJECT), "registerTime", Json.str(a.profile, "registerTime")))));
        r.on("GET", "apneamanageservice/v1/user/exchangeUserSession", user((c, a) -> bean(BridgeRoutes.session(a, PROJECT))));

        r.on("PUT", "apneamanageservice/v1/data/statisticdata", user((c, a) -> {
            JsonObject night = c.obj();
            String date = Json.str(night, "date");
            if (Json.empty(date)) {
                return error(400, "date required");
            }
            JsonArray nights = a.records("osaNights");
            JsonObject old = night(a, date);
            if (old != null) {
                nights.remove(old);
            }
            nights.add(night);
            return done();
        }));
        r.on("GET", "apneamanageservice/v1/data/statisticdata", user((c, a) -> {
            JsonObject n = night(a, c.query.get("date"));
            return n == null ? error(404, "no data for this date") : bean(n);
        }));
        r.on("GET", "apneamanageservice/v1/data/weekormonth/statisticdata", user((c, a) -> {
            String from = String.valueOf(c.query.get("startDate"));
            String to = String.valueOf(c.query.get("endDate"));
            String type = String.valueOf(c.query.get("type"));
            String[][] fields = type.equals("hr") ? new String[][] {{"appHr"}, {"hrMean", "hrMin", "hrMax"}}
                    : type.equals("spo2") ? new String[][] {{"appSpo2"}, {"spo2Avg", "spo2Min", "spo2ODIPerHourMax"}}
                    : new String[][] {{"appOsa"}, {"osaLevel", "osaAvgCntPerHour", "osaDurationMax", "osaDurationAvg", "osaCntAllNight"}};
            JsonArray items = new JsonArray();
            for (JsonObject n : nights(a, from, to)) {
                JsonElement part = n.get(fields[0][0]);
                JsonObject item = Json.obj("date", Json.str(n, "date"));
                for (String f : fields[1]) {
                    item.add(f, part != null && part.isJsonObject() && part.getAsJsonObject().has(f)
                            ? part.getAsJsonObject().get(f) : Json.of(0));
                }
                items.add(item);
            }
            JsonObject answer = Json.obj("startDate", from, "endDate", to, "items", items);
            if (type.equals("hr")) {
                answer.addProperty("hrMean", avg(items, "hrMean"));
                answer.addProperty("hrMin", (int) extreme(items, "hrMin", false));
                answer.addProperty("hrMAx", (int) extreme(items, "hrMax", true));
            } else if (type.equals("spo2")) {
                answer.addProperty("spo2Avg", avg(items, "spo2Avg"));
                answer.addProperty("spo2Min", extreme(items, "spo2Min", false));
                answer.addProperty("spo2ODIPerHourMax", extreme(items, "spo2ODIPerHourMax", true));
            } else {
                answer.addProperty("osaAvgCntPerHour", avg(items, "osaAvgCntPerHour"));
                answer.addProperty("osaDurationMax", (int) extreme(items, "osaDurationMax", true));
                answer.addProperty("osaDurationAvg", (int) avg(items, "osaDurationAvg"));
            }
            return bean(answer);
        }));
        r.on("GET", "apneamanageservice/v1/data/osalevel", user((c, a) -> {
            String from = String.valueOf(c.query.get("startDate"));
            String to = String.valueOf(c.query.get("endDate"));
            JsonArray items = new JsonArray();
            for (JsonObject n : nights(a, from, to)) {
                JsonElement osa = n.get("appOsa");
                items.add(Json.obj("date", Json.str(n, "date"), "osaLevel",
                        osa != null && osa.isJsonObject() ? Json.num(osa.getAsJsonObject(), "osaLevel", 0) : 0));
            }
            return bean(Json.obj("data", items));
        }));
        r.on("GET", "apneamanageservice/v1/data/dailyknowledge", user((c, a) ->
                bean(Json.obj("data", store().content.get("dailyKnowledge")))));
        r.on("GET", "apneamanageservice/v1/user/osa/measureTips", user((c, a) ->
                bean(Json.obj("instructionTips", tips("instructionTips"), "measureTips", tips("measureTips"), "resultTips", ""))));
    }

    /** The published tips of this name as one text, a line each. */
    private static String tips(String name) {
        StringBuilder text = new StringBuilder();
        store().content.getAsJsonArray(name).forEach(t -> text.append(text.length() == 0 ? "" : "\n").append(t.getAsString()));
        return text.toString();
    }

    private static JsonObject night(Account a, String date) {
        for (JsonObject n : Store.objects(a.records("osaNights"))) {
            if (Json.str(n, "date").equals(date)) {
                return n;
            }
        }
        return null;
    }

    private static java.util.List<JsonObject> nights(Account a, String from, String to) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonObject n : Store.objects(a.records("osaNights"))) {
            String d = Json.str(n, "date");
            if (d.compareTo(from) >= 0 && d.compareTo(to) <= 0) {
                out.add(n);
            }
        }
        out.sort((x, y) -> Json.str(x, "date").compareTo(Json.str(y, "date")));
        return out;
    }

    private static float avg(JsonArray items, String field) {
        float sum = 0;
        for (JsonObject i : Store.objects(items)) {
            sum += i.get(field).getAsFloat();
        }
        return items.size() == 0 ? 0 : sum / items.size();
    }

    private static float extreme(JsonArray items, String field, boolean max) {
        float best = 0;
        boolean first = true;
        for (JsonObject i : Store.objects(items)) {
            float v = i.get(field).getAsFloat();
            if (first || (max ? v > best : v < best)) {
                best = v;
                first = false;
            }
        }
        return best;
    }
}
