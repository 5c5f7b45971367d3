package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** The server stand-in's state, all in memory. Callers hold its monitor (StudyServer.dispatch does). */
final class Store {
    /** App tokens live 30 days, bridge sessions 2 hours, SMS codes 5 minutes. */
    static final long APP_TOKEN_LIFE = 30L * 24 * 3600 * 1000;
    static final long SESSION_LIFE = 2L * 3600 * 1000;
    static final long SMS_LIFE = 5L * 60 * 1000;

    private final SecureRandom random = new SecureRandom();
    /** Accounts made so far, deleted ones included: a user code's number is never given twice. */
    private int created;

    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, Token> tokens = new HashMap<>();
    final Map<String, Sms> sms = new HashMap<>();
    /** Published content: announcements, app status, versions, articles, questionnaires, ... by name. */
    final JsonObject content = Content.seed();
    /** Follow relations between accounts: {from, to (user codes), status 0 asked, 1 refused, 2 accepted, remarks}. */
    final JsonArray concerns = new JsonArray();
    /** Stored files (avatars, feedback pictures, uploads, objects), by path. */
    final Map<String, byte[]> files = new LinkedHashMap<>();
    /** SDK data uploads by upload id, and multipart object uploads in progress (part number to bytes). */
    final Map<String, JsonObject> uploads = new HashMap<>();
    final Map<String, java.util.TreeMap<Integer, byte[]>> parts = new HashMap<>();
    /** Parse objects: class name to object id to object. */
    final Map<String, Map<String, JsonObject>> parse = new LinkedHashMap<>();

    /** One user of the study. */
    static final class Account {
        final String phone;
        String password;
        final String userCode;
        final String healthCode;
        String hwId;
        /** Personal and registration info (sex, birthDate, height, ...), merged from what the app saves. */
        final JsonObject profile = new JsonObject();
        /** Joined projects by project code, each {status, joinTime, ...}. */
        final Map<String, JsonObject> projects = new LinkedHashMap<>();
        /** Named values the app saves whole (emergency contact, diagnosis, consents, ...). */
        final JsonObject data = new JsonObject();
        /** Uploaded records by kind, in arrival order. */
        final Map<String, JsonArray> records = new LinkedHashMap<>();

        Account(String phone, String userCode, String healthCode) {
            this.phone = phone;
            this.userCode = userCode;
            this.healthCode = healthCode;
        }

        JsonArray records(String kind) {
            return records.computeIfAbsent(kind, k -> new JsonArray());
        }

        boolean joined(String project) {
            JsonObject p = projects.get(project);
            return p != null && Json.num(p, "status", 0) == 1;
        }

        /** Consent to a study is given by joining it (the apps' join pages, the SDK's join) or by signing its informed consents. */
        boolean consented(String project) {
            return joined(project) || data.has("consents:" + project);
        }
    }

    /** An issued token: app token ("app"), SDK session ("session"), refresh token ("reauth"). */
    static final class Token {
        final String kind;
        final Account account;
        final String project;
        final long expireAt;

        Token(String kind, Account account, String project, long expireAt) {
            this.kind = kind;
            this.account = account;
            this.project = project;
            this.expireAt = expireAt;
        }
    }

    static final class Sms {
        final String code;
        final long expireAt;

        Sms(String code, long expireAt) {
            this.code = code;
            this.expireAt = expireAt;
        }
    }

    String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    Account account(String phone) {
        return phone == null ? null : accounts.get(phone);
    }

    Account createAccount(String phone, String password) {
        Account a = new Account(phone, "U" + (100000 + created++) + random.nextInt(1000), newId());
        a.password = password;
        a.profile.addProperty("mafaId", "M" + a.userCode.substring(1));
        a.profile.addProperty("registerTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date()));
        accounts.put(phone, a);
        return a;
    }

    Account byHwId(String hwId) {
        for (Account a : accounts.values()) {
            if (hwId != null && hwId.equals(a.hwId)) {
                return a;
            }
        }
        return null;
    }

    Account byUserCode(String userCode) {
        for (Account a : accounts.values()) {
            if (a.userCode.equals(userCode)) {
                return a;
            }
        }
        return null;
    }

    Account byHealthCode(String healthCode) {
        for (Account a : accounts.values()) {
            if (a.healthCode.equals(healthCode)) {
                return a;
            }
        }
        return null;
    }

    /** Deregisters the account: it goes with its sessions, follow relations, stored files and uploads. */
    void deleteAccount(Account account) {
        accounts.remove(account.phone);
        revoke(account, null);
        for (Iterator<com.google.gson.JsonElement> it = concerns.iterator(); it.hasNext(); ) {
            JsonObject f = it.next().getAsJsonObject();
            if (account.userCode.equals(Json.str(f, "from")) || account.userCode.equals(Json.str(f, "to"))) {
                it.remove();
            }
        }
        files.keySet().removeIf(path -> path.contains("/" + account.userCode + "/"));
        uploads.values().removeIf(u -> account.userCode.equals(Json.str(u, "account")));
    }

    /** Issues a token of this kind for the account. */
    String issue(String kind, Account account, String project, long life) {
        String token = kind.charAt(0) + newId();
        tokens.put(token, new Token(kind, account, project, System.currentTimeMillis() + life));
        return token;
    }

    /** The token's record when it is known, of this kind and not expired; else null. */
    Token check(String kind, String token) {
        Token t = token == null ? null : tokens.get(token);
        if (t == null || !t.kind.equals(kind) || !accounts.containsValue(t.account)) {
            return null;
        }
        if (t.expireAt <= System.currentTimeMillis()) {
            tokens.remove(token);
            return null;
        }
        return t;
    }

    /** Drops the account's tokens of this kind (all kinds when null). */
    void revoke(Account account, String kind) {
        for (Iterator<Token> it = tokens.values().iterator(); it.hasNext(); ) {
            Token t = it.next();
            if (t.account == account && (kind == null || t.kind.equals(kind))) {
                it.remove();
            }
        }
    }

    /** Makes, keeps and logs a new SMS code for the phone number. */
    String sendSms(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        sms.put(phone, new Sms(code, System.currentTimeMillis() + SMS_LIFE));
        StudyServer.log("SMS to " + phone + ": verification code " + code);
        return code;
    }

    /** Whether the code is the phone's current, unexpired SMS code; consume drops it once used. */
    boolean checkSms(String phone, String code, boolean consume) {
        Sms s = phone == null ? null : sms.get(phone);
        boolean ok = s != null && s.code.equals(code) && s.expireAt > System.currentTimeMillis();
        if (ok && consume) {
            sms.remove(phone);
        }
        return ok;
    }

    Map<String, JsonObject> parseClass(String name) {
        return parse.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        array.forEach(e -> {
            if (e.isJsonObject()) {
                list.add(e.getAsJsonObject());
            }
        });
        return list;
    }
}
