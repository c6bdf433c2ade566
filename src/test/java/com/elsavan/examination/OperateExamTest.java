/*
 * Drives the app's practical-exam screens end to end under Robolectric, against the test host's
 * server, and checks what each screen shows and what reaches the server. Before each test,
 * fitPhone gives the phone Wi-Fi, a back camera, memory, storage, a media player and a video
 * encoder. The helpers chain login, home, exam list, item list, detail and recording, and each
 * step hands the next screen on through the queue of started intents. Because open consumes that
 * queue, each open call must follow the click that started its screen. Every wait goes through
 * waitFor, which settles the app and server until a condition holds.
 */
package com.elsavan.examination;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.DatePickerDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.elsavan.examination.host.AppTestRunner;
import com.elsavan.examination.host.Host;
import com.elsavan.examination.mvp.ui.activity.MainActivity;
import com.elsavan.examination.mvp.ui.activity.exam.MineExamActivity;
import com.elsavan.examination.mvp.ui.activity.operate.OperateExamDetailActivity;
import com.elsavan.examination.mvp.ui.activity.operate.OperateExamItemListActivity;
import com.elsavan.examination.mvp.ui.activity.operate.OperateExamResultActivity;
import com.elsavan.examination.mvp.ui.activity.operate.OperateExamVideoActivity;
import com.elsavan.examination.mvp.ui.activity.operate.OperatePreviewVideoActivity;
import com.elsavan.examination.mvp.ui.activity.user.LoginActivity;
import com.elsavan.examination.mvp.ui.activity.user.SelectMobileClientActivity;
import com.elsavan.examination.mvp.ui.fragments.CurOperateExamFragment;
import com.elsavan.examination.mvp.ui.fragments.PastOperateExamFragment;
import com.elsavan.examination.mvp.ui.activity.prepare.PrepareWatchVideoActivity;
import com.elsavan.examination.player.IFlyVideo;
import com.elsavan.examination.utils.SpUtils;
import com.lanrazo.weixinrecorded.util.MediaConvert;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import kotlin.Unit;

/** Practical (operation) exams: lists, items, detail, recording, processing and upload, result, videos. */
@RunWith(AppTestRunner.class)
public class OperateExamTest {
    /**
     * Byte size used for both the input and output buffers of the encoder registered in fitPhone:
     * 160 * 120 = 19200, * 3 = 57600, / 2 = 28800.
     */
    private static final int FRAME = 160 * 120 * 3 / 2;

