package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import server.StudyServer.Call;
import server.StudyServer.Reply;
import server.StudyServer.Router;
import server.Store.Account;

/**
 * The research SDK's services (AuthApi, BridgeApi, CommonApi, DataUploadApi, MedicalReportOcrApi,
 * UpdateApi, DownLoadApi) and the study-data query. Answers are the beans themselves; errors are HTTP
 * statuses with {code, message}: 400 bad request, 401 no or expired session ("Bridge-Session"
 * header), 404 unknown.
 */
final class BridgeRoutes {
    private BridgeRoutes() {
    }

    static Store store() {
        return StudyServer.store();
    }

    static Reply error(int status, String message) {
        return Reply.json(status, Json.obj("code", String.valueOf(status), "message", message, "isSuccess", false));
    }

    static Reply bean(Object value) {
        return Reply.json(200, value);
    }

    static Reply done() {
        return bean(Json.obj("code", "0", "message", "ok", "isSuccess", true));
    }

    interface SessionHandler {
        Reply handle(Call call, Store.Token session) throws Exception;
    }

    /** A route that needs a valid SDK session in the "Bridge-Session" header. */
    static StudyServer.Handler signedIn(SessionHandler h) {
        return c -> {
            Store.Token t = store().check("session", c.header("Bridge-Session"));
            return t == null ? error(401, "session invalid or expired, sign in again") : h.handle(c, t);
        };
    }

    /**
     * A route that needs, beside the session, the participant's consent to the session's study
     * (Account.consented); without it the answer is 412 with the session as it stands.
     */
    static StudyServer.Handler consented(SessionHandler h) {
        return signedIn((c, s) -> s.account.consented(s.project) ? h.handle(c, s) : Reply.json(412, Json.obj(
                "code", "412", "message", "consent required: join the study first", "isSuccess", false,
                "authenticated", true, "sessionToken", c.header("Bridge-Session"), "expireAt", s.expireAt,
                "consented", false, "healthCode", s.account.healthCode)));
    }

    /** Issues an SDK session of the project for the account (UserSessionInfo). */
    static JsonObject session(Account a, String project) {
        String token = store().issue("session", a, project, Store.SESSION_LIFE);
        String reauth = store().issue("reauth", a, project, Store.APP_TOKEN_LIFE);
        JsonObject p = a.projects.get(project);
        return Json.obj("authenticated", true, "sessionToken", token, "expireAt", store().tokens.get(token).expireAt,
                "reauthToken", reauth, "consented", a.consented(project), "healthCode", a.healthCode,
                "hwAccountBinded", a.hwId != null, "mobileBinded", a.phone != null,
                "joinTime", p == null ? "" : Json.str(p, "joinTime"), "status", p == null ? 0 : Json.num(p, "status", 0));
    }

    private static JsonObject join(Account a, String project) {
        JsonObject p = a.projects.computeIfAbsent(project, k -> new JsonObject());
        p.addProperty("status", 1);
        p.addProperty("joinTime", String.valueOf(System.currentTimeMillis()));
        return Json.obj("healthCode", a.healthCode, "projectCode", project, "joinTime", Json.str(p, "joinTime"));
    }

