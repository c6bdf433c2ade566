/*
 * Tests the app's H5 container and its JS bridge, the QR scanner, the push service, the crash log
 * and the simple request client under Robolectric. Bridge tests call the JavascriptInterface
 * registered under HydraEngine.BRIDGE_NAME the way the page script does, then parse the last
 * script the app evaluated in the WebView with RESULT to get the answer code and its JSON.
 * Container tests drive the WebViewClient's callbacks by hand to show and hide the loading and
 * error views. setUp clears FileProvider's static root cache before each test, and
 * runStartedServices plays the system's part for the push services the app starts.
 */
package com.elsavan.examination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.base.simple_request.RequestHelper;
import com.elsavan.examination.base.simple_request.ServerCallback;
import com.elsavan.examination.host.AppTestRunner;
import com.elsavan.examination.host.Host;
import com.elsavan.examination.mvp.ui.activity.MainActivity;
import com.elsavan.examination.mvp.ui.activity.exam.FaceVerifyActivity;
import com.elsavan.examination.mvp.ui.activity.info.InfoNoticeActivity;
import com.elsavan.examination.mvp.ui.activity.log.LocalLogReaderActivity;
import com.elsavan.examination.mvp.ui.activity.scan.QRScannerActivity;
import com.elsavan.examination.mvp.ui.activity.user.LoginActivity;
import com.elsavan.examination.mvp.ui.activity.user.PrivacyPageActivity;
import com.elsavan.examination.stubserver.SystemRoutes;
import com.elsavan.examination.utils.MyCrashHandler;
import com.elsavan.examination.utils.SpUtils;
import com.iflytek.hydra.framework.HydraEngine;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Response;

