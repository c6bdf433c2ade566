// Stand-in backend, main screen and home area: session check, person info, push client id, home
// face/exam state and counts, news and notice lists, to-do list and its read/check calls. Data from
// home.json beside seed.json; the exam state is the exam area's (ExamRoutes); every answer is
// computed from that state and the request.
package com.elsavan.examination.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

public final class HomeRoutes {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String P = "/ect-platform/platform";
    private static final Map<StubServer, HomeRoutes> BY_SERVER = new ConcurrentHashMap<>();

    private final StubServer s;
    private final JsonObject people;
    private final List<JsonObject> news = new ArrayList<>(), notices = new ArrayList<>(), todos = new ArrayList<>();
    /** Notice ids read, per platformId. */
    private final Map<String, Set<String>> noticesRead = new ConcurrentHashMap<>();
    /** Session checks (mine/getState) answered, per platformId. */
    private final Map<String, Integer> stateChecks = new ConcurrentHashMap<>();

    private HomeRoutes(StubServer s) throws IOException {
        this.s = s;
        JsonObject data = s.seedFile("home.json");
        people = data.getAsJsonObject("people");
        for (JsonElement e : data.getAsJsonArray("news")) news.add(e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("notices")) notices.add(e.getAsJsonObject());
        LocalDateTime now = LocalDateTime.now();
        for (JsonElement e : data.getAsJsonArray("todos")) {
            JsonObject t = e.getAsJsonObject();
            t.addProperty("msgCreateTime", now.minusDays(t.get("daysAgo").getAsLong()).minusMinutes(t.get("userMsgId").getAsLong()).format(TIME));
            todos.add(t);
        }
        news.sort(Comparator.comparing((JsonObject o) -> o.get("isOnTop").getAsInt()).thenComparing(o -> o.get("publishTime").getAsString()).reversed());
        notices.sort(Comparator.comparing((JsonObject o) -> o.get("isOnTop").getAsInt()).thenComparing(o -> o.get("publishTime").getAsString()).reversed());
        todos.sort(Comparator.comparing((JsonObject o) -> o.get("msgCreateTime").getAsString()).reversed());
    }

    static void register(StubServer s) throws IOException {
        HomeRoutes h = new HomeRoutes(s);
        BY_SERVER.put(s, h);
        s.route("GET", P + "/mine/getState", (r, m) -> h.state(r));
        s.route("GET", P + "/homepage/face/isCollected", (r, m) -> h.faceState(r));
        s.route("GET", P + "/homepage/checkTips", (r, m) -> h.checkTips(r));
        s.route("GET", P + "/examList/unfinished/count", (r, m) -> h.unfinishedCount(r));
        s.route("GET", P + "/homepage/v2/todo/count", (r, m) -> h.todoCount(r));
        s.route("GET", P + "/homepage/v2/todo/list", (r, m) -> h.todoList(r));
        s.route("POST", P + "/homepage/todo/updateMsgReadState", (r, m) -> h.updateReadState(r));
        s.route("GET", P + "/homepage/todo/checkMsgState", (r, m) -> h.checkMsgState(r));
        s.route("POST", P + "/info/infoNewList", (r, m) -> h.newsList(r));
        s.route("POST", P + "/info/infoNoticeList", (r, m) -> h.noticeList(r));
    }

    /** The home area of that server (tests read what the app uploaded). */
    public static HomeRoutes of(StubServer s) {
        return BY_SERVER.get(s);
    }

    /** How many session checks that platformId has made. */
    public int stateChecks(String platformId) {
        return stateChecks.getOrDefault(platformId, 0);
    }

    /** Unread to-dos of that platformId. */
    public int unreadTodos(String platformId) {
        return (int) userTodos(platformId).stream().filter(t -> !t.get("read").getAsBoolean()).count();
    }

    // ---- endpoints ------------------------------------------------------------------------------

    /** GET mine/getState: the session is alive (the token check itself is the answer). */
    private Object state(StubServer.Req r) {
        StubServer.User u = r.user();
        stateChecks.merge(u.platformId, 1, Integer::sum);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("state", u.stuLogin || u.teaLogin ? "Y" : "N");
        return data;
    }

