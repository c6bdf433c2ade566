// Stand-in for the app's backend: a small in-memory HTTP server (JDK com.sun.net.httpserver + Gson),
// written from the app's own calls. State is seeded from seed.json beside this file; every answer is
// computed from that state and the request, in the app's envelope {code, message, msg, data}.
package com.elsavan.examination.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public final class StubServer {

    public static final String DEFAULT_SEED = "stubs/com/elsavan/examination/stubserver/seed.json";
    public static final int DEFAULT_PORT = 9020;

    /** Envelope codes the app knows (MyGlobalHttpHandler / BaseResponse). */
    public static final int OK = 1000, TOKEN_INVALID = 2003, KICKED_OUT = 3002, NO_ACCOUNT = 3006;
    /** Our own error codes (the app only shows their message). */
    public static final int BAD_REQUEST = 4000, BAD_CLIENT = 4001, BAD_CAPTCHA = 4002, BAD_LOGIN = 4003, NOT_FOUND = 4004, FORBIDDEN = 4005;

    static final String AES_KEY = "YOUR_AES_KEY_16B";
    static final String CLIENT_BASIC = "Basic " + Base64.getEncoder()
            .encodeToString("YOUR_CLIENT_ID:YOUR_CLIENT_SECRET".getBytes(StandardCharsets.ISO_8859_1));
    static final long CAPTCHA_TTL_MS = 5 * 60 * 1000;
    private static final String CAPTCHA_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final Pattern API_PATH = Pattern.compile("^/(ect-platform|ect-system|authorization-server|sso)(/.*)?$");

    static {
        System.setProperty("java.awt.headless", "true");
    }

    // ---- state -------------------------------------------------------------------------------

    /** A seeded user; login statuses change while the server runs. */
    static final class User {
        final String platformId, userId, username, fullName;
        volatile String password; // changed by the password endpoints
        final int userType;
        volatile boolean stuLogin, teaLogin; // type 1 = exam phone (stu), type 2 = monitor phone (tea)

        User(JsonObject o) {
            platformId = o.get("platformId").getAsString();
            userId = o.get("userId").getAsString();
            username = o.get("username").getAsString();
            password = o.get("password").getAsString();
            fullName = o.get("fullName").getAsString();
            userType = o.get("userType").getAsInt();
        }
    }

    private static final class Captcha {
        final String code;
        final long expires;

        Captcha(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    /** A failed call: envelope code and message (and the HTTP status to send). */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status, code;
        Object data; // sent with the error where the app reads data of a failed call

        ApiError(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }

        ApiError(int code, String message) {
            this(200, code, message);
        }
    }

    /** One request, with the school prefix ("junior"/"senior"/null) taken off the path. */
    final class Req {
        final HttpExchange ex;
        final String method, path, school;
        final Map<String, String> query, form;
        final byte[] body; // the raw request body

        Req(HttpExchange ex, String path, String school, Map<String, String> form, byte[] body) {
            this.ex = ex;
            this.body = body;
            this.method = ex.getRequestMethod();
            this.path = path;
            this.school = school;
            this.query = parseForm(ex.getRequestURI().getRawQuery());
            this.form = form;
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        String param(String name) {
            String v = form.get(name);
            return v != null ? v : query.get(name);
        }

        String required(String name) {
            String v = param(name);
            if (v == null || v.isEmpty()) throw new ApiError(BAD_REQUEST, "缺少参数: " + name);
            return v;
        }

        String token() {
            String auth = header("Authorization");
            if (auth == null || auth.trim().isEmpty()) return null;
            auth = auth.trim();
            return auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7).trim() : auth;
        }

        /** The body as a JSON object; anything else gets the bad-request envelope. */
        JsonObject json() {
            try {
                return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new ApiError(BAD_REQUEST, "请求体不是 JSON 对象");
            }
        }

        /** The user of the request's token: HTTP 401 without a token, code 2003 for an unknown one. */
        User user() {
            String t = token();
            if (t == null || t.isEmpty()) throw new ApiError(401, 401, "未登录");
            User u = tokens.get(t);
            if (u == null) throw new ApiError(TOKEN_INVALID, "身份验证信息失效，请重新登录");
            return u;
        }
    }

    /** A route's answer sent as it is, outside the envelope (e.g. a stored file). */
    static final class Raw {
        final int status;
        final String type;
        final byte[] bytes;
        final Map<String, String> headers = new LinkedHashMap<>();

        Raw(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    interface Route {
        Object handle(Req r, Matcher m) throws Exception;
    }

    final List<User> users = new CopyOnWriteArrayList<>();
    final Map<String, User> tokens = new ConcurrentHashMap<>();
    private final Map<String, Captcha> captchas = new ConcurrentHashMap<>();
    private final List<Object[]> routes = new CopyOnWriteArrayList<>(); // {method, Pattern, Route}, first match wins
    final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private HttpServer http;
    private ExecutorService executor;

    // ---- life cycle -----------------------------------------------------------------------------

    public static StubServer start(int port) {
        return start(port, DEFAULT_SEED);
    }

    /** Starts on 127.0.0.1 (port 0 = a free port) with the seed read from the given file. */
    public static StubServer start(int port, String seedPath) {
        StubServer s;
        try {
            s = new StubServer(Paths.get(seedPath));
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("stub server: " + e.getMessage(), e);
        }
        s.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.executor);
        s.http.createContext("/", s::dispatch);
        s.http.start();
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StubServer s = args.length > 1 ? start(port, args[1]) : start(port);
        System.out.println(s.baseUrl());
        Thread.currentThread().join();
    }

    private volatile String lastCaptchaKey;

    /** The code shown in the captcha image handed out last (tests read it as a person reads the image). */
    public String lastCaptcha() {
        return captchaFor(lastCaptchaKey);
    }

    /** The code shown in the captcha image of that key (tests read it as a person reads the image). */
    public String captchaFor(String verifyCodeKey) {
        if (verifyCodeKey == null) {
            return null;
        }
        Captcha c = captchas.get(verifyCodeKey);
        return c == null ? null : c.code;
    }

    /** Takes (one use) the code of a captcha handed out by verifyCode; null when unknown or expired. */
    String takeCaptcha(String key) {
        Captcha c = key == null ? null : captchas.remove(key);
        return c == null || c.expires < System.currentTimeMillis() ? null : c.code;
    }


    /** The folder of the seed file: each area's data file lies beside it. */
    final Path seedDir;

    private StubServer(Path seed) throws IOException {
        seedDir = seed.toAbsolutePath().getParent();
        seed(seed);
        route("GET", "/ect-platform/platform/login/verifyCode", (r, m) -> verifyCode());
        route("POST", "/authorization-server/oauth/token", (r, m) -> oauthToken(r));
        route("GET", "/authorization-server/auth/logout", (r, m) -> logout(r));
        route("GET", "/authorization-server/auth/([^/]+)", (r, m) -> authInfo(r, m.group(1)));
        route("GET", "/ect-system/user/updateLoginStatus", (r, m) -> updateLoginStatus(r));
        // each area's endpoints (one class per area in this package, data in <area>.json beside seed.json)
        SystemRoutes.register(this);
        OperateRoutes.register(this);
        ExamRoutes.register(this);
        HomeRoutes.register(this);
        LoginRoutes.register(this);
        QaRoutes.register(this);
        StudyRoutes.register(this);
        MineRoutes.register(this);
        HelpRoutes.register(this);
        MonitorRoutes.register(this);
    }

    /** Reads a data file that lies beside the seed file. */
    JsonObject seedFile(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(seedDir.resolve(name)), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    void route(String method, String regex, Route handler) {
        routes.add(new Object[]{method, Pattern.compile(regex), handler});
    }

    private void seed(Path file) throws IOException {
        JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray list = root.getAsJsonArray("users");
        for (JsonElement e : list) users.add(new User(e.getAsJsonObject()));
    }

    // ---- endpoints ------------------------------------------------------------------------------

    /** GET ect-platform/platform/login/verifyCode: a new 4-char captcha as a Base64 PNG. */
    Object verifyCode() throws IOException {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) code.append(CAPTCHA_CHARS.charAt(random.nextInt(CAPTCHA_CHARS.length())));
        String key = UUID.randomUUID().toString();
        long now = System.currentTimeMillis();
        captchas.values().removeIf(c -> c.expires < now);
        captchas.put(key, new Captcha(code.toString(), now + CAPTCHA_TTL_MS));
        lastCaptchaKey = key;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("img", Base64.getEncoder().encodeToString(captchaPng(code.toString())));
        data.put("verifyCodeKey", key);
        return data;
    }

    private byte[] captchaPng(String code) throws IOException {
        BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(new Color(0xF2F4F7));
        g.fillRect(0, 0, 100, 40);
        for (int i = 0; i < 6; i++) { // a little noise
            g.setColor(new Color(random.nextInt(0xFFFFFF)).brighter());
            g.drawLine(random.nextInt(100), random.nextInt(40), random.nextInt(100), random.nextInt(40));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 24));
        for (int i = 0; i < code.length(); i++) {
            g.setColor(new Color(random.nextInt(120), random.nextInt(120), random.nextInt(120)));
            g.drawString(String.valueOf(code.charAt(i)), 10 + i * 22, 28 + random.nextInt(6) - 3);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** POST authorization-server/oauth/token: client, captcha (one use), then user of the school and password. */
    private Object oauthToken(Req r) {
        if (!CLIENT_BASIC.equals(r.header("Authorization"))) throw new ApiError(BAD_CLIENT, "客户端认证失败");
        String username = r.required("username");
        String password = r.required("password");
        String key = r.param("verifyCodeKey");
        String code = r.param("verifyCode");
        Captcha c = key == null ? null : captchas.remove(key);
        if (c == null || c.expires < System.currentTimeMillis() || code == null || !c.code.equalsIgnoreCase(code.trim())) {
            throw new ApiError(BAD_CAPTCHA, "验证码错误");
        }
        String plain = decryptPassword(password);
        Integer type = "junior".equals(r.school) ? Integer.valueOf(0) : "senior".equals(r.school) ? Integer.valueOf(1) : null;
        User user = null;
        for (User u : users) {
            if (u.username.equals(username.trim()) && (type == null || u.userType == type)) user = u;
        }
        if (user == null || plain == null || !user.password.equals(plain)) throw new ApiError(BAD_LOGIN, "用户名或密码错误");
        byte[] t = new byte[24];
        random.nextBytes(t);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(t);
        tokens.put(token, user);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("access_token", token);
        data.put("id", user.platformId);
        data.put("userid", user.userId);
        data.put("token_type", "bearer");
        return data;
    }

    /** AES/ECB/PKCS7 (= the JDK's PKCS5Padding for AES) with the app's key, Base64; null when it does not decrypt. */
    static String decryptPassword(String base64) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** GET authorization-server/auth/{uniqueId}: the user's login statuses "Y"/"N". */
    private Object authInfo(Req r, String uniqueId) {
        r.user();
        User u = userByPlatformId(uniqueId);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("stuLoginStatus", u.stuLogin ? "Y" : "N");
        data.put("teaLoginStatus", u.teaLogin ? "Y" : "N");
        return data;
    }

    /** GET ect-system/user/updateLoginStatus?id=&type=1|2&status=Y|N */
    private Object updateLoginStatus(Req r) {
        User me = r.user();
        User u = userByPlatformId(r.required("id"));
        if (u != me) throw new ApiError(FORBIDDEN, "无权操作");
        String type = r.required("type"), status = r.required("status");
        if (!status.equals("Y") && !status.equals("N")) throw new ApiError(BAD_REQUEST, "参数错误: status");
        setLoginStatus(u, type, status.equals("Y"));
        return Boolean.TRUE;
    }

    /** GET authorization-server/auth/logout?type=1|2: revokes the token and clears that login status. */
    private Object logout(Req r) {
        User u = r.user();
        tokens.remove(r.token());
        String type = r.param("type");
        if ("1".equals(type) || "2".equals(type)) setLoginStatus(u, type, false);
        return Boolean.TRUE;
    }

    private static void setLoginStatus(User u, String type, boolean on) {
        if ("1".equals(type)) u.stuLogin = on;
        else if ("2".equals(type)) u.teaLogin = on;
        else throw new ApiError(BAD_REQUEST, "参数错误: type");
    }

    User userByPlatformId(String id) {
        for (User u : users) if (u.platformId.equals(id)) return u;
        throw new ApiError(NO_ACCOUNT, "此账号不存在");
    }

    // ---- HTTP plumbing --------------------------------------------------------------------------

    private void dispatch(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String school = null;
            for (String s : new String[]{"junior", "senior"}) {
                if (path.equals("/" + s) || path.startsWith("/" + s + "/")) {
                    school = s;
                    path = path.substring(s.length() + 1);
                    if (path.isEmpty()) path = "/";
                }
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> form = type != null && type.startsWith("application/x-www-form-urlencoded")
                    ? parseForm(new String(body, StandardCharsets.UTF_8)) : new LinkedHashMap<>();
            if (!API_PATH.matcher(path).matches() && "GET".equals(ex.getRequestMethod())) {
                String accept = ex.getRequestHeaders().getFirst("Accept");
                if (path.equals("/") || path.equals("/index.html") || (accept != null && accept.contains("text/html"))) {
                    send(ex, 200, "text/html; charset=utf-8", H5_PAGE.getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            Req req = new Req(ex, path, school, form, body);
            for (Object[] route : routes) {
                if (!route[0].equals(req.method)) continue;
                Matcher m = ((Pattern) route[1]).matcher(path);
                if (m.matches()) {
                    Object data = ((Route) route[2]).handle(req, m);
                    if (data instanceof byte[]) { // a file, sent as it is
                        send(ex, 200, "application/octet-stream", (byte[]) data);
                        return;
                    }
                    if (data instanceof Raw) {
                        ((Raw) data).headers.forEach(ex.getResponseHeaders()::set);
                        send(ex, ((Raw) data).status, ((Raw) data).type, ((Raw) data).bytes);
                        return;
                    }
                    sendJson(ex, 200, OK, "success", "操作成功", data);
                    return;
                }
            }
            sendJson(ex, 404, NOT_FOUND, "接口不存在: " + path, null, null);
        } catch (ApiError e) {
            sendJson(ex, e.status, e.code, e.getMessage(), null, e.data);
        } catch (Exception e) {
            sendJson(ex, 500, 500, "服务器错误: " + e, null, null);
        } finally {
            ex.close();
        }
    }

    private void sendJson(HttpExchange ex, int status, int code, String message, String msg, Object data) throws IOException {
        Map<String, Object> env = new LinkedHashMap<>();
        env.put("code", code);
        env.put("message", message);
        env.put("msg", msg != null ? msg : message);
        env.put("data", data);
        send(ex, status, "application/json; charset=utf-8", gson.toJson(env).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    /** The H5 site the WebView screens load (http://host:port/#/?t=...). */
    private static final String H5_PAGE = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>H5</title></head>\n"
            + "<body><div id=\"app\"></div>\n<script>\n"
            + "window.globalInvoke = {\n"
            + "  showPrivacy: function () {\n"
            + "    document.title = '隐私协议';\n"
            + "    document.getElementById('app').innerHTML = '<h3>隐私协议</h3><p>本应用仅为考试与训练收集必要的信息（账号、"
            + "人脸照片、考试视频），仅用于身份核验与成绩评定，不会向第三方提供。</p>';\n"
            + "  },\n"
            + "  commonBackEvent: function () {}\n"
            + "};\n</script></body></html>\n";
}
