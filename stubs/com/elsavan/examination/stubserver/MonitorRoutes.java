package com.elsavan.examination.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in backend: the endpoints of the monitor phone (its home's profile and session check, the
 * monitoring results it uploads, the exams still owing a monitor video, seeded from monitor.json) and the object store those uploads go to (OSS configuration, STS
 * token, objects put at /&lt;bucket&gt;/&lt;key&gt;).
 */
final class MonitorRoutes {
    static final String BUCKET = "exam-monitor";

    /** Objects of the object store by "bucket/key". */
    static final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    /** STS tokens handed out (access key id to secret); puts must be signed with one. */
    static final Map<String, String> stsKeys = new ConcurrentHashMap<>();
    /** Per paper: the monitor phone's counts, the exam phone's counts, the detection records. */
    static final Map<String, JsonObject> monitorCounts = new ConcurrentHashMap<>();
    static final Map<String, JsonObject> examCounts = new ConcurrentHashMap<>();
    static final Map<String, List<JsonObject>> records = new ConcurrentHashMap<>();
    static final Map<String, JsonObject> monitorVideos = new ConcurrentHashMap<>();

    private MonitorRoutes() {
    }

    static void register(StubServer s) {
        JsonObject seed;
        try {
            seed = s.seedFile("monitor.json");
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        // GET sincerity/monitor/examinee/notUploadVideo: the user's exams whose monitor video is not in
        s.route("GET", "/ect-platform/platform/sincerity/monitor/examinee/notUploadVideo", (r, m) -> {
            StubServer.User u = r.user();
            List<JsonObject> owed = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("exams")) {
                JsonObject exam = e.getAsJsonObject();
                if (u.userId.equals(exam.get("userId").getAsString()) && !monitorVideos.containsKey(exam.get("paperId").getAsString())) {
                    owed.add(exam);
                }
            }
            return owed;
        });
        // GET ect-platform/platform/mine/personInfo: the profile of the token's user
        s.route("GET", "/ect-platform/platform/mine/personInfo", (r, m) -> {
            StubServer.User u = r.user();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("userId", u.userId);
            data.put("fullName", u.fullName);
            data.put("idNumber", u.username);
            data.put("schoolCode", u.userType == 0 ? "junior" : "senior");
            return data;
        });
        // GET ect-platform/platform/mine/getState: answers for a live token, 2003 otherwise
        s.route("GET", "/ect-platform/platform/mine/getState", (r, m) -> {
            r.user();
            return Boolean.TRUE;
        });
        // GET ect-platform/platform/file/getOssStsInfo: where uploads go (this server is the store)
        s.route("GET", "/ect-platform/platform/file/getOssStsInfo", (r, m) -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("bucket", BUCKET);
            data.put("region", "local");
            data.put("endpoint", s.baseUrl());
            data.put("stsTokenUrl", s.baseUrl() + "/sts/token");
            data.put("baseUploadPath", "monitor");
            return data;
        });
        // GET sts/token: a short-lived key pair for the object store
        s.route("GET", "/sts/token", (r, m) -> {
            String id = "STS." + UUID.randomUUID().toString().replace("-", "");
            String secret = UUID.randomUUID().toString();
            stsKeys.put(id, secret);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("accessKeyId", id);
            data.put("accessKeySecret", secret);
            data.put("securityToken", UUID.randomUUID().toString());
            data.put("expiration", "");
            data.put("serverTime", System.currentTimeMillis());
            return data;
        });
        // PUT /<bucket>/<key>: stores an object; the request must carry "OSS <sts key id>:..."
        s.route("PUT", "/" + BUCKET + "/(.+)", (r, m) -> {
            String auth = r.header("Authorization");
            String id = auth != null && auth.startsWith("OSS ") && auth.contains(":") ? auth.substring(4, auth.indexOf(':')) : null;
            if (id == null || !stsKeys.containsKey(id)) throw new StubServer.ApiError(403, 4005, "AccessDenied");
            byte[] body = body(r);
            objects.put(BUCKET + "/" + m.group(1), body);
            r.ex.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
            r.ex.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
            return null;
        });
        // POST sincerity/monitor/info and sincerity/student/info: each phone's detection counts
        s.route("POST", "/ect-platform/platform/sincerity/(monitor|student)/info", (r, m) -> {
            r.user();
            JsonObject o = json(r);
            String paperId = required(o, "paperId");
            (m.group(1).equals("monitor") ? monitorCounts : examCounts).put(paperId, o);
            return Boolean.TRUE;
        });
        // POST sincerity/upload: one detection record whose image is already in the store
        s.route("POST", "/ect-platform/platform/sincerity/upload", (r, m) -> {
            r.user();
            JsonObject o = json(r);
            String paperId = required(o, "paperId");
            JsonObject file = o.has("fileAttachment") && o.get("fileAttachment").isJsonObject() ? o.getAsJsonObject("fileAttachment") : null;
            if (file == null || !file.has("fileUrl") || file.get("fileUrl").isJsonNull()
                    || !objects.containsKey(BUCKET + "/" + file.get("fileUrl").getAsString())) {
                throw new StubServer.ApiError(StubServer.BAD_REQUEST, "附件不存在");
            }
            records.computeIfAbsent(paperId, k -> new ArrayList<>()).add(o);
            return Boolean.TRUE;
        });
        // POST exam/monitor/uploadSts: the monitor video of a paper, already in the store
        s.route("POST", "/ect-platform/platform/exam/monitor/uploadSts", (r, m) -> {
            JsonObject o = json(r);
            String paperId = required(o, "paperId");
            if (!o.has("fileUrl") || !objects.containsKey(BUCKET + "/" + o.get("fileUrl").getAsString())) {
                throw new StubServer.ApiError(StubServer.BAD_REQUEST, "视频不存在");
            }
            monitorVideos.put(paperId, o);
            return Boolean.TRUE;
        });
    }

    static byte[] body(StubServer.Req r) {
        Object body = r.ex.getAttribute("body");
        return body instanceof byte[] ? (byte[]) body : new byte[0];
    }

    static JsonObject json(StubServer.Req r) {
        try {
            JsonElement e = JsonParser.parseString(new String(body(r), StandardCharsets.UTF_8));
            if (e.isJsonObject()) return e.getAsJsonObject();
        } catch (RuntimeException ignored) {
        }
        throw new StubServer.ApiError(StubServer.BAD_REQUEST, "请求数据错误");
    }

    static String required(JsonObject o, String name) {
        JsonElement e = o.get(name);
        if (e == null || e.isJsonNull() || e.getAsString().isEmpty()) throw new StubServer.ApiError(StubServer.BAD_REQUEST, "缺少参数: " + name);
        return e.getAsString();
    }

    static String md5(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) hex.append(String.format("%02X", b));
        return hex.toString();
    }
}
