/*
 * Drives the monitor phone's camera screen through an exam, acting as the exam phone by publishing
 * broker messages and as the camera by feeding it synthetic frames. Each test then checks the
 * detection counts kept in business data, the recording on disk, the upload screen's messages to
 * the exam phone, and the server's exam state and honesty record. startExam installs the camera,
 * logs in and walks the exam-phone messages up to recording; sample feeds one sampling period;
 * endExam asks for the upload and reads back the counts. The fields carry the camera screen and
 * the upload intent from those helpers to the tests.
 */
package com.elsavan.examination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavan.examination.base.Constants;
import com.elsavan.examination.host.AppTestRunner;
import com.elsavan.examination.host.Host;
import com.elsavan.examination.mvp.ui.activity.exam.FinalExamResultActivity;
import com.elsavan.examination.mvp.ui.activity.honesty.HonestyRecordActivity;
import com.elsavan.examination.mvp.ui.activity.mobilemonitor.HomeMonitorActivity;
import com.elsavan.examination.mvp.ui.activity.mobilemonitor.MonitorCheckActivity;
import com.elsavan.examination.mvp.ui.activity.mobilemonitor.MonitorUploadActivity;
import com.elsavan.examination.stubserver.ExamRoutes;
import com.elsavan.examination.utils.SpUtils;
import com.elsavan.examination.utils.mq.MQMessage;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.core.Mat;
import org.opencv.core.Scalar;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** The monitor phone's camera during an exam; the test is the exam phone and the camera. */
@RunWith(AppTestRunner.class)
@Config(shadows = ShadowOpenCvUtils.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MonitorCameraTest {
    /**
     * The two backgrounds differ, so a scene drawn on OTHER_WALL after scenes on WALL is the one
     * the test expects to be counted as an environment change.
     */
    private static final Scalar WALL = new Scalar(200, 200, 200, 255);
    private static final Scalar OTHER_WALL = new Scalar(30, 140, 60, 255);
    /**
     * Kept so a test can pause, stop and destroy the camera screen after endExam; the recording
     * file is checked only after that.
     */
    private ActivityController<MonitorCheckActivity> cameraScreen;
    /**
     * Set by every endExam call; the upload tests read recordVideoPath from it after the camera
     * screen is gone.
     */
    private Intent lastUpload;

    /**
     * Runs after each test, so no screen or message service from one test is still open in the
     * next.
     */
    @After
    public void tearDown() {
        Phones.closeScreens();
        Phones.closeMessageService();
    }

    @Test
    public void detectsDuringTheExamAndHandsOverToUpload() throws Exception {
        MonitorCheckActivity camera = startExam();
        sample(camera, MonitorCamera.scene(WALL, new int[]{75}, 8));       // the examinee, whole body
        sample(camera, MonitorCamera.scene(WALL, new int[]{20, 120}, 8));  // someone else comes in
        sample(camera, MonitorCamera.scene(WALL, new int[]{75}, 4));       // knees out of the picture
        sample(camera, MonitorCamera.scene(OTHER_WALL, new int[]{75}, 8)); // the room changed
        // Four samples give totalCounts 4, one anomaly each for the other three; Gson reads JSON
        // numbers into a raw Map as Double, hence 4.0 rather than 4.
        Map<?, ?> counts = endExam();
        assertEquals(4.0, counts.get("totalCounts"));
        assertEquals(1.0, counts.get("multDetectErrorCount"));
        assertEquals(1.0, counts.get("wholeBodyDetectErrorCount"));
        assertEquals(1.0, counts.get("environDetectErrorCount"));
        // The examinee's head is drawn in every sample, so no sample counts as a missing person.
        assertEquals(0.0, counts.get("personDetectErrorCount"));
        // the screen finished itself; once destroyed, the recording bears the exam's name
        cameraScreen.pause().stop().destroy();
        // The name is examId_paperId_userId under the media mp4 directory, the same name endExam
        // finds in recordVideoName.
        File video = new File(Constants.PATH_MEDIA + Constants.PATH_MEDIA_MP4 + "E104_PE104-1001-1_" + userId() + ".mp4");
        // A non-empty file shows the frames went through the encoder that MonitorCamera.install
        // registered and into the muxer.
        assertTrue(video.length() > 0);
    }

    @Test
    public void uploadsTheResultsAndTheVideo() throws Exception {
        MonitorCheckActivity camera = startExam();
        // One two-person sample, the single anomaly that the exam result later reports as 1.
        sample(camera, MonitorCamera.scene(WALL, new int[]{20, 120}, 8));
        String uid = userId();
        // Registered before endExam so that the monitor's upload-data message is the first entry,
        // read at index 0 below.
        List<String> examPhone = Phones.otherPhone("/monitor_" + uid);
        endExam();
        // Copied before the camera screen is destroyed.
        Intent intent = lastUpload;
        cameraScreen.pause().stop().destroy();
        MonitorUploadActivity upload = Phones.open(MonitorUploadActivity.class, intent).get();
        TextView message = upload.findViewById(R.id.tv_uploadMsg);
        // Polls at most ten times and stops as soon as the exam phone has received something.
        for (int i = 0; i < 10 && examPhone.isEmpty(); i++) {
            Screens.settle();
        }
        assertEquals("等待考试机完成上传…", message.getText().toString());
        // Neither the cancel nor the resubmit button shows while the monitor waits for the exam
        // phone.
        for (int id : new int[]{R.id.btnCancelSubmit, R.id.btnRepeatSubmit}) assertEquals(View.GONE, upload.findViewById(id).getVisibility());
        assertEquals("action_monitor_upload_data", new Gson().fromJson(examPhone.get(0), MQMessage.class).getAction());
        // the phone's media player knows the recording (a second of frames) and its compressed copy
        String video = intent.getStringExtra("recordVideoPath");
        // Both paths get a 1000 ms duration: the recording and the copy named by inserting
        // _compress before .mp4.
        for (String path : new String[]{video, video.replace(".mp4", "_compress.mp4")}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        // The computation scheduler is swapped for a manual clock so the screen's closing
        // countdown runs only when advanceTimeBy is called.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            // The exam phone reports its upload passed, which starts the monitor's own video
            // upload.
            publish("action_exam_upload_video_data", "{\"isPass\":true}");
            for (int i = 0; i < 20 && !"监控视频上传成功".equals(message.getText().toString()); i++) {
                Screens.settle();
            }
            // the video and its report are in: the exam phone is told, and the screen closes after its countdown
            assertEquals("action_monitor_upload_video_data", new Gson().fromJson(examPhone.get(1), MQMessage.class).getAction());
            assertEquals("监控视频上传成功", message.getText().toString());
            // Ten seconds of virtual time run the countdown, after which the screen is finishing.
            clock.advanceTimeBy(10, TimeUnit.SECONDS);
            Screens.settle();
            assertTrue(upload.isFinishing());
        } finally {
            // Restores the real schedulers even when an assertion above fails, so later tests are
            // unaffected.
            RxJavaPlugins.reset();
        }
        // the exam no longer waits for the video (passed)
        assertEquals(5, ExamRoutes.of(Host.server()).examState("1001", "E104"));
        // the exam's result counts the detection, and its honesty record shows the picture the monitor uploaded
        FinalExamResultActivity result = Phones.open(FinalExamResultActivity.class, new Intent().putExtra("examId", "E104").putExtra("paperId", "PE104-1001-1")).get();
        Screens.settle();
        assertEquals("异常行为：1次", ((TextView) result.findViewById(R.id.tv_detectFailCount)).getText().toString());
        result.findViewById(R.id.tv_detectRecord).performClick();
        // The click starts the honesty record screen; its intent is taken from the application and
        // opened.
        HonestyRecordActivity record = Phones.open(HonestyRecordActivity.class, org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).get();
        ListView list = record.findViewById(R.id.lv_honestyRecordList);
        // The record list loads after the screen opens, so it is polled up to ten times until it
        // has a group.
        for (int i = 0; i < 10 && list.getAdapter().getCount() == 0; i++) {
            Screens.settle();
        }
        View group = list.getAdapter().getView(0, null, list);
        // The first group's grid holds one picture, the one uploaded for the two-person sample.
        assertEquals(1, ((AdapterView<?>) group.findViewById(R.id.gvHonestyRecords)).getAdapter().getCount());
    }

    @Test
    public void noFaceFound() throws Exception {
        MonitorCheckActivity camera = startExam();
        // With no head positions and 0 heads nothing is drawn, leaving a plain wall.
        sample(camera, MonitorCamera.scene(WALL, new int[0], 0));
        Map<?, ?> counts = endExam();
        assertEquals(1.0, counts.get("personDetectErrorCount"));
        // The missing person is the only error, so the total error count is also 1.
        assertEquals(1.0, counts.get("errorCounts"));
    }

    /**
     * Must run before sample or endExam; it leaves the camera screen recording.
     */
    private MonitorCheckActivity startExam() throws Exception {
        // Loads the OpenCV natives and registers the H.264 encoder before any screen can use them.
        MonitorCamera.install();
        Intent home = Screens.logIn("20240001", "123456", false);
        Phones.open(HomeMonitorActivity.class, home);
        Phones.runMessageService();
        // monitorPhotoTime "1" is the one-second period that sample's frame count is built on.
        publish("action_exam_online", "{\"monitorPhotoTime\":\"1\",\"paperId\":\"PE104-1001-1\",\"examId\":\"E104\"}");
        publish("action_exam_start_preview", "{}");
        // The preview message makes the home screen start the camera screen, which is then opened
        // without an intent.
        assertEquals(MonitorCheckActivity.class.getName(), Screens.nextScreen());
        cameraScreen = Phones.open(MonitorCheckActivity.class, null);
        MonitorCheckActivity camera = cameraScreen.get();
        publish("action_exam_start_exam", "{}");
        TextView record = camera.findViewById(R.id.btn_recordView);
        // Waits, at most ten settles, until the record button shows that monitoring has begun.
        for (int i = 0; i < 10 && !"行为监控中...".equals(record.getText().toString()); i++) {
            Screens.settle();
        }
        return camera;
    }

    private Map<?, ?> endExam() throws Exception {
        publish("action_exam_upload_data", "{\"paperId\":\"PE104-1001-1\",\"examId\":\"E104\"}");
        // Publishing the upload request makes the camera screen start the upload screen; that
        // intent is kept in lastUpload.
        Intent upload = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        lastUpload = upload;
        assertEquals(MonitorUploadActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals("E104_PE104-1001-1_" + userId(), upload.getStringExtra("recordVideoName"));
        Application app = RuntimeEnvironment.getApplication();
        // The counts are stored as a JSON string; the default "{}" would give an empty map, making
        // every count assertion fail.
        return new Gson().fromJson((String) SpUtils.getBusinessData(app, "uploadAllDetectCount", "{}"), Map.class);
    }

    private static String userId() {
        return (String) SpUtils.get(RuntimeEnvironment.getApplication(), "user_id", "");
    }

    /** One sampling period (monitorPhotoTime 1 s at 10 frames a second) of the camera showing a scene. */
    private static void sample(MonitorCheckActivity camera, Mat scene) {
        // Eleven frames, one more than the ten a one-second period holds at ten frames a second,
        // each a fresh frame of the same scene.
        for (int i = 0; i < 11; i++) {
            camera.onCameraFrame(MonitorCamera.frame(scene));
        }
        Screens.settle();
    }

    private static void publish(String action, String data) throws Exception {
        String uid = (String) SpUtils.get(RuntimeEnvironment.getApplication(), "user_id", "");
        // The message id is "EM_" plus the action, and it goes on the exam phone's topic for this
        // user.
        Phones.publish("/exam_" + uid, new Gson().toJson(new MQMessage(action, data, "EM_" + action, uid)));
        Screens.settle();
        Screens.settle();
    }
}
