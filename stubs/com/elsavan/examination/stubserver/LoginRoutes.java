// Stand-in for the backend's account endpoints: SSO login by phone + password, SMS code or work
// number + password (with the captcha image the server asks for after a wrong password), the ticket
// and platform code that follow it, SMS codes, the initial password, phone binding and the forgotten
// password. Data (bound phones, initial passwords, SSO accounts) in login.json beside seed.json.
package com.elsavan.examination.stubserver;

import com.elsavan.examination.stubserver.StubServer.ApiError;
import com.elsavan.examination.stubserver.StubServer.Req;
import com.elsavan.examination.stubserver.StubServer.User;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class LoginRoutes {

    private static final Map<StubServer, LoginRoutes> BY_SERVER = new ConcurrentHashMap<>();
    private static final long SMS_TTL_MS = 5 * 60 * 1000;
    /** What an SMS code was sent for: it is only good for that. */
    private static final String LOGIN = "login:", BIND = "bind:", FORGET = "forget:";

    private final StubServer s;
    private final SecureRandom random = new SecureRandom();
    private final Map<User, String> phones = new ConcurrentHashMap<>();
    private final Set<User> initialPassword = ConcurrentHashMap.newKeySet();
    /** Wrong passwords per login name since its last login: from the first one on a captcha is needed. */
    private final Map<String, Integer> failures = new ConcurrentHashMap<>();
    private final Map<String, String[]> smsCodes = new ConcurrentHashMap<>(); // purpose+phone -> {code, expires}
    private final Map<String, String> lastSms = new ConcurrentHashMap<>(); // phone -> last code sent
    private final Map<String, User> tickets = new ConcurrentHashMap<>();

    private LoginRoutes(StubServer s) {
        this.s = s;
    }

    static void register(StubServer s) throws IOException {
        LoginRoutes l = new LoginRoutes(s);
        JsonObject data = s.seedFile("login.json");
        for (JsonElement e : data.getAsJsonArray("users")) {
            User u = new User(e.getAsJsonObject());
            s.users.add(u);
            JsonElement phone = e.getAsJsonObject().get("phone");
            if (phone != null && !phone.isJsonNull()) l.phones.put(u, phone.getAsString());
        }
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("phones").entrySet()) {
            l.phones.put(s.userByPlatformId(e.getKey()), e.getValue().getAsString());
        }
        for (JsonElement e : data.getAsJsonArray("initialPassword")) l.initialPassword.add(s.userByPlatformId(e.getAsString()));
        BY_SERVER.put(s, l);
        s.route("POST", "/sso/auth/login", (r, m) -> l.login(r));
        s.route("GET", "/sso/auth/captcha", (r, m) -> l.captcha());
        s.route("GET", "/sso/auth/authorize", (r, m) -> l.authorize(r));
        s.route("GET", "/ect-platform/platform/sso/auth", (r, m) -> l.platformCode(r));
        s.route("POST", "/ect-platform/platform/mine/phoneCaptchaCode", (r, m) -> l.sendSms(r, LOGIN));
        s.route("POST", "/ect-platform/platform/mine/updatePhoneCaptchaCode", (r, m) -> l.sendSms(r, BIND));
        s.route("POST", "/ect-platform/platform/mine/updatePassCaptchaCode", (r, m) -> l.sendSms(r, FORGET));
        s.route("POST", "/ect-platform/platform/mine/phoneNum", (r, m) -> l.bindPhone(r));
        s.route("POST", "/ect-platform/platform/sso/password", (r, m) -> l.setPassword(r));
        s.route("POST", "/ect-platform/platform/mine/forgetPassword", (r, m) -> l.forgetPassword(r));
    }

    /** The account endpoints of that server. */
    public static LoginRoutes of(StubServer s) {
        return BY_SERVER.get(s);
    }

    /** The last SMS code sent to that phone (tests read it as a person reads the SMS). */
    public String smsCode(String phone) {
        return lastSms.get(phone);
    }

    /** The phone bound to the user with that login name, or null. */
    public String phoneOf(String username) {
        for (Map.Entry<User, String> e : phones.entrySet()) if (e.getKey().username.equals(username)) return e.getValue();
        return null;
    }

    // ---- endpoints ------------------------------------------------------------------------------

    /** POST sso/auth/login {username, password, captcha, captchaId, loginType 0|1} or {username, phoneCaptcha, loginType 2}. */
    private Object login(Req r) {
        JsonObject b = r.json();
        String username = text(b, "username").trim();
        int type = b.has("loginType") ? b.get("loginType").getAsInt() : -1;
        User u;
        if (type == 2) {
            u = byPhone(username);
            if (u == null || !takeSms(LOGIN, username, text(b, "phoneCaptcha"))) throw failed("验证码错误", false);
        } else if (type == 0 || type == 1) {
            if (failures.containsKey(username)) {
                String code = s.takeCaptcha(text(b, "captchaId"));
                if (code == null || !code.equalsIgnoreCase(text(b, "captcha").trim())) throw failed("图形验证码错误", true);
            }
            u = type == 0 ? byPhone(username) : byName(username);
            String plain = StubServer.decryptPassword(text(b, "password"));
            if (u == null || plain == null || !u.password.equals(plain)) {
                failures.merge(username, 1, Integer::sum);
                throw failed("账号或密码错误", true);
            }
            failures.remove(username);
        } else {
            throw new ApiError(StubServer.BAD_REQUEST, "参数错误: loginType");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("accessToken", newToken(u));
        data.put("requiredCaptcha", false);
        data.put("usingInitialPassword", initialPassword.contains(u));
        data.put("usingInitialPhone", !phones.containsKey(u));
        return data;
    }

    /** GET sso/auth/captcha: the captcha image, its id in the "captcha-id" header. */
    @SuppressWarnings("unchecked")
    private Object captcha() throws Exception {
        Map<String, Object> c = (Map<String, Object>) s.verifyCode();
        StubServer.Raw raw = new StubServer.Raw(200, "image/png", Base64.getDecoder().decode((String) c.get("img")));
        raw.headers.put("captcha-id", (String) c.get("verifyCodeKey"));
        return raw;
    }

    /** GET sso/auth/authorize?clientCode=ect-platform (Authorization = access token): a one-use ticket. */
    private Object authorize(Req r) {
        User u = r.user();
        if (!"ect-platform".equals(r.required("clientCode"))) throw new ApiError(StubServer.BAD_REQUEST, "未知的客户端");
        String ticket = "ST-" + UUID.randomUUID();
        tickets.put(ticket, u);
        return ticket;
    }

    /** GET ect-platform/platform/sso/auth?ticket= (Authorization = access token): the platform code (a token). */
    private Object platformCode(Req r) {
        User u = r.user();
        User owner = tickets.remove(r.required("ticket"));
        if (owner != u) throw new ApiError(StubServer.BAD_LOGIN, "登录票据无效");
        return newToken(u);
    }

    /** POST mine/…CaptchaCode?phoneNum=: a 4-digit code for login / binding / forgotten password. */
    private Object sendSms(Req r, String purpose) {
        String phone = r.required("phoneNum");
        if (!phone.matches("1\\d{10}")) throw new ApiError(StubServer.BAD_REQUEST, "请输入正确的手机号码");
        User owner = byPhone(phone);
        if (purpose.equals(BIND)) {
            if (owner != null && owner != r.user()) throw new ApiError(StubServer.FORBIDDEN, "该手机号已被其他账号绑定");
        } else if (owner == null) {
            throw new ApiError(StubServer.NOT_FOUND, "该手机号未绑定账号");
        }
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(purpose + phone, new String[]{code, String.valueOf(System.currentTimeMillis() + SMS_TTL_MS)});
        lastSms.put(phone, code);
        System.out.println("stub server: SMS to " + phone + ": " + code); // the stand-in sends no SMS
        return null;
    }

    /** POST mine/phoneNum?phoneNum=&captchaCode=: binds (or changes) the user's phone. */
    private Object bindPhone(Req r) {
        User u = r.user();
        String phone = r.required("phoneNum");
        if (!takeSms(BIND, phone, r.required("captchaCode"))) throw new ApiError(StubServer.BAD_CAPTCHA, "验证码错误");
        User owner = byPhone(phone);
        if (owner != null && owner != u) throw new ApiError(StubServer.FORBIDDEN, "该手机号已被其他账号绑定");
        phones.put(u, phone);
        return Boolean.TRUE;
    }

    /** POST sso/password {newPassword}: replaces the initial password. */
    private Object setPassword(Req r) {
        User u = r.user();
        u.password = newPassword(r.json());
        initialPassword.remove(u);
        return Boolean.TRUE;
    }

    /** POST mine/forgetPassword {phoneNum, captchaCode, newPassword}. */
    private Object forgetPassword(Req r) {
        JsonObject b = r.json();
        String phone = text(b, "phoneNum");
        User u = byPhone(phone);
        if (u == null || !takeSms(FORGET, phone, text(b, "captchaCode"))) throw new ApiError(StubServer.BAD_CAPTCHA, "验证码错误");
        u.password = newPassword(b);
        return Boolean.TRUE;
    }

    // ---- helpers --------------------------------------------------------------------------------

    private static String newPassword(JsonObject b) {
        String plain = StubServer.decryptPassword(text(b, "newPassword"));
        if (plain == null || plain.length() < 8) throw new ApiError(StubServer.BAD_REQUEST, "新密码不符合要求");
        return plain;
    }

    private static ApiError failed(String message, boolean requiredCaptcha) {
        ApiError e = new ApiError(StubServer.BAD_LOGIN, message);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("requiredCaptcha", requiredCaptcha);
        e.data = data;
        return e;
    }

    private boolean takeSms(String purpose, String phone, String code) {
        String[] sent = smsCodes.get(purpose + phone);
        if (sent == null || Long.parseLong(sent[1]) < System.currentTimeMillis() || !sent[0].equals(code)) return false;
        smsCodes.remove(purpose + phone);
        return true;
    }

    private String newToken(User u) {
        byte[] t = new byte[24];
        random.nextBytes(t);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(t);
        s.tokens.put(token, u);
        return token;
    }

    private User byPhone(String phone) {
        for (Map.Entry<User, String> e : phones.entrySet()) if (e.getValue().equals(phone)) return e.getKey();
        return null;
    }

    private User byName(String username) {
        for (User u : s.users) if (u.username.equals(username)) return u;
        return null;
    }

    private static String text(JsonObject b, String key) {
        JsonElement e = b.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
