// Stand-in for the backend's questionnaire, honesty record and leave request endpoints: lists of
// current and past questionnaires per user, one questionnaire with the user's answers, submitting
// answers (named or anonymous), the honesty records of an exam paper (what the monitor phone uploaded
// for it, MonitorRoutes), and leave requests (apply, records, cancel). Data in qa.json beside
// seed.json; answers and leave requests are kept per user.
// A leave request is for one of the user's theory exams (ExamRoutes): it names that exam's approver
// and puts the sitting under review (8) until it is cancelled.
package com.elsavan.examination.stubserver;

import com.elsavan.examination.stubserver.StubServer.ApiError;
import com.elsavan.examination.stubserver.StubServer.Req;
import com.elsavan.examination.stubserver.StubServer.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

final class QaRoutes {

    private final JsonObject data;
    private final Map<String, JsonObject> questionnaires = new LinkedHashMap<>();
    /** platformId + "/" + questionareId -> {isAnonymous, answerTime, answers{questQuestionId: peopleAnswer}} */
    private final Map<String, JsonObject> submissions = new ConcurrentHashMap<>();
    /** platformId -> leave requests {examId, examTaskId, reason, applyTime, approver, state} */
    private final Map<String, List<JsonObject>> leaves = new ConcurrentHashMap<>();

    private QaRoutes(JsonObject data) {
        this.data = data;
        for (JsonElement e : data.getAsJsonArray("questionnaires")) {
            questionnaires.put(e.getAsJsonObject().get("questionareId").getAsString(), e.getAsJsonObject());
        }
    }

    static void register(StubServer s) throws IOException {
        QaRoutes q = new QaRoutes(s.seedFile("qa.json"));
        s.route("GET", "/ect-platform/platform/question/list", (r, m) -> q.list(r));
        s.route("POST", "/ect-platform/platform/question/showMyQuestion", (r, m) -> q.show(r));
        s.route("POST", "/ect-platform/platform/question/submitQuestion", (r, m) -> q.submit(r));
        s.route("GET", "/ect-platform/platform/sincerity/detail", (r, m) -> q.honesty(s, r));
        s.route("POST", "/ect-platform/platform/resTimeOff/appResTimeOff", (r, m) -> q.applyLeave(r, ExamRoutes.of(s)));
        s.route("POST", "/ect-platform/platform/resTimeOff/resTimeOffRecord", (r, m) -> q.leaveRecords(r));
        s.route("POST", "/ect-platform/platform/resTimeOff/cancleResTimeOff", (r, m) -> q.cancelLeave(r, ExamRoutes.of(s)));
    }

    // ---- questionnaires -------------------------------------------------------------------------

    /** GET question/list?queryType=0|1&pageNo=&pageSize=: current (open, not filled) or past (filled or expired). */
    private Object list(Req r) {
        User u = r.user();
        boolean past = "1".equals(r.required("queryType"));
        int pageNo = number(r, "pageNo"), pageSize = number(r, "pageSize");
        List<Map<String, Object>> all = new ArrayList<>();
        for (JsonObject q : questionnaires.values()) {
            boolean filled = submissions.containsKey(key(u, q)), expired = q.get("expired").getAsBoolean();
            if (past != (filled || expired)) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("questionId", q.get("questionareId").getAsString());
            row.put("questionName", q.get("questionareName").getAsString());
            row.put("creator", q.get("creator").getAsString());
            row.put("validityTime", q.get("validityTime").getAsString());
            row.put("examState", filled ? 1 : expired ? 2 : 0);
            all.add(row);
        }
        int from = Math.min((pageNo - 1) * pageSize, all.size());
        return all.subList(from, Math.min(from + pageSize, all.size()));
    }

    /** POST question/showMyQuestion?questionareId=: the questionnaire, with the user's answers once submitted. */
    private Object show(Req r) {
        User u = r.user();
        JsonObject q = questionnaire(r.required("questionareId"));
        JsonObject sub = submissions.get(key(u, q));
        JsonObject out = q.deepCopy();
        out.remove("creator");
        out.remove("expired");
        out.addProperty("questionareState", sub != null ? 1 : 0);
        out.addProperty("fullName", u.fullName);
        out.addProperty("isAnonymous", sub != null ? sub.get("isAnonymous").getAsInt() : 0);
        out.addProperty("answerTime", sub != null ? sub.get("answerTime").getAsString() : "");
        for (JsonObject question : questions(out)) {
            JsonElement answer = sub == null ? null : sub.getAsJsonObject("answers").get(question.get("questQuestionId").getAsString());
            question.addProperty("peopleAnswer", answer == null ? "" : answer.getAsString());
        }
        return out;
    }