/** H5 container and JS bridge, QR scanner, push, crash log, the simple-request client. */
@RunWith(AppTestRunner.class)
public class SystemTest {
    /**
     * Matches the onResult call at the end of the evaluated script: group 1 is the quoted callback
     * id, group 2 the signed answer code and group 3 the answer as a quoted string literal. For
     * example, onResult("cb",10000,"{\"data\":1}") gives code 10000 and the literal
     * "{\"data\":1}".
     */
    private static final Pattern RESULT = Pattern.compile("onResult\\((\".*?\"),(-?\\d+),(\".*\")\\)$");
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // FileProvider keeps the roots it resolved in a static cache, and each test has other folders
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // The cache is private, so reflection opens it before it is cleared.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void tearDown() {
        // Runs work still queued on the main looper so it ends inside this test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static WebView web(Activity screen) {
        // The WebView is the first child of fl_webview; the loading view is added after it as a
        // second child while a page loads.
        return (WebView) ((ViewGroup) screen.findViewById(R.id.fl_webview)).getChildAt(0);
    }

    /** Calls a plugin method the way the page does and returns the answer: {code, json}. */
    private static Object[] call(WebView web, String plugin, String method, String params) throws Exception {
        ((HydraEngine.Bridge) shadowOf(web).getJavascriptInterface(HydraEngine.BRIDGE_NAME)).exec(plugin, method, params, "cb");
        // The plugin answers through a script evaluated in the WebView, so the test settles before
        // reading it.
        Screens.settle();
        Matcher m = RESULT.matcher(shadowOf(web).getLastEvaluatedJavascript());
        assertTrue(m.find());
        // Group 3 is a JSON string literal with escapes; wrapping it in brackets and reading
        // element 0 of the JSONArray gives the plain JSON text the page would receive.
        return new Object[]{Integer.parseInt(m.group(2)), new JSONArray("[" + m.group(3) + "]").getString(0)};
    }

    private InfoNoticeActivity noticeScreen() {
        Screens.logIn("20240001", "123456", true);
        SpUtils.putBusinessData(app, "currentInfoNoticeId", "77"); // as the notice list does before opening it
        // The notice screen is an H5 screen whose page reads the notice id set just above.
        return Robolectric.buildActivity(InfoNoticeActivity.class).setup().get();
    }

    @Test
    public void containerLoadsThePageWithItsPluginsAndRetriesAfterAnError() throws Exception {
        PrivacyPageActivity page = Robolectric.buildActivity(PrivacyPageActivity.class).setup().get();
        TextView tips = page.findViewById(R.id.tv_privacy_tips);
        Spanned text = (Spanned) tips.getText();
        // Taps the first clickable span of the privacy tips, which starts the H5 detail screen
        // whose class Screens.nextScreen then returns.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(tips);
        Activity detail = Robolectric.buildActivity(Class.forName(Screens.nextScreen()).asSubclass(Activity.class)).setup().get();
        WebView web = web(detail);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(Host.server().baseUrl() + "/#/?t="));
        // 10000 is the code of a successful bridge answer throughout these tests.
        assertEquals(10000, call(web, "CommonPlugin", "getSwitchViewTimes", null)[0]);
        ViewGroup container = detail.findViewById(R.id.fl_webview);
        // Starting a page adds the loading view as a second child; finishing removes it and runs
        // the page's showPrivacy script.
        shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
        assertNotNull(container.getChildAt(1).findViewById(R.id.iv_loadGif));
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals(1, container.getChildCount());
        assertEquals("javascript:globalInvoke.showPrivacy()", shadowOf(web).getLastLoadedUrl());

        // After a load error with no active network, refresh only shows the weak-network toast and
        // keeps the refresh layout; once WiFi is connected, refresh hides it and reloads the page
        // once.
        shadowOf(web).getWebViewClient().onReceivedError(web, -6, "net::ERR_CONNECTION_REFUSED", "");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        detail.findViewById(R.id.refreshBtn).performClick();
        assertEquals("网络较差，建议移至网络稳定区域", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.refreshll).getVisibility());
        shadowOf(cm).setDefaultNetworkActive(true);
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        detail.findViewById(R.id.refreshBtn).performClick();
        assertEquals(View.GONE, detail.findViewById(R.id.refreshll).getVisibility());
        assertEquals(1, shadowOf(web).getReloadInvocations());

        // Back on the H5 screen finishes it.
        detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void bridgeAnswersTokenIdsStoreAndProxiesRequestsToThePlatform() throws Exception {
        InfoNoticeActivity notice = noticeScreen();
        WebView web = web(notice);
        Object[] token = call(web, "CommonPlugin", "getUserToken", null);
        // The token the page receives is the authCode saved at login.
        assertEquals(SpUtils.get(app, "authCode", ""), new JSONObject((String) token[1]).getString("data"));
        assertEquals("77", new JSONObject((String) call(web, "CommonPlugin", "getCurrentInfoNoticeId", null)[1]).getString("data"));
        // A value stored with commonSetKeyValue as the number 18 is read back as the string 18.
        assertEquals(10000, call(web, "CommonPlugin", "commonSetKeyValue", "{\"commonKey\":\"font\",\"commonValues\":18}")[0]);
        assertEquals("18", new JSONObject((String) call(web, "CommonPlugin", "commonGetValueByKey", "{\"commonKey\":\"font\"}")[1]).getString("commonValues"));

        // The app sends the page's request to the platform server and hands back the raw response
        // body as data; that body has its own code, 1000, and a timestamp.
        Object[] proxied = call(web, "CommonPlugin", "appNetworkRequest", "{\"url\":\"/timer/get/currentServerTime\",\"type\":\"GET\",\"data\":{}}");
        assertEquals(10000, proxied[0]);
        JSONObject envelope = new JSONObject(new JSONObject((String) proxied[1]).getString("data"));
        assertEquals(1000, envelope.getInt("code"));
        assertTrue(envelope.getString("data").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        // finishExam works on the exam and paper ids kept in business data, so both are set first.
        SpUtils.putBusinessData(app, "currentExamId", "9");
        SpUtils.putBusinessData(app, "currentExamPaper", "31");
        assertEquals(10000, call(web, "CommonPlugin", "finishExam", null)[0]);
        call(web, "CommonPlugin", "onClickBack", null);
        assertTrue(notice.isFinishing());
    }

    @Test
    public void bridgeDownloadsAnAttachmentWithProgressAndOpensIt() throws Exception {
        InfoNoticeActivity notice = noticeScreen();
        WebView web = web(notice);
        // The attachment is served by the test server under its download path.
        String file = "{\"downloadUrl\":\"" + Host.server().baseUrl() + "/ect-platform/platform/file/download/notice-1.txt\","
                + "\"attachmentId\":\"notice-1\",\"attachmentSuffix\":\"txt\"}";
        // Before any download the progress is 0; after it, both the answer and a later query
        // report 100.
        assertEquals(0, new JSONObject((String) call(web, "CommonPlugin", "getDownloadFile", file)[1]).getJSONObject("data").getInt("progress"));
        Object[] done = call(web, "CommonPlugin", "downloadFile", file);
        assertEquals(100, new JSONObject((String) done[1]).getJSONObject("data").getInt("progress"));
        // The file lands in the external cache under download_file, named by attachmentId and
        // attachmentSuffix.
        File saved = new File(app.getExternalCacheDir(), "download_file/notice-1.txt");
        assertTrue(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8).startsWith("考试须知"));
        assertEquals(100, new JSONObject((String) call(web, "CommonPlugin", "getDownloadFile", file)[1]).getJSONObject("data").getInt("progress"));

        // Opening the file starts a chooser wrapping a view intent with a content URI from
        // FileProvider.
        assertEquals(10000, call(web, "CommonPlugin", "openDownloadFile", file)[0]);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", view.getData().getScheme());
        assertTrue(view.getData().getPath().endsWith("download_file/notice-1.txt"));
    }

    @Test
    public void bridgeAnswersMinusOneForBadParametersAndAFailedDownload() throws Exception {
        InfoNoticeActivity notice = noticeScreen();
        WebView web = web(notice);
        // Each of these answers -1: no parameters, a request with no url, no parameters for
        // setCurrentExamPaperId, an unknown method and an attachment id holding path segments.
        assertEquals(-1, call(web, "CommonPlugin", "appNetworkRequest", null)[0]);
        assertEquals(-1, call(web, "CommonPlugin", "appNetworkRequest", "{\"type\":\"GET\",\"data\":{}}")[0]);
        assertEquals(-1, call(web, "CommonPlugin", "setCurrentExamPaperId", null)[0]);
        assertEquals(-1, call(web, "CommonPlugin", "noSuchMethod", "{}")[0]);
        assertEquals(-1, call(web, "CommonPlugin", "downloadFile", "{\"downloadUrl\":\"" + Host.server().baseUrl()
                + "/ect-platform/platform/file/download/notice-1.txt\",\"attachmentId\":\"../../x\",\"attachmentSuffix\":\"txt\"}")[0]);

        int closedPort;
        // Binding to port 0 takes a free port and closing the socket frees it again, so a
        // connection to it is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        String file = "{\"downloadUrl\":\"http://127.0.0.1:" + closedPort + "/a.txt\",\"attachmentId\":\"gone\",\"attachmentSuffix\":\"txt\"}";
        assertEquals(-1, call(web, "CommonPlugin", "downloadFile", file)[0]);
        // The failed download leaves no file behind, and its progress stays at 0.
        assertFalse(new File(app.getExternalCacheDir(), "download_file/gone.txt").exists());
        assertEquals(0, new JSONObject((String) call(web, "CommonPlugin", "getDownloadFile", file)[1]).getJSONObject("data").getInt("progress"));
    }

    @Test
    public void bridgeAnswersMinusOneAndCachesNothingForAMissingAttachment() throws Exception {
        WebView web = web(noticeScreen());
        String file = "{\"downloadUrl\":\"" + Host.server().baseUrl() + "/ect-platform/platform/file/download/none.txt\","
                + "\"attachmentId\":\"none\",\"attachmentSuffix\":\"txt\"}";
        // The server has no such file, so the download answers -1 and a later progress query still
        // reports 0.
        assertEquals(-1, call(web, "CommonPlugin", "downloadFile", file)[0]);
        assertEquals(0, new JSONObject((String) call(web, "CommonPlugin", "getDownloadFile", file)[1]).getJSONObject("data").getInt("progress"));
    }

    @Test
    public void aFailedImageLeavesThePageShown() {
        InfoNoticeActivity notice = noticeScreen();
        WebView web = web(notice);
        // A proxy stands for the request: isForMainFrame answers false and every other method
        // returns null.
        WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> "isForMainFrame".equals(method.getName()) ? false : null);
        shadowOf(web).getWebViewClient().onReceivedError(web, image, new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_FILE_NOT_FOUND; }
            public CharSequence getDescription() { return "net::ERR_FILE_NOT_FOUND"; }
        });
        // An error for a request outside the main frame keeps the web view visible.
        assertEquals(View.VISIBLE, notice.findViewById(R.id.fl_webview).getVisibility());
    }

    @Test
    public void scannerHandsTheDecodedCodeOnAndLeadsToFaceVerification() {
        Screens.logIn("20240001", "123456", true);
        SpUtils.put(app, "is_face_collected", 0);
        QRScannerActivity scanner = Robolectric.buildActivity(QRScannerActivity.class).setup().get();
        cn.bingoogolapple.qrcode.zbar.ZBarView view = scanner.findViewById(R.id.zBarView);
        // A null frame flagged as dark makes the scan box tip end with the flashlight hint.
        view.onPreviewFrame(null, true);
        assertTrue(view.getScanBoxView().getTipText().endsWith("\n环境过暗，请打开闪光灯"));
        // A decoded code clears the tip, shows the code in the title, vibrates for 200 ms and
        // starts face verification as the first verification.
        view.onPreviewFrame("EXAM-1001", false);
        assertEquals("", view.getScanBoxView().getTipText());
        assertEquals("扫描结果为：EXAM-1001", scanner.getTitle().toString());
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds() == 200);
        Intent face = shadowOf(app).getNextStartedActivity();
        assertEquals(FaceVerifyActivity.class.getName(), face.getComponent().getClassName());
        assertTrue(face.getBooleanExtra("isFirstVerify", false));
    }

    @Test
    public void aCodeHeldInFrontOfTheScannerOpensOneFaceVerification() {
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        SpUtils.put(app, "is_face_collected", 0);
        QRScannerActivity scanner = Robolectric.buildActivity(QRScannerActivity.class).setup().get();
        cn.bingoogolapple.qrcode.zbar.ZBarView view = scanner.findViewById(R.id.zBarView);
        // Clears the queue so only activities started by the two frames below are counted; the
        // same code seen twice starts exactly one.
        shadowOf(app).clearNextStartedActivities();
        view.onPreviewFrame("EXAM-1001", false);
        view.onPreviewFrame("EXAM-1001", false);
        assertNotNull(shadowOf(app).getNextStartedActivity());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void scannerWithoutCameraPermissionReportsTheError() {
        // Without the camera permission, a frame gives no scan result and only the camera error is
        // logged.
        shadowOf(app).denyPermissions(android.Manifest.permission.CAMERA);
        QRScannerActivity scanner = Robolectric.buildActivity(QRScannerActivity.class).setup().get();
        ((cn.bingoogolapple.qrcode.zbar.ZBarView) scanner.findViewById(R.id.zBarView)).onPreviewFrame("EXAM-1001", false);
        assertFalse(scanner.getTitle().toString().startsWith("扫描结果为"));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> "打开相机出错".equals(l.msg)));
    }

    /** Runs the services the app started, as the system would, until none is left. */
    private void runStartedServices() {
        Intent intent;
        // Services started by the ones run here are picked up too, since the loop pops until the
        // queue is empty.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            try {
                Class<?> type = Class.forName(intent.getComponent().getClassName());
                // Only push services are run; intents for other services are popped and dropped.
                if (PushService.class.isAssignableFrom(type) || GTIntentService.class.isAssignableFrom(type)) {
                    // startCommand passes flags 0 and start id 1.
                    Robolectric.buildService(type.asSubclass(Service.class), intent).create().startCommand(0, 1);
                }
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        Screens.settle();
    }

    @Test
    public void pushClientIdReachesTheServerAndMessagesReachTheHandler() {
        Intent main = Screens.logIn("20240001", "123456", true);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, main).setup();
        Screens.settle();
        runStartedServices();
        // The push client keeps its client id in these preferences; the server must hold the same
        // id for the logged-in user.
        String cid = app.getSharedPreferences("getui_standin", Context.MODE_PRIVATE).getString("clientid", null);
        assertNotNull(cid);
        assertEquals(cid, SystemRoutes.cidOf((String) SpUtils.get(app, "user_id", "")));

        // A transmit intent with a task id and a UTF-8 payload, sent to the app's push service;
        // the handler logs the payload it receives.
        Intent transmit = new Intent(PushService.ACTION_TRANSMIT).setClassName(app, "com.elsavan.examination.receiver.ZJXkpushService")
                .putExtra(PushService.EXTRA_TASK_ID, "t1").putExtra(PushService.EXTRA_PAYLOAD, "hello".getBytes(StandardCharsets.UTF_8));
        app.startService(transmit);
        runStartedServices();
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> "receiver payload = hello".equals(l.msg)));
    }

    @Test
    public void crashWritesTheLogTheReaderListsAndOpens() throws Exception {
        Screens.logIn("20240001", "123456", true);
        // Login installs MyCrashHandler as the default handler, so the crashing thread's exception
        // reaches it.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof MyCrashHandler);
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        crashing.start();
        crashing.join();
        File dir = new File(Environment.getExternalStorageDirectory(), "ifly/log/crashLog");
        // Polls up to 50 times, 50 ms apart, for at most 2.5 s, until the crash log folder holds a
        // file.
        for (int i = 0; i < 50 && (dir.list() == null || dir.list().length == 0); i++) {
            Thread.sleep(50);
        }
        LocalLogReaderActivity reader = Robolectric.buildActivity(LocalLogReaderActivity.class).setup().get();
        RecyclerView list = reader.findViewById(R.id.rvLog);
        // Specs of 0 measure without limits, and the layout then creates the row the test reads.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        String name = ((TextView) row.findViewById(R.id.tvCourseClassify)).getText().toString();
        assertTrue(new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8).contains("IllegalStateException: boom"));
        row.performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData().getPath().endsWith(name));
    }

    @Test
    public void crashIsPassedOnToTheSystemHandlerAfterTheLog() {
        // The system handler is replaced by one that records what it gets before MyCrashHandler is
        // built, and the original is put back in finally so later tests keep it.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] passed = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passed[0] = e);
        try {
            IllegalStateException boom = new IllegalStateException("boom");
            new MyCrashHandler(app).uncaughtException(Thread.currentThread(), boom);
            assertEquals(boom, passed[0]);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void simpleRequestClientAnswersAndSendsADeadSessionBackToLoginOnce() {
        Screens.logIn("20240001", "123456", true);
        // Slot 0 takes the data of a successful answer and slot 1 the code of an error.
        final Object[] answer = new Object[2];
        ServerCallback<BaseResponse> callback = new ServerCallback<BaseResponse>() {
            @Override
            public void onSuccess(Response<BaseResponse> response) {
                answer[0] = response.body().getData();
            }

            @Override
            public void onError(int code, String msg) {
                answer[1] = code;
            }
        };
        RequestHelper.getInstance().getServerTime(callback);
        Screens.settle();
        assertTrue(String.valueOf(answer[0]).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        // resetService makes the client pick up the dead token saved just before the next request.
        SpUtils.put(app, "authCode", "Bearer dead-token");
        RequestHelper.getInstance().resetService();
        RequestHelper.getInstance().getServerTime(callback);
        Screens.settle();
        // Code 2003 marks the dead session: the toast shows, isLogin is cleared and the login
        // screen starts exactly once.
        assertEquals(2003, answer[1]);
        assertEquals("身份验证信息失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse((Boolean) SpUtils.get(app, "isLogin", true));
        assertEquals(LoginActivity.class.getName(), Screens.nextScreen());
        assertNull(Screens.nextScreen());
    }

    @Test
    public void twoAnswersOfADeadSessionGoBackToLoginOnce() throws Exception {
        Screens.logIn("20240001", "123456", true);
        SpUtils.put(app, "authCode", "Bearer dead-token");
        RequestHelper.getInstance().resetService();
        // Two requests with null callbacks; the two-second sleep lets both answers arrive before
        // the main looper handles either, and still only one login screen starts.
        RequestHelper.getInstance().getServerTime(null);
        RequestHelper.getInstance().getServerTime(null);
        Thread.sleep(2000); // both answers are in before the main thread runs
        Screens.settle();
        assertEquals(LoginActivity.class.getName(), Screens.nextScreen());
        assertNull(Screens.nextScreen());
    }
}
