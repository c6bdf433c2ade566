package com.elsavan.examination.stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in backend: the endpoints the monitor phone's home calls (the user's own profile and the
 * session check its timer sends).
 */
final class MonitorRoutes {

    private MonitorRoutes() {
    }

    static void register(StubServer s) {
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
    }
}
