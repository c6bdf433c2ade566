// Stand-in backend, theory exams (area 03): exam lists, detail, start checks, face verification,
// submission, scores and results. Data in exam.json beside seed.json: the exams with their time
// windows (minutes from the server's start), who takes them and in which state, the answer keys,
// the face-check settings and the registered face records (a 256-bit average hash of the photo).
// Face verification is a stand-in comparison: the photo's average hash against the registered one.
package com.elsavan.examination.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public final class ExamRoutes {

    /** Envelope codes of this area: 5001 = face check busy, try again. */
    static final int BUSY = 5001, FACE_MISMATCH = 3000, NOT_ALLOWED = 4007;
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private static final Map<StubServer, ExamRoutes> BY_SERVER = new ConcurrentHashMap<>();

    /** One exam (or paper series) as configured. */
    static final class Exam {
        String examId, examTaskId, examName, examSubjectName, approver;
        int examSubjectId, examStage, duration, passScore, resitRule, maxAttempts, canViewResolution, points, scorePublishType;
        float fullMark;
        boolean videoRequired;
        Integer switchOverCount;
        long start, end;
        Map<String, String> answers = new LinkedHashMap<>();
        Map<String, Integer> scores = new LinkedHashMap<>();
    }

    /** One user's sitting of an exam; a retake starts a new paper. */
    static final class Sitting {
        final Exam exam;
        final String user;
        int examState, attempt = 1, faceFailedCount, unNormalActionCount, failType;
        final AtomicInteger scoreRequests = new AtomicInteger(); // the verification-and-scoring requests, concurrent ones too
        String paperId, lastExamId, lastPaperId;
        int lastExamState, lastExamScore;
        boolean verified, answered;
        double score;
        Map<String, String> answers = new LinkedHashMap<>();

        Sitting(Exam exam, String user, int state) {
            this.exam = exam;
            this.user = user;
            this.examState = state;
            this.paperId = "P" + exam.examId + "-" + user + "-1";
        }
    }

    private final StubServer s;
    private final JsonObject faceConfig;
    private final int faceChecksPer10s, faceMaxDistance, reviewFaceFailures;
    final Map<String, String> faces = new ConcurrentHashMap<>();
    final List<Sitting> sittings = new CopyOnWriteArrayList<>();
    private final List<Long> faceChecks = new ArrayList<>();

    private ExamRoutes(StubServer s) throws IOException {
        this.s = s;
        JsonObject root = s.seedFile("exam.json");
        faceConfig = root.getAsJsonObject("faceConfig");
        faceChecksPer10s = root.get("faceChecksPer10s").getAsInt();
        faceMaxDistance = root.get("faceMaxDistance").getAsInt();
        reviewFaceFailures = root.get("reviewFaceFailures").getAsInt();
        for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("faces").entrySet()) faces.put(e.getKey(), e.getValue().getAsString());
        long now = System.currentTimeMillis();
        for (JsonElement el : root.getAsJsonArray("exams")) {
            JsonObject o = el.getAsJsonObject();
            int copies = o.has("copies") ? o.get("copies").getAsInt() : 1;
            for (int c = 1; c <= copies; c++) {
                Exam e = s.gson.fromJson(o, Exam.class);
                if (copies > 1) {
                    e.examId += "-" + c;
                    e.examTaskId += "-" + c;
                    e.examName += " " + c;
                }
                e.start = now + o.get("opensInMinutes").getAsLong() * 60000L + c * 60000L - 60000L;
                e.end = now + o.get("closesInMinutes").getAsLong() * 60000L;
                e.answers = new LinkedHashMap<>();
                e.scores = new LinkedHashMap<>();
                for (JsonElement q : o.getAsJsonArray("questions")) {
                    JsonObject qo = q.getAsJsonObject();
                    e.answers.put(qo.get("questionId").getAsString(), qo.get("answer").getAsString());
                    e.scores.put(qo.get("questionId").getAsString(), qo.get("score").getAsInt());
                }
                for (Map.Entry<String, JsonElement> t : o.getAsJsonObject("takers").entrySet()) {
                    JsonObject to = t.getValue().getAsJsonObject();
                    Sitting st = new Sitting(e, t.getKey(), to.get("examState").getAsInt());
                    if (to.has("failType")) st.failType = to.get("failType").getAsInt();
                    if (to.has("score")) st.score = to.get("score").getAsDouble();
                    if (to.has("answered")) st.answered = st.verified = to.get("answered").getAsBoolean(); // handed in after the first face check
                    sittings.add(st);
                }
            }
        }
    }

    static void register(StubServer s) {
        ExamRoutes x;
        try {
            x = new ExamRoutes(s);
        } catch (IOException e) {
            throw new IllegalStateException("exam.json: " + e.getMessage(), e);
        }
        BY_SERVER.put(s, x);
        String p = "/ect-platform/platform";
        s.route("GET", p + "/examList/query", (r, m) -> x.list(r));
        s.route("GET", p + "/examList/detail", (r, m) -> x.detail(r));
        s.route("GET", p + "/faceVerificat/isFaceCheck", (r, m) -> {
            r.user();
            return x.faceConfig;
        });
        s.route("GET", p + "/examList/check", (r, m) -> x.check(r));
        s.route("POST", p + "/faceVerificat/faceVerificationAndScore", (r, m) -> x.verifyAndScore(r));
        s.route("POST", p + "/.*submitMyExam", (r, m) -> x.submitAnswers(r));
        s.route("GET", p + "/exam/submit/resultV2", (r, m) -> x.sincerityResult(r));
        s.route("GET", p + "/exam/submit/result", (r, m) -> x.result(r));
        s.route("GET", p + "/exam/submit/refresh", (r, m) -> x.refresh(r));
        s.route("GET", p + "/submissionScore/result/query", (r, m) -> x.submitState(r));
    }

    /** The exam state of the server (tests read it as the school's backend would show it). */
    public static ExamRoutes of(StubServer s) {
        return BY_SERVER.get(s);
    }

    /** The state of a user's sitting (platform id, exam id), or -1. */
    public int examState(String user, String examId) {
        for (Sitting st : sittings) if (st.user.equals(user) && st.exam.examId.equals(examId)) return st.examState;
        return -1;
    }

    /** How many verification-and-scoring requests the user's sitting of an exam has had. */
    public int scoreRequests(String user, String examId) {
        for (Sitting st : sittings) if (st.user.equals(user) && st.exam.examId.equals(examId)) return st.scoreRequests.get();
        return -1;
    }

    // ---- lists and detail -----------------------------------------------------------------------

    /** GET examList/query: queryType 0 = current (window open or to come, not finished), 1 = past. */
    private Object list(StubServer.Req r) {
        StubServer.User u = r.user();
        int type = intParam(r, "queryType");
        int pageNo = intParam(r, "pageNo"), pageSize = intParam(r, "pageSize");
        if (pageNo < 1 || pageSize < 1) throw new StubServer.ApiError(StubServer.BAD_REQUEST, "参数错误: pageNo/pageSize");
        List<Integer> statuses = new ArrayList<>();
        for (String v : multiParam(r, "examStatus")) statuses.add(Integer.parseInt(v));
        String startDate = r.param("startDate"), endDate = r.param("endDate");
        long now = System.currentTimeMillis();
        List<Sitting> found = new ArrayList<>();
        for (Sitting st : sittings) {
            if (!st.user.equals(u.platformId)) continue;
            boolean past = isPast(st, now);
            if (type == 0 && past || type == 1 && !past) continue;
            if (type == 1 && !statuses.isEmpty() && !statuses.contains(shownState(st, now))) continue;
            String day = format(st.exam.start).substring(0, 10);
            if (startDate != null && !startDate.isEmpty() && day.compareTo(startDate) < 0) continue;
            if (endDate != null && !endDate.isEmpty() && day.compareTo(endDate) > 0) continue;
            found.add(st);
        }
        found.sort(type == 0 ? Comparator.comparingLong((Sitting st) -> st.exam.start)
                : Comparator.comparingLong((Sitting st) -> -st.exam.start));
        List<Object> page = new ArrayList<>();
        for (int i = (pageNo - 1) * pageSize; i < found.size() && i < pageNo * pageSize; i++) {
            Sitting st = found.get(i);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("startTime", format(st.exam.start));
            row.put("duration", st.exam.duration);
            row.put("examSubjectId", st.exam.examSubjectId);
            row.put("examSubjectName", st.exam.examSubjectName);
            row.put("examId", st.exam.examId);
            row.put("examTaskId", st.exam.examTaskId);
            row.put("examTaskName", st.exam.examName);
            row.put("examState", shownState(st, now));
            row.put("examStage", st.exam.examStage);
            row.put("paperId", st.paperId);
            row.put("failType", st.failType);
            page.add(row);
        }
        return page;
    }

    /** Finished (passed, failed, absent, on leave), or its window closed while not waiting for a video. */
    static boolean isPast(Sitting st, long now) {
        int state = st.examState;
        return state == 1 || state == 2 || state == 4 || state == 5 || now >= st.exam.end && state != 10 && state != 6;
    }

    /** A sitting never started before its window closed shows as absent (1). */
    private static int shownState(Sitting st, long now) {
        int state = st.examState;
        return now >= st.exam.end && (state == 0 || state == 3 || state == 7 || state == 9) ? 1 : state;
    }

    private Sitting sitting(StubServer.Req r) {
        return sitting(r.user(), r.required("examId"), r.param("paperId"));
    }

    private Sitting sitting(StubServer.Req r, JsonObject b) {
        if (str(b, "examId").isEmpty()) throw new StubServer.ApiError(StubServer.BAD_REQUEST, "缺少参数: examId");
        return sitting(r.user(), str(b, "examId"), str(b, "paperId"));
    }

    Sitting sitting(StubServer.User u, String examId, String paperId) {
        for (Sitting st : sittings) {
            if (st.user.equals(u.platformId) && st.exam.examId.equals(examId)) {
                if (paperId != null && !paperId.isEmpty() && !paperId.equals(st.paperId) && !paperId.equals(st.lastPaperId)) {
                    throw new StubServer.ApiError(StubServer.NOT_FOUND, "试卷不存在");
                }
                return st;
            }
        }
        throw new StubServer.ApiError(StubServer.NOT_FOUND, "考试不存在");
    }

    /** The user's sitting of that paper (the monitor phone's uploads name the paper only). */
    Sitting paper(StubServer.User u, String paperId) {
        for (Sitting st : sittings) if (st.user.equals(u.platformId) && st.paperId.equals(paperId)) return st;
        throw new StubServer.ApiError(StubServer.NOT_FOUND, "试卷不存在");
    }

    /** GET examList/detail?examId&examTaskId&paperId */
    private Object detail(StubServer.Req r) {
        Sitting st = sitting(r);
        Exam e = st.exam;
        long now = System.currentTimeMillis();
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("examId", e.examId);
        d.put("examName", e.examName);
        d.put("examSubjectName", e.examSubjectName);
        d.put("examStage", e.examStage);
        d.put("examState", shownState(st, now));
        d.put("paperId", st.paperId);
        d.put("startTime", format(e.start));
        d.put("endTime", format(e.end));
        d.put("currentServerTime", format(now));
        d.put("duration", e.duration);
        d.put("fullMark", e.fullMark);
        d.put("passScore", e.passScore);
        d.put("points", e.points);
        d.put("resitRule", e.resitRule);
        d.put("canViewResolution", st.lastExamId != null ? e.canViewResolution : 0);
        boolean used = st.examState == 4 || st.examState == 5 || st.examState == 10; // this paper is scored
        d.put("surplusExamCount", e.maxAttempts < 0 ? -1 : Math.max(0, e.maxAttempts - st.attempt + (used ? 0 : 1)));
        d.put("lastExamId", st.lastExamId);
        d.put("lastPaperId", st.lastPaperId);
        d.put("lastExamState", st.lastExamState);
        d.put("lastExamScore", st.lastExamScore);
        d.put("fullName", e.approver);
        d.put("switchOverCount", e.switchOverCount);
        // 0: the paper was handed in but the final face check is still to do
        d.put("faceStatus", st.examState == 3 && st.answered ? 0 : 1);
        d.putAll(MonitorRoutes.of(s).recording);
        return d;
    }

    /** GET examList/check?examId&paperId: may the exam start now? */
    private Object check(StubServer.Req r) {
        String remark = refusal(sitting(r));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("result", remark == null);
        d.put("remark", remark);
        return d;
    }

    /** Why the sitting cannot start now, or null. */
    private String refusal(Sitting st) {
        long now = System.currentTimeMillis();
        String remark = null;
        if (st.failType == 1) remark = "您已被禁考，无法参加本场考试";
        else if (now < st.exam.start) remark = "考试尚未开始，开考时间：" + format(st.exam.start);
        else if (now >= st.exam.end) remark = "考试已结束";
        else if (st.examState != 0 && st.examState != 3 && st.examState != 7 && st.examState != 9 && !resitDue(st)) remark = "当前考试状态不能开始考试";
        else if (st.exam.maxAttempts >= 0 && st.attempt > st.exam.maxAttempts) remark = "考试次数已用完";
        else if (!faces.containsKey(st.user)) remark = "未采集人脸信息，请先采集人脸";
        return remark;
    }

    // ---- face checks ----------------------------------------------------------------------------

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    /** Limits face checks to faceChecksPer10s in any 10 s; beyond that the app is asked to wait (5001). */
    private void admitFaceCheck() {
        long now = System.currentTimeMillis();
        synchronized (faceChecks) {
            faceChecks.removeIf(t -> t < now - 10000);
            if (faceChecks.size() >= faceChecksPer10s) throw new StubServer.ApiError(BUSY, "考试人数太多啦，请稍后重试");
            faceChecks.add(now);
        }
    }

    /** True when the Base64 photo shows the face registered for the user. */
    private boolean sameFace(String user, String base64) {
        String registered = faces.get(user);
        if (registered == null) throw new StubServer.ApiError(NOT_ALLOWED, "未采集人脸信息，请先采集人脸");
        String hash;
        try {
            hash = faceHash(Base64.getMimeDecoder().decode(base64));
        } catch (IllegalArgumentException e) {
            throw new StubServer.ApiError(StubServer.BAD_REQUEST, "照片无法识别");
        }
        return new BigInteger(hash, 16).xor(new BigInteger(registered, 16)).bitCount() <= faceMaxDistance;
    }

    /** Average hash (16x16 grey cells, a bit per cell brighter than the mean) of a photo, as hex. */
    static String faceHash(byte[] image) {
        BufferedImage img;
        try {
            img = ImageIO.read(new ByteArrayInputStream(image));
        } catch (IOException e) {
            img = null;
        }
        if (img == null) throw new IllegalArgumentException("not an image");
        double[] cells = new double[256];
        int[] pixels = new int[256];
        int w = img.getWidth(), h = img.getHeight();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int rgb = img.getRGB(x, y);
                cells[(y * 16 / h) * 16 + x * 16 / w] += ((rgb >> 16 & 255) * 299 + (rgb >> 8 & 255) * 587 + (rgb & 255) * 114) / 1000.0;
                pixels[(y * 16 / h) * 16 + x * 16 / w]++;
            }
        }
        double mean = 0;
        for (int i = 0; i < 256; i++) mean += (cells[i] /= pixels[i]) / 256; // cells differ in size unless 16 divides the sides
        BigInteger bits = BigInteger.ZERO;
        for (int i = 0; i < 256; i++) if (cells[i] > mean) bits = bits.setBit(255 - i);
        return String.format("%064x", bits);
    }

    /**
     * POST faceVerificat/faceVerification (OperateRoutes hands it on): {faceImg, examId, paperId,
     * verificationEpoch "0" before | "1" after}. A check without an exam (the practical exam's) or naming an exam
     * the user sits no theory exam under (a course quiz) compares the face only.
     */
    Object verify(StubServer.Req r) {
        JsonObject b = r.json();
        String user = r.user().platformId;
        Sitting st = !str(b, "examId").isEmpty() && examState(user, str(b, "examId")) >= 0 ? sitting(r, b) : null;
        admitFaceCheck();
        if (!sameFace(user, str(b, "faceImg"))) {
            if (st != null) st.faceFailedCount++;
            throw new StubServer.ApiError(FACE_MISMATCH, "人脸匹配度不足，请重新拍照");
        }
        if (st != null && "0".equals(str(b, "verificationEpoch"))) {
            String refusal = refusal(st);
            if (refusal != null) throw new StubServer.ApiError(NOT_ALLOWED, refusal);
            if (resitDue(st)) newPaper(st);
            st.examState = 3;
            st.verified = true;
        }
        return null;
    }

    /** POST …submitMyExam {examineeAnswerDTOs: [{paperId, questionId, answer}]}: the H5 exam hands in its answers. */
    private Object submitAnswers(StubServer.Req r) {
        StubServer.User u = r.user();
        JsonObject b = r.json();
        if (!b.has("examineeAnswerDTOs") || b.getAsJsonArray("examineeAnswerDTOs").size() == 0) {
            throw new StubServer.ApiError(StubServer.BAD_REQUEST, "缺少参数: examineeAnswerDTOs");
        }
        String paperId = str(b.getAsJsonArray("examineeAnswerDTOs").get(0).getAsJsonObject(), "paperId");
        for (Sitting st : sittings) {
            if (st.user.equals(u.platformId) && st.paperId.equals(paperId)) {
                if (st.examState != 3 || !st.verified) throw new StubServer.ApiError(NOT_ALLOWED, "考试未开始或已交卷");
                for (JsonElement a : b.getAsJsonArray("examineeAnswerDTOs")) {
                    JsonObject ao = a.getAsJsonObject();
                    st.answers.put(str(ao, "questionId"), str(ao, "answer"));
                }
                st.answered = true;
                return Boolean.TRUE;
            }
        }
        throw new StubServer.ApiError(StubServer.NOT_FOUND, "试卷不存在");
    }

    /**
     * POST faceVerificat/faceVerificationAndScore {faceImg, examId, paperId, timeOut}: faceImg "" is a hand-in without
     * a photo, when time ran out (timeOut "1") or after the monitor phone's upload (no timeOut).
     */
    private Object verifyAndScore(StubServer.Req r) {
        JsonObject b = r.json();
        Sitting st = sitting(r, b);
        st.scoreRequests.incrementAndGet();
        if (st.examState != 3 || !st.verified) throw new StubServer.ApiError(NOT_ALLOWED, "考试未开始或已交卷");
        String photo = str(b, "faceImg");
        if ("1".equals(str(b, "timeOut"))) {
            st.faceFailedCount++; // time ran out: handed in without a face check
        } else if (!photo.isEmpty()) {
            admitFaceCheck();
            if (!sameFace(st.user, photo)) {
                st.faceFailedCount++;
                throw new StubServer.ApiError(FACE_MISMATCH, "人脸匹配度不足，请重新拍照");
            }
        }
        double score = 0;
        for (Map.Entry<String, String> a : st.exam.answers.entrySet()) {
            if (a.getValue().equals(st.answers.get(a.getKey()))) score += st.exam.scores.get(a.getKey());
        }
        st.score = score;
        st.verified = false;
        st.examState = st.exam.videoRequired ? 10 : score >= st.exam.passScore ? 5 : 4;
        return submitBean(st);
    }

    private Map<String, Object> submitBean(Sitting st) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("examResult", st.score >= st.exam.passScore ? 2 : 1);
        d.put("examScore", st.score);
        d.put("examId", st.exam.examId);
        d.put("scorePublishType", st.exam.scorePublishType);
        d.put("examTaskId", st.exam.examTaskId);
        d.put("resitRule", st.exam.resitRule);
        d.put("paperId", st.paperId);
        d.put("examStage", st.exam.examStage);
        return d;
    }

    /** GET submissionScore/result/query?examId&submitStatus: the plain submit, without a face check. */
    private Object submitState(StubServer.Req r) {
        Sitting st = sitting(r);
        if (st.examState == 3 && st.answered) {
            double score = 0;
            for (Map.Entry<String, String> a : st.exam.answers.entrySet()) {
                if (a.getValue().equals(st.answers.get(a.getKey()))) score += st.exam.scores.get(a.getKey());
            }
            st.score = score;
            if ("1".equals(r.param("submitStatus"))) st.faceFailedCount++;
            st.examState = st.exam.videoRequired ? 10 : score >= st.exam.passScore ? 5 : 4;
        }
        return submitBean(st);
    }

    // ---- results --------------------------------------------------------------------------------

    /** GET exam/submit/resultV2: 1 no video needed, 2 video to upload, 3 low honesty (ask first). */
    private Object sincerityResult(StubServer.Req r) {
        Sitting st = sitting(r);
        Map<String, Object> d = resultBase(st);
        d.put("examResult", !st.exam.videoRequired ? 1 : st.faceFailedCount + st.unNormalActionCount >= reviewFaceFailures ? 3 : 2);
        return d;
    }

    /** GET exam/submit/result: 0 passed, 1 failed, 2 honesty record awaiting review, 3 dishonest. */
    private Object result(StubServer.Req r) {
        Sitting st = sitting(r);
        Map<String, Object> d = resultBase(st);
        int result;
        if (st.faceFailedCount + st.unNormalActionCount >= reviewFaceFailures) result = 3;
        else if (st.examState == 10) result = 2;
        else result = st.score >= st.exam.passScore ? 0 : 1;
        d.put("examResult", result);
        return d;
    }

    private Map<String, Object> resultBase(Sitting st) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("examTaskId", st.exam.examTaskId);
        d.put("paperId", st.paperId);
        d.put("examId", st.exam.examId);
        d.put("examScore", st.score);
        d.put("faceFailedCount", st.faceFailedCount);
        d.put("unNormalActionCount", st.unNormalActionCount);
        d.put("scoreResult", 1);
        boolean honest = st.faceFailedCount + st.unNormalActionCount == 0;
        d.put("sincerityResult", honest ? 1 : 0);
        d.put("sincerityReason", honest ? null : "人脸检测失败" + st.faceFailedCount + "次，异常行为" + st.unNormalActionCount + "次");
        d.put("studentAuthFlag", st.exam.canViewResolution);
        d.put("canBeResit", resitOffered(st) ? 1 : 0);
        d.put("comment", null);
        d.put("reviewer", null);
        return d;
    }

    /** GET exam/submit/refresh?examId&status: 1 = go on to upload the video, 0 = drop this paper and sit again. */
    private Object refresh(StubServer.Req r) {
        Sitting st = sitting(r);
        String status = r.required("status");
        if ("1".equals(status)) {
            st.examState = 10;
        } else if ("0".equals(status)) {
            newPaper(st);
        } else {
            throw new StubServer.ApiError(StubServer.BAD_REQUEST, "参数错误: status");
        }
        return Boolean.TRUE;
    }

    /** The result offers a resit: resits allowed, attempts left and the pass mark not reached. */
    private static boolean resitOffered(Sitting st) {
        boolean attemptsLeft = st.exam.maxAttempts < 0 || st.attempt < st.exam.maxAttempts;
        return st.exam.resitRule == 0 && attemptsLeft && st.score < st.exam.passScore;
    }

    /** A scored paper (failed, or its video still to upload) whose result offers a resit: starting it starts a new paper. */
    private static boolean resitDue(Sitting st) {
        return (st.examState == 4 || st.examState == 10) && resitOffered(st);
    }

    /** Drops the current paper for a new one (state 9, resit); the old one stays readable as the last paper. */
    private static void newPaper(Sitting st) {
        st.lastExamId = st.exam.examId;
        st.lastPaperId = st.paperId;
        st.lastExamScore = (int) st.score;
        st.lastExamState = st.score >= st.exam.passScore ? 5 : 4;
        st.attempt++;
        st.paperId = "P" + st.exam.examId + "-" + st.user + "-" + st.attempt;
        st.examState = 9;
        st.score = 0;
        st.answers.clear();
        st.answered = false;
        st.verified = false;
        st.faceFailedCount = 0;
        st.unNormalActionCount = 0;
    }

    // ---- helpers --------------------------------------------------------------------------------

    static String format(long millis) {
        return new SimpleDateFormat(TIME).format(new Date(millis));
    }

    private static int intParam(StubServer.Req r, String name) {
        try {
            return Integer.parseInt(r.required(name));
        } catch (NumberFormatException e) {
            throw new StubServer.ApiError(StubServer.BAD_REQUEST, "参数错误: " + name);
        }
    }

    /** Every value of a repeated query parameter (examStatus=5&examStatus=4). */
    private static List<String> multiParam(StubServer.Req r, String name) {
        List<String> values = new ArrayList<>();
        String raw = r.ex.getRequestURI().getRawQuery();
        if (raw == null) return values;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0 && URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8).equals(name)) {
                values.add(URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }
}