    @Before
    public void fitPhone() {
        // a phone that passes the exam's hardware check: Wi-Fi, a back camera, free memory and storage
        Application app = RuntimeEnvironment.getApplication();
        // A connected network of the Wi-Fi type, with its available flag set to true.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registered as camera id 0, so the phone has exactly one camera, a back-facing one, until
        // a test clears it.
        ShadowCamera.addCameraInfo(0, back);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 2 shifted left by 30 bits is 2147483648 bytes of available memory; the long literal
        // keeps the shift from overflowing an int.
        memory.availMem = 2L << 30;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // The data directory reports 1 << 20 blocks in total, with half of them (1 << 19) both
        // free and available.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        // its H.264 encoder: a plain stand-in that hands each frame on as it came in
        // and its media player: reports two minutes for any file
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(120_000, 0));
        // The put copies each input buffer unchanged into the output, so encoded output has the
        // same bytes as the input.
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(FRAME, FRAME, (in, out) -> out.put(in)));
    }

    @After
    public void tearDown() {
        // Runs whatever is still posted to the main looper, so no task left over from one test
        // runs inside the next.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app and the server work until the condition holds (at most about 20 s). */
    private static void waitFor(BooleanSupplier done) {
        // The condition is checked before each settle, so a condition that already holds costs no
        // settling at all.
        for (int i = 0; i < 40 && !done.getAsBoolean(); i++) Screens.settle();
        // Checked once more after the loop, so a condition that first holds on the fortieth settle
        // still passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Opens the screen of the intent the app started last. */
    private static <T extends Activity> T open(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Intents whose component class name contains "Service" are skipped, so the next screen is
        // found even when a service intent was queued before it.
        while (intent != null && intent.getComponent().getClassName().contains("Service")) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("no screen opened", intent);
        // The intent is consumed even if this fails, so a wrong screen here also shifts what the
        // next open call sees.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Built with the very intent the app sent, so the screen gets its extras, such as the exam
        // or item it was opened for.
        T a = Robolectric.buildActivity(type, intent).setup().get();
        Screens.settle();
        return a;
    }

    /** Screens.logIn's steps, each waiting for the server under load (an 18-char account is a senior school's, password 123456, exam phone). */
    private static MainActivity logIn(String account) {
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so the recording screen's camera, storage and audio checks pass without
        // a permission prompt.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.RECORD_AUDIO);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Account length chooses the school: "20240001" has 8 characters and goes to rlSchool1,
        // while "340101200801011234" has 18 and goes to rlSchool2.
        login.findViewById(account.length() == 18 ? R.id.rlSchool2 : R.id.rlSchool1).performClick();
        // The captcha is read back from the server once the school's login form asks for it, then
        // typed into the image-code field.
        waitFor(() -> Host.server().lastCaptcha() != null);
        Screens.settle();
        ((EditText) login.findViewById(R.id.et_sfzh)).setText(account);
        ((EditText) login.findViewById(R.id.etPwd)).setText("123456");
        ((EditText) login.findViewById(R.id.etImgCode)).setText(Host.server().lastCaptcha());
        login.findViewById(R.id.btnLogin).performClick();
        // A non-empty stored authHeader is the sign that login finished; SpUtils.get returns the
        // "" default until then.
        waitFor(() -> !"".equals(SpUtils.get(app, "authHeader", "")));
        // Drops whatever the login screen started, so the client-choice screen built next and the
        // MainActivity opened later are not confused with it.
        shadowOf(app).clearNextStartedActivities();
        SelectMobileClientActivity choice = Robolectric.buildActivity(SelectMobileClientActivity.class).setup().get();
        Screens.settle();
        choice.findViewById(R.id.rl_enterExam).performClick();
        Screens.settle();
        // The confirmation popup appears only in some cases; when it is showing, its ensure button
        // has to be pressed before MainActivity starts.
        if (shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing()) {
            shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tvEnsure).performClick();
            Screens.settle();
        }
        MainActivity main = open(MainActivity.class);
        // Written after MainActivity opens, so the face-collection check treats this account as
        // already collected.
        SpUtils.put(main, "is_face_collected", 0); // face data collected (the Mine tab stores this from personInfo)
        return main;
    }

    private static ListView listOf(FragmentActivity a, Class<?> fragment, int id) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Returns the list from the first attached fragment of that class; the fragment's view
            // must already exist or getView is null.
            if (fragment.isInstance(f)) return f.getView().findViewById(id);
        }
        throw new AssertionError("no " + fragment.getSimpleName());
    }

    private static String texts(View v) {
        // A TextView, EditText included, contributes its text followed by "|", so a row reading
        // "物理实验操作考试" and more yields "物理实验操作考试|…".
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder sb = new StringBuilder();
        // Groups are walked depth first in child order; any view that is neither a TextView nor a
        // group adds nothing.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    private static String row(ListView list, int i) {
        // Asks the adapter for a fresh view with no view to reuse, so the text reflects the data
        // at row i and not a recycled row.
        return texts(list.getAdapter().getView(i, null, list));
    }

    private static void tap(ListView list, int i) {
        // Waits until row i exists, for example at least 3 rows for i = 2, because lists fill in
        // only after the server answers.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > i);
        // The position doubles as the row id, which is enough for listeners that read the
        // position.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        Screens.settle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The detail's 开始考试: the recording screen, camera on. */
    private static OperateExamVideoActivity startExam(String account, int row) {
        return startExam(openDetail(account, row));
    }

    private static OperateExamVideoActivity startExam(OperateExamDetailActivity detail) {
        detail.findViewById(R.id.tvStartExam).performClick();
        // The detail screen may check the hardware before starting the recording screen, so this
        // waits for the started intent instead of opening at once.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        OperateExamVideoActivity video = open(OperateExamVideoActivity.class);
        SurfaceView surface = video.findViewById(R.id.surfaceView);
        // Each callback the recording screen registered on the shadow surface holder is told the
        // surface was created, which is what lets its camera preview start.
        for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) c.surfaceCreated(surface.getHolder());
        return video;
    }

    /** Home → 当前考试 → 实操类 → the exam of that row → its first item: the detail screen. */
    private static OperateExamDetailActivity openDetail(String account, int row) {
        MainActivity home = logIn(account);
        home.findViewById(R.id.tvCurrentExam).performClick();
        MineExamActivity exams = open(MineExamActivity.class);
        ((ViewPager) exams.findViewById(R.id.vpExam)).setCurrentItem(1);
        Screens.settle();
        tap(listOf(exams, CurOperateExamFragment.class, R.id.lvExam), row);
        OperateExamItemListActivity items = open(OperateExamItemListActivity.class);
        tap(items.findViewById(R.id.lv_examItemList), 0);
        OperateExamDetailActivity detail = open(OperateExamDetailActivity.class);
        // An empty exam name means the detail has not loaded yet; start buttons and texts checked
        // after this depend on that load.
        waitFor(() -> text(detail, R.id.tvExamName).length() > 0);
        return detail;
    }

    /** Face check, a few seconds of recording, closing face check: the result panel. */
    private static void record(OperateExamVideoActivity video) {
        // The first press starts the pre-exam face check; once it passes, recording runs and the
        // same button takes the closing label.
        video.findViewById(R.id.tv_verify).performClick();
        waitFor(() -> text(video, R.id.tv_verify).equals("考试结束并人脸验证"));
        // Comparing zero-padded "mm:ss" strings orders them like times, so "00:04" or "01:00"
        // passes while "00:02" does not; this ensures at least three seconds are recorded.
        waitFor(() -> video.findViewById(R.id.tv_verify).isEnabled() && text(video, R.id.tv_recordTime).compareTo("00:03") >= 0);
        assertEquals(View.GONE, video.findViewById(R.id.ll_nextView).getVisibility()); // no upload while recording
        // The second press ends recording with the closing face check, after which the upload
        // label and its panel appear.
        video.findViewById(R.id.tv_verify).performClick();
        waitFor(() -> text(video, R.id.tv_uploadVideo).startsWith("上传视频（"));
        assertEquals(View.VISIBLE, video.findViewById(R.id.ll_nextView).getVisibility());
    }

    private static <T extends Activity> T next(Class<T> type) {
        // Waits for the screen to be started, for example after an upload or a button that starts
        // the next screen only after a server round trip.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return open(type);
    }

    private static Dialog uploadDialog(String outcome) {
        // Matches on the dialog's leading text, so "上传成功" and "上传失败" tell a successful upload from
        // a failed one.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).startsWith(outcome));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void practicalExamIsRecordedUploadedAndItsResultPlaysTheVideo() throws Exception {
        // Row 0 of the current practical exams, with the 8-character account's school.
        OperateExamVideoActivity video = startExam("20240001", 0);
        record(video);
        video.findViewById(R.id.tv_uploadVideo).performClick();
        uploadDialog("上传成功");
        OperateExamResultActivity result = next(OperateExamResultActivity.class);
        waitFor(() -> text(result, R.id.tvResultHint).equals("考试视频待任课教师审核"));
        assertEquals("测量小灯泡的电功率", text(result, R.id.tv_itemName));
        // Once a video is handed in and waiting for review, the resit button is hidden but still
        // takes up its space.
        assertEquals(View.INVISIBLE, result.findViewById(R.id.btnRepeatExam).getVisibility());
        result.findViewById(R.id.btn_playVideo).performClick();
        OperatePreviewVideoActivity preview = next(OperatePreviewVideoActivity.class);
        String played = preview.getIntent().getStringExtra("previewPath");
        // The failure message is the path itself; the file must be a non-empty .webm left on the
        // phone after upload.
        assertTrue(played, played.endsWith(".webm") && new File(played).length() > 0);
        assertEquals("预览视频", text(preview, R.id.tvPageTitle));
        // without the local file the video comes from the object store through a signed URL
        byte[] uploaded = Files.readAllBytes(new File(played).toPath());
        assertTrue(new File(played).delete());
        Screens.settle();
        // With the local file gone, the same button now has to produce a server URL under the
        // operate-video prefix.
        result.findViewById(R.id.btn_playVideo).performClick();
        String signed = next(OperatePreviewVideoActivity.class).getIntent().getStringExtra("previewPath");
        assertTrue(signed, signed.startsWith(Host.server().baseUrl() + "/exam-video/operate/"));
        HttpURLConnection get = (HttpURLConnection) new URL(signed).openConnection();
        get.setRequestProperty("Accept", "*/*"); // as a player asks
        try (InputStream in = get.getInputStream()) {
            // Equal bytes show the upload reached the store unchanged and the signed URL serves it
            // back.
            assertArrayEquals(uploaded, in.readAllBytes());
        }
    }

    @Test
    public void webmConversionTakesPathsWithASpace() throws Exception {
        // Both the folder and the file names contain a space, which the conversion has to pass
        // through intact.
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "exam videos");
        assertTrue(dir.mkdirs());
        File mp4 = new File(dir, "clip 1.mp4"), webm = new File(dir, "clip 1.webm");
        Files.write(mp4.toPath(), new byte[]{1, 2, 3});
        CompletableFuture<Boolean> finished = new CompletableFuture<>();
        // Each Kotlin callback returns Unit.INSTANCE; the finish callback completes the future
        // with the conversion's success flag.
        MediaConvert.INSTANCE.convertToWebM(mp4.getPath(), webm.getPath(), 0.5f, 60, (time, total) -> Unit.INSTANCE,
                ok -> { finished.complete(ok); return Unit.INSTANCE; });
        // Fails with a timeout if the finish callback never runs within 10 seconds.
        assertTrue(finished.get(10, TimeUnit.SECONDS));
        // The output must hold exactly the 3 bytes written to the input file.
        assertEquals(3, webm.length());
    }

    @Test
    public void practicalFaceCheckOfAnotherPersonFailsAndDoesNotStart() {
        // The 18-character account logs in through rlSchool2.
        OperateExamVideoActivity video = startExam("340101200801011234", 0); // someone else's face on file
        assertEquals("请对准摄像头进行考前人脸验证，验证通过后开始考试", text(video, R.id.tv_hint)); // the starting prompt
        assertEquals("考前人脸验证", text(video, R.id.tv_verify));
        video.findViewById(R.id.tv_verify).performClick();
        waitFor(() -> text(video, R.id.tv_hint).equals("验证不通过"));
        // The button never takes the closing label, so recording never began.
        assertFalse(text(video, R.id.tv_verify).equals("考试结束并人脸验证")); // no recording
    }

    @Test
    public void currentAndPastListsRouteTheirRows() {
        MainActivity home = logIn("20240001");
        home.findViewById(R.id.tvCurrentExam).performClick();
        MineExamActivity current = open(MineExamActivity.class);
        ((ViewPager) current.findViewById(R.id.vpExam)).setCurrentItem(1);
        ListView rows = listOf(current, CurOperateExamFragment.class, R.id.lvExam);
        // The fragment must show exactly four current practical exams before rows are tapped by
        // index.
        waitFor(() -> rows.getAdapter().getCount() == 4);
        assertTrue(row(rows, 0), row(rows, 0).startsWith("物理实验操作考试|"));
        tap(rows, 2); // 生物实验: barred from the exam
        // A barred row shows a fragment under the tag "" and starts no screen, which the next line
        // checks.
        assertNotNull(current.getSupportFragmentManager().findFragmentByTag(""));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        tap(rows, 1); // 化学实验: not open yet
        OperateExamItemListActivity items = open(OperateExamItemListActivity.class);
        tap(items.findViewById(R.id.lv_examItemList), 0);
        OperateExamDetailActivity detail = open(OperateExamDetailActivity.class);
        waitFor(() -> text(detail, R.id.tvExamName).length() > 0);
        // A not-yet-open exam still opens its detail, but the start button is disabled and the
        // practical-exam warning is shown.
        assertFalse(detail.findViewById(R.id.tvStartExam).isEnabled());
        assertEquals(detail.getString(R.string.text_operate_exam_warning), text(detail, R.id.tvWarning));

        home.findViewById(R.id.tvPassExam).performClick();
        MineExamActivity past = open(MineExamActivity.class);
        ((ViewPager) past.findViewById(R.id.vpExam)).setCurrentItem(1);
        ListView done = listOf(past, PastOperateExamFragment.class, R.id.lvExam);
        // 已通过 and 未通过, and 已请假 until the screen's own filter {5,4,1} reaches the tab: the two
        // loads race, as they do on a phone
        waitFor(() -> done.getAdapter().getCount() >= 2);
        tap(done, 0);
        OperateExamResultActivity result = open(OperateExamResultActivity.class);
        // Row 0 is a passed exam: pass hint, the teacher's comment and the teacher's name.
        waitFor(() -> text(result, R.id.tvResultHint).equals("恭喜你，考试通过"));
        assertEquals("操作规范，读数准确。", text(result, R.id.tvComment));
        assertEquals("陈老师", text(result, R.id.tvCommentTeacher));

        // failed, with a resit window open: 重新考试 → its items → a detail that starts
        tap(done, 1);
        OperateExamResultActivity failed = open(OperateExamResultActivity.class);
        waitFor(() -> text(failed, R.id.tvResultHint).equals("很遗憾，考试未通过"));
        // Row 1 failed with a resit window, so its repeat button is visible and leads back into
        // items and detail.
        assertEquals(View.VISIBLE, failed.findViewById(R.id.btnRepeatExam).getVisibility());
        failed.findViewById(R.id.btnRepeatExam).performClick();
        tap(open(OperateExamItemListActivity.class).findViewById(R.id.lv_examItemList), 0);
        OperateExamDetailActivity resit = open(OperateExamDetailActivity.class);
        // The resit detail's start button becomes enabled once it loads, and the resit is then
        // recorded and uploaded like a first attempt.
        waitFor(() -> resit.findViewById(R.id.tvStartExam).isEnabled());
        OperateExamVideoActivity video = startExam(resit);
        record(video);
        video.findViewById(R.id.tv_uploadVideo).performClick();
        uploadDialog("上传成功");
        OperateExamResultActivity handedIn = next(OperateExamResultActivity.class);
        waitFor(() -> text(handedIn, R.id.tvResultHint).equals("考试视频待任课教师审核"));
        // After the resit hand-in the result screen hides its repeat button again.
        assertEquals(View.INVISIBLE, handedIn.findViewById(R.id.btnRepeatExam).getVisibility()); // the hand-in ends the resit offer
    }

    @Test
    public void pastListFilterSendsItsDateRange() {
        MainActivity home = logIn("20240001");
        home.findViewById(R.id.tvPassExam).performClick();
        MineExamActivity past = open(MineExamActivity.class);
        ((ViewPager) past.findViewById(R.id.vpExam)).setCurrentItem(1);
        ListView done = listOf(past, PastOperateExamFragment.class, R.id.lvExam);
        // The list has to be loaded before the filter runs, so the count drop that follows comes
        // from the filter.
        waitFor(() -> done.getAdapter().getCount() >= 2);
        Screens.settle();
        // the list's own filter popup (what = 0, the message MainExamFragment sends the written list)
        Message filter = new Message();
        filter.what = 0;
        ((PastOperateExamFragment) past.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PastOperateExamFragment).findFirst().get()).setData(filter);
        View window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // tvAll is pressed before the dates are chosen, then the two dates set the range.
        window.findViewById(R.id.tvAll).performClick();
        for (int i = 0; i < 2; i++) { // from 11 to 10 days ago: the 化学 mock of 10.4 days ago only
            window.findViewById(i == 0 ? R.id.tvStartDate : R.id.tvEndDate).performClick();
            Calendar day = Calendar.getInstance();
            // i - 11 gives -11 for the start date when i is 0 and -10 for the end date when i is
            // 1.
            day.add(Calendar.DAY_OF_MONTH, i - 11);
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
            // Confirming the picker is what copies the chosen date back into the popup's field.
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Screens.settle();
        }
        window.findViewById(R.id.tvEnsure).performClick();
        // A single row left means the chosen range was sent and applied.
        waitFor(() -> done.getAdapter().getCount() == 1);
        assertTrue(row(done, 0), row(done, 0).startsWith("化学实验操作模拟考|"));
    }

    @Test
    public void failedUploadOffersARetry() throws Exception { // its item asks for compression
        // Row 3 is the exam whose item asks for compression.
        OperateExamVideoActivity video = startExam("20240001", 3);
        record(video);
        // the session ends on the server (logged out elsewhere) before the video goes up
        HttpURLConnection c = (HttpURLConnection) new URL(Host.server().baseUrl() + "/junior/authorization-server/auth/logout?type=1").openConnection();
        // The stored authCode is sent as the Authorization header, so the server ends the very
        // session the app is using.
        c.setRequestProperty("Authorization", (String) SpUtils.get(video, "authCode", ""));
        // A 200 response confirms the logout happened before the upload starts.
        assertEquals(200, c.getResponseCode());
        video.findViewById(R.id.tv_uploadVideo).performClick();
        Dialog failed = uploadDialog("上传失败");
        // The failure dialog shows its failure panel with a retry button labelled 重新上传.
        assertEquals(View.VISIBLE, failed.findViewById(R.id.ll_failView).getVisibility());
        assertEquals("重新上传", ((TextView) failed.findViewById(R.id.tv_reTry)).getText().toString());
    }

    @Test
    public void guideVideosPlayFromThisMachine() {
        MainActivity home = logIn("20240001");
        home.findViewById(R.id.tv_watchVideo).performClick();
        Screens.settle();
        // The guide-video dialog's practical-exam option starts the watch screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_operateVideo).performClick();
        PrepareWatchVideoActivity watch = next(PrepareWatchVideoActivity.class);
        String url = ((IFlyVideo) watch.findViewById(R.id.myPlayer)).jzDataSource.getCurrentUrl().toString();
        // The player's current URL must point at the host server's practical-exam guide video.
        assertEquals(Host.server().baseUrl() + "/exams/operate-exam-video.mp4", url);
    }

    @Test
    public void hardwareCheckKeepsAPhoneWithoutBackCameraFromStarting() {
        // Removes the back camera added in fitPhone, so the hardware check fails for this test.
        ShadowCamera.clearCameraInfo();
        OperateExamDetailActivity detail = openDetail("20240001", 0);
        // The detail still loads and names its item; only starting is refused.
        assertEquals("考试项目：测量小灯泡的电功率", text(detail, R.id.tv_subjectItem));
        detail.findViewById(R.id.tvStartExam).performClick();
        Screens.settle();
        // The camera row's label and status are adjacent TextViews, so texts joins them as
        // "摄像头|异常".
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("摄像头|异常"));
        // No recording screen was started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }
}
