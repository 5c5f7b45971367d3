package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import server.StudyServer.Call;
import server.StudyServer.Reply;
import server.StudyServer.Router;
import server.Store.Account;

/**
 * The research SDK's data upload: an upload gets an archive key, the archive (a zip of info.json
 * and data files, AES-encrypted with that key) goes to the object store below (the OBS protocol's
 * single and multipart PUT), and completing the upload files its records as the user's study data,
 * by metadata name, where the study-data query finds them.
 */
final class DataUpload {
    static final String BUCKET = "study-data";
    /** The passphrase the SDK's EncryptUtil derives its key from (as the SDK names it). */
    private static final String FACTOR = "<SHA256_FACTOR>";

    private static final SecureRandom RANDOM = new SecureRandom();

    private DataUpload() {
    }

    static Store store() {
        return StudyServer.store();
    }

    private static String random(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return Base64.getEncoder().encodeToString(b);
    }

    static JsonObject create(Store.Token s) throws Exception {
        String id = store().newId();
        String secret = random(32);
        String iv = random(16);
        String secretIv = random(16);
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("SHA-256")
                .digest(FACTOR.getBytes(StandardCharsets.UTF_8)), "AES"), new IvParameterSpec(Base64.getDecoder().decode(secretIv)));
        String encrypted = Base64.getEncoder().encodeToString(c.doFinal(secret.getBytes(StandardCharsets.UTF_8)));
        store().uploads.put(id, Json.obj("account", s.account.userCode, "project", s.project, "secret", secret, "iv", iv,
                "status", "created"));
        return Json.obj("uploadId", id, "encryptedSecert", Json.obj("encryptedSecret", encrypted, "ivParameter", secretIv),
                "ivParameter", iv);
    }

    private static JsonObject upload(Store.Token s, String id) {
        JsonObject u = store().uploads.get(id);
        return u != null && s.account.userCode.equals(Json.str(u, "account")) ? u : null;
    }

    static JsonObject init(Store.Token s, String id, JsonObject file) {
        JsonObject u = upload(s, id);
        if (u == null) {
            return null;
        }
        String key = s.project + "/" + s.account.userCode + "/" + id + "/" + Json.str(file, "fileName");
        u.addProperty("objectKey", key);
        u.add("file", file);
        u.addProperty("status", "initialised");
        return Json.obj("storageInfo", Json.obj("cloudType", "obs", "objectKey", key, "bucketName", BUCKET),
                "assumedInfo", credentials(s.account));
    }

    static JsonObject attachments(Store.Token s, String id, JsonObject files) {
        JsonObject u = upload(s, id);
        if (u == null) {
            return null;
        }
        JsonArray infos = new JsonArray();
        JsonElement list = files.get("attachments");
        for (JsonElement f : list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray()) {
            String name = Json.str(f.getAsJsonObject(), "fileName");
            infos.add(Json.obj("storageInfo", Json.obj("cloudType", "obs", "bucketName", BUCKET,
                    "objectKey", s.project + "/" + s.account.userCode + "/" + id + "/attachments/" + name),
                    "assumedInfo", credentials(s.account)));
        }
        return Json.obj("uploadInfos", infos);
    }

    /** Short-lived object-store credentials (AssumedInfo); the secret is sent in plain text (no IV). */
    static JsonObject credentials(Account a) {
        String token = store().issue("obs", a, null, 30 * 60 * 1000);
        return Json.obj("endpoint", StudyServer.url().replaceAll("/$", ""), "accessKeyId", token,
                "encryptedKeySecret", Json.obj("encryptedSecret", store().newId(), "ivParameter", null),
                "securityToken", token, "expires", String.valueOf(store().tokens.get(token).expireAt));
    }

    /** Files the uploaded archive's records; answers a problem, or null when done. */
    static String complete(Store.Token s, String id, JsonObject result) throws Exception {
        JsonObject u = upload(s, id);
        if (u == null) {
            return "no such upload";
        }
        byte[] archive = store().files.get(BUCKET + "/" + Json.str(u, "objectKey"));
        if (archive == null) {
            return "the archive was not uploaded";
        }
        if (archive.length < 2 || archive[0] != 'P' || archive[1] != 'K') {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.getDecoder().decode(Json.str(u, "secret")), 0, 32, "AES"),
                    new IvParameterSpec(Base64.getDecoder().decode(Json.str(u, "iv"))));
            archive = c.doFinal(archive);
        }
        Map<String, byte[]> entries = new HashMap<>();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(archive))) {
            for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
                entries.put(e.getName(), zip.readAllBytes());
            }
        }
        byte[] info = entries.get("info.json");
        if (info == null) {
            return "the archive has no info.json";
        }
        JsonElement files = JsonParser.parseString(new String(info, StandardCharsets.UTF_8)).getAsJsonObject().get("files");
        String today = HeartRoutes.day(System.currentTimeMillis());
        // info.json as the SDK's ArchiveInfo writes it: {projectcode, uploadid, files[{filename, metadataname, ...}]}
        for (JsonObject f : Store.objects(files == null || !files.isJsonArray() ? new JsonArray() : files.getAsJsonArray())) {
            byte[] data = entries.get(Json.str(f, "filename"));
            if (data == null) {
                continue;
            }
            JsonElement parsed;
            try {
                parsed = JsonParser.parseString(new String(data, StandardCharsets.UTF_8));
            } catch (RuntimeException notJson) {
                parsed = Json.obj("fileName", Json.str(f, "filename"), "size", data.length);
            }
            String meta = Json.str(f, "metadataname");
            JsonArray records = s.account.records("study:" + meta);
            for (JsonElement rec : parsed.isJsonArray() ? parsed.getAsJsonArray() : Json.array(java.util.List.of(parsed))) {
                if (rec.isJsonPrimitive() && rec.getAsString().startsWith("{")) {
                    rec = JsonParser.parseString(rec.getAsString());
                }
                JsonObject r = rec.isJsonObject() ? rec.getAsJsonObject() : Json.obj("value", rec);
                r.addProperty("_day", recordDay(r, today));
                records.add(r);
                // answers name the questionnaire they answer by "questionnaireid"; it leaves the unfilled list
                JsonElement answered = r.get("questionnaireid");
                if (("QuestionnaireAnswer".equals(meta) || "questionnaire_answer".equals(meta)) && answered != null
                        && !s.account.records("answered:" + s.project).contains(answered)) {
                    s.account.records("answered:" + s.project).add(answered);
                }
            }
        }
        u.addProperty("status", "complete");
        u.add("result", result);
        return null;
    }

    private static String recordDay(JsonObject r, String fallback) {
        for (String field : new String[] {"recordtime", "timestamp", "timeStamp", "time"}) {
            long t = Json.num(r, field, 0);
            if (t > 0) {
                return HeartRoutes.day(t);
            }
        }
        String date = Json.str(r, "date");
        return date != null ? date : fallback;
    }

    /** The user's study data of one type on one day, a page at a time ("cursor" is the next offset). */
    static JsonObject query(Account a, String type, String date, String cursor, String pageSize) {
        JsonArray matching = new JsonArray();
        for (JsonObject r : Store.objects(a.records("study:" + type))) {
            if (date == null || date.equals(Json.str(r, "_day"))) {
                JsonObject copy = r.deepCopy();
                copy.remove("_day");
                matching.add(copy);
            }
        }
        int from = (int) Json.num(Json.obj("c", cursor), "c", 0);
        int size = (int) Json.num(Json.obj("s", pageSize), "s", 100);
        JsonArray page = new JsonArray();
        for (int i = from; i < matching.size() && page.size() < size; i++) {
            page.add(matching.get(i));
        }
        String next = from + page.size() < matching.size() ? String.valueOf(from + page.size()) : "";
        return Json.obj("data", page, "cursor", next);
    }

    /** The object store (OBS protocol, path style): PUT objects and parts, multipart upload, GET, HEAD. */
    static void register(Router r) {
        StudyServer.Handler objects = DataUpload::object;
        for (String method : new String[] {"PUT", "POST", "GET", "HEAD", "DELETE"}) {
            r.on(method, BUCKET, objects);
            r.on(method, BUCKET + "/**", objects);
        }
    }

    private static Reply object(Call c) throws Exception {
        String key = c.pathParams.get("**");
        // A request on the bucket itself, or one carrying apiversion, gets an empty 200 reply here
        // with no access check, whereas OBS answers a GET on a bucket with an XML listing of its
        // objects.
        if (key == null || c.query.containsKey("apiversion")) {
            return Reply.bytes(200, "application/xml", new byte[0]).header("x-obs-api", "3.0");
        }
        String auth = String.valueOf(c.header("Authorization")) + " " + c.header("x-obs-security-token")
                + " " + c.header("x-amz-security-token");
        boolean known = false;
        // OBS checks a signature computed over the request with the secret key. This stub checks
        // no signature: it accepts the request when any word of the Authorization header, or of
        // either security-token header, split at spaces and colons, is an unexpired token issued
        // under "obs".
        for (String word : auth.split("[ :]")) {
            known |= store().check("obs", word) != null;
        }
        if (!known) {
            return xml(403, "<Error><Code>AccessDenied</Code><Message>unknown access key</Message></Error>");
        }
        String path = BUCKET + "/" + key;
        String uploadId = c.query.get("uploadId");
        switch (c.method) {
            case "POST":
                if (c.query.containsKey("uploads")) {
                    String id = store().newId();
                    store().parts.put(id, new TreeMap<>());
                    return xml(200, "<InitiateMultipartUploadResult><Bucket>" + BUCKET + "</Bucket><Key>" + key
                            + "</Key><UploadId>" + id + "</UploadId></InitiateMultipartUploadResult>");
                }
                // OBS builds the object from the parts listed in the completion request's XML
                // body. This stub ignores that body and joins every part it received for the
                // upload, in ascending part number. The upload id is then dropped, so a second
                // completion with the same id falls through and stores the request body as the
                // object.
                if (uploadId != null && store().parts.containsKey(uploadId)) {
                    ByteArrayOutputStream all = new ByteArrayOutputStream();
                    for (byte[] part : store().parts.remove(uploadId).values()) {
                        all.write(part);
                    }
                    store().files.put(path, all.toByteArray());
                    return xml(200, "<CompleteMultipartUploadResult><Location>" + StudyServer.url() + path
                            + "</Location><Bucket>" + BUCKET + "</Bucket><Key>" + key + "</Key><ETag>\""
                            + etag(all.toByteArray()) + "\"</ETag></CompleteMultipartUploadResult>");
                }
                // A POST with neither uploads nor a known uploadId stores its raw body as the
                // object. OBS's POST upload instead takes a multipart form in which the file is
                // one field.
                store().files.put(path, c.body);
                return Reply.bytes(200, "application/xml", new byte[0]).header("ETag", "\"" + etag(c.body) + "\"");
            case "PUT":
                if (uploadId != null) {
                    TreeMap<Integer, byte[]> parts = store().parts.get(uploadId);
                    if (parts == null) {
                        return xml(404, "<Error><Code>NoSuchUpload</Code></Error>");
                    }
                    parts.put(Integer.parseInt(c.query.get("partNumber")), c.body);
                } else {
                    store().files.put(path, c.body);
                }
                return Reply.bytes(200, "application/xml", new byte[0]).header("ETag", "\"" + etag(c.body) + "\"");
            case "DELETE":
                store().parts.remove(uploadId);
                store().files.remove(uploadId == null ? path : "");
                return Reply.bytes(204, "application/xml", new byte[0]);
            default:
                byte[] data = store().files.get(path);
                if (data == null) {
                    return xml(404, "<Error><Code>NoSuchKey</Code></Error>");
                }
                Reply reply = Reply.bytes(200, "application/octet-stream", c.method.equals("HEAD") ? new byte[0] : data);
                return reply.header("ETag", "\"" + etag(data) + "\"");
        }
    }

    private static Reply xml(int status, String body) {
        return Reply.bytes(status, "application/xml",
                ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + body).getBytes(StandardCharsets.UTF_8));
    }

    private static String etag(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