    /** POST question/submitQuestion {isAnonymous, questionareId, list[{peopleAnswer, questQuestionId, questQuestionType}]}. */
    private Object submit(Req r) {
        User u = r.user();
        JsonObject b = r.json();
        JsonObject q = questionnaire(b.has("questionareId") && !b.get("questionareId").isJsonNull() ? b.get("questionareId").getAsString() : "");
        if (q.get("expired").getAsBoolean()) throw new ApiError(StubServer.FORBIDDEN, "问卷已失效");
        if (submissions.containsKey(key(u, q))) throw new ApiError(StubServer.FORBIDDEN, "问卷已提交，请勿重复提交");
        int anonymous = b.has("isAnonymous") ? b.get("isAnonymous").getAsInt() : 0;
        int setting = q.get("anonymousSetting").getAsInt();
        if ((setting == 2 && anonymous != 1) || (setting == 3 && anonymous != 0)) throw new ApiError(StubServer.BAD_REQUEST, "提交方式不允许");
        Map<String, String> given = new LinkedHashMap<>();
        for (JsonElement e : b.has("list") ? b.getAsJsonArray("list") : new JsonArray()) {
            JsonObject a = e.getAsJsonObject();
            given.put(a.get("questQuestionId").getAsString(), a.has("peopleAnswer") && !a.get("peopleAnswer").isJsonNull() ? a.get("peopleAnswer").getAsString() : "");
        }
        JsonObject answers = new JsonObject();
        for (JsonObject question : questions(q)) {
            String id = question.get("questQuestionId").getAsString(), answer = given.getOrDefault(id, "");
            if (answer.isEmpty()) {
                if (question.get("isRequired").getAsInt() == 1) throw new ApiError(StubServer.BAD_REQUEST, "第" + question.get("questionNo").getAsInt() + "题为必答题");
                continue;
            }
            int type = question.get("questionTypeId").getAsInt();
            if (type <= 3) { // choices: option ids, one for single choice and judgement
                List<String> ids = new ArrayList<>();
                for (JsonElement o : question.getAsJsonArray("optionList")) ids.add(o.getAsJsonObject().get("optionId").getAsString());
                String[] chosen = answer.split(",");
                if ((type != 2 && chosen.length > 1) || !ids.containsAll(List.of(chosen))) {
                    throw new ApiError(StubServer.BAD_REQUEST, "第" + question.get("questionNo").getAsInt() + "题选项无效");
                }
            }
            answers.addProperty(id, answer);
        }
        JsonObject sub = new JsonObject();
        sub.addProperty("isAnonymous", anonymous);
        sub.addProperty("answerTime", now());
        sub.add("answers", answers);
        submissions.put(key(u, q), sub);
        return Boolean.TRUE;
    }

    // ---- honesty records ------------------------------------------------------------------------

    /** GET sincerity/detail?paperId=: the detection records the monitor phone uploaded for the user's exam paper. */
    private Object honesty(StubServer s, Req r) {
        String paperId = ExamRoutes.of(s).paper(r.user(), r.required("paperId")).paperId;
        JsonArray list = new JsonArray();
        for (JsonObject record : MonitorRoutes.of(s).records(paperId)) {
            JsonObject file = record.getAsJsonObject("fileAttachment"), camera = new JsonObject();
            if (record.get("relateFileAttachment") instanceof JsonObject) camera = record.getAsJsonObject("relateFileAttachment");
            String id = paperId + "-" + (list.size() + 1);
            JsonObject attachment = new JsonObject();
            attachment.addProperty("sincerityAttachmentId", id);
            attachment.add("fileSource", record.get("fileSource"));
            attachment.add("fileName", file.get("fileName"));
            attachment.add("fileUrl", file.get("fileUrl"));
            attachment.add("relateFileName", camera.get("fileName"));
            attachment.add("relateFileUrl", camera.get("fileUrl"));
            JsonObject entry = new JsonObject();
            entry.addProperty("sincerityId", id);
            entry.add("sincerityType", record.get("sincerityType"));
            entry.add("examSincerityAttachmentInfoDTOList", new JsonArray());
            entry.getAsJsonArray("examSincerityAttachmentInfoDTOList").add(attachment);
            list.add(entry);
        }
        return list;
    }

