package com.elsavan.examination.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in backend: the endpoints of the monitor phone (the monitoring results it uploads, the exams
 * still owing a monitor video, seeded from monitor.json); the uploads themselves go to the object
 * store of OperateRoutes.
 */
final class MonitorRoutes {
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
        // POST sincerity/monitor/info and sincerity/student/info: each phone's detection counts
        s.route("POST", "/ect-platform/platform/sincerity/(monitor|student)/info", (r, m) -> {
            r.user();
            JsonObject o = r.json();
            String paperId = required(o, "paperId");
            (m.group(1).equals("monitor") ? monitorCounts : examCounts).put(paperId, o);
            return Boolean.TRUE;
        });
        // POST sincerity/upload: one detection record whose image is already in the store
        s.route("POST", "/ect-platform/platform/sincerity/upload", (r, m) -> {
            r.user();
            JsonObject o = r.json();
            String paperId = required(o, "paperId");
            JsonObject file = o.has("fileAttachment") && o.get("fileAttachment").isJsonObject() ? o.getAsJsonObject("fileAttachment") : null;
            if (file == null || !file.has("fileUrl") || file.get("fileUrl").isJsonNull()
                    || !OperateRoutes.stored(s, file.get("fileUrl").getAsString())) {
                throw new StubServer.ApiError(StubServer.BAD_REQUEST, "附件不存在");
            }
            records.computeIfAbsent(paperId, k -> new ArrayList<>()).add(o);
            return Boolean.TRUE;
        });
        // POST exam/monitor/uploadSts: the monitor video of a paper, already in the store
        s.route("POST", "/ect-platform/platform/exam/monitor/uploadSts", (r, m) -> {
            JsonObject o = r.json();
            String paperId = required(o, "paperId");
            if (!o.has("fileUrl") || !OperateRoutes.stored(s, o.get("fileUrl").getAsString())) {
                throw new StubServer.ApiError(StubServer.BAD_REQUEST, "视频不存在");
            }
            monitorVideos.put(paperId, o);
            return Boolean.TRUE;
        });
    }

    static String required(JsonObject o, String name) {
        JsonElement e = o.get(name);
        if (e == null || e.isJsonNull() || e.getAsString().isEmpty()) throw new StubServer.ApiError(StubServer.BAD_REQUEST, "缺少参数: " + name);
        return e.getAsString();
    }
}
