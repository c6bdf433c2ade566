/*
 * Tests the monitor phone's screens from login: the home screen's label and its replies to the
 * exam phone, session expiry, leaving by the back key or the exit popup, re-uploading recordings
 * left on disk, a refused upload, the operate-exam upload screen and the hardware check list. Each
 * test logs in through Screens.logIn, whose third argument is true in the two tests that go
 * through the exam phone's screens. It opens screens through Phones, then calls Screens.settle,
 * often in bounded loops, until the state being checked appears. recording puts a file on disk and
 * gives its names a duration in the media player.
 */
package com.elsavan.examination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.widget.ListView;
import android.view.KeyEvent;
import android.widget.TextView;

import com.elsavan.examination.base.Constants;
import com.elsavan.examination.host.AppTestRunner;
import com.elsavan.examination.host.Host;
import com.elsavan.examination.mvp.ui.activity.MainActivity;
import com.elsavan.examination.mvp.ui.activity.exam.FaceVerifyActivity;
import com.elsavan.examination.mvp.ui.activity.operate.OperateExamUploadActivity;
import com.elsavan.examination.mvp.model.ParseFileNameBean;
import com.elsavan.examination.mvp.ui.activity.mobilemonitor.AddVideoActivity;
import com.elsavan.examination.mvp.ui.activity.mobilemonitor.HomeMonitorActivity;
import com.elsavan.examination.mvp.ui.activity.mobilemonitor.MobileHardwareActivity;
import com.elsavan.examination.mvp.ui.activity.user.LoginActivity;
import com.elsavan.examination.stubserver.ExamRoutes;
import com.elsavan.examination.utils.SpUtils;
import com.elsavan.examination.utils.mq.MQMessage;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/** The monitor phone, from its login; the test is the exam phone on the host's broker. */
@RunWith(AppTestRunner.class)
public class MonitorPhoneTest {

    /**
     * Runs after each test, closing every screen and the message service it opened.
     */
    @After
    public void tearDown() {
        Phones.closeScreens();
        Phones.closeMessageService();
    }

    @Test
    public void homeShowsTheUserAndAnswersTheExamPhone() throws Exception {
        Intent intent = Screens.logIn("20240001", "123456", false);
        HomeMonitorActivity home = Phones.open(HomeMonitorActivity.class, intent).get();
        // Started after home opens; messages on the exam topic reach the app only through this
        // service.
        Phones.runMessageService();
        assertEquals("当前考生：张小明", ((TextView) home.findViewById(R.id.tv_userName)).getText().toString());
        String uid = userId();
        // Collects what the monitor phone sends on the exam phone's topic; created before
        // publishing so the first reply is not missed.
        List<String> examPhone = Phones.otherPhone("/monitor_" + uid);
        Phones.publish("/exam_" + uid, new Gson().toJson(new MQMessage("action_exam_start_detect", "{}", "EM_d", uid)));
        settleUntil(() -> !examPhone.isEmpty());
        MQMessage check = new Gson().fromJson(examPhone.get(0), MQMessage.class);
        Map<?, ?> items = new Gson().fromJson(check.getData(), Map.class);
        assertEquals(5, items.size());
        // The expected action follows the five check items: any false item means unnormal. The
        // test therefore holds whatever the host's hardware reports.
        assertEquals(items.containsValue(false) ? "action_monitor_unnormal" : "action_monitor_normal", check.getAction());
        // The reply's id "MR_d" matches the request's "EM_d".
        assertEquals("MR_d", check.getMessageId());
        Phones.publish("/exam_" + uid, new Gson().toJson(new MQMessage("action_exam_repeat_click", "{}", "EM_r", uid)));
        settleUntil(() -> examPhone.size() > 1);
        MQMessage repeat = new Gson().fromJson(examPhone.get(1), MQMessage.class);
        assertEquals("action_monitor_repeat_click", repeat.getAction());
        assertEquals("{\"monitorUpload\":false}", repeat.getData());
    }

