// Stand-in backend, help and feedback: the help questions (list, search, detail, useful/not useful
// votes), the user's feedback with its pictures and the replies, and the user's error-question
// records. State is seeded from help.json beside seed.json and changed by the calls.
package com.elsavan.examination.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

final class HelpRoutes {

    static final class Faq {
        int faqId, type;
        String question, answer;
        final AtomicInteger like = new AtomicInteger(), unlike = new AtomicInteger();
        List<String> files = new ArrayList<>();
    }

    static final class Feedback {
        int id, feedbackType, state;
        String content, phoneNum, createTime, updateTime, replyContent;
        final List<String> photos = new ArrayList<>(), replyPhotos = new ArrayList<>();
    }

    private final List<Faq> faqs = new ArrayList<>();
    private final Map<String, List<Feedback>> feedback = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> errorRecords = new ConcurrentHashMap<>();
    /** Pictures of feedback and replies, by file name. */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1000);

    private HelpRoutes(StubServer s) throws IOException {
        JsonObject root = s.seedFile("help.json");
        for (JsonElement e : root.getAsJsonArray("faqs")) {
            JsonObject o = e.getAsJsonObject();
            Faq f = new Faq();
            f.faqId = o.get("faqId").getAsInt();
            f.type = o.get("type").getAsInt();
            f.question = o.get("question").getAsString();
            f.answer = o.get("answer").getAsString();
            f.like.set(o.get("like").getAsInt());
            f.unlike.set(o.get("unlike").getAsInt());
            for (JsonElement n : o.getAsJsonArray("files")) f.files.add(n.getAsString());
            faqs.add(f);
        }
        for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("feedback").entrySet()) {
            List<Feedback> list = new CopyOnWriteArrayList<>();
            for (JsonElement el : e.getValue().getAsJsonArray()) {
                JsonObject o = el.getAsJsonObject();
                Feedback f = new Feedback();
                f.id = o.get("id").getAsInt();
                f.feedbackType = o.get("feedbackType").getAsInt();
                f.content = o.get("content").getAsString();
                f.phoneNum = o.get("phoneNum").getAsString();
                f.createTime = f.updateTime = o.get("createTime").getAsString();
                f.state = o.get("state").getAsInt();
                f.replyContent = o.has("replyContent") ? o.get("replyContent").getAsString() : null;
                for (int i = 0; o.has("replyPhotos") && i < o.get("replyPhotos").getAsInt(); i++) {
                    String name = "reply-" + f.id + "-" + i + ".jpg";
                    files.put(name, MineRoutes.jpeg(new Color(0x38BBA9)));
                    f.replyPhotos.add(name);
                }
                list.add(f);
            }
            feedback.put(e.getKey(), list);
        }
        for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("errorRecords").entrySet()) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement el : e.getValue().getAsJsonArray()) list.add(el.getAsJsonObject());
            errorRecords.put(e.getKey(), list);
        }
    }

    static void register(StubServer s) throws IOException {
        HelpRoutes h = new HelpRoutes(s);
        s.route("POST", "/ect-platform/platform/faq/list", (r, m) -> h.faqList(r));
        s.route("GET", "/ect-platform/platform/faq/detail", (r, m) -> h.faq(h.faq(r.required("faqId")), r));
        s.route("POST", "/ect-platform/platform/faq/click", (r, m) -> h.faqClick(r));
        s.route("GET", "/ect-platform/platform/feedback/page", (r, m) -> h.feedbackPage(r));
        s.route("GET", "/ect-platform/platform/feedback/info/([^/]+)", (r, m) -> h.feedbackInfo(r, m.group(1)));
        s.route("POST", "/ect-platform/platform/feedback/add", (r, m) -> h.feedbackAdd(r));
        s.route("GET", "/ect-platform/platform/feedback/file/([^/]+)", (r, m) -> h.file(r, m.group(1)));
        s.route("GET", "/ect-platform/platform/terribleQuestion/applyList", (r, m) -> h.errorRecords(r));
    }

    /** POST faq/list {pageNo, pageSize, type?, keyword?}: questions of that type containing the keyword, a page. */
    private Object faqList(StubServer.Req r) {
        r.user();
        JsonObject q = r.json();
        Integer type = q.has("type") && !q.get("type").isJsonNull() ? q.get("type").getAsInt() : null;
        String keyword = q.has("keyword") && !q.get("keyword").isJsonNull() ? q.get("keyword").getAsString().trim() : "";
        List<Object> hits = new ArrayList<>();
        for (Faq f : faqs) {
            if ((type == null || f.type == type) && f.question.contains(keyword)) hits.add(faq(f, r));
        }
        return page(hits, q.has("pageNo") ? q.get("pageNo").getAsInt() : 1, q.has("pageSize") ? q.get("pageSize").getAsInt() : 15);
    }

    private Faq faq(String id) {
        for (Faq f : faqs) {
            if (String.valueOf(f.faqId).equals(id)) return f;
        }
        throw new StubServer.ApiError(StubServer.NOT_FOUND, "问题不存在");
    }

    private Object faq(Faq f, StubServer.Req r) {
        r.user();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("faqId", f.faqId);
        data.put("type", f.type);
        data.put("question", f.question);
        data.put("answer", f.answer);
        data.put("like", f.like.get());
        data.put("unlike", f.unlike.get());
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < f.files.size(); i++) {
            String name = f.files.get(i);
            Map<String, Object> file = new LinkedHashMap<>();
            file.put("fileName", name);
            file.put("fileOrder", i + 1);
            file.put("fileSuffix", name.substring(name.lastIndexOf('.') + 1));
            file.put("fileUrl", "faq/" + f.faqId + "/" + name);
            list.add(file);
        }
        data.put("fileList", list);
        return data;
    }

    /** POST faq/click {faqId, type 1 useful / 2 not useful} */
    private Object faqClick(StubServer.Req r) {
        r.user();
        JsonObject q = r.json();
        if (!q.has("faqId") || !q.has("type")) throw new StubServer.ApiError(StubServer.BAD_REQUEST, "缺少参数: faqId/type");
        Faq f = faq(q.get("faqId").getAsString());
        int type = q.get("type").getAsInt();
        if (type == 1) f.like.incrementAndGet();
        else if (type == 2) f.unlike.incrementAndGet();
        else throw new StubServer.ApiError(StubServer.BAD_REQUEST, "参数错误: type");
        return Boolean.TRUE;
    }

    private List<Feedback> feedbackOf(StubServer.User u) {
        return feedback.computeIfAbsent(u.platformId, k -> new CopyOnWriteArrayList<>());
    }

    /** GET feedback/page?pageNo&pageSize: the user's feedback, newest first. */
    private Object feedbackPage(StubServer.Req r) {
        List<Object> rows = new ArrayList<>();
        for (Feedback f : feedbackOf(r.user())) rows.add(feedback(f, r));
        Collections.reverse(rows);
        return page(rows, intParam(r, "pageNo", 1), intParam(r, "pageSize", 15));
    }

    /** GET feedback/info/{id}: one of the user's own. */
    private Object feedbackInfo(StubServer.Req r, String id) {
        for (Feedback f : feedbackOf(r.user())) {
            if (String.valueOf(f.id).equals(id)) return feedback(f, r);
        }
        throw new StubServer.ApiError(StubServer.NOT_FOUND, "反馈记录不存在");
    }

    private Map<String, Object> feedback(Feedback f, StubServer.Req r) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", f.id);
        data.put("feedbackType", f.feedbackType);
        data.put("content", f.content);
        data.put("phoneNum", f.phoneNum);
        data.put("createTime", f.createTime);
        data.put("updateTime", f.updateTime);
        data.put("state", f.state);
        data.put("photoPath", urls(f.photos, r));
        data.put("replyContent", f.replyContent);
        data.put("replyPhotoPath", urls(f.replyPhotos, r));
        return data;
    }

    /** The picture URLs joined with ";" (null when none). */
    private static String urls(List<String> names, StubServer.Req r) {
        if (names.isEmpty()) return null;
        StringBuilder sb = new StringBuilder();
        for (String n : names) {
            if (sb.length() > 0) sb.append(';');
            sb.append("http://").append(r.header("Host")).append("/ect-platform/platform/feedback/file/").append(n);
        }
        return sb.toString();
    }

    /** POST feedback/add multipart: files (0..5 images), content, phoneNum, feedbackType 0..2. */
    private Object feedbackAdd(StubServer.Req r) throws IOException {
        StubServer.User u = r.user();
        Map<String, String> text = new LinkedHashMap<>();
        List<byte[]> pictures = new ArrayList<>();
        for (Object[] p : MineRoutes.parts(r)) {
            if ("files".equals(p[0])) pictures.add((byte[]) p[2]);
            else text.put((String) p[0], new String((byte[]) p[2], StandardCharsets.UTF_8));
        }
        String content = text.getOrDefault("content", "").trim();
        String phone = text.getOrDefault("phoneNum", "").trim();
        if (content.isEmpty()) throw new StubServer.ApiError(StubServer.BAD_REQUEST, "请填写问题内容");
        if (content.length() > 500) throw new StubServer.ApiError(StubServer.BAD_REQUEST, "问题内容不能超过500字");
        if (!phone.isEmpty() && !phone.matches("\\d{11}")) throw new StubServer.ApiError(StubServer.BAD_REQUEST, "联系电话格式不正确");
        int type;
        try {
            type = Integer.parseInt(text.getOrDefault("feedbackType", ""));
        } catch (NumberFormatException e) {
            type = -1;
        }
        if (type < 0 || type > 2) throw new StubServer.ApiError(StubServer.BAD_REQUEST, "请选择反馈类型");
        if (pictures.size() > 5) throw new StubServer.ApiError(StubServer.BAD_REQUEST, "最多上传5张图片");
        for (byte[] p : pictures) {
            if (ImageIO.read(new ByteArrayInputStream(p)) == null) throw new StubServer.ApiError(StubServer.BAD_REQUEST, "图片格式不正确");
        }
        Feedback f = new Feedback();
        f.id = nextId.incrementAndGet();
        f.feedbackType = type;
        f.content = content;
        f.phoneNum = phone;
        f.createTime = f.updateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        for (int i = 0; i < pictures.size(); i++) {
            String name = "feedback-" + f.id + "-" + i + ".jpg";
            files.put(name, pictures.get(i));
            f.photos.add(name);
        }
        feedbackOf(u).add(f);
        return Boolean.TRUE;
    }

    /** GET feedback/file/{name}: a feedback or reply picture. */
    private Object file(StubServer.Req r, String name) throws IOException {
        byte[] bytes = files.get(name);
        if (bytes == null) throw new StubServer.ApiError(404, StubServer.NOT_FOUND, "文件不存在: " + name);
        return MineRoutes.sendFile(name, "image/jpeg", bytes);
    }

    /** GET terribleQuestion/applyList?pageNo&pageSize: the user's error-question reports. */
    private Object errorRecords(StubServer.Req r) {
        StubServer.User u = r.user();
        return page(new ArrayList<>(errorRecords.getOrDefault(u.platformId, Collections.emptyList())),
                intParam(r, "pageNo", 1), intParam(r, "pageSize", 15));
    }

    // ---- helpers ----------------------------------------------------------------------------------

    private static int intParam(StubServer.Req r, String name, int dflt) {
        String v = r.param(name);
        try {
            return v == null ? dflt : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw new StubServer.ApiError(StubServer.BAD_REQUEST, "参数错误: " + name);
        }
    }

    /** Page pageNo (from 1) of pageSize items. */
    private static List<Object> page(List<?> all, int pageNo, int pageSize) {
        if (pageNo < 1 || pageSize < 1) throw new StubServer.ApiError(StubServer.BAD_REQUEST, "参数错误: pageNo/pageSize");
        int from = Math.min(all.size(), (pageNo - 1) * pageSize);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

}
