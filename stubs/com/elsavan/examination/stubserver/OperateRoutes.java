// Stand-in backend, practical (operation) exams: the current/past lists, items, detail, start check,
// exam start, the face check (ExamRoutes compares it), the OSS config and STS token, a small object
// store the Aliyun OSS SDK uploads to (path-style PUT/GET on this server), the video report and the
// result. Data from operate.json beside seed.json; all state in memory.
package com.elsavan.examination.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class OperateRoutes {
    private static final String P = "/ect-platform/platform";

    private static final Map<StubServer, OperateRoutes> BY_SERVER = new ConcurrentHashMap<>();
    private final StubServer s;
    private final long t0 = System.currentTimeMillis();
    private final List<JsonObject> exams = new ArrayList<>();
    private final JsonObject oss;
    /** accessKeyId → {secret, token, expires} of the STS credentials handed out. */
    private final Map<String, String[]> sts = new ConcurrentHashMap<>();
    /** "bucket/key" → the object's bytes, and its content type. */
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final Map<String, String> types = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    private OperateRoutes(StubServer s) throws Exception {
        this.s = s;
        JsonObject root = s.seedFile("operate.json");
        oss = root.getAsJsonObject("oss");
        for (JsonElement e : root.getAsJsonArray("exams")) exams.add(e.getAsJsonObject());
    }

    static void register(StubServer s) {
        OperateRoutes h;
        try {
            h = new OperateRoutes(s);
        } catch (Exception e) {
            throw new IllegalStateException("operate.json: " + e.getMessage(), e);
        }
        BY_SERVER.put(s, h);
        s.route("GET", P + "/operation/exam/list", (r, m) -> h.list(r));
        s.route("GET", P + "/operation/exam/getOperationListByExam", (r, m) -> h.items(r));
        s.route("GET", P + "/operation/exam/info", (r, m) -> h.info(r));
        s.route("GET", P + "/operation/exam/startCheck", (r, m) -> h.startCheck(r));
        s.route("POST", P + "/operation/exam/init", (r, m) -> h.init(r));
        s.route("POST", P + "/operation/exam/video/uploadSts", (r, m) -> h.uploadSts(r));
        s.route("GET", P + "/operation/exam/result", (r, m) -> h.result(r));
        s.route("POST", P + "/faceVerificat/faceVerification", (r, m) -> ExamRoutes.of(s).verify(r));
        s.route("GET", P + "/file/getOssStsInfo", (r, m) -> h.ossStsInfo(r));
        s.route("GET", "/oss/sts/token", (r, m) -> h.stsToken());
        String bucket = "/(" + java.util.regex.Pattern.quote(h.oss.get("bucket").getAsString()) + ")/(.+)";
        s.route("PUT", bucket, (r, m) -> h.putObject(r, m.group(1), m.group(2)));
        s.route("GET", bucket, (r, m) -> h.getObject(r, m.group(1), m.group(2)));
    }

    /** Whether the object store holds that key (the monitor phone's reports name their uploads by key). */
    static boolean stored(StubServer s, String key) {
        OperateRoutes h = BY_SERVER.get(s);
        return h.objects.containsKey(h.oss.get("bucket").getAsString() + "/" + key);
    }

    /** Puts an upload that came through the backend into the store, under the upload path. */
    static void store(StubServer s, String name, byte[] data) {
        OperateRoutes h = BY_SERVER.get(s);
        String key = h.oss.get("bucket").getAsString() + "/" + h.oss.get("baseUploadPath").getAsString() + "/" + name;
        h.objects.put(key, data);
        h.types.put(key, "video/mp4");
    }

    // ---- exams --------------------------------------------------------------------------------

    private String time(JsonObject exam, String field) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t0 + exam.get(field).getAsLong() * 60_000));
    }

    private String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private boolean ended(JsonObject exam, String endField) {
        return System.currentTimeMillis() > t0 + exam.get(endField).getAsLong() * 60_000;
    }

    private boolean started(JsonObject exam, String startField) {
        return System.currentTimeMillis() >= t0 + exam.get(startField).getAsLong() * 60_000;
    }

    /** A failed result (3) whose item allows a resit (resitRule 0), while the exam's resit window is not over. */
    private boolean resitOffered(JsonObject exam) {
        JsonObject res = exam.getAsJsonObject("result");
        return res != null && res.get("examResult").getAsInt() == 3 && exam.has("resitEndMin") && !ended(exam, "resitEndMin")
                && exam.getAsJsonArray("items").get(res.get("itemIndex").getAsInt()).getAsJsonObject().get("resitRule").getAsInt() == 0;
    }

    /** The start and end fields of the window the exam is taken in: its resit's while a resit is offered. */
    private String[] window(JsonObject exam) {
        return resitOffered(exam) ? new String[]{"resitStartMin", "resitEndMin"} : new String[]{"startMin", "endMin"};
    }

    private JsonObject exam(StubServer.User u, String field, String id) {
        for (JsonObject e : exams) {
            if (e.get(field).getAsString().equals(id) && e.get("owner").getAsString().equals(u.userId)) return e;
        }
        throw new StubServer.ApiError(StubServer.NOT_FOUND, "考试不存在");
    }

    /** The exam and item of a taskOperationId, as {exam, item}. */
    private JsonObject[] item(StubServer.User u, String taskOperationId) {
        for (JsonObject e : exams) {
            if (!e.get("owner").getAsString().equals(u.userId)) continue;
            for (JsonElement i : e.getAsJsonArray("items")) {
                if (i.getAsJsonObject().get("taskOperationId").getAsString().equals(taskOperationId)) {
                    return new JsonObject[]{e, i.getAsJsonObject()};
                }
            }
        }
        throw new StubServer.ApiError(StubServer.NOT_FOUND, "考试项目不存在");
    }

    /** GET operation/exam/list?queryType=0|1&pageNo&pageSize[&examStatus=..][&startDate&endDate]: current (not ended) or past exams. */
    private Object list(StubServer.Req r) {
        StubServer.User u = r.user();
        int queryType = intParam(r, "queryType"), pageNo = intParam(r, "pageNo"), pageSize = intParam(r, "pageSize");
        if (pageNo < 1 || pageSize < 1) throw new StubServer.ApiError(StubServer.BAD_REQUEST, "参数错误: pageNo/pageSize");
        Set<Integer> states = new HashSet<>();
        String raw = r.ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            if (pair.startsWith("examStatus=")) states.add(Integer.parseInt(pair.substring(11)));
        }
        String startDate = r.param("startDate"), endDate = r.param("endDate");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject e : exams) {
            if (!e.get("owner").getAsString().equals(u.userId) || ended(e, "endMin") != (queryType == 1)) continue;
            int state = e.get("state").getAsInt();
            if (queryType == 1 && !states.isEmpty() && !states.contains(state)) continue;
            String day = time(e, "startMin").substring(0, 10);
            if (queryType == 1 && startDate != null && !startDate.isEmpty() && day.compareTo(startDate) < 0) continue;
            if (queryType == 1 && endDate != null && !endDate.isEmpty() && day.compareTo(endDate) > 0) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("examId", e.get("examId").getAsString());
            row.put("examTaskId", e.get("examTaskId").getAsString());
            row.put("examTaskName", e.get("examTaskName").getAsString());
            row.put("examSubjectId", e.get("examSubjectId").getAsInt());
            row.put("examSubjectName", e.get("examSubjectName").getAsString());
            row.put("startTime", time(e, "startMin"));
            row.put("examState", state);
            row.put("failType", e.get("failType").getAsInt());
            rows.add(row);
        }
        int from = Math.min((pageNo - 1) * pageSize, rows.size());
        return new ArrayList<>(rows.subList(from, Math.min(from + pageSize, rows.size())));
    }

    private static int intParam(StubServer.Req r, String name) {
        try {
            return Integer.parseInt(r.required(name));
        } catch (NumberFormatException e) {
            throw new StubServer.ApiError(StubServer.BAD_REQUEST, "参数错误: " + name);
        }
    }

    /** GET operation/exam/getOperationListByExam?examTaskId */
    private Object items(StubServer.Req r) {
        JsonObject e = exam(r.user(), "examTaskId", r.required("examTaskId"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement i : e.getAsJsonArray("items")) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("taskOperationId", i.getAsJsonObject().get("taskOperationId").getAsString());
            row.put("operationName", i.getAsJsonObject().get("operationName").getAsString());
            list.add(row);
        }
        return list;
    }

    /** GET operation/exam/info?taskOperationId: the item with its exam's times and the server time. */
    private Object info(StubServer.Req r) {
        JsonObject[] ei = item(r.user(), r.required("taskOperationId"));
        JsonObject e = ei[0], i = ei[1];
        Map<String, Object> d = new LinkedHashMap<>();
        for (String k : new String[]{"examId", "examTaskId", "examName", "examSubjectName"}) d.put(k, e.get(k).getAsString());
        for (String k : i.keySet()) d.put(k, s.gson.fromJson(i.get(k), Object.class));
        d.put("recordTime", i.get("recordTime").getAsInt());
        d.put("recordCompress", i.get("recordCompress").getAsInt());
        d.put("recordCompressTime", i.get("recordCompressTime").getAsInt());
        d.put("resitRule", i.get("resitRule").getAsInt());
        d.put("transToWebmCrf", i.get("transToWebmCrf").getAsInt());
        d.put("duration", i.get("recordTime").getAsInt());
        String[] window = window(e);
        d.put("startTime", time(e, window[0]));
        d.put("endTime", time(e, window[1]));
        d.put("currentServerTime", now());
        return d;
    }

    /** GET operation/exam/startCheck?examId: whether the exam can be taken now, else why not. */
    private Object startCheck(StubServer.Req r) {
        JsonObject e = exam(r.user(), "examId", r.required("examId"));
        String remark = null;
        int state = e.get("state").getAsInt();
        String[] window = window(e);
        if (e.get("failType").getAsInt() == 1) remark = "你已被禁考，无法参加本次考试";
        else if (!started(e, window[0])) remark = "考试尚未开始，请在考试时间内进入";
        else if (ended(e, window[1])) remark = "考试已结束";
        else if (state == 6) remark = "考试视频已提交，请等待老师审核";
        else if (state != 0 && state != 3 && state != 9 && !resitOffered(e)) remark = "当前考试状态不能开始考试";
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("result", remark == null);
        d.put("remark", remark == null ? "" : remark);
        return d;
    }

    /** POST operation/exam/init {examId, examTaskId, itemId, itemName}: the exam is under way. */
    private Object init(StubServer.Req r) {
        StubServer.User u = r.user();
        JsonObject b = r.json();
        JsonObject[] ei = item(u, str(b, "itemId"));
        if (!ei[0].get("examId").getAsString().equals(str(b, "examId"))) throw new StubServer.ApiError(StubServer.BAD_REQUEST, "考试与项目不符");
        String[] window = window(ei[0]);
        if (ended(ei[0], window[1]) || !started(ei[0], window[0])) throw new StubServer.ApiError(StubServer.FORBIDDEN, "不在考试时间内");
        ei[0].addProperty("state", 3);
        return Boolean.TRUE;
    }

    /** POST operation/exam/video/uploadSts {examId, itemId, itemName, objectKey, fileName, fileSize}: the video is handed in. */
    private Object uploadSts(StubServer.Req r) {
        StubServer.User u = r.user();
        JsonObject b = r.json();
        JsonObject[] ei = item(u, str(b, "itemId"));
        JsonObject e = ei[0];
        if (!e.get("examId").getAsString().equals(str(b, "examId"))) throw new StubServer.ApiError(StubServer.BAD_REQUEST, "考试与项目不符");
        String key = str(b, "objectKey");
        if (!objects.containsKey(oss.get("bucket").getAsString() + "/" + key)) {
            throw new StubServer.ApiError(StubServer.NOT_FOUND, "视频文件不存在，请重新上传");
        }
        if (e.get("state").getAsInt() != 3) throw new StubServer.ApiError(StubServer.FORBIDDEN, "当前考试状态不能提交视频");
        e.addProperty("state", 6);
        JsonObject result = new JsonObject();
        int index = 0;
        while (!e.getAsJsonArray("items").get(index).equals(ei[1])) index++;
        result.addProperty("itemIndex", index);
        result.addProperty("examResult", 1);
        result.addProperty("comment", "");
        result.addProperty("reviewer", "");
        result.addProperty("videoUrl", key);
        result.addProperty("fileName", str(b, "fileName"));
        e.add("result", result);
        return Boolean.TRUE;
    }

    /** GET operation/exam/result?examId */
    private Object result(StubServer.Req r) {
        JsonObject e = exam(r.user(), "examId", r.required("examId"));
        JsonObject res = e.getAsJsonObject("result");
        if (res == null) throw new StubServer.ApiError(StubServer.NOT_FOUND, "暂无考试结果");
        JsonObject i = e.getAsJsonArray("items").get(res.get("itemIndex").getAsInt()).getAsJsonObject();
        int examResult = res.get("examResult").getAsInt();
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("examId", e.get("examId").getAsString());
        d.put("examTaskId", e.get("examTaskId").getAsString());
        d.put("examItemId", i.get("taskOperationId").getAsString());
        d.put("examItemName", i.get("operationName").getAsString());
        d.put("subjectName", e.get("examSubjectName").getAsString());
        d.put("examResult", examResult);
        d.put("videoUrl", res.get("videoUrl").getAsString());
        d.put("comment", res.get("comment").getAsString());
        d.put("reviewer", res.get("reviewer").getAsString());
        d.put("canBeResit", resitOffered(e) ? 1 : 0);
        return d;
    }

    // ---- OSS ----------------------------------------------------------------------------------

    /**
     * GET file/getOssStsInfo: without a query the OSS config (bucket, region, endpoint = this server,
     * stsTokenUrl, baseUploadPath); with childPathType/roleSessionName STS credentials.
     */
    private Object ossStsInfo(StubServer.Req r) {
        r.user();
        if (r.param("childPathType") != null || r.param("roleSessionName") != null) return credentials();
        String base = "http://" + r.header("Host");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("bucket", oss.get("bucket").getAsString());
        d.put("region", oss.get("region").getAsString());
        d.put("endpoint", base);
        d.put("stsTokenUrl", base + "/oss/sts/token");
        d.put("baseUploadPath", oss.get("baseUploadPath").getAsString());
        return d;
    }

    private Map<String, Object> credentials() {
        String id = "STS." + token(12), secret = token(24), securityToken = token(32);
        long expires = System.currentTimeMillis() + oss.get("stsMinutes").getAsLong() * 60_000;
        sts.put(id, new String[]{secret, securityToken, String.valueOf(expires)});
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("accessKeyId", id);
        d.put("accessKeySecret", secret);
        d.put("securityToken", securityToken);
        d.put("expiration", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(expires)));
        d.put("serverTime", System.currentTimeMillis());
        return d;
    }

    /** GET <stsTokenUrl>: the STS service's own answer {code, data, message} (code "200"). */
    private Object stsToken() {
        Map<String, Object> env = new LinkedHashMap<>();
        env.put("code", "200");
        env.put("data", credentials());
        env.put("message", "OK");
        return new StubServer.Raw(200, "application/json; charset=utf-8", s.gson.toJson(env).getBytes(StandardCharsets.UTF_8));
    }

    private String token(int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    /** The STS access key id of a request (header "OSS id:signature" or query OSSAccessKeyId), checked with its token. */
    private String checkCredentials(StubServer.Req r) {
        // Only the access key id, the security token and, for a presigned URL, the Expires time
        // are checked here. The signature after the colon in the Authorization header and the
        // Signature query parameter are never verified against the stored secret. Aliyun OSS
        // differs: it recomputes the signature and answers 403 when it does not match.
        String auth = r.header("Authorization"), id = null, token;
        if (auth != null && auth.startsWith("OSS ") && auth.indexOf(':') > 4) {
            id = auth.substring(4, auth.indexOf(':'));
            token = r.header("x-oss-security-token");
        } else {
            id = r.query.get("OSSAccessKeyId");
            token = r.query.get("security-token");
            String exp = r.query.get("Expires");
            if (exp == null || Long.parseLong(exp) * 1000 < System.currentTimeMillis()) return null;
        }
        String[] c = id == null ? null : sts.get(id);
        if (c == null || !c[1].equals(token) || Long.parseLong(c[2]) < System.currentTimeMillis()) return null;
        return id;
    }

    /** PUT /{bucket}/{key}: stores the object (Content-MD5 checked when sent). */
    private Object putObject(StubServer.Req r, String bucket, String key) throws Exception {
        if (checkCredentials(r) == null) return ossError(403, "AccessDenied", "Invalid or expired STS credentials.");
        if (!key.startsWith(oss.get("baseUploadPath").getAsString() + "/")) return ossError(403, "AccessDenied", "Key outside the upload path.");
        byte[] data = r.body;
        String md5 = r.header("Content-MD5");
        if (md5 != null && !md5.equals(Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(data)))) {
            return ossError(400, "InvalidDigest", "The Content-MD5 you specified was invalid.");
        }
        objects.put(bucket + "/" + key, data);
        String type = r.header("Content-Type");
        types.put(bucket + "/" + key, type == null ? "application/octet-stream" : type);
        StubServer.Raw ok = new StubServer.Raw(200, "application/xml", new byte[0]);
        ok.headers.put("ETag", "\"" + hex(MessageDigest.getInstance("MD5").digest(data)) + "\"");
        ok.headers.put("x-oss-request-id", token(8));
        return ok;
    }

    /** GET /{bucket}/{key} with a presigned query: the object's bytes. */
    private Object getObject(StubServer.Req r, String bucket, String key) {
        byte[] data = objects.get(bucket + "/" + key);
        if (data == null) return ossError(404, "NoSuchKey", "The specified key does not exist.");
        if (checkCredentials(r) == null) return ossError(403, "AccessDenied", "Invalid or expired signed URL.");
        return new StubServer.Raw(200, types.get(bucket + "/" + key), data);
    }

    private StubServer.Raw ossError(int status, String code, String message) {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>" + token(8) + "</RequestId><HostId>oss</HostId></Error>";
        StubServer.Raw raw = new StubServer.Raw(status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
        raw.headers.put("x-oss-request-id", token(8));
        return raw;
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02X", x));
        return sb.toString();
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        if (e == null || e.isJsonNull() || e.getAsString().isEmpty()) throw new StubServer.ApiError(StubServer.BAD_REQUEST, "缺少参数: " + k);
        return e.getAsString();
    }
}