    @Test
    public void homeKeepsRunningWhenTheSessionHasExpired() {
        Intent intent = Screens.logIn("20240001", "123456", false);
        ActivityController<HomeMonitorActivity> home = Phones.open(HomeMonitorActivity.class, intent);
        Screens.settle();
        // An auth code the server does not know stands for an expired session.
        SpUtils.put(RuntimeEnvironment.getApplication(), "authCode", "expired"); // the server no longer knows it
        // Pausing and resuming brings the screen back to the foreground. The label then reads only
        // its prefix without a name, and the screen stays open.
        home.pause().resume();
        Screens.settle();
        assertEquals("当前考生：", ((TextView) home.get().findViewById(R.id.tv_userName)).getText().toString());
    }

    @Test
    public void exitPopupLogsOutAndBackTwiceExits() {
        Intent intent = Screens.logIn("20240001", "123456", false);
        HomeMonitorActivity home = Phones.open(HomeMonitorActivity.class, intent).get();
        Screens.settle();
        // The first back press only shows the "press again to exit" toast; the second, right
        // after, finishes the screen.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次返回键退出", ShadowToast.getTextOfLatestToast());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());

        // Reopened with the same login intent to try the other way out, the exit popup.
        home = Phones.open(HomeMonitorActivity.class, intent).get();
        Screens.settle();
        Application app = RuntimeEnvironment.getApplication();
        home.findViewById(R.id.tv_exitApp).performClick();
        // The popup is the latest one the application shows; its logout entry clears authCode and
        // leads to the login screen.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_exitLogin).performClick();
        Screens.settle();
        assertEquals(LoginActivity.class.getName(), Screens.nextScreen());
        assertEquals("", SpUtils.get(app, "authCode", ""));
    }

