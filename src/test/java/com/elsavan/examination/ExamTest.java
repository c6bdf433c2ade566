/*
 * Drives the app's theory-exam screens under Robolectric. It covers the exam lists, detail and
 * start, the handshake with a second monitor phone, face checks, the H5 exam page, upload waits
 * and results, plus the honesty records database. setUp gives the device its hardware. Most tests
 * then log in and follow the app screen by screen: open() takes each started intent and builds
 * that activity from it, and the monitor phone's replies are posted as MQMessage events on the
 * default EventBus. open() consumes started intents in order, so a test must open screens in the
 * order the app starts them. Server-side results are read back through ExamRoutes on
 * Host.server().
 */
package com.elsavan.examination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;

import com.elsavan.examination.db.DBManager;
import com.elsavan.examination.db.bean.DetectRecords;
import com.elsavan.examination.db.bean.ExamRecords;
import com.elsavan.examination.host.AppTestRunner;
import com.elsavan.examination.host.Host;
import com.elsavan.examination.mvp.model.entity.responsebody.MineExamBean;
import com.elsavan.examination.mvp.ui.activity.MainActivity;
import com.elsavan.examination.mvp.ui.activity.exam.ExamDetailActivity;
import com.elsavan.examination.mvp.ui.activity.exam.ExaminationFlowActivity;
import com.elsavan.examination.mvp.ui.activity.exam.FaceVerifyActivity;
import com.elsavan.examination.mvp.ui.activity.exam.FinalExamResultActivity;
import com.elsavan.examination.mvp.ui.activity.exam.MineExamActivity;
import com.elsavan.examination.mvp.ui.activity.exam.MineMiniClassActivity;
import com.elsavan.examination.mvp.ui.activity.exam.StartExamActivity;
import com.elsavan.examination.mvp.ui.activity.exam.WaitVideoUploadActivity;
import com.elsavan.examination.mvp.ui.activity.mobilemonitor.MonitorUploadActivity;
import com.elsavan.examination.mvp.ui.fragments.CurExamFragment;
import com.elsavan.examination.mvp.ui.fragments.MainExamFragment;
import com.elsavan.examination.mvp.ui.fragments.PastExamFragment;
import com.elsavan.examination.stubserver.ExamRoutes;
import com.elsavan.examination.utils.SpUtils;
import com.elsavan.examination.utils.mq.MQMessage;
import com.iflytek.hydra.framework.bridge.JsMessage;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** Theory exams: lists, detail and start, the monitor handshake, face checks, the exam, results. */
@RunWith(AppTestRunner.class)
public class ExamTest {

    /**
     * Fetched again before each test in setUp; the helpers use it for shadows, started intents and
     * SpUtils storage.
     */
    private Application app;

    /**
     * Runs before every test, so each one starts with a device whose start-up checks can pass:
     * camera id 0 facing front, an active connected Wi-Fi network, free RAM and free storage on
     * the data directory.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // the exam phone: a front camera, Wi-Fi, free memory and storage
        Camera.CameraInfo front = new Camera.CameraInfo();
        // Only the facing is set; id 0 is the sole camera registered here.
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The arguments are the detailed state, type TYPE_WIFI, subtype 0, available true and
        // state CONNECTED, so the active network reads as connected Wi-Fi.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 2L << 30 is 2,147,483,648 bytes, that is 2 GiB of available memory. The long literal
        // keeps the shift out of int range.
        memory.availMem = 2L << 30;
        ShadowActivityManager am = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
        am.setMemoryInfo(memory);
        // Registers 1 << 20 = 1,048,576 blocks in total, with 1 << 19 = 524,288 of them free and
        // the same number available, so half of the data volume reads as free.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
    }

    @After
    public void tearDown() {
        // Runs every task still queued on the main looper, so work a test posted last is carried
        // out before the next test begins.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- helpers --------------------------------------------------------------------------------

    /** The screen the app opened last, built and shown; fails if it is another one. */
    private <T extends Activity> T open(Class<T> screen) {
        // getNextStartedActivity removes the intent it returns. Each call therefore moves forward
        // through the started intents, and a screen can be opened from its intent only once.
        Intent next = shadowOf(app).getNextStartedActivity();
        // Skips any started intent whose component class name contains "Service", so only screen
        // intents are checked against the expected type.
        while (next != null && next.getComponent() != null && next.getComponent().getClassName().contains("Service")) {
            next = shadowOf(app).getNextStartedActivity();
        }
        // The null check comes first. With no intent left, the test fails with a message naming
        // the expected screen instead of throwing on getComponent().
        assertNotNull("no screen opened, expected " + screen.getSimpleName(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Builds the activity from the very intent the app started, so its extras (examId, paperId
        // and the like) reach the screen. setup() takes it through create, start, resume and
        // visible.
        T activity = Robolectric.buildActivity(screen, next).setup().get();
        Screens.settle();
        return activity;
    }

    /** Logs in on the exam phone (face collected) and opens Home's current (0) or past (1) exams. */
    private MineExamActivity examList(String account, String password, int exam) {
        // The third argument to logIn is true on every call in this class. The returned intent is
        // what Home is built from below.
        Intent main = Screens.logIn(account, password, true);
        // Stores 0 under is_face_collected. The current-exams test shows that a value of 2 makes a
        // tapped row show a face-data review hint instead of opening, so 0 lets rows open.
        SpUtils.put(app, "is_face_collected", 0);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        Screens.settle();
        // Only 0 picks the current-exam entry; any other value, not just 1, opens past exams.
        home.findViewById(exam == 0 ? R.id.tvCurrentExam : R.id.tvPassExam).performClick();
        return open(MineExamActivity.class);
    }

    /**
     * Returns the first fragment of the requested type. It checks each top-level fragment, then
     * that fragment's direct children, and goes no deeper than one level.
     */
    private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            for (Fragment page : f.getChildFragmentManager().getFragments()) { // MainExamFragment's tabs
                if (type.isInstance(page)) return type.cast(page);
            }
        }
        // Fails the test when no fragment of that type is attached, instead of returning null.
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static ListView rows(Fragment f) {
        // Both the current and past exam fragments keep their rows in lvExam, so one lookup serves
        // both.
        return f.getView().findViewById(R.id.lvExam);
    }

    /**
     * Scans the adapter linearly and returns the first row whose MineExamBean has that exam id, or
     * -1. For example, E201 is found in the past list but not in the current one. Every item must
     * be a MineExamBean or the cast throws.
     */
    private static int row(ListView list, String examId) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Calls equals on the requested id, so a bean with a null exam id does not match and
            // does not throw.
            if (examId.equals(((MineExamBean) list.getAdapter().getItem(i)).getExamId())) return i;
        }
        return -1;
    }

