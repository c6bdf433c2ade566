// Stand-in backend: endpoints of the system area (push client ids, server time, attachment files,
// the exam guide videos). Attachment files are seeded from system.json beside seed.json; the videos
// it names lie beside it as files.
package com.elsavan.examination.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SystemRoutes {
    /** The push client id each user (by userId) last reported. */
    private static final Map<String, String> CIDS = new ConcurrentHashMap<>();

    private SystemRoutes() {
    }

    static void register(StubServer s) {
        Map<String, byte[]> files = new ConcurrentHashMap<>(), videos = new ConcurrentHashMap<>();
        try {
            JsonObject data = s.seedFile("system.json");
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("files").entrySet()) {
                files.put(e.getKey(), e.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
            }
            for (JsonElement e : data.getAsJsonArray("videos")) videos.put(e.getAsString(), Files.readAllBytes(s.seedDir.resolve(e.getAsString())));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // body {"userId","cid","type"}: the user's own userId only
        s.route("POST", "/ect-platform/platform/info/handleGeTuiUserInfo", (r, m) -> {
            StubServer.User u = r.user();
            JsonObject body = r.json();
            String userId = body.has("userId") ? body.get("userId").getAsString() : "";
            String cid = body.has("cid") ? body.get("cid").getAsString() : "";
            if (cid.isEmpty()) throw new StubServer.ApiError(StubServer.BAD_REQUEST, "缺少参数: cid");
            if (!u.userId.equals(userId)) throw new StubServer.ApiError(StubServer.FORBIDDEN, "无权操作");
            CIDS.put(u.userId, cid);
            return Boolean.TRUE;
        });
        s.route("GET", "/ect-platform/platform/timer/get/currentServerTime", (r, m) -> {
            r.user();
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        });
        // the bytes of a stored attachment
        s.route("GET", "/ect-platform/platform/file/download/([^/]+)", (r, m) -> {
            byte[] file = files.get(m.group(1));
            if (file == null) throw new StubServer.ApiError(404, StubServer.NOT_FOUND, "文件不存在");
            return file;
        });
        // the guide and prepare videos the exam phone plays (PrepareWatchVideoActivity)
        s.route("GET", "/exams/([^/]+)", (r, m) -> {
            byte[] video = videos.get(m.group(1));
            if (video == null) throw new StubServer.ApiError(404, StubServer.NOT_FOUND, "文件不存在");
            return new StubServer.Raw(200, "video/mp4", video);
        });
    }

    /** The push client id the user with this userId reported, or null. */
    public static String cidOf(String userId) {
        return CIDS.get(userId);
    }

}
