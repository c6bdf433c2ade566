package com.elsavan.examination.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in backend: the endpoints of the monitor phone (the monitoring results it uploads for a paper
 * of the exam area, the sittings still owing a monitor video) and its recording settings (monitor.json);
 * the uploads themselves go to the object store of OperateRoutes.
 */
final class MonitorRoutes {
    private static final Map<StubServer, MonitorRoutes> BY_SERVER = new ConcurrentHashMap<>();
    /** Per paper: the monitor phone's counts, the exam phone's counts, the detection records. */
    private final Map<String, JsonObject> monitorCounts = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> examCounts = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> records = new ConcurrentHashMap<>();
    /** The monitor video's recording settings, which the exam detail hands to the monitor phone too. */
    final Map<String, Object> recording = new LinkedHashMap<>();

    private MonitorRoutes() {
    }

    static void register(StubServer s) {
        MonitorRoutes h = new MonitorRoutes();
        try {
            JsonObject seed = s.seedFile("monitor.json");
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("recording").entrySet()) h.recording.put(e.getKey(), e.getValue());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        BY_SERVER.put(s, h);
        ExamRoutes exams = ExamRoutes.of(s);
        // GET sincerity/monitor/examinee/notUploadVideo: the user's sittings whose monitor video is still to come (state 10)
        s.route("GET", "/ect-platform/platform/sincerity/monitor/examinee/notUploadVideo", (r, m) -> {
            StubServer.User u = r.user();
            List<Map<String, Object>> owed = new ArrayList<>();
            for (ExamRoutes.Sitting st : exams.sittings) {
                if (!st.user.equals(u.platformId) || st.examState != 10) continue;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("examId", st.exam.examId);
                row.put("examName", st.exam.examName);
                row.put("paperId", st.paperId);
                row.put("userId", u.userId);
                row.putAll(h.recording);
                owed.add(row);
            }
            return owed;
        });
        // POST sincerity/monitor/info and sincerity/student/info: each phone's detection counts; their errors are
        // the sitting's abnormal actions
        s.route("POST", "/ect-platform/platform/sincerity/(monitor|student)/info", (r, m) -> {
            JsonObject o = r.json();
            ExamRoutes.Sitting st = exams.paper(r.user(), required(o, "paperId"));
            (m.group(1).equals("monitor") ? h.monitorCounts : h.examCounts).put(st.paperId, o);
            st.unNormalActionCount = errors(h.monitorCounts.get(st.paperId)) + errors(h.examCounts.get(st.paperId));
            return Boolean.TRUE;
        });
        // POST sincerity/upload: one detection record whose image is already in the store
        s.route("POST", "/ect-platform/platform/sincerity/upload", (r, m) -> {
            JsonObject o = r.json();
            String paperId = exams.paper(r.user(), required(o, "paperId")).paperId;
            JsonObject file = o.has("fileAttachment") && o.get("fileAttachment").isJsonObject() ? o.getAsJsonObject("fileAttachment") : null;
            if (file == null || !file.has("fileUrl") || file.get("fileUrl").isJsonNull()
                    || !OperateRoutes.stored(s, file.get("fileUrl").getAsString())) {
                throw new StubServer.ApiError(StubServer.BAD_REQUEST, "附件不存在");
            }
            h.records.computeIfAbsent(paperId, k -> new ArrayList<>()).add(o);
            return Boolean.TRUE;
        });
        // POST exam/monitor/uploadSts: the monitor video of a paper, already in the store
        s.route("POST", "/ect-platform/platform/exam/monitor/uploadSts", (r, m) -> {
            JsonObject o = r.json();
            ExamRoutes.Sitting st = exams.paper(r.user(), required(o, "paperId"));
            if (!o.has("fileUrl") || !OperateRoutes.stored(s, o.get("fileUrl").getAsString())) {
                throw new StubServer.ApiError(StubServer.BAD_REQUEST, "视频不存在");
            }
            videoIn(st);
            return Boolean.TRUE;
        });
        // POST exam/monitor/uploadFile?paperId (multipart file): the monitor video itself, put into the store
        s.route("POST", "/ect-platform/platform/exam/monitor/uploadFile", (r, m) -> {
            ExamRoutes.Sitting st = exams.paper(r.user(), r.required("paperId"));
            byte[] video = MineRoutes.part(r, "file");
            if (video == null || video.length == 0) throw new StubServer.ApiError(StubServer.BAD_REQUEST, "视频不存在");
            OperateRoutes.store(s, "monitor/" + st.paperId + ".mp4", video);
            videoIn(st);
            return Boolean.TRUE;
        });
    }

    static MonitorRoutes of(StubServer s) {
        return BY_SERVER.get(s);
    }

    /** The detection records the monitor phone uploaded for a paper, oldest first. */
    List<JsonObject> records(String paperId) {
        return records.getOrDefault(paperId, List.of());
    }

    /** A sitting waiting for its monitor video has it now: it shows its score. */
    private static void videoIn(ExamRoutes.Sitting st) {
        if (st.examState == 10) st.examState = st.score >= st.exam.passScore ? 5 : 4;
    }

    private static int errors(JsonObject counts) {
        return counts == null || !counts.has("errorCounts") ? 0 : counts.get("errorCounts").getAsInt();
    }

    static String required(JsonObject o, String name) {
        JsonElement e = o.get(name);
        if (e == null || e.isJsonNull() || e.getAsString().isEmpty()) throw new StubServer.ApiError(StubServer.BAD_REQUEST, "缺少参数: " + name);
        return e.getAsString();
    }
}