    private static void tap(ListView list, String examId) {
        // Looks up the row by exam id, not by a fixed position, so the tests do not depend on the
        // server's row order.
        int i = row(list, examId);
        assertTrue(examId + " listed", i >= 0);
        // Builds the row view through the adapter with no recycled view, then clicks it with the
        // index used as both position and id. The item listener receives exactly what a user tap
        // on that row would send.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        Screens.settle();
    }

    /** Current exams → the row's detail screen, terms ticked. */
    private ExamDetailActivity detail(String account, String password, String examId) {
        // Always goes through the current-exams list (0), because the detail screen is opened from
        // a current exam row here.
        MineExamActivity list = examList(account, password, 0);
        tap(rows(fragment(list, CurExamFragment.class)), examId);
        // The detail screen opened from a row receives the row's intent extras, so the id does not
        // need to be passed again.
        ExamDetailActivity detail = open(ExamDetailActivity.class);
        ((CheckBox) detail.findViewById(R.id.cbCheck)).setChecked(true);
        // The terms box is ticked before returning. The other tests show that start still depends
        // on the exam's own state: E102 and a handed-in E106 stay disabled.
        return detail;
    }

    /** What the monitor phone sends back through the message service. */
    private static void monitor(String action, String data) {
        // Builds each message as the action, its JSON data, "MM_" plus the action, and "501", then
        // posts it on the default bus so the screen's subscribers receive it as if it came from
        // the monitor phone.
        EventBus.getDefault().post(new MQMessage(action, data, "MM_" + action, "501"));
        Screens.settle();
    }

    private static String toast() {
        // Returns only the most recent toast, so each assertion must come right after the step
        // that shows it.
        return ShadowToast.getTextOfLatestToast();
    }

    private static void takePhoto(FaceVerifyActivity face) {
        face.findViewById(R.id.btn_takePhoto).performClick();
        // Settles four times in a row after the click, so each later step the photo sets off, up
        // to the next screen, gets a round of its own.
        for (int i = 0; i < 4; i++) Screens.settle();
    }

    /** Detail → start → monitor online → both phones fine → preview → the pre-exam face check. */
    private FaceVerifyActivity startExam(String account, String password, String examId) {
        // Convenience form for a test that starts from the list. The overload below serves the
        // resit test, which already holds a detail screen.
        return startExam(detail(account, password, examId));
    }

    private FaceVerifyActivity startExam(ExamDetailActivity detail) {
        // After the start click, the three monitor messages must arrive in this order: online,
        // then the status check, then the preview command. That order is the sequence the detail
        // test walks through.
        detail.findViewById(R.id.tvStartExam).performClick();
        Screens.settle();
        monitor("action_monitor_online", "{}");
        // All five status flags are true. A single false flag in an action_monitor_unnormal
        // message instead leads to the hardware dialog in the detail test.
        monitor("action_monitor_normal", "{\"battery\":true,\"network\":true,\"camera\":true,\"ram\":true,\"storage\":true}");
        monitor("action_monitor_start_preview", "{}");
        FaceVerifyActivity face = open(FaceVerifyActivity.class);
        // A visible cancel link marks the pre-exam face check. The final check after the paper is
        // told apart by tv_timeHint instead.
        assertEquals(View.VISIBLE, face.findViewById(R.id.tv_cancleVerify).getVisibility());
        return face;
    }