    @Test
    public void reUploadsAVideoLeftOnThePhone() throws Exception {
        Intent intent = Screens.logIn("20240001", "123456", false);
        HomeMonitorActivity home = Phones.open(HomeMonitorActivity.class, intent).get();
        Screens.settle();
        // an earlier exam's recording still on the phone (the exam waits for it), known to its media player
        File video = recording("E104_PE104-1001-1_" + userId());
        // The add-video button starts the re-upload screen, whose intent is opened directly.
        home.findViewById(R.id.btnAddVideo).performClick();
        Screens.settle();
        Intent add = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AddVideoActivity.class.getName(), add.getComponent().getClassName());
        AddVideoActivity reUpload = Phones.open(AddVideoActivity.class, add).get();
        // Six settles let the list be scanned and the upload finish.
        for (int i = 0; i < 6; i++) {
            Screens.settle();
        }
        assertTrue(reUpload.isFinishing()); // the list is done
        assertFalse(reUpload.findViewById(R.id.btnCancelSubmit).isShown()); // 取消上传 went with the upload box
        // the server has the video now: the exam no longer waits for it (passed)
        assertEquals(5, ExamRoutes.of(Host.server()).examState("1001", "E104"));
    }

    @Test
    public void aVideoTheServerRefusesIsLeftToRetry() throws Exception {
        Screens.logIn("20240001", "123456", false);
        ParseFileNameBean video = new ParseFileNameBean(); // a paper the server does not know
        // Named like a recording, examId_paperId_userId, but for exam E199.
        video.setFileName("E199_PE199-1001-1_" + userId());
        video.setPath(recording(video.getFileName()).getPath());
        video.setPaperId("PE199-1001-1");
        video.setExist(true);
        // List.of is copied into an ArrayList so the extra is passed as a Serializable list under
        // "data".
        AddVideoActivity reUpload = Phones.open(AddVideoActivity.class, new Intent().putExtra("data", new ArrayList<>(List.of(video)))).get();
        // Polls until some toast appears, at most ten settles.
        settleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("视频上传失败，请重试", ShadowToast.getTextOfLatestToast());
        // The screen stays open so the refused video can be sent again.
        assertFalse(reUpload.isFinishing());
    }

    @Test
    public void operateExamUploadSendsTheCountsAndGoesOnToFaceCheck() {
        // true here takes the exam phone's path, on which the upload screen sends counts rather
        // than a video.
        Screens.logIn("20240001", "123456", true);
        Application app = RuntimeEnvironment.getApplication();
        // what the exam phone's exam left behind
        SpUtils.putBusinessData(app, "currentExamId", "E101");
        SpUtils.putBusinessData(app, "currentExamPaper", "PE101-1001-1");
        OperateExamUploadActivity upload = Phones.open(OperateExamUploadActivity.class, new Intent()).get();
        Screens.settle();
        assertEquals("上传成功", ((TextView) upload.findViewById(R.id.tv_uploadMsg)).getText().toString());
        // Back on the finished upload screen starts face verification, carrying the examId stored
        // above, E101.
        upload.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(FaceVerifyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("E101", next.getStringExtra("examId"));
    }

    @Test
    public void operateExamUploadOnTheMonitorPhoneSendsTheVideoFile() throws Exception {
        Screens.logIn("20240001", "123456", false);
        Application app = RuntimeEnvironment.getApplication();
        SpUtils.putBusinessData(app, "currentExamId", "E101");
        SpUtils.putBusinessData(app, "currentExamPaper", "PE101-1001-1");
        File video = recording("E101_PE101-1001-1_" + userId());
        // Passing recordVideoPath is what makes the screen send a video file.
        OperateExamUploadActivity upload = Phones.open(OperateExamUploadActivity.class, new Intent().putExtra("recordVideoPath", video.getPath())).get();
        TextView message = upload.findViewById(R.id.tv_uploadMsg);
        // The screen waits for the exam phone to finish face verification before sending the
        // video.
        settleUntil(() -> "等待考试机完成人脸验证…".equals(message.getText().toString()));
        // This test never starts the message service, so the exam phone's passing reply is posted
        // straight to EventBus subscribers.
        EventBus.getDefault().post(new MQMessage("action_exam_upload_video_data", "{\"isPass\":true}", "EM_v", userId()));
        settleUntil(() -> "监控视频上传成功".equals(message.getText().toString()));
        assertEquals("监控视频上传成功", message.getText().toString());
    }

    @Test
    public void hardwareCheckFromExamPhoneHome() {
        // A front camera registered under id 0 lets the camera row of the check list read normal.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        Intent intent = Screens.logIn("20240001", "123456", true);
        MainActivity main = Phones.open(MainActivity.class, intent).get();
        Screens.settle();
        // The QA entry on the exam phone's home opens the hardware check screen.
        main.findViewById(R.id.tvQA).performClick();
        Intent check = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MobileHardwareActivity.class.getName(), check.getComponent().getClassName());
        MobileHardwareActivity screen = Phones.open(MobileHardwareActivity.class, check).get();
        // the home entry is named after the screen it opens
        assertEquals(((TextView) screen.findViewById(R.id.tvTitle)).getText().toString(), ((TextView) main.findViewById(R.id.tvQA)).getText().toString());
        ListView list = screen.findViewById(R.id.lvHardware);
        assertEquals(5, list.getAdapter().getCount());
        // Row 2 of the five rows is the camera.
        View camera = list.getAdapter().getView(2, null, list);
        assertEquals("摄像头", ((TextView) camera.findViewById(R.id.tvHardwareName)).getText().toString());
        assertEquals("正常", ((TextView) camera.findViewById(R.id.tvHardwareMobile)).getText().toString());
    }

    /** A recording left on the phone, and its compressed copy, known to the phone's media player. */
    private static File recording(String name) throws Exception {
        // For name E101_PE101-1001-1_<uid> the file is that name plus .mp4 in the media mp4
        // directory.
        String dir = Constants.PATH_MEDIA + Constants.PATH_MEDIA_MP4;
        File video = new File(dir + name + ".mp4");
        // The directory is created first, or the write below has nowhere to go.
        video.getParentFile().mkdirs();
        Files.write(video.toPath(), new byte[4096]);
        // Gives 1000 ms durations to three paths: the recording, its _compress copy, and a bare
        // _compress.mp4.
        for (String file : new String[]{name, name + "_compress", "_compress"}) { // the upload page names its copy after no exam
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(dir + file + ".mp4"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        return video;
    }

    private static String userId() {
        return (String) SpUtils.get(RuntimeEnvironment.getApplication(), "user_id", "");
    }

    /**
     * Settles at most ten times, stopping early once done holds. If it never holds it returns
     * quietly, and the next assertion reports the failure.
     */
    private static void settleUntil(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 10 && !done.getAsBoolean(); i++) {
            Screens.settle();
        }
    }
}