    /** GET homepage/face/isCollected: {state} of the user's face data. */
    private Object faceState(StubServer.Req r) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("state", MineRoutes.of(s).profile(r.user()).faceState);
        return data;
    }

    /** GET homepage/checkTips: 2 for an exam in progress, 3 for one handed in without the final face check, else 0. */
    private Object checkTips(StubServer.Req r) {
        List<ExamRoutes.Sitting> mine = userExams(r.user().platformId);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("tipsState", 0);
        for (boolean answered : new boolean[]{false, true}) {
            for (ExamRoutes.Sitting st : mine) {
                if (st.examState == 3 && st.answered == answered) {
                    data.put("tipsState", answered ? 3 : 2);
                    data.put("examId", st.exam.examId);
                    data.put("examTaskId", st.exam.examTaskId);
                    data.put("examName", st.exam.examName);
                    return data;
                }
            }
        }
        return data;
    }

    /** GET examList/unfinished/count: current exams not started or in progress (not handed in). */
    private Object unfinishedCount(StubServer.Req r) {
        long now = System.currentTimeMillis();
        return (int) userExams(r.user().platformId).stream()
                .filter(st -> !ExamRoutes.isPast(st, now) && st.examState != 6 && st.examState != 10).count();
    }

    /** GET homepage/v2/todo/count: unread to-dos (a plain number). */
    private Object todoCount(StubServer.Req r) {
        return unreadTodos(r.user().platformId);
    }

    /** GET homepage/v2/todo/list?dateFilter&typeFilter&lastUserMsgId&pageNo&pageSize, newest first. */
    private Object todoList(StubServer.Req r) {
        StubServer.User u = r.user();
        int dateFilter = intParam(r, "dateFilter", 1, 1, 4), typeFilter = intParam(r, "typeFilter", 1, 1, 6);
        int pageNo = intParam(r, "pageNo", 1, 1, Integer.MAX_VALUE), pageSize = intParam(r, "pageSize", 15, 1, 100);
        LocalDate today = LocalDate.now();
        LocalDate from = dateFilter == 2 ? today : dateFilter == 3 ? today.minusDays(today.getDayOfWeek().getValue() - 1)
                : dateFilter == 4 ? today.withDayOfMonth(1) : LocalDate.MIN;
        List<JsonObject> list = userTodos(u.platformId).stream().filter(t -> {
            int type = t.get("msgType").getAsInt();
            boolean typeOk = typeFilter == 1 || (typeFilter == 6 ? type >= 5 : type == typeFilter - 1);
            return typeOk && !LocalDateTime.parse(t.get("msgCreateTime").getAsString(), TIME).toLocalDate().isBefore(from);
        }).collect(Collectors.toList());
        int start = (pageNo - 1) * pageSize;
        String last = r.param("lastUserMsgId");
        if (last != null && !last.isEmpty()) { // the page after the last row the app holds
            start = -1;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).get("userMsgId").getAsString().equals(last)) start = i + 1;
            }
            if (start < 0) throw new StubServer.ApiError(StubServer.NOT_FOUND, "待办不存在: " + last);
        }
        List<Object> page = new ArrayList<>();
        for (int i = start; i < Math.min(list.size(), start + pageSize); i++) {
            JsonObject t = list.get(i);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userMsgId", t.get("userMsgId").getAsInt());
            row.put("msgType", t.get("msgType").getAsInt());
            row.put("todoId", t.get("todoId").getAsString());
            row.put("msgContent", t.get("msgContent").getAsString());
            row.put("msgCreateTime", t.get("msgCreateTime").getAsString());
            row.put("msgVisibleType", t.get("read").getAsBoolean() ? 0 : 1); // 1 = unread, as TodoListActivity reads it
            page.add(row);
        }
        return page;
    }

    /** POST homepage/todo/updateMsgReadState?readState=&userMsgId=: marks the to-do (and its notice) read or unread. */
    private Object updateReadState(StubServer.Req r) {
        StubServer.User u = r.user();
        int readState = intParam(r, "readState", -1, 0, 1);
        JsonObject t = todo(u, r.required("userMsgId"));
        t.addProperty("read", readState == 1);
        if (readState == 1 && t.get("msgType").getAsInt() == 2) {
            noticesRead.computeIfAbsent(u.platformId, k -> ConcurrentHashMap.newKeySet()).add(t.get("todoId").getAsString());
        }
        return null;
    }

    /** GET homepage/todo/checkMsgState?msgType=&todoId=&userMsgId=: whether the item can still be opened. */
    private Object checkMsgState(StubServer.Req r) {
        StubServer.User u = r.user();
        JsonObject t = todo(u, r.required("userMsgId"));
        String todoId = r.required("todoId");
        if (!t.get("todoId").getAsString().equals(todoId) || !String.valueOf(t.get("msgType").getAsInt()).equals(r.required("msgType"))) {
            throw new StubServer.ApiError(StubServer.BAD_REQUEST, "待办信息不匹配");
        }
        t.addProperty("read", true);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("returnMsg", "");
        data.put("needDisappear", 2);
        data.put("examId", null);
        if (t.get("msgType").getAsInt() == 1) {
            ExamRoutes.Sitting exam = null;
            for (ExamRoutes.Sitting st : userExams(u.platformId)) if (st.exam.examTaskId.equals(todoId)) exam = st;
            if (exam == null || ExamRoutes.isPast(exam, System.currentTimeMillis())) {
                data.put("returnMsg", "该考试已结束");
                data.put("needDisappear", 1);
            } else {
                data.put("examId", exam.exam.examId);
            }
        }
        return data;
    }

    /** POST info/infoNewList?pageNo=&pageSize=: {infoNewDTO:[...]} pinned first, newest first. */
    private Object newsList(StubServer.Req r) {
        r.user();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("infoNewDTO", page(r, news));
        return data;
    }

    /** POST info/infoNoticeList?pageNo=&pageSize=: {infoNoticeRespDTOList:[...]} with the user's read marks. */
    private Object noticeList(StubServer.Req r) {
        StubServer.User u = r.user();
        Set<String> read = noticesRead.getOrDefault(u.platformId, Set.of());
        List<Object> rows = new ArrayList<>();
        for (Object o : page(r, notices)) {
            JsonObject n = ((JsonObject) o).deepCopy();
            n.addProperty("ifRead", read.contains(n.get("noticeId").getAsString()));
            rows.add(n);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("infoNoticeRespDTOList", rows);
        return data;
    }

    // ---- helpers --------------------------------------------------------------------------------

    private List<Object> page(StubServer.Req r, List<JsonObject> all) {
        int pageNo = intParam(r, "pageNo", 1, 1, Integer.MAX_VALUE), pageSize = intParam(r, "pageSize", 10, 1, 100);
        List<Object> page = new ArrayList<>();
        long start = (long) (pageNo - 1) * pageSize;
        for (long i = start; i < Math.min(all.size(), start + pageSize); i++) page.add(all.get((int) i));
        return page;
    }

    private JsonObject person(StubServer.User u) {
        JsonObject p = people.getAsJsonObject(u.platformId);
        if (p == null) throw new StubServer.ApiError(StubServer.NOT_FOUND, "用户信息不存在");
        return p;
    }

    /** The user's sittings in the exam area. */
    private List<ExamRoutes.Sitting> userExams(String platformId) {
        return ExamRoutes.of(s).sittings.stream().filter(st -> st.user.equals(platformId)).collect(Collectors.toList());
    }

    private List<JsonObject> userTodos(String platformId) {
        return todos.stream().filter(t -> t.get("platformId").getAsString().equals(platformId)).collect(Collectors.toList());
    }

    private JsonObject todo(StubServer.User u, String userMsgId) {
        for (JsonObject t : userTodos(u.platformId)) if (t.get("userMsgId").getAsString().equals(userMsgId)) return t;
        throw new StubServer.ApiError(StubServer.NOT_FOUND, "待办不存在: " + userMsgId);
    }

    private static int intParam(StubServer.Req r, String name, int def, int min, int max) {
        String v = r.param(name);
        if (v == null || v.isEmpty()) {
            if (def < min) throw new StubServer.ApiError(StubServer.BAD_REQUEST, "缺少参数: " + name);
            return def;
        }
        try {
            int n = Integer.parseInt(v.trim());
            if (n >= min && n <= max) return n;
        } catch (NumberFormatException ignored) {
            // falls through to the error below
        }
        throw new StubServer.ApiError(StubServer.BAD_REQUEST, "参数错误: " + name);
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
