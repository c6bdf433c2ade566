// Stand-in for the study part of the app's backend (course tasks, study maps, public courses, course
// detail, study progress, course quizzes, study records), written from the app's own calls
// (SearchService, CommonStudyListService, ClassDetailService, ProgressService, CourseExamService,
// PublicSelectorService, StudyRecordsService, FaceVerifyService.submitCourseExamState). Courses come
// from study.json; each user's progress and quiz attempts are kept in memory and every list and
// detail is computed from them.
package com.elsavan.examination.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class StudyRoutes {

    private static final String P = "/ect-platform/platform/";
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    /** A user's study of one courseware under one progress id (course task, public task or study map). */
    static final class Progress {
        long seconds;      // study time reported with studyProgress
        int position;      // last video position (seconds) from videoProgress
        boolean finished;
        long last;         // when it was last reported
        long studiedAt;    // when the last reported span of study ended (ms)
    }

    /** A user's latest quiz attempt under one progress id. */
    static final class Attempt {
        int score, submitStatus = -1;
        boolean passed, faceDone;
        final long submitted = System.currentTimeMillis();
    }

    private final StubServer s;
    private final JsonObject data;
    private final Map<String, JsonObject> courses = new LinkedHashMap<>();
    private final Map<String, JsonObject[]> coursewares = new LinkedHashMap<>(); // id -> {courseware, chapter, course}
    private final Map<String, JsonObject[]> exams = new LinkedHashMap<>();       // id -> {exam, chapter, course}
    /** user id -> "fid|coursewareId" -> progress */
    private final Map<String, Map<String, Progress>> progress = new ConcurrentHashMap<>();
    /** user id -> "fid|examId" -> attempt */
    private final Map<String, Map<String, Attempt>> attempts = new ConcurrentHashMap<>();

    private StudyRoutes(StubServer s) throws IOException {
        this.s = s;
        data = s.seedFile("study.json");
        for (JsonElement c : data.getAsJsonArray("courses")) {
            JsonObject course = c.getAsJsonObject();
            courses.put(str(course, "courseId"), course);
            for (JsonElement ch : course.getAsJsonArray("chapters")) {
                JsonObject chapter = ch.getAsJsonObject();
                for (JsonElement w : chapter.getAsJsonArray("coursewares")) {
                    coursewares.put(str(w.getAsJsonObject(), "coursewareId"), new JsonObject[]{w.getAsJsonObject(), chapter, course});
                }
                if (chapter.has("exam")) {
                    JsonObject exam = chapter.getAsJsonObject("exam");
                    exams.put(str(exam, "examId"), new JsonObject[]{exam, chapter, course});
                }
            }
        }
    }

    static void register(StubServer s) throws IOException {
        StudyRoutes st = new StudyRoutes(s);
        s.route("POST", P + "tasks/courseTaskList", (r, m) -> st.courseTaskList(r));
        s.route("GET", P + "study/list", (r, m) -> st.mapList(r));
        s.route("GET", P + "course/list/search", (r, m) -> st.publicList(r, r.param("courseName")));
        s.route("GET", P + "course/list", (r, m) -> st.publicList(r, null));
        s.route("GET", P + "course/organization/relation", (r, m) -> st.data.getAsJsonArray("organizations"));
        s.route("GET", P + "course/detail", (r, m) -> st.publicDetail(r));
        s.route("POST", P + "tasks/courseTaskDetail", (r, m) -> st.taskDetail(r));
        s.route("POST", P + "tasks/showStudyCoursesDetail", (r, m) -> st.mapDetail(r));
        s.route("GET", P + "course/recentProgress", (r, m) -> st.recentProgress(r));
        s.route("POST", P + "course/studyProgress", (r, m) -> st.studyProgress(r));
        s.route("POST", P + "course/videoProgress", (r, m) -> st.videoProgress(r));
        s.route("GET", P + "quiz/instruction", (r, m) -> st.quizInstruction(r));
        s.route("POST", P + "quiz/submit", (r, m) -> st.quizSubmit(r));
        s.route("GET", P + "quiz/submit/result", (r, m) -> st.quizResult(r, false));
        s.route("GET", P + "quiz/submit/score", (r, m) -> st.quizResult(r, true));
        s.route("GET", P + "mine/listUserStudyStatistics", (r, m) -> st.studyStatistics(r));
        s.route("GET", P + "mine/userPoints", (r, m) -> st.userPoints(r));
        s.route("GET", P + "mockExamTask/getMockExamTaskDetail", (r, m) -> st.mockTask(r));
    }

    // ---- lists ----------------------------------------------------------------------------------

    /** POST tasks/courseTaskList {studyStatus, courseTaskName, pageNo, pageSize} */
    private Object courseTaskList(StubServer.Req r) {
        StubServer.User u = r.user();
        JsonObject body = r.json();
        int status = intOf(body, "studyStatus", 0);
        String name = body.has("courseTaskName") && !body.get("courseTaskName").isJsonNull() ? body.get("courseTaskName").getAsString() : "";
        List<Object> rows = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("courseTasks")) {
            JsonObject t = e.getAsJsonObject();
            String taskId = str(t, "courseTaskId");
            int st = courseStatus(u, taskId, course(str(t, "courseId")));
            if (!str(t, "courseTaskName").contains(name) || (status != 0 && status != st)) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("isExpire", expired(str(t, "studyEndTime")) ? 1 : 0);
            row.put("courseTaskCover", str(t, "courseTaskCover"));
            row.put("courseTaskId", taskId);
            row.put("courseTaskName", str(t, "courseTaskName"));
            row.put("studyEndTime", str(t, "studyEndTime"));
            row.put("studyStatus", st);
            rows.add(row);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("courseTaskListRespDTOList", page(rows, intOf(body, "pageNo", 1), intOf(body, "pageSize", 15)));
        return out;
    }

    /** GET study/list?studyStatus&pageNo&pageSize&keyWord */
    private Object mapList(StubServer.Req r) {
        StubServer.User u = r.user();
        int status = num(r, "studyStatus", 0);
        String key = r.param("keyWord") == null ? "" : r.param("keyWord");
        List<Object> rows = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("studyMaps")) {
            JsonObject map = e.getAsJsonObject();
            String studyId = str(map, "studyId");
            int finished = 0, total = 0, any = 0;
            for (JsonElement c : map.getAsJsonArray("courseIds")) {
                int st = courseStatus(u, studyId, course(c.getAsString()));
                total++;
                if (st == 3) finished++;
                if (st != 1) any++;
            }
            int st = finished == total ? 3 : any > 0 ? 2 : 1;
            if (!str(map, "studyName").contains(key) || (status != 0 && status != st)) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("finishedCourseNum", finished);
            row.put("isExpire", expired(str(map, "validityTime")) ? 1 : 0);
            row.put("studyCover", str(map, "studyCover"));
            row.put("studyId", studyId);
            row.put("studyName", str(map, "studyName"));
            row.put("totalCourse", total);
            row.put("validityTime", str(map, "validityTime"));
            rows.add(row);
        }
        return page(rows, num(r, "pageNo", 1), num(r, "pageSize", 15));
    }

    /**
     * GET course/list and course/list/search: filterType 2 = the published public courses (newest
     * first), 1 = the ones this user studied lately (last studied first); orgId narrows to a
     * department and the departments under it.
     */
    private Object publicList(StubServer.Req r, String name) {
        StubServer.User u = r.user();
        int filterType = num(r, "filterType", 2);
        if (filterType != 1 && filterType != 2) throw new StubServer.ApiError(StubServer.BAD_REQUEST, "参数错误: filterType");
        int orgId = num(r, "orgId", 0);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("publicCourses")) list.add(e.getAsJsonObject());
        if (filterType == 1) {
            list.removeIf(p -> lastStudied(u, str(p, "courseTaskId")) == 0);
            list.sort((a, b) -> Long.compare(lastStudied(u, str(b, "courseTaskId")), lastStudied(u, str(a, "courseTaskId"))));
        }
        List<Object> rows = new ArrayList<>();
        for (JsonObject p : list) {
            JsonObject course = course(str(p, "courseId"));
            if (name != null && !str(course, "courseName").contains(name)) continue;
            if (orgId != 0 && !orgUnder(course.get("orgId").getAsInt(), orgId)) continue;
            String fid = str(p, "courseTaskId");
            int st = courseStatus(u, fid, course);
            int done = 0, total = 0;
            for (JsonObject[] w : coursewares.values()) {
                if (w[2] != course) continue;
                total++;
                if (prog(u, fid, str(w[0], "coursewareId")).finished) done++;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("courseCover", str(course, "courseCover"));
            row.put("courseId", str(course, "courseId"));
            row.put("courseTaskId", fid);
            row.put("courseListType", 1);
            row.put("courseName", str(course, "courseName"));
            row.put("currentStudiedCount", done);
            row.put("totalCoursewareCount", total);
            row.put("courseCreateTime", str(p, "courseCreateTime"));
            row.put("orgId", course.get("orgId").getAsInt());
            row.put("orgName", str(course, "orgName"));
            row.put("studyState", st - 1);
            row.put("validityTime", str(p, "validityTime"));
            row.put("isExpire", expired(str(p, "validityTime")) ? 1 : 0);
            rows.add(row);
        }
        return page(rows, num(r, "pageNo", 1), num(r, "pageSize", 15));
    }

    /** True when org is the department or lies under it in the organisation tree. */
    private boolean orgUnder(int org, int dept) {
        if (org == dept) return true;
        for (JsonElement a : data.getAsJsonArray("organizations")) {
            JsonObject first = a.getAsJsonObject();
            for (JsonElement b : first.getAsJsonArray("secondLevelDTOList")) {
                JsonObject second = b.getAsJsonObject();
                for (JsonElement c : second.getAsJsonArray("threeLevelDTOList")) {
                    int third = c.getAsJsonObject().get("id").getAsInt();
                    if (third == org && (second.get("id").getAsInt() == dept || first.get("id").getAsInt() == dept)) return true;
                }
                if (second.get("id").getAsInt() == org && first.get("id").getAsInt() == dept) return true;
            }
        }
        return false;
    }

    // ---- course detail --------------------------------------------------------------------------

    /** GET course/detail?courseId&courseTaskId: the public course page (chapter details with the exam as type 2). */
    private Object publicDetail(StubServer.Req r) {
        StubServer.User u = r.user();
        JsonObject course = course(r.required("courseId"));
        String fid = r.param("courseTaskId");
        Map<String, Object> out = courseFlags(course);
        out.put("courseCover", str(course, "courseCover"));
        out.put("courseDesc", str(course, "courseDesc"));
        out.put("courseId", str(course, "courseId"));
        out.put("courseName", str(course, "courseName"));
        String current = currentUnit(u, fid, course);
        out.put("currentChapterDetailId", current);
        JsonObject[] cur = current == null ? null : coursewares.get(current);
        out.put("currentChapterCoursewareList", cur == null ? new ArrayList<>() : attachments(cur[0]));
        out.put("currentStudyDuration", cur == null ? 0 : cur[0].get("studyDuration").getAsInt());
        List<Object> chapters = new ArrayList<>();
        for (JsonElement ch : course.getAsJsonArray("chapters")) {
            JsonObject chapter = ch.getAsJsonObject();
            Map<String, Object> c = chapterHead(chapter);
            List<Object> details = new ArrayList<>();
            int order = 0;
            for (JsonElement w : chapter.getAsJsonArray("coursewares")) {
                JsonObject ware = w.getAsJsonObject();
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("chapterDetailId", str(ware, "coursewareId"));
                d.put("chapterDetailName", str(ware, "coursewareName"));
                d.put("chapterDetailOrder", ++order);
                d.put("chapterDetailType", 1);
                d.put("isFinished", wareState(u, fid, str(ware, "coursewareId")));
                d.put("coursewareList", attachments(ware));
                d.put("studyDuration", ware.get("studyDuration").getAsInt());
                details.add(d);
            }
            if (chapter.has("exam")) {
                JsonObject exam = chapter.getAsJsonObject("exam");
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("chapterDetailId", str(exam, "examId"));
                d.put("chapterDetailName", str(exam, "examName"));
                d.put("chapterDetailOrder", ++order);
                d.put("chapterDetailType", 2);
                d.put("isFinished", examState(u, fid, str(exam, "examId")));
                d.put("coursewareList", new ArrayList<>());
                d.put("studyDuration", 0);
                details.add(d);
            }
            c.put("chapterDetailList", details);
            chapters.add(c);
        }
        out.put("chapterList", chapters);
        return out;
    }

    /** POST tasks/courseTaskDetail {courseTaskId} */
    private Object taskDetail(StubServer.Req r) {
        StubServer.User u = r.user();
        String taskId = str(r.json(), "courseTaskId");
        JsonObject task = null;
        for (JsonElement e : data.getAsJsonArray("courseTasks")) {
            if (str(e.getAsJsonObject(), "courseTaskId").equals(taskId)) task = e.getAsJsonObject();
        }
        if (task == null) throw new StubServer.ApiError(StubServer.NOT_FOUND, "课程任务不存在");
        Map<String, Object> out = chapterDetail(u, taskId, course(str(task, "courseId")));
        out.put("studyDeadLine", str(task, "studyEndTime"));
        return out;
    }

    /** POST tasks/showStudyCoursesDetail {courseId, studyId} */
    private Object mapDetail(StubServer.Req r) {
        StubServer.User u = r.user();
        JsonObject body = r.json();
        String studyId = str(body, "studyId"), courseId = str(body, "courseId");
        JsonObject map = null;
        for (JsonElement e : data.getAsJsonArray("studyMaps")) {
            if (str(e.getAsJsonObject(), "studyId").equals(studyId)) map = e.getAsJsonObject();
        }
        if (map == null || !map.getAsJsonArray("courseIds").contains(new com.google.gson.JsonPrimitive(courseId))) {
            throw new StubServer.ApiError(StubServer.NOT_FOUND, "学习地图中没有该课程");
        }
        Map<String, Object> out = chapterDetail(u, studyId, course(courseId));
        out.put("studyDeadLine", str(map, "validityTime"));
        return out;
    }

    /** The task / map page shape: chapters with coursewares, the chapter exam beside them. */
    private Map<String, Object> chapterDetail(StubServer.User u, String fid, JsonObject course) {
        Map<String, Object> out = courseFlags(course);
        out.put("courseId", str(course, "courseId"));
        out.put("courseName", str(course, "courseName"));
        out.put("courseDesc", str(course, "courseDesc"));
        out.put("coverUrl", str(course, "courseCover"));
        out.put("credits", course.get("credits").getAsInt());
        out.put("readId", currentUnit(u, fid, course));
        List<Object> chapters = new ArrayList<>();
        for (JsonElement ch : course.getAsJsonArray("chapters")) {
            JsonObject chapter = ch.getAsJsonObject();
            Map<String, Object> c = chapterHead(chapter);
            JsonObject exam = chapter.has("exam") ? chapter.getAsJsonObject("exam") : null;
            c.put("examId", exam == null ? null : str(exam, "examId"));
            c.put("examName", exam == null ? null : str(exam, "examName"));
            c.put("examFinish", exam == null ? 0 : examState(u, fid, str(exam, "examId")));
            List<Object> wares = new ArrayList<>();
            for (JsonElement w : chapter.getAsJsonArray("coursewares")) {
                JsonObject ware = w.getAsJsonObject();
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("coursewareId", str(ware, "coursewareId"));
                d.put("coursewareName", str(ware, "coursewareName"));
                d.put("coursewareOrder", ware.get("coursewareOrder").getAsInt());
                d.put("coursewareType", ware.get("coursewareType").getAsInt());
                d.put("isFinish", wareState(u, fid, str(ware, "coursewareId")));
                d.put("studyDuration", ware.get("studyDuration").getAsInt());
                d.put("attachmentDetailList", attachments(ware));
                wares.add(d);
            }
            c.put("coursewareList", wares);
            chapters.add(c);
        }
        out.put("chapterDTOList", chapters);
        return out;
    }

    private Map<String, Object> courseFlags(JsonObject course) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String k : new String[]{"isVideoDraggable", "isPreventCheatEnabled", "preventCheatTime", "isStudyInOrder"}) {
            out.put(k, course.get(k).getAsInt());
        }
        return out;
    }

    /** Attachments with their URLs on this server. */
    private List<Object> attachments(JsonObject ware) {
        List<Object> list = new ArrayList<>();
        for (JsonElement a : ware.getAsJsonArray("attachments")) {
            JsonObject att = a.getAsJsonObject().deepCopy();
            String url = str(att, "coursewareUrl");
            if (url.startsWith("/")) att.addProperty("coursewareUrl", s.baseUrl() + url);
            list.add(att);
        }
        return list;
    }

    /**
     * The unit to study next: after the courseware studied last, the first unit (in order) that
     * is not done; null when nothing was studied yet.
     */
    private String currentUnit(StubServer.User u, String fid, JsonObject course) {
        String last = null;
        long when = 0;
        for (Map.Entry<String, Progress> e : progressOf(u).entrySet()) {
            String[] k = e.getKey().split("\\|", 2);
            JsonObject[] w = coursewares.get(k[1]);
            if (k[0].equals(String.valueOf(fid)) && w != null && w[2] == course && e.getValue().last > when) {
                last = k[1];
                when = e.getValue().last;
            }
        }
        if (last == null) return null;
        if (!prog(u, fid, last).finished) return last;
        for (JsonElement ch : course.getAsJsonArray("chapters")) {
            JsonObject chapter = ch.getAsJsonObject();
            for (JsonElement w : chapter.getAsJsonArray("coursewares")) {
                if (!prog(u, fid, str(w.getAsJsonObject(), "coursewareId")).finished) return str(w.getAsJsonObject(), "coursewareId");
            }
            if (chapter.has("exam") && examState(u, fid, str(chapter.getAsJsonObject("exam"), "examId")) != 4) {
                return str(chapter.getAsJsonObject("exam"), "examId");
            }
        }
        return last;
    }

    // ---- progress -------------------------------------------------------------------------------

    /** GET course/recentProgress?fid&coursewareId: the saved video position in seconds. */
    private Object recentProgress(StubServer.Req r) {
        StubServer.User u = r.user();
        String fid = r.required("fid"), ware = r.required("coursewareId");
        if (!coursewares.containsKey(ware)) throw new StubServer.ApiError(StubServer.NOT_FOUND, "课件不存在");
        return prog(u, fid, ware).position;
    }

    /**
     * POST course/studyProgress {coursewareId, coursewareType, fid, studyStartTime, studyEndTime,
     * userStudyTimeSourceType}: adds the span to the courseware's study time; the answer is whether
     * the courseware is now finished.
     */
    private Object studyProgress(StubServer.Req r) {
        StubServer.User u = r.user();
        JsonObject body = r.json();
        String ware = str(body, "coursewareId"), fid = str(body, "fid");
        JsonObject[] w = coursewares.get(ware);
        if (w == null || fid.isEmpty()) throw new StubServer.ApiError(StubServer.BAD_REQUEST, "课件不存在");
        long start = parse(str(body, "studyStartTime")), end = parse(str(body, "studyEndTime"));
        if (start < 0 || end < start) throw new StubServer.ApiError(StubServer.BAD_REQUEST, "学习时间不正确");
        Progress p = saved(u, fid, ware);
        synchronized (p) {
            p.seconds += (end - start) / 1000;
            p.studiedAt = Math.max(p.studiedAt, end);
            if (p.seconds >= w[0].get("studyTime").getAsInt()) p.finished = true;
            return p.finished;
        }
    }

    /** POST course/videoProgress {coursewareId, duration, fid, filterType}: keeps the position. */
    private Object videoProgress(StubServer.Req r) {
        StubServer.User u = r.user();
        JsonObject body = r.json();
        String ware = str(body, "coursewareId"), fid = str(body, "fid");
        if (!coursewares.containsKey(ware) || fid.isEmpty()) throw new StubServer.ApiError(StubServer.BAD_REQUEST, "课件不存在");
        Progress p = saved(u, fid, ware);
        p.position = intOf(body, "duration", 0);
        return Boolean.TRUE;
    }

    // ---- quizzes --------------------------------------------------------------------------------

    /** GET quiz/instruction?courseId&chapterId&examId */
    private Object quizInstruction(StubServer.Req r) {
        r.user();
        JsonObject[] e = exam(r);
        JsonObject exam = e[0];
        Map<String, Object> out = new LinkedHashMap<>();
        for (String k : new String[]{"duration", "fullMark", "needFaceVerifyAfterExam", "needFaceVerifyBeforeExam", "points", "switchOverCount"}) {
            out.put(k, exam.get(k).getAsInt());
        }
        out.put("examId", str(exam, "examId"));
        out.put("examName", str(exam, "examName"));
        out.put("paperId", str(exam, "paperId"));
        out.put("passScore", exam.get("passScore").getAsFloat());
        return out;
    }

    /**
     * POST quiz/submit {courseId, chapterId, examId, paperId, examBelongType, examBelongId,
     * answers: [{questionId, answer}]} (sent by the quiz page): scores against the key.
     */
    private Object quizSubmit(StubServer.Req r) {
        StubServer.User u = r.user();
        JsonObject body = r.json();
        JsonObject[] e = exam(body);
        JsonObject exam = e[0];
        if (!str(exam, "paperId").equals(str(body, "paperId"))) throw new StubServer.ApiError(StubServer.BAD_REQUEST, "试卷不存在");
        String fid = str(body, "examBelongId");
        if (fid.isEmpty()) throw new StubServer.ApiError(StubServer.BAD_REQUEST, "缺少参数: examBelongId");
        Map<String, String> given = new LinkedHashMap<>();
        if (body.has("answers")) {
            for (JsonElement a : body.getAsJsonArray("answers")) given.put(str(a.getAsJsonObject(), "questionId"), str(a.getAsJsonObject(), "answer"));
        }
        Attempt at = new Attempt();
        for (JsonElement q : exam.getAsJsonArray("questions")) {
            JsonObject question = q.getAsJsonObject();
            if (str(question, "answer").equalsIgnoreCase(given.getOrDefault(str(question, "questionId"), ""))) {
                at.score += question.get("score").getAsInt();
            }
        }
        at.passed = at.score >= exam.get("passScore").getAsFloat();
        at.faceDone = exam.get("needFaceVerifyAfterExam").getAsInt() != 1;
        attemptsOf(u).put(fid + "|" + str(exam, "examId"), at);
        return resultBean(e, body.has("examBelongType") ? intOf(body, "examBelongType", 0) : 0, at);
    }

    /**
     * GET quiz/submit/result (the result page) and quiz/submit/score (after the face check, with
     * submitStatus): the latest attempt under examBelongId.
     */
    private Object quizResult(StubServer.Req r, boolean afterFace) {
        StubServer.User u = r.user();
        JsonObject[] e = exam(r);
        Attempt at = attemptsOf(u).get(r.required("examBelongId") + "|" + str(e[0], "examId"));
        if (at == null) throw new StubServer.ApiError(StubServer.NOT_FOUND, "暂无考试成绩");
        if (afterFace) {
            at.submitStatus = num(r, "submitStatus", 0);
            at.faceDone = true;
        }
        return resultBean(e, num(r, "examBelongType", 0), at);
    }

    private Map<String, Object> resultBean(JsonObject[] e, int belongType, Attempt at) {
        JsonObject exam = e[0];
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("studentAuthFlag", exam.get("studentAuthFlag").getAsInt());
        out.put("examResult", at.passed ? 1 : 0);
        out.put("examScore", at.score);
        out.put("points", at.passed ? exam.get("points").getAsInt() : 0);
        out.put("faceState", at.faceDone ? 0 : 1);
        out.put("examBelongType", belongType);
        out.put("chapterId", str(e[1], "chapterId"));
        out.put("courseId", str(e[2], "courseId"));
        out.put("examId", str(exam, "examId"));
        out.put("paperId", str(exam, "paperId"));
        return out;
    }

    private JsonObject[] exam(StubServer.Req r) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"courseId", "chapterId", "examId"}) o.addProperty(k, r.param(k) == null ? "" : r.param(k));
        return exam(o);
    }

    /** The exam of examId, which must lie in chapterId of courseId. */
    private JsonObject[] exam(JsonObject ids) {
        JsonObject[] e = exams.get(str(ids, "examId"));
        if (e == null || !str(e[1], "chapterId").equals(str(ids, "chapterId")) || !str(e[2], "courseId").equals(str(ids, "courseId"))) {
            throw new StubServer.ApiError(StubServer.NOT_FOUND, "考试不存在");
        }
        return e;
    }

    /** GET mockExamTask/getMockExamTaskDetail?id: a mock-test task (no attempt yet: last time and score 0). */
    private Object mockTask(StubServer.Req r) {
        r.user();
        int id = num(r, "id", -1);
        for (JsonElement e : data.getAsJsonArray("mockExamTasks")) {
            JsonObject task = e.getAsJsonObject().deepCopy();
            if (task.get("id").getAsInt() != id) continue;
            task.addProperty("lastExamTime", 0);
            task.addProperty("lastExamScore", 0);
            return task;
        }
        throw new StubServer.ApiError(StubServer.NOT_FOUND, "该任务已不存在");
    }

    // ---- records --------------------------------------------------------------------------------

    /**
     * GET mine/listUserStudyStatistics?type&pageNo&pageSize: type 1 credits of the finished
     * courses, 2 study hours per courseware, 3 course hours of the finished coursewares.
     */
    private Object studyStatistics(StubServer.Req r) {
        StubServer.User u = r.user();
        int type = num(r, "type", 0);
        if (type < 1 || type > 3) throw new StubServer.ApiError(StubServer.BAD_REQUEST, "参数错误: type");
        List<Object> rows = new ArrayList<>();
        if (type == 1) {
            for (Object[] c : finishedCourses(u)) {
                rows.add(record(str((JsonObject) c[1], "courseName"), String.valueOf(((JsonObject) c[1]).get("credits").getAsInt()), finishedAt(u, (String) c[0], (JsonObject) c[1])));
            }
        } else {
            for (Map.Entry<String, Progress> e : progressOf(u).entrySet()) {
                Progress p = e.getValue();
                JsonObject[] w = coursewares.get(e.getKey().split("\\|", 2)[1]);
                if (type == 2 && p.seconds > 0) rows.add(record(str(w[0], "coursewareName"), String.format("%.2f", p.seconds / 3600f), p.studiedAt));
                if (type == 3 && p.finished) rows.add(record(str(w[0], "coursewareName"), String.format("%.2f", w[0].get("studyTime").getAsInt() / 3600f), p.studiedAt));
            }
        }
        return page(rows, num(r, "pageNo", 1), num(r, "pageSize", 15));
    }

    /** GET mine/userPoints: credits of the finished courses, total study seconds, course hours. */
    private Object userPoints(StubServer.Req r) {
        StubServer.User u = r.user();
        int credits = 0;
        for (Object[] c : finishedCourses(u)) credits += ((JsonObject) c[1]).get("credits").getAsInt();
        long seconds = 0, courseSeconds = 0;
        for (Map.Entry<String, Progress> e : progressOf(u).entrySet()) {
            seconds += e.getValue().seconds;
            if (e.getValue().finished) courseSeconds += coursewares.get(e.getKey().split("\\|", 2)[1])[0].get("studyTime").getAsInt();
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("credits", credits);
        out.put("totalStudyTime", seconds);
        out.put("courseHour", String.format("%.1fh", courseSeconds / 3600f));
        return out;
    }

    /** {fid, course} of each course the user finished under some progress id. */
    private List<Object[]> finishedCourses(StubServer.User u) {
        List<Object[]> out = new ArrayList<>();
        List<String> fids = new ArrayList<>();
        for (String k : progressOf(u).keySet()) if (!fids.contains(k.split("\\|", 2)[0])) fids.add(k.split("\\|", 2)[0]);
        for (String fid : fids) {
            for (JsonObject course : courses.values()) {
                if (courseStatus(u, fid, course) == 3) out.add(new Object[]{fid, course});
            }
        }
        return out;
    }

    /** When the user's last study or quiz of the course under fid happened. */
    private long finishedAt(StubServer.User u, String fid, JsonObject course) {
        long at = 0;
        for (JsonElement ch : course.getAsJsonArray("chapters")) {
            JsonObject chapter = ch.getAsJsonObject();
            for (JsonElement w : chapter.getAsJsonArray("coursewares")) {
                Progress p = progressOf(u).get(fid + "|" + str(w.getAsJsonObject(), "coursewareId"));
                if (p != null) at = Math.max(at, p.studiedAt);
            }
            Attempt a = chapter.has("exam") ? attemptsOf(u).get(fid + "|" + str(chapter.getAsJsonObject("exam"), "examId")) : null;
            if (a != null) at = Math.max(at, a.submitted);
        }
        return at;
    }

    private static Map<String, Object> record(String name, String value, long time) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("name", name);
        row.put("value", value);
        row.put("createTime", new SimpleDateFormat(TIME).format(new Date(time)));
        return row;
    }

    // ---- state ----------------------------------------------------------------------------------

    private Map<String, Progress> progressOf(StubServer.User u) {
        return progress.computeIfAbsent(u.userId, k -> new ConcurrentHashMap<>());
    }

    private Map<String, Attempt> attemptsOf(StubServer.User u) {
        return attempts.computeIfAbsent(u.userId, k -> new ConcurrentHashMap<>());
    }

    /** The progress of a courseware (a fresh, unsaved one when nothing was reported). */
    private Progress prog(StubServer.User u, String fid, String ware) {
        Progress p = progressOf(u).get(fid + "|" + ware);
        return p != null ? p : new Progress();
    }

    /** The stored progress of a courseware, made on the first report. */
    private Progress saved(StubServer.User u, String fid, String ware) {
        Progress p = progressOf(u).computeIfAbsent(fid + "|" + ware, k -> new Progress());
        p.last = System.nanoTime();
        return p;
    }

    /** 1 not studied, 2 studying, 3 finished. */
    private int wareState(StubServer.User u, String fid, String ware) {
        Progress p = progressOf(u).get(fid + "|" + ware);
        return p == null || (p.seconds == 0 && p.position == 0 && !p.finished) ? 1 : p.finished ? 3 : 2;
    }

    /** 1 not taken, 3 taken and failed, 4 passed. */
    private int examState(StubServer.User u, String fid, String examId) {
        Attempt at = attemptsOf(u).get(fid + "|" + examId);
        return at == null ? 1 : at.passed ? 4 : 3;
    }

    /** 1 not studied, 2 studying, 3 finished (every courseware finished and every exam passed). */
    private int courseStatus(StubServer.User u, String fid, JsonObject course) {
        boolean all = true, any = false;
        for (JsonElement ch : course.getAsJsonArray("chapters")) {
            JsonObject chapter = ch.getAsJsonObject();
            for (JsonElement w : chapter.getAsJsonArray("coursewares")) {
                int st = wareState(u, fid, str(w.getAsJsonObject(), "coursewareId"));
                all &= st == 3;
                any |= st != 1;
            }
            if (chapter.has("exam")) {
                int st = examState(u, fid, str(chapter.getAsJsonObject("exam"), "examId"));
                all &= st == 4;
                any |= st != 1;
            }
        }
        return all ? 3 : any ? 2 : 1;
    }

    private long lastStudied(StubServer.User u, String fid) {
        long last = 0;
        for (Map.Entry<String, Progress> e : progressOf(u).entrySet()) {
            if (e.getKey().startsWith(fid + "|")) last = Math.max(last, e.getValue().last);
        }
        return last;
    }

    // ---- helpers --------------------------------------------------------------------------------

    private JsonObject course(String id) {
        JsonObject c = courses.get(id);
        if (c == null) throw new StubServer.ApiError(StubServer.NOT_FOUND, "课程不存在");
        return c;
    }

    /** A chapter's id, name and order, with which both detail shapes begin a chapter. */
    private static Map<String, Object> chapterHead(JsonObject chapter) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("chapterId", str(chapter, "chapterId"));
        c.put("chapterName", str(chapter, "chapterName"));
        c.put("chapterOrder", chapter.get("chapterOrder").getAsInt());
        return c;
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static int intOf(JsonObject o, String k, int def) {
        try {
            return o.has(k) && !o.get(k).isJsonNull() ? (int) o.get(k).getAsDouble() : def;
        } catch (RuntimeException e) {
            throw new StubServer.ApiError(StubServer.BAD_REQUEST, "参数错误: " + k);
        }
    }

    private static int num(StubServer.Req r, String k, int def) {
        String v = r.param(k);
        if (v == null || v.isEmpty()) return def;
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new StubServer.ApiError(StubServer.BAD_REQUEST, "参数错误: " + k);
        }
    }

    private static List<Object> page(List<Object> rows, int pageNo, int pageSize) {
        if (pageNo < 1 || pageSize < 1) throw new StubServer.ApiError(StubServer.BAD_REQUEST, "分页参数错误");
        int from = (pageNo - 1) * pageSize;
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + pageSize)));
    }

    private static long parse(String time) {
        try {
            return new SimpleDateFormat(TIME).parse(time).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    private static boolean expired(String end) {
        if (end.length() == 10) end += " 23:59:59";
        long t = parse(end);
        return t >= 0 && t < System.currentTimeMillis();
    }
}