    /** The H5 exam page hands in its answers and finishes, through the JS bridge. */
    private static void answerAndFinish(ExaminationFlowActivity flow, String paperId, String... answers) throws Exception {
        // Builds one answer object per answer, in order, with question ids numbered from Q1. For
        // example, paper PE101-1001-1 with A, C, D gives three objects for Q1, Q2 and Q3. Answers
        // are placed into the JSON unescaped, so each must be plain text without quotes or
        // backslashes.
        StringBuilder dtos = new StringBuilder();
        for (int i = 0; i < answers.length; i++) {
            if (i > 0) dtos.append(',');
            dtos.append("{\"paperId\":\"").append(paperId).append("\",\"questionId\":\"Q").append(i + 1)
                    .append("\",\"answer\":\"").append(answers[i]).append("\"}");
        }
        // Sends the answers as the page would: an appNetworkRequest message to the CommonPlugin,
        // posting to /exam/submitMyExam with callback id "1".
        flow.mHydra.getEngine().dispatch(new JsMessage("CommonPlugin", "appNetworkRequest",
                "{\"url\":\"/exam/submitMyExam\",\"type\":\"post\",\"data\":{\"examineeAnswerDTOs\":[" + dtos + "]}}", "1"));
        // Three rounds of settling let the submit request finish before finishExam is sent.
        // finishExam goes with callback id "2" and is what moves the app on to the final face
        // check.
        for (int i = 0; i < 3; i++) Screens.settle();
        flow.mHydra.getEngine().dispatch(new JsMessage("CommonPlugin", "finishExam", "{}", "2"));
        Screens.settle();
    }

    // ---- jobs -----------------------------------------------------------------------------------

    @Test
    public void currentExamsOpenDetailUploadWaitOrForbiddenDialogPerRow() {
        // The account's current list holds E101 to E104 and E102 but no past exam. Each row tapped
        // below takes a different path: a dialog, a hint popup, the upload wait screen, or the
        // detail screen.
        MineExamActivity list = examList("20240001", "123456", 0);
        assertEquals("当前考试", ((TextView) list.findViewById(R.id.tvTitle)).getText().toString());
        CurExamFragment cur = fragment(list, CurExamFragment.class);
        ListView rows = rows(cur);
        assertTrue(row(rows, "E102") >= 0 && row(rows, "E201") < 0);

        tap(rows, "E103"); // barred
        // ShadowDialog keeps the latest dialog, so the confirm click right after closes the one
        // the barred row opened.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Screens.settle();

        // Setting 2 makes even an open exam show the review hint popup. The value is put back to 0
        // right after, so the later taps are not blocked.
        SpUtils.put(app, "is_face_collected", 2);
        tap(rows, "E101");
        PopupWindow hint = shadowOf(app).getLatestPopupWindow();
        assertEquals("人脸数据审核中", ((TextView) hint.getContentView().findViewById(R.id.tvHintContent)).getText().toString());
        hint.dismiss();
        SpUtils.put(app, "is_face_collected", 0);

        tap(rows, "E104"); // stage 2, video still to upload
        // E104 goes straight to the upload wait screen instead of the detail screen. Only the
        // class name of the next screen is checked here.
        assertEquals(WaitVideoUploadActivity.class.getName(), Screens.nextScreen());
        tap(rows, "E101");
        // E101, tapped again once the face flag is back at 0, now opens its detail screen.
        ExamDetailActivity detail = open(ExamDetailActivity.class);
        assertEquals("2026年春季语文学业考试", ((TextView) detail.findViewById(R.id.tvExamName)).getText().toString());
    }