    static void register(Router r) {
        // sign-in (an unknown phone number is registered by signing in with its SMS code)
        r.on("POST", "authservice/v1/auth/mobileSignIn", c -> {
            String phone = c.str("mobile");
            if (!store().checkSms(phone, c.str("verificationCode"), true)) {
                return error(400, "verification code wrong or expired");
            }
            Account a = store().account(phone) != null ? store().account(phone) : store().createAccount(phone, null);
            return bean(session(a, c.str("projectCode")));
        });
        r.on("POST", "authservice/v1/auth/mobileSignInWithHwAccount", c -> {
            String phone = c.str("mobile");
            if (!store().checkSms(phone, c.str("verificationCode"), true)) {
                return error(400, "verification code wrong or expired");
            }
            Account a = store().account(phone) != null ? store().account(phone) : store().createAccount(phone, null);
            a.hwId = c.str("hwOpenId");
            return bean(session(a, c.str("projectCode")));
        });
        r.on("POST", "authservice/v1/auth/hwAccountSignIn", c -> {
            Account a = store().byHwId(c.str("hwOpenId"));
            return a == null ? error(404, "no account for this Huawei account") : bean(session(a, c.str("projectCode")));
        });
        r.on("POST", "authservice/v1/auth/refresh", c -> {
            Store.Token t = store().check("reauth", c.str("refreshToken"));
            if (t == null || !t.account.healthCode.equals(c.header("Health-Code"))) {
                return error(401, "refresh token invalid");
            }
            store().tokens.remove(c.str("refreshToken"));
            return bean(session(t.account, t.project));
        });

        // SMS codes
        r.on("POST", "commonservice/v1/common/sms/sendVerificationCode", c -> {
            if (Json.empty(c.str("mobile"))) {
                return error(400, "mobile required");
            }
            store().sendSms(c.str("mobile"));
            return done();
        });
        r.on("POST", "commonservice/v1/common/sms/checkVerificationCode", c ->
                store().checkSms(c.str("mobile"), c.str("verificationCode"), false)
                        ? done() : error(400, "verification code wrong or expired"));

        // joining and leaving a study
        r.on("POST", "authservice/v1/study/joinByMobile", signedIn((c, s) -> bean(join(s.account, s.project))));
        r.on("POST", "authservice/v1/study/joinByHwAccountWithoutVerificationCode", signedIn((c, s) -> {
            s.account.hwId = c.str("hwOpenId");
            return bean(join(s.account, s.project));
        }));
        r.on("POST", "authservice/v1/study/joinByHwAccount", signedIn((c, s) -> {
            if (!store().checkSms(c.str("mobile"), c.str("verificationCode"), true)) {
                return error(400, "verification code wrong or expired");
            }
            s.account.hwId = c.str("hwOpenId");
            return bean(join(s.account, s.project));
        }));
        r.on("POST", "authservice/v1/study/bindHwAccount", signedIn((c, s) -> {
            Account other = store().byHwId(c.str("hwOpenId"));
            if (other != null && other != s.account) {
                return error(400, "this Huawei account is bound to another user");
            }
            s.account.hwId = c.str("hwOpenId");
            return done();
        }));
        r.on("POST", "authservice/v1/hwAccount/info", c ->
                store().byHwId(c.str("hwOpenId")) == null ? error(404, "no account for this Huawei account") : done());
        r.on("DELETE", "authservice/v1/study/quit", signedIn((c, s) -> {
            JsonObject p = s.account.projects.get(s.project);
            if (p == null) {
                return error(400, "not in this study");
            }
            p.addProperty("status", 0);
            // leaving the study withdraws the consents given to it
            s.account.data.remove("consents:" + s.project);
            return done();
        }));

        // informed consents, device token, personal info
        r.on("POST", "authservice/v1/users/informedConsents", signedIn((c, s) -> {
            JsonElement list = c.obj().get("userInformedConsentReq");
            if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
                return error(400, "no informed consent given");
            }
            s.account.data.add("consents:" + s.project, list);
            return done();
        }));
        r.on("GET", "authservice/v1/users/informedConsents/latest", signedIn((c, s) ->
                bean(Json.obj("userLatestInformedConsentsRet", s.account.data.get("consents:" + s.project)))));
        r.on("POST", "authservice/v1/users/devicetoken", signedIn((c, s) -> {
            s.account.data.add("sdkDeviceToken", c.obj());
            return done();
        }));
        r.on("POST", "bridgeservice/v1/user/info", signedIn((c, s) -> {
            Json.merge(s.account.profile, c.obj());
            return done();
        }));
        r.on("GET", "bridgeservice/v1/user/info", signedIn((c, s) -> bean(s.account.profile)));
        r.on("GET", "bridgeservice/v1/user/avatar/uploadurl", signedIn((c, s) -> {
            String path = "avatar/" + s.account.userCode + "/" + store().newId();
            String key = store().issue("upload", s.account, path, 15 * 60 * 1000);
            s.account.profile.addProperty("imageUrl", path);
            return bean(Json.obj("url", StudyServer.url() + "oss/" + path + "?key=" + key,
                    "expire", store().tokens.get(key).expireAt, "objectKey", path));
        }));

