// Stand-in backend, Mine tab: the profile, the stored face photo and avatar, the points, the
// password change (RSA public key) and the app versions with their files. State is seeded from
// mine.json beside seed.json and changed by the calls.
package com.elsavan.examination.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;

final class MineRoutes {

    /** One user's Mine data. */
    static final class Profile {
        JsonObject fields;
        volatile int faceState;
        volatile byte[] face, avatar;
    }

    /** A published app version and its file. */
    static final class ApkVersion {
        int apkType, versionInt, enforceTag;
        String apkVersion, fileName, md5;
        byte[] file;
    }

    private static final Map<StubServer, MineRoutes> BY_SERVER = new ConcurrentHashMap<>();
    private final StubServer s;
    private final Map<String, Profile> profiles = new ConcurrentHashMap<>();
    private final List<ApkVersion> versions = new ArrayList<>();
    private final KeyPair rsa;

    private MineRoutes(StubServer s) throws Exception {
        this.s = s;
        JsonObject root = s.seedFile("mine.json");
        for (JsonElement e : root.getAsJsonArray("users")) s.users.add(new StubServer.User(e.getAsJsonObject()));
        for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("profiles").entrySet()) {
            Profile p = new Profile();
            p.fields = e.getValue().getAsJsonObject();
            p.faceState = p.fields.get("faceState").getAsInt();
            if (p.faceState != 3) p.face = jpeg(new Color(0xC8A27A));
            profiles.put(e.getKey(), p);
        }
        for (JsonElement e : root.getAsJsonArray("apkVersions")) {
            JsonObject o = e.getAsJsonObject();
            ApkVersion v = new ApkVersion();
            v.apkType = o.get("apkType").getAsInt();
            v.versionInt = o.get("versionInt").getAsInt();
            v.apkVersion = o.get("apkVersion").getAsString();
            v.enforceTag = o.get("enforceTag").getAsInt();
            v.fileName = "exam-" + v.versionInt + ".apk";
            v.file = apk(v, o.get("sizeKb").getAsInt());
            v.md5 = hex(MessageDigest.getInstance("MD5").digest(v.file));
            versions.add(v);
        }
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(1024);
        rsa = gen.generateKeyPair();
    }

    static void register(StubServer s) throws IOException {
        MineRoutes m;
        try {
            m = new MineRoutes(s);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
        BY_SERVER.put(s, m);
        s.route("GET", "/ect-platform/platform/mine/personInfo", (r, x) -> m.personInfo(r));
        s.route("GET", "/ect-platform/platform/mine/downLoadFace", (r, x) -> m.image(r, m.profile(r.user()).face, "face"));
        s.route("GET", "/ect-platform/platform/mine/downloadAvatar", (r, x) -> m.image(r, m.profile(r.user()).avatar, "avatar"));
        s.route("POST", "/ect-platform/platform/faceVerificat/registerFace", (r, x) -> m.registerFace(r));
        s.route("POST", "/ect-platform/platform/mine/modifyAvatar", (r, x) -> m.modifyAvatar(r));
        s.route("GET", "/ect-system/user/publicKey", (r, x) -> Base64.getEncoder().encodeToString(m.rsa.getPublic().getEncoded()));
        s.route("POST", "/ect-system/user/updatePassword", (r, x) -> m.updatePassword(r));
        s.route("POST", "/ect-platform/platform/apkVersion/apkVersionCheck", (r, x) -> m.apkVersionCheck(r));
        s.route("GET", "/ect-platform/platform/apkVersion/download/([^/]+)", (r, x) -> m.download(r, x.group(1)));
    }

    /** The Mine data of that server (the home area reads the face state from it). */
    static MineRoutes of(StubServer s) {
        return BY_SERVER.get(s);
    }

    Profile profile(StubServer.User u) {
        Profile p = profiles.get(u.platformId);
        if (p == null) throw new StubServer.ApiError(StubServer.NOT_FOUND, "用户资料不存在");
        return p;
    }

    /** GET mine/personInfo: the seeded fields with the user's name and the current face state. */
    private Object personInfo(StubServer.Req r) {
        StubServer.User u = r.user();
        Profile p = profile(u);
        Map<String, Object> data = new LinkedHashMap<>();
        for (String k : new String[]{"gender", "idNumber", "phoneNum", "schoolCode", "divisionName", "className", "employeeId"}) {
            data.put(k, s.gson.fromJson(p.fields.get(k), Object.class));
        }
        String bound = LoginRoutes.of(s).phoneOf(u.username);
        if (bound != null) data.put("phoneNum", bound); // the phone the login area has bound
        data.put("userId", u.userId);
        data.put("fullName", u.fullName);
        data.put("faceState", p.faceState);
        data.put("avatar", p.avatar == null ? null : "avatar/" + u.platformId + ".jpg");
        return data;
    }

    /** A stored image as the raw body with its File-Name header; none stored: the error envelope. */
    private Object image(StubServer.Req r, byte[] bytes, String what) throws IOException {
        if (bytes == null) throw new StubServer.ApiError(StubServer.NOT_FOUND, "face".equals(what) ? "暂无人脸数据" : "暂无头像");
        return sendFile(r.user().platformId + "_" + what + ".jpg", "image/jpeg", bytes);
    }

    /** POST faceVerificat/registerFace (multipart faceImg): stored as the face record, then waits for the school's review. */
    private Object registerFace(StubServer.Req r) throws IOException {
        Profile p = profile(r.user());
        if (p.faceState == 0 || p.faceState == 2) throw new StubServer.ApiError(StubServer.FORBIDDEN, "人脸数据已审核或审核中，不能重新采集");
        p.face = image(r);
        p.faceState = 2;
        ExamRoutes.of(s).faces.put(r.user().platformId, ExamRoutes.faceHash(p.face)); // the face record checks compare with
        return Boolean.TRUE;
    }

    /** POST mine/modifyAvatar (multipart faceImg) */
    private Object modifyAvatar(StubServer.Req r) throws IOException {
        Profile p = profile(r.user());
        p.avatar = image(r);
        return Boolean.TRUE;
    }

    /** The uploaded part faceImg, which must be an image. */
    private static byte[] image(StubServer.Req r) throws IOException {
        byte[] img = part(r, "faceImg");
        if (img == null || img.length == 0) throw new StubServer.ApiError(StubServer.BAD_REQUEST, "缺少参数: faceImg");
        if (ImageIO.read(new ByteArrayInputStream(img)) == null) throw new StubServer.ApiError(StubServer.BAD_REQUEST, "图片格式不正确");
        return img;
    }

    /** POST ect-system/user/updatePassword?id= with the form field password=<RSA/PKCS1, Base64>: the user's own, a new one of 6+ chars. */
    private Object updatePassword(StubServer.Req r) {
        StubServer.User me = r.user();
        if (s.userByPlatformId(r.required("id")) != me) throw new StubServer.ApiError(StubServer.FORBIDDEN, "无权操作");
        String password = r.form.get("password"); // read from the body only, never from the URL
        if (password == null || password.isEmpty()) throw new StubServer.ApiError(StubServer.BAD_REQUEST, "缺少参数: password");
        String plain;
        try {
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
            plain = new String(c.doFinal(Base64.getMimeDecoder().decode(password)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new StubServer.ApiError(StubServer.BAD_REQUEST, "密码解密失败");
        }
        if (plain.length() < 6) throw new StubServer.ApiError(StubServer.BAD_REQUEST, "密码长度不能小于6位");
        if (plain.equals(me.password)) throw new StubServer.ApiError(StubServer.BAD_REQUEST, "新密码不能与原密码相同");
        me.password = plain;
        return Boolean.TRUE;
    }

    /** POST apkVersion/apkVersionCheck {apkCurrent, apkType}: the newest published version of that type, or null. */
    private Object apkVersionCheck(StubServer.Req r) {
        r.user();
        JsonObject body = r.json();
        if (!body.has("apkCurrent") || !body.has("apkType")) throw new StubServer.ApiError(StubServer.BAD_REQUEST, "缺少参数: apkCurrent/apkType");
        int type = body.get("apkType").getAsInt();
        ApkVersion newest = null;
        for (ApkVersion v : versions) {
            if (v.apkType == type && (newest == null || v.versionInt > newest.versionInt)) newest = v;
        }
        if (newest == null) return null;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("versionInt", newest.versionInt);
        data.put("apkVersion", newest.apkVersion);
        data.put("enforceTag", newest.enforceTag);
        data.put("apkMd5", newest.md5);
        String school = r.school == null ? "" : "/" + r.school;
        data.put("downUrl", "http://" + r.header("Host") + school + "/ect-platform/platform/apkVersion/download/" + newest.fileName);
        return data;
    }

    /** GET apkVersion/download/{file}: the version's file (no token: the app downloads it with a plain client). */
    private Object download(StubServer.Req r, String name) throws IOException {
        for (ApkVersion v : versions) {
            if (v.fileName.equals(name)) return sendFile(name, "application/vnd.android.package-archive", v.file);
        }
        throw new StubServer.ApiError(404, StubServer.NOT_FOUND, "文件不存在: " + name);
    }

    // ---- helpers ----------------------------------------------------------------------------------

    /** The bytes of the first multipart/form-data part of that name, or null. */
    static byte[] part(StubServer.Req r, String name) {
        for (Object[] p : parts(r)) {
            if (p[0].equals(name)) return (byte[]) p[2];
        }
        return null;
    }

    /** The parts of a multipart/form-data body: {name, file name or null, bytes}. */
    static List<Object[]> parts(StubServer.Req r) {
        List<Object[]> parts = new ArrayList<>();
        String type = r.header("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) return parts;
        String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        byte[] body = r.body;
        String latin = new String(body, StandardCharsets.ISO_8859_1);
        int at = 0;
        while ((at = latin.indexOf(boundary, at)) >= 0) {
            int headStart = at + boundary.length() + 2;
            int headEnd = latin.indexOf("\r\n\r\n", headStart);
            if (headEnd < 0) break;
            int next = latin.indexOf("\r\n" + boundary, headEnd + 4);
            if (next < 0) break;
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            byte[] out = new byte[next - headEnd - 4];
            System.arraycopy(body, headEnd + 4, out, 0, out.length);
            parts.add(new Object[]{name.find() ? name.group(1) : "", file.find() ? file.group(1) : null, out});
            at = next + 2;
        }
        return parts;
    }

    /** Answers with the raw bytes and a File-Name header. */
    static Object sendFile(String fileName, String type, byte[] bytes) {
        StubServer.Raw raw = new StubServer.Raw(200, type, bytes);
        raw.headers.put("File-Name", fileName);
        return raw;
    }

    /** A plain picture of one colour (seeded faces and pictures). */
    static byte[] jpeg(Color color) throws IOException {
        BufferedImage img = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 120, 160);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }

    /** An archive standing for the version's package: its manifest line and filler up to the size. */
    private static byte[] apk(ApkVersion v, int sizeKb) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.setLevel(0);
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(("versionCode=" + v.versionInt + "\nversionName=" + v.apkVersion + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("classes.bin"));
            byte[] filler = new byte[sizeKb * 1024];
            for (int i = 0; i < filler.length; i++) filler[i] = (byte) (i * 31 + v.versionInt);
            zip.write(filler);
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }
}