    /**
     * Covers every outcome of the start button on one exam in sequence: monitor offline, a monitor
     * hardware failure, then full success. It continues through the face check to the upload
     * hand-in. Each step relies on the state the step before it left behind.
     */
    @Test
    public void detailStartsThroughTheMonitorHandshakeOrTellsWhatFailed() {
        // Tapping leave on E106 is refused with a toast, while for E102 in examWindowNotOpen the
        // same tap opens the leave screen.
        ExamDetailActivity detail = detail("20240001", "123456", "E106");
        assertEquals("科目：化学", ((TextView) detail.findViewById(R.id.tvExamSubject)).getText().toString());
        assertEquals("剩余考试次数：2", ((TextView) detail.findViewById(R.id.tvCount)).getText().toString());
        assertEquals(detail.getString(R.string.text_exam_warning), ((TextView) detail.findViewById(R.id.tvWarning)).getText().toString());
        assertTrue(detail.findViewById(R.id.tvStartExam).isEnabled());
        detail.findViewById(R.id.tvVacate).performClick();
        Screens.settle();
        assertEquals("已过开考时间，不允许再请假", toast());

        // monitor offline: no answer within 5 s
        detail.findViewById(R.id.tvStartExam).performClick();
        // With no monitor message posted, three rounds of settling are enough for the start
        // attempt to give up and show both the inline network hint and the offline dialog.
        for (int i = 0; i < 3; i++) Screens.settle();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llNetHint).getVisibility());
        assertEquals(detail.getString(R.string.text_connect_monitor_error),
                ((TextView) detail.findViewById(R.id.tvNetHint)).getText().toString());
        AlertDialog offline = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("监考机已掉线，请重新登录监考机", shadowOf(offline).getMessage().toString());
        // Pressing the positive button closes the offline dialog, so the next start click is not
        // hidden behind it.
        offline.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // online, but the monitor's camera fails: the failed items are listed and the exam is not opened
        detail.findViewById(R.id.tvStartExam).performClick();
        Screens.settle();
        monitor("action_monitor_online", "{}");
        // Only camera is false among the five flags, so the hardware list shows exactly one row.
        monitor("action_monitor_unnormal", "{\"battery\":true,\"network\":true,\"camera\":false,\"ram\":true,\"storage\":true}");
        Dialog hardware = ShadowDialog.getLatestDialog();
        assertEquals(1, ((ListView) hardware.findViewById(R.id.lv_hardwareList)).getAdapter().getCount());
        hardware.findViewById(R.id.tv_closeHint).performClick();
        // Closing the hardware hint must not open any screen. The exam does not go on after a
        // failed check.
        assertEquals(null, Screens.nextScreen());

        // all fine on both phones: preview, then the pre-exam face check
        for (int i = 0; i < 3; i++) Screens.settle();
        detail.findViewById(R.id.tvStartExam).performClick();
        Screens.settle();
        monitor("action_monitor_online", "{}");
        monitor("action_monitor_normal", "{\"battery\":true,\"network\":true,\"camera\":true,\"ram\":true,\"storage\":true}");
        monitor("action_monitor_start_preview", "{}");
        takePhoto(open(FaceVerifyActivity.class));
        // A passed pre-exam check stores the exam and paper ids as business data. The upload page
        // later reads them to hand in the right paper.
        assertEquals("E106", SpUtils.getBusinessData(app, "currentExamId", ""));
        assertEquals("PE106-1001-1", SpUtils.getBusinessData(app, "currentExamPaper", ""));

        // the exam phone's upload page hands the paper in once the monitor phone's records are up
        open(ExaminationFlowActivity.class);
        // Only create() runs at first, so the two controls can be checked before the page starts
        // and loads its counts. The remaining lifecycle steps follow on the next line.
        ActivityController<MonitorUploadActivity> upload = Robolectric.buildActivity(MonitorUploadActivity.class, new Intent(app, MonitorUploadActivity.class)).create();
        // before the counts step answers, 退出 and the retry icon are hidden
        for (int id : new int[]{R.id.tv_exitUpload, R.id.iv_reUpload}) assertEquals(View.GONE, upload.get().findViewById(id).getVisibility());
        upload.start().postCreate(null).resume().visible();
        Screens.settle();
        monitor("action_monitor_upload_data", "{}");
        // Settles up to five times and stops as soon as a screen has been started, so the
        // assertion below neither waits longer than needed nor runs before the hand-in.
        for (int i = 0; i < 5 && shadowOf(app).peekNextStartedActivity() == null; i++) Screens.settle();
        assertEquals("PE106-1001-1", open(WaitVideoUploadActivity.class).getIntent().getStringExtra("paperId"));
    }

    /**
     * Checks two things on the monitor-upload page: leaving it ends its waiting thread, and a page
     * that stays hands the paper in only once even when the upload message and two back presses
     * come together.
     */
    @Test
    public void uploadPageWaitsForTheMonitorPhoneWhileItIsOpenAndHandsInOnce() throws Exception {
        // Nothing comes before the upload page here: the current exam and paper are written
        // straight into business data, as a finished H5 paper would leave them.
        Screens.logIn("20240002", "654321", true);
        SpUtils.putBusinessData(app, "currentExamId", "E101"); // its paper handed in on the H5 page
        SpUtils.putBusinessData(app, "currentExamPaper", "PE101-1002-1");
        // the page left with 退出 before the monitor phone's records are up stops waiting for them
        MonitorUploadActivity left = Robolectric.buildActivity(MonitorUploadActivity.class, new Intent(app, MonitorUploadActivity.class)).setup().get();
        Screens.settle();
        // Finds a live thread whose stack contains a frame from a nested or anonymous class of
        // MonitorUploadActivity (its class name starts with the activity name plus "$"). That
        // thread is the page's wait for the monitor phone. Without one the test fails at once.
        Thread wait = Thread.getAllStackTraces().entrySet().stream()
                .filter(t -> Arrays.stream(t.getValue()).anyMatch(f -> f.getClassName().startsWith(MonitorUploadActivity.class.getName() + "$")))
                .map(Map.Entry::getKey).findFirst().orElseThrow(AssertionError::new);
        left.findViewById(R.id.tv_exitUpload).performClick();
        // Allows the thread up to 2000 ms to end after 退出 (exit) is clicked. Being still alive
        // afterwards means the wait did not stop.
        wait.join(2000);
        assertFalse(wait.isAlive());
        // on the page that stays, back pressed as the monitor phone's records come up hands in once
        MonitorUploadActivity upload = Robolectric.buildActivity(MonitorUploadActivity.class, new Intent(app, MonitorUploadActivity.class)).setup().get();
        Screens.settle();
        // A different last two arguments from the monitor() helper, and no settle, so the two back
        // presses below arrive while the upload message is still being handled.
        EventBus.getDefault().post(new MQMessage("action_monitor_upload_data", "{}", "MM_upload", "502"));
        for (int i = 0; i < 2; i++) upload.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        for (int i = 0; i < 5 && shadowOf(app).peekNextStartedActivity() == null; i++) Screens.settle();
        assertEquals(WaitVideoUploadActivity.class.getName(), Screens.nextScreen());
        // Exactly one score request for user 1002 on E101: the upload message and both back
        // presses together must lead to a single hand-in.
        assertEquals(1, ExamRoutes.of(Host.server()).scoreRequests("1002", "E101"));
    }

    /**
     * Walks one exam from start to finish for E101: pre-exam check, server state 3, the H5 page's
     * lifecycle calls, answers, the final check, server state 10, the upload wait, and the result
     * after the monitor's video upload.
     */
    @Test
    public void examRunsFromFaceCheckThroughTheH5PaperToUploadWaitAndResult() throws Exception {
        FaceVerifyActivity first = startExam("20240001", "123456", "E101");
        takePhoto(first);
        assertEquals("考前验证成功", toast());
        assertEquals(3, ExamRoutes.of(Host.server()).examState("1001", "E101"));
        ExaminationFlowActivity flow = open(ExaminationFlowActivity.class);
        // the loaded page is told to open the exam; leaving the screen and coming back are reported to it
        WebView web = flow.mHydra.getView();
        // The page's WebViewClient is called by hand with the last loaded URL, as if that page had
        // just finished loading. That call is what makes the app send showExam.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals("javascript:globalInvoke.showExam()", shadowOf(web).getLastLoadedUrl());
        Instrumentation screen = InstrumentationRegistry.getInstrumentation();
        // Sleeping past 800 ms makes the stop below count. Per the comment, a stop sooner after
        // opening would send no onStopExam call.
        Thread.sleep(800); // a stop within 800 ms of opening is not reported
        // Instrumentation drives pause and stop, then restart, start and resume on the live
        // activity, so each callback can send its JS call to the page in turn.
        screen.callActivityOnPause(flow);
        screen.callActivityOnStop(flow);
        assertEquals("javascript:globalInvoke.onStopExam(1)", shadowOf(web).getLastLoadedUrl());
        screen.callActivityOnRestart(flow);
        screen.callActivityOnStart(flow);
        screen.callActivityOnResume(flow);
        assertEquals("javascript:globalInvoke.onResumeExam(1)", shadowOf(web).getLastLoadedUrl());

        answerAndFinish(flow, "PE101-1001-1", "A", "C", "D");
        // Finishing the paper opens a second face check. The visible time hint tells this final
        // check apart from the pre-exam one.
        FaceVerifyActivity last = open(FaceVerifyActivity.class);
        assertEquals(View.VISIBLE, last.findViewById(R.id.tv_timeHint).getVisibility());
        takePhoto(last);
        assertEquals(10, ExamRoutes.of(Host.server()).examState("1001", "E101"));
        WaitVideoUploadActivity wait = open(WaitVideoUploadActivity.class);
        assertEquals("重新考试", ((TextView) wait.findViewById(R.id.btnRepeatExam)).getText().toString());

        // The monitor's video-upload message is what moves the wait screen on to the result. No
        // user action is needed.
        monitor("action_monitor_upload_video_data", "{}");
        FinalExamResultActivity result = open(FinalExamResultActivity.class);
        assertEquals("70", ((TextView) result.findViewById(R.id.tvScore)).getText().toString());
        assertEquals("诚信记录待人工审核", ((TextView) result.findViewById(R.id.tvResult)).getText().toString());
    }

    @Test
    public void failedExamOffersAResitThatStartsOnANewPaper() throws Exception {
        // E105 is sat twice by the same user. The first paper, ending in -1, answered B, A, scores
        // 0. The resit paper, ending in -2, answered A, B, scores 100.
        takePhoto(startExam("20240001", "123456", "E105"));
        answerAndFinish(open(ExaminationFlowActivity.class), "PE105-1001-1", "B", "A");
        takePhoto(open(FaceVerifyActivity.class));
        FinalExamResultActivity result = open(FinalExamResultActivity.class);
        assertEquals("0", ((TextView) result.findViewById(R.id.tvScore)).getText().toString());
        result.findViewById(R.id.btnRepeatExam).performClick(); // 重新考试
        // Re-exam leads back to the detail screen. The remaining count drops from 2 to 1, so the
        // failed paper counts as a used attempt.
        ExamDetailActivity detail = open(ExamDetailActivity.class);
        assertEquals("剩余考试次数：1", ((TextView) detail.findViewById(R.id.tvCount)).getText().toString()); // the failed paper is used
        ((CheckBox) detail.findViewById(R.id.cbCheck)).setChecked(true);
        takePhoto(startExam(detail));
        assertEquals("考前验证成功", toast());
        answerAndFinish(open(ExaminationFlowActivity.class), "PE105-1001-2", "A", "B");
        takePhoto(open(FaceVerifyActivity.class));
        assertEquals("100", ((TextView) open(FinalExamResultActivity.class).findViewById(R.id.tvScore)).getText().toString());
    }

    @Test
    public void faceCheckOfAnotherPersonFailsAndLetsRetry() {
        // Uses the account whose face does not match the photo. The check must fail with a toast,
        // keep the screen open for another try, and leave the server state for user 2001 on E101
        // at 0.
        FaceVerifyActivity face = startExam("340101200801011234", "123456", "E101");
        takePhoto(face);
        assertEquals(face.getString(R.string.text_fail_faceverify), toast());
        assertFalse(face.isFinishing());
        assertEquals(0, ExamRoutes.of(Host.server()).examState("2001", "E101"));
    }

    @Test
    public void examWindowNotOpenKeepsStartOffButAllowsLeave() {
        // E102's exam window has not opened. Even with the terms ticked by detail(), start stays
        // disabled while leave works.
        ExamDetailActivity detail = detail("20240001", "123456", "E102");
        assertEquals("开始考试", ((TextView) detail.findViewById(R.id.tvStartExam)).getText().toString());
        assertFalse(detail.findViewById(R.id.tvStartExam).isEnabled());
        detail.findViewById(R.id.tvVacate).performClick();
        Screens.settle();
        Intent leave = shadowOf(app).getNextStartedActivity();
        // Only the leave screen's class name is compared, since its class is not referenced here.
        // The approver extra shows that the detail screen passes the teacher's name along.
        assertEquals("com.elsavan.examination.mvp.ui.activity.vacation.VacationActivity", leave.getComponent().getClassName());
        assertEquals("李老师", leave.getStringExtra("approver"));
    }

    @Test
    public void currentExamsPageFifteenAtATime() throws Exception {
        // This account's first page holds 15 current exams. Loading one more page raises the row
        // count to 18, so the second page adds 3 rows to the same adapter.
        MineExamActivity list = examList("340101200801011234", "123456", 0);
        ListView rows = rows(fragment(list, CurExamFragment.class));
        assertEquals(15, rows.getAdapter().getCount());
        SmartRefreshLayout refresh = fragment(list, CurExamFragment.class).getView().findViewById(R.id.refreshLayout);
        // The load-more listener is read from SmartRefreshLayout's private field by reflection and
        // called directly, because no pull-up gesture is simulated.
        java.lang.reflect.Field pullUp = SmartRefreshLayout.class.getDeclaredField("mLoadMoreListener"); // the user pulls up
        pullUp.setAccessible(true);
        ((OnLoadMoreListener) pullUp.get(refresh)).onLoadMore(refresh);
        for (int i = 0; i < 3; i++) Screens.settle();
        assertEquals(18, rows.getAdapter().getCount());
    }

    @Test
    public void pastExamsFilterByStatusAndOpenResults() {
        // The past list (1) holds passed and other results, and E203 is listed with exam state 1.
        // The status filter then narrows the rows to passed exams, and a passed row opens its
        // result.
        MineExamActivity list = examList("20240001", "123456", 1);
        assertEquals("过往考试", ((TextView) list.findViewById(R.id.tvTitle)).getText().toString());
        ListView rows = rows(fragment(list, PastExamFragment.class));
        assertTrue(row(rows, "E201") >= 0 && row(rows, "E202") >= 0 && row(rows, "E204") >= 0);
        assertEquals(1, ((MineExamBean) rows.getAdapter().getItem(row(rows, "E203"))).getExamState()); // never sat: absent

        list.findViewById(R.id.ivRight).performClick();
        // The filter popup is the latest PopupWindow. Its buttons are clicked through its content
        // view, not through the activity.
        View window = shadowOf(app).getLatestPopupWindow().getContentView();
        window.findViewById(R.id.tvPassed).performClick();
        window.findViewById(R.id.tvEnsure).performClick();
        Screens.settle();
        assertEquals("通过", ((TextView) list.findViewById(R.id.tvStateCondition)).getText().toString());
        assertTrue(row(rows, "E201") >= 0);
        // Once the passed filter is applied, E202 no longer has a row in the same ListView, so the
        // filter replaces the adapter's contents in place.
        assertEquals(-1, row(rows, "E202"));

        tap(rows, "E201"); // passed, 88 points
        FinalExamResultActivity result = open(FinalExamResultActivity.class);
        assertEquals("88", ((TextView) result.findViewById(R.id.tvScore)).getText().toString());
        assertEquals(View.VISIBLE, result.findViewById(R.id.ivResult).getVisibility());
        // E201 has no honesty records, so the record link only shows a toast. The settle
        // afterwards runs anything that click queued before the analysis button is pressed.
        result.findViewById(R.id.tv_detectRecord).performClick();
        assertEquals("无诚信记录", toast());
        Screens.settle();
        result.findViewById(R.id.btnAnalyse).performClick();
        assertEquals("com.elsavan.examination.mvp.ui.activity.exam.ExamReportActivity", Screens.nextScreen());
    }

    @Test
    public void uploadWaitAsksTheMonitorBeforeARetake() {
        // E104 is waiting for its video upload. Pressing re-exam asks the monitor phone first:
        // with no reply, the test expects a custom toast; if the monitor still has uploads
        // pending, it expects a toast; if uploads are finished, the detail screen opens.
        MineExamActivity list = examList("20240001", "123456", 0);
        tap(rows(fragment(list, CurExamFragment.class)), "E104");
        WaitVideoUploadActivity wait = open(WaitVideoUploadActivity.class);
        wait.findViewById(R.id.btnRepeatExam).performClick();
        for (int i = 0; i < 3; i++) Screens.settle();
        // This toast uses its own view, so its text is read from tv_title, not through
        // getTextOfLatestToast.
        Toast noMonitor = ShadowToast.getLatestToast();
        assertEquals("未检测到监考机，请使用另一台手机登录监考机", ((TextView) noMonitor.getView().findViewById(R.id.tv_title)).getText().toString());

        wait.findViewById(R.id.btnRepeatExam).performClick();
        // Each press is answered right away. monitorUpload true blocks the retake, false lets it
        // through.
        monitor("action_monitor_repeat_click", "{\"monitorUpload\":true}");
        assertEquals("请在视频补传完之后开始考试", toast());
        wait.findViewById(R.id.btnRepeatExam).performClick();
        monitor("action_monitor_repeat_click", "{\"monitorUpload\":false}");
        // The detail screen opened for the retake carries the same exam id, E104.
        assertEquals("E104", open(ExamDetailActivity.class).getIntent().getStringExtra("examId"));
    }

    @Test
    public void examTabsFragmentFiltersPastExamsByDate() {
        // Logs in and opens past exams only to set up the session. The activity it returns is not
        // used, and the tabs fragment is hosted in MineMiniClassActivity instead.
        examList("20240001", "123456", 1);
        FragmentActivity host = Robolectric.buildActivity(MineMiniClassActivity.class).setup().get();
        assertEquals("我的微课", ((TextView) host.findViewById(R.id.tvTitle)).getText().toString());
        MainExamFragment tabs = new MainExamFragment();
        // commitNow attaches the fragment at once, so its view exists for the lookups right after.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tabs).commitNow();
        Screens.settle();
        ((androidx.viewpager.widget.ViewPager) tabs.getView().findViewById(R.id.vpExam)).setCurrentItem(1);
        Screens.settle();
        tabs.getView().findViewById(R.id.ivPastSelector).performClick();
        View window = shadowOf(app).getLatestPopupWindow().getContentView();
        // A day three days ago: 3 × 86,400,000 ms = 259,200,000 ms before now, formatted as
        // yyyy-MM-dd in the device's default time zone.
        String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() - 3 * 86400000L));
        pickDate(window.findViewById(R.id.tvStartDate), day);
        // 2020-01-01 comes before the chosen start day, so the end date is rejected with a toast.
        pickDate(window.findViewById(R.id.tvEndDate), "2020-01-01");
        assertEquals("截止时间必须大于起始时间", toast());
        // An end date equal to the start date is accepted, since the next toast is about the
        // missing status instead.
        pickDate(window.findViewById(R.id.tvEndDate), day);
        window.findViewById(R.id.tvEnsure).performClick();
        assertEquals("未选择考试情况", toast());
        window.findViewById(R.id.tvAll).performClick();
        window.findViewById(R.id.tvEnsure).performClick();
        Screens.settle();
        ListView rows = rows(fragment(host, PastExamFragment.class));
        // With the three-day range and all statuses, only E201 is listed for this account.
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("E201", ((MineExamBean) rows.getAdapter().getItem(0)).getExamId());
    }

    private static void pickDate(View field, String day) {
        // Expects day as yyyy-MM-dd. The month is zero-based in DatePickerDialog, so "2020-01-01"
        // becomes updateDate(2020, 0, 1). Any other format fails in split or parseInt.
        field.performClick();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        String[] p = day.split("-");
        picker.updateDate(Integer.parseInt(p[0]), Integer.parseInt(p[1]) - 1, Integer.parseInt(p[2]));
        // Presses the positive button so the picker's date is passed back to the field, as a user
        // confirming would do.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
    }

    @Test
    public void startPopupOpensThePreExamFaceCheck() {
        // Built without an intent or a login. The start button must open the pre-exam face check,
        // flagged by isFirstVerify, and finish the popup screen.
        StartExamActivity start = Robolectric.buildActivity(StartExamActivity.class).setup().get();
        start.findViewById(R.id.btn_startExam).performClick();
        Intent face = shadowOf(app).getNextStartedActivity();
        assertEquals(FaceVerifyActivity.class.getName(), face.getComponent().getClassName());
        assertTrue(face.getBooleanExtra("isFirstVerify", false));
        assertTrue(start.isFinishing());
    }

    @Test
    public void honestyDatabaseKeepsTheLatestExamPerSubjectWithItsDetectCount() {
        // Exercises DBManager directly, with no screens. A second exam record for the same user
        // and subject replaces the first as the one listed, and detect records attach to the
        // record id they were inserted with.
        DBManager db = DBManager.getInstance();
        // insertExamRecord returns the new record's id. Both ids are kept so the old and the
        // latest record can be told apart below.
        String old = db.insertExamRecord(new ExamRecords(null, "u1", "math", 1, 1));
        String latest = db.insertExamRecord(new ExamRecords(null, "u1", "math", 1, 1));
        db.insertDetectRecord(new DetectRecords(null, latest, 2, "a.jpg", "b.jpg", 1, "2026-01-01 10:00:00", 0, "离开"));
        db.insertDetectRecord(new DetectRecords(null, latest, 3, "c.jpg", "d.jpg", 1, "2026-01-01 10:05:00", 0, "多人"));
        List<ExamRecords> records = db.queryExamRecordListByUserId("u1");
        assertEquals(1, records.size());
        assertEquals(latest, records.get(0).getExamRecordsId());
        // The listed record's count is 2, matching the two detect records inserted for it.
        assertEquals(2, records.get(0).getWgCount());
        assertEquals(1, db.queryDetectRecordsListByExamRecordId(latest, 3).size());
        assertEquals(2, db.queryDetectRecordsByUserId("u1", "math").size());
        // The earlier record has no detect records, so the two above belong only to the latest
        // one.
        assertEquals(0, db.queryDetectRecordsListByExamRecordId(old).size());
    }

    @Test
    public void honestyDatabaseKeepsEachUsersLatestExamOfASubject() {
        DBManager db = DBManager.getInstance();
        // One record each for u1 and u2 on the same subject. u1 still lists only its own record,
        // and u3, who has none, gets an empty list, not an error.
        db.insertExamRecord(new ExamRecords(null, "u1", "math", 1, 1));
        db.insertExamRecord(new ExamRecords(null, "u2", "math", 1, 1));
        assertEquals(1, db.queryExamRecordListByUserId("u1").size());
        assertEquals(0, db.queryDetectRecordsByUserId("u3", "math").size());
    }

    @Test
    public void finalCheckRunningOutOfTimeHandsInAndAsksBeforeUploading() throws Exception {
        // The TestScheduler stands in for every computation scheduler requested while the handler
        // is set. advanceTimeBy moves its clock 300 s (5 minutes) at once, so timers running on it
        // fire without real waiting.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            takePhoto(startExam("20240001", "123456", "E107"));
            answerAndFinish(open(ExaminationFlowActivity.class), "PE107-1001-1", "B");
            open(FaceVerifyActivity.class);
            clock.advanceTimeBy(300, TimeUnit.SECONDS);
            for (int i = 0; i < 3; i++) Screens.settle();
        } finally {
            // Runs in finally so the scheduler handler is removed even if a step above fails, and
            // later tests get the normal schedulers back.
            RxJavaPlugins.reset();
        }
        AlertDialog review = (AlertDialog) ShadowDialog.getLatestDialog(); // handed in without a face: honesty low
        assertEquals("当前诚信分较低，上传视频可能导致审核不通过，是否继续上传？", shadowOf(review).getMessage().toString());
        // Choosing to continue uploading hands the paper in. Server state 10 for user 1001 on E107
        // matches the state after a normal final check.
        review.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 继续上传
        Screens.settle();
        assertEquals(10, ExamRoutes.of(Host.server()).examState("1001", "E107"));
        assertEquals("PE107-1001-1", open(WaitVideoUploadActivity.class).getIntent().getStringExtra("paperId"));
    }

    @Test
    public void busyFaceCheckOffersRetryOrCancelBackToTheDetail() throws Exception {
        FaceVerifyActivity face = startExam("20240001", "123456", "E105");
        // Thirty direct POSTs to the stub server's face-verification endpoint, sent with the
        // logged-in authCode. getResponseCode makes each request complete before the next one.
        for (int i = 0; i < 30; i++) { // other examinees' face checks fill the server's 10 s window
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(Host.server().baseUrl()
                    + "/ect-platform/platform/faceVerificat/faceVerification").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Authorization", (String) SpUtils.get(app, "authCode", ""));
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write("{\"faceImg\":\"AAAA\",\"examId\":\"E105\",\"verificationEpoch\":\"0\"}".getBytes());
            c.getResponseCode();
        }
        // With the server's window full, the photo gets the busy hint popup instead of a result.
        takePhoto(face);
        View hint = shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals("考试人数太多啦，别着急，稍等一会", ((TextView) hint.findViewById(R.id.tvHintContent)).getText().toString());
        hint.findViewById(R.id.tvEnsure).performClick(); // 取消重试
        // Cancelling goes back to the detail screen for the same task, T105.
        ExamDetailActivity detail = open(ExamDetailActivity.class);
        assertEquals("T105", detail.getIntent().getStringExtra("examTaskId"));
        // Waits 10,000 ms, the length of the server's window per the comment above, so later face
        // checks are not counted against it.
        Thread.sleep(10000); // let the window pass for the next test's face checks
    }

    @Test
    public void handedInExamKeepsStartOffWhenTheTermsAreTicked() {
        // Opens E106's detail screen straight from an intent with examId and examTaskId for a user
        // who has handed it in. The button reads 已交卷 (handed in), and ticking the terms does not
        // enable it.
        Screens.logIn("34010120080202567X", "abcdef", true);
        ExamDetailActivity detail = Robolectric.buildActivity(ExamDetailActivity.class, new Intent(app, ExamDetailActivity.class)
                .putExtra("examId", "E106").putExtra("examTaskId", "T106")).setup().get();
        Screens.settle();
        assertEquals("已交卷", ((TextView) detail.findViewById(R.id.tvStartExam)).getText().toString());
        ((CheckBox) detail.findViewById(R.id.cbCheck)).setChecked(true);
        assertFalse(detail.findViewById(R.id.tvStartExam).isEnabled());
    }

    @Test
    public void resultShowsAScoreWithAZeroAfterThePoint() {
        // Opens E201's result from an intent for paper PE201-2002-1. The score text must be
        // "80.05", shown exactly with the 0 after the decimal point.
        Screens.logIn("34010120080202567X", "abcdef", true);
        FinalExamResultActivity result = Robolectric.buildActivity(FinalExamResultActivity.class, new Intent(app, FinalExamResultActivity.class)
                .putExtra("examId", "E201").putExtra("paperId", "PE201-2002-1")).setup().get();
        Screens.settle();
        assertEquals("80.05", ((TextView) result.findViewById(R.id.tvScore)).getText().toString());
    }
}