    // ---- leave requests -------------------------------------------------------------------------

    /** POST resTimeOff/appResTimeOff {examId, reason}: one open request (waiting or approved) per exam not yet sat. */
    private Object applyLeave(Req r, ExamRoutes exams) {
        User u = r.user();
        JsonObject b = r.json();
        String examId = text(b, "examId"), reason = text(b, "reason").trim();
        if (examId.isEmpty()) throw new ApiError(StubServer.BAD_REQUEST, "缺少参数: examId");
        ExamRoutes.Sitting st = exams.sitting(u, examId, null);
        if (reason.isEmpty() || reason.length() > 200) throw new ApiError(StubServer.BAD_REQUEST, "请假原因须为1到200字");
        List<JsonObject> mine = leaves.computeIfAbsent(u.platformId, k -> new CopyOnWriteArrayList<>());
        for (JsonObject l : mine) {
            if (l.get("examId").getAsString().equals(examId) && l.get("state").getAsInt() <= 1) {
                throw new ApiError(StubServer.FORBIDDEN, "已提交请假申请，请勿重复提交");
            }
        }
        if (st.examState != 0 && st.examState != 7) throw new ApiError(StubServer.FORBIDDEN, "当前考试状态不能请假");
        JsonObject l = new JsonObject();
        l.addProperty("examId", examId);
        l.addProperty("reason", reason);
        l.addProperty("applyTime", now());
        l.addProperty("approver", st.exam.approver);
        l.addProperty("state", 0);
        mine.add(0, l);
        st.examState = 8;
        return Boolean.TRUE;
    }

    /** POST resTimeOff/resTimeOffRecord {examId, examTaskId}: the user's requests for that exam, newest first. */
    private Object leaveRecords(Req r) {
        User u = r.user();
        String examId = text(r.json(), "examId");
        if (examId.isEmpty()) throw new ApiError(StubServer.BAD_REQUEST, "缺少参数: examId");
        JsonArray list = new JsonArray();
        for (JsonObject l : leaves.getOrDefault(u.platformId, List.of())) {
            if (l.get("examId").getAsString().equals(examId)) list.add(l.deepCopy());
        }
        JsonObject out = new JsonObject();
        out.add("resTimeOffRecordDTOs", list);
        return out;
    }

    /** POST resTimeOff/cancleResTimeOff {examId}: cancels the request of that exam still waiting for approval. */
    private Object cancelLeave(Req r, ExamRoutes exams) {
        User u = r.user();
        String examId = text(r.json(), "examId");
        for (JsonObject l : leaves.getOrDefault(u.platformId, List.of())) {
            if (l.get("examId").getAsString().equals(examId) && l.get("state").getAsInt() == 0) {
                l.addProperty("state", 3);
                exams.sitting(u, examId, null).examState = 0;
                return Boolean.TRUE;
            }
        }
        throw new ApiError(StubServer.NOT_FOUND, "没有待审批的请假申请");
    }

    // ---- helpers --------------------------------------------------------------------------------

    private JsonObject questionnaire(String id) {
        JsonObject q = questionnaires.get(id);
        if (q == null) throw new ApiError(StubServer.NOT_FOUND, "问卷不存在");
        return q;
    }

    private static List<JsonObject> questions(JsonObject q) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement c : q.getAsJsonArray("chapterDTOList")) {
            for (JsonElement e : c.getAsJsonObject().getAsJsonArray("questionareList")) list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static String key(User u, JsonObject q) {
        return u.platformId + "/" + q.get("questionareId").getAsString();
    }

    private static int number(Req r, String name) {
        try {
            int n = Integer.parseInt(r.required(name));
            if (n > 0) return n;
        } catch (NumberFormatException ignored) {
        }
        throw new ApiError(StubServer.BAD_REQUEST, "参数错误: " + name);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static String text(JsonObject b, String key) {
        JsonElement e = b.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