        // questionnaires, answered through the data upload of the answers' meta
        r.on("GET", "bridgeservice/v1/questionnaires/fullinfo", signedIn((c, s) ->
                bean(Json.obj("questionnaires", questionnaires(s, false)))));
        r.on("GET", "bridgeservice/v1/questionnaires/allUnfilled", signedIn((c, s) ->
                bean(Json.obj("questionnaires", questionnaires(s, true)))));
        r.on("GET", "bridgeservice/v1/schedulestrategy/specificresource", signedIn((c, s) -> {
            JsonArray match = new JsonArray();
            for (JsonObject q : Store.objects(questionnaires(s, false))) {
                if (String.valueOf(c.query.get("resourceid")).equals(Json.str(q, "id"))) {
                    match.add(q);
                }
            }
            return bean(Json.obj("questionnaires", match));
        }));
        r.on("GET", "bridgeservice/v1/sdk/schedulestrategy", signedIn((c, s) -> {
            JsonArray list = new JsonArray();
            // a questionnaire's schedule as published with it (scheduleType, times, expires, interval, requestCode)
            for (JsonObject q : Store.objects(questionnaires(s, false))) {
                JsonObject strategy = Json.obj("strategyId", Json.str(q, "strategyId"),
                        "activities", Json.array(java.util.List.of(Json.of(q.get("id")))));
                JsonElement published = q.get("strategyContent");
                list.add(published != null && published.isJsonObject() ? Json.merge(strategy, published.getAsJsonObject()) : strategy);
            }
            return bean(Json.obj("scheduleStrategyList", list, "total", list.size()));
        }));
        r.on("GET", "bridgeservice/v1/questionnaires/answers/meta", signedIn((c, s) ->
                bean(topic(s.project, "questionnaire_answers", "questionnaire", false))));
        r.on("GET", "bridgeservice/v1/study/data/upload/meta", signedIn((c, s) -> {
            String type = c.query.get("dataType");
            if (Json.empty(type)) {
                return error(400, "dataType required");
            }
            return bean(topic(s.project, type, c.query.get("metaType"), "true".equals(c.query.get("systemMeta"))));
        }));

        // data upload: create (archive key), init (storage and credentials), attachments, complete
        r.on("POST", "dataupload/v1/upload", consented((c, s) -> bean(DataUpload.create(s))));
        r.on("POST", "dataupload/v1/upload/{uploadId}/init", signedIn((c, s) -> {
            JsonObject info = DataUpload.init(s, c.param("uploadId"), c.obj());
            return info == null ? error(404, "no such upload") : bean(info);
        }));
        r.on("POST", "dataupload/v1/upload/{uploadId}/attachments", signedIn((c, s) -> {
            JsonObject info = DataUpload.attachments(s, c.param("uploadId"), c.obj());
            return info == null ? error(404, "no such upload") : bean(info);
        }));
        r.on("POST", "dataupload/v1/upload/{uploadId}/complete", signedIn((c, s) -> {
            String problem = DataUpload.complete(s, c.param("uploadId"), c.obj());
            return problem == null ? done() : error(400, problem);
        }));
        r.on("POST", "commonservice/v1/common/sts/assumeRole", signedIn((c, s) -> bean(DataUpload.credentials(s.account))));
        DataUpload.register(r);
        r.on("GET", "bridgeservice/v1/study/data", signedIn((c, s) -> bean(DataUpload.query(s.account,
                c.query.get("type"), c.query.get("date"), c.query.get("cursor"), c.query.get("pageSize")))));

        // medical report OCR: configuration and the checked values of a report
        r.on("GET", "bridgeservice/v1/medicalreports/config", signedIn((c, s) -> bean(Json.obj(
                "storageInfo", Json.obj("cloudType", "obs", "bucketName", DataUpload.BUCKET),
                "ocrInfo", Json.obj("enabled", true)))));
        r.on("POST", "bridgeservice/v1/medicalreports/calibration", signedIn((c, s) -> {
            JsonObject raw = c.obj();
            s.account.records("medicalReports").add(raw);
            return bean(Json.obj("indexes", raw.get("words") == null ? new JsonArray() : raw.get("words")));
        }));

        // SDK self-update: the latest package published for a project, and ranged downloads
        r.on("GET", "authservice/v1/users/version/latestapk", c -> {
            JsonElement v = store().content.getAsJsonObject("sdkVersion").get(String.valueOf(c.query.get("projectCode")));
            return v == null ? error(404, "no package published for this project") : bean(v);
        });
    }

    /** Published questionnaires of the session's project; unfilledOnly leaves out those answered. */
    private static JsonArray questionnaires(Store.Token s, boolean unfilledOnly) {
        JsonArray out = new JsonArray();
        JsonArray answered = s.account.records("answered:" + s.project);
        for (JsonObject q : Store.objects(store().content.getAsJsonArray("questionnaires"))) {
            String project = Json.str(q, "projectId");
            if ((project == null || project.equals(s.project))
                    && !(unfilledOnly && answered.contains(q.get("id")))) {
                out.add(q);
            }
        }
        return out;
    }

    /** A metadata name's topic: the study's schema of it (MetadataSchemas); a name no class registers has none. */
    private static JsonObject topic(String project, String name, String type, boolean system) {
        JsonObject known = MetadataSchemas.of(name);
        String metaType = known == null || Json.empty(Json.str(known, "metaType")) ? type : Json.str(known, "metaType");
        return Json.obj("projectName", project, "metaName", name, "metaType", metaType == null ? name : metaType,
                "recordSchema", known == null ? new JsonArray() : known.get("recordSchema"),
                "isSystemMeta", known == null ? system : known.get("isSystemMeta"));
    }
}
