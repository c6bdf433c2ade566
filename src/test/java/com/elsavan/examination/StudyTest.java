/*
 * Drives the study screens end to end under Robolectric, starting from a logged-in Home page. Each
 * test logs in through Screens.logIn, builds its first screen, then follows the screens the app
 * starts by draining the started-activity queue with open, which also keeps that screen's
 * controller in opened so the test can drive its lifecycle. Screens.settle runs after each step
 * that posts work, before the test reads the screen. rows lays out a RecyclerView and flattens
 * each child into one string with texts, and most assertions compare those strings. tearDown stops
 * the process-wide progress recorder so its timer cannot run into the next test.
 */
package com.elsavan.examination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.elsavan.examination.base.BaseWebviewActivity;
import com.elsavan.examination.host.AppTestRunner;
import com.elsavan.examination.mvp.ui.activity.MainActivity;
import com.elsavan.examination.mvp.ui.activity.exam.FaceVerifyActivity;
import com.elsavan.examination.mvp.ui.activity.study.CourseDetailActivity;
import com.elsavan.examination.mvp.ui.activity.study.CourseErrorsReviewActivity;
import com.elsavan.examination.mvp.ui.activity.study.CourseExamActivity;
import com.elsavan.examination.mvp.ui.activity.study.CourseExamResultActivity;
import com.elsavan.examination.mvp.ui.activity.study.CourseResourcesActivity;
import com.elsavan.examination.mvp.ui.activity.study.LearningCourseActivity;
import com.elsavan.examination.mvp.ui.activity.study.LearningCourseExamActivity;
import com.elsavan.examination.mvp.ui.activity.study.LearningCourseExamResultActivity;
import com.elsavan.examination.mvp.ui.activity.study.LearningMapActivity;
import com.elsavan.examination.mvp.ui.activity.study.PublicSelectorActivity;
import com.elsavan.examination.mvp.ui.activity.study.StudyCommonListActivity;
import com.elsavan.examination.mvp.ui.activity.study.StudyResultsActivity;
import com.elsavan.examination.mvp.ui.activity.study.StudySearchActivity;
import com.elsavan.examination.mvp.ui.activity.study.StudyTasksActivity;
import com.elsavan.examination.mvp.ui.activity.study.VideoPlayerTestActivity;
import com.elsavan.examination.mvp.ui.activity.study.record.RecordProgressHelper;
import com.elsavan.examination.mvp.ui.activity.test.TestTaskDetailActivity;
import com.elsavan.examination.mvp.ui.fragments.MainLearningFragment;
import com.elsavan.examination.player.IFlyVideo;
import com.elsavan.examination.utils.DateUtils;
import com.elsavan.examination.utils.SpUtils;
import com.google.android.material.tabs.TabLayout;
import com.iflytek.hydra.framework.bridge.JsMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The study screens from the Home page against the stand-in server. */
@RunWith(AppTestRunner.class)
public class StudyTest {

    @After
    public void tearDown() {
        // the recorder is process-wide: its timer must not report into the next test's session
        RecordProgressHelper.getInstance().stopAutoUpdateProgress();
        // Idling after the recorder is stopped runs whatever that stop posted while this test
        // still owns the looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in on the exam phone and opens the Home page. */
    private MainActivity home() {
        // The default account used by most tests here; other tests pass a second account to get a
        // different task list and progress.
        return home("20240001", "123456");
    }

    /**
     * The intent that Screens.logIn returns is the one the login flow ends with, so MainActivity
     * is built the way the app would start it after a successful login.
     */
    private MainActivity home(String account, String password) {
        Intent main = Screens.logIn(account, password, true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        Screens.settle();
        return activity;
    }

    /**
     * Controller of the screen built most recently by open; each call replaces it, so after
     * taskDetail it is the course detail screen that tests pause, recreate or destroy.
     */
    private ActivityController<? extends Activity> opened;

    /** Starts the screen the app asked for last, as the system would. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so intents for other classes met
        // on the way are dropped. The loop ends with null when the queue runs dry, and the
        // assertion then names the class that never started.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && !type.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("not opened: " + type.getSimpleName(), next);
        // setup takes the screen through create, start, postCreate, resume and visible, as a real
        // start would.
        opened = Robolectric.buildActivity(type, next).setup();
        Screens.settle();
        return (T) opened.get();
    }

    /**
     * Types the text into etSearch and sends a complete Enter press, a down event and then an up
     * event, the way a keyboard would.
     */
    private static void search(Activity screen, String text) {
        EditText et = screen.findViewById(R.id.etSearch);
        et.setText(text);
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Screens.settle();
    }

    /** The texts of the rows a RecyclerView shows. */
    private static List<String> rows(RecyclerView rv) {
        // A 1080 by 20000 exact size is far taller than any list here, so the RecyclerView lays
        // out every row instead of only those that fit a phone screen. Several tests call rows
        // only for this side effect, so that getChildAt finds the rows they then click.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) out.add(texts(rv.getChildAt(i)));
        return out;
    }

    /**
     * Walks the view tree depth first: a TextView gives its text, a group joins the non-empty
     * texts of its children with " | ", and any other view gives an empty string. For example, a
     * row holding the texts A, an empty one and B gives "A | B"; EditText and Button count as
     * TextView here.
     */
    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = texts(((ViewGroup) v).getChildAt(i));
                if (!t.isEmpty()) sb.append(sb.length() > 0 ? " | " : "").append(t);
            }
        }
        return sb.toString();
    }

    /** Opens the course task "实验安全专项学习" from the Home search. */
    private CourseDetailActivity taskDetail() {
        // Searches with the start of the task name, which matches only that task.
        return taskDetail("20240001", "123456");
    }

    private CourseDetailActivity taskDetail(String account, String password) {
        return searchedDetail(account, password, "实验安全专项");
    }

    /** Opens the first course the Home search finds for the text. */
    private CourseDetailActivity searchedDetail(String account, String password, String text) {
        // Row 0 of the search results is a section title, so child 1 is the first course found;
        // the rows call before the click lays the list out so that child exists.
        home(account, password).findViewById(R.id.tvSearch).performClick();
        StudySearchActivity search = open(StudySearchActivity.class);
        search(search, text);
        RecyclerView rv = search.findViewById(R.id.rvSearch);
        rows(rv);
        rv.getChildAt(1).performClick();
        return open(CourseDetailActivity.class);
    }

    /** The phone is on WiFi and its media player plays any stream as 10 min long. */
    private static void mediaDevice() {
        // The player checks the network, so an active, connected WiFi network is set first.
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Every data source reports a duration of 600000 ms, which is ten minutes, and posts
        // MEDIA_INFO_VIDEO_RENDERING_START 100 ms into playback.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(600000, 0);
            info.scheduleInfoAtOffset(100, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            return info;
        });
    }

    /** The screen shows the picture: the display surface of the player comes up. */
    private static void showSurface(IFlyVideo player) {
        // Calls the texture view's listener directly, as if its 640 by 360 surface had just become
        // available.
        player.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        Screens.settle();
    }

    /** Lets the page of an H5 screen call a plugin method, as its script does through the bridge. */
    private static void page(BaseWebviewActivity screen, String plugin, String method, String json) {
        // The message carries the callback id "cb"; the plugin's answer is written back to the
        // page as a script, which lastScript then reads.
        screen.mHydra.getEngine().dispatch(new JsMessage(plugin, method, json, "cb"));
        Screens.settle();
    }

    /** What the app handed to the page last. */
    private static String lastScript(BaseWebviewActivity screen) {
        return shadowOf(screen.mHydra.getView()).getLastEvaluatedJavascript();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Follows one video unit from start to the recorded result, then checks that the next unit, a
     * document, opens in order and that the study record keeps the time the video was studied.
     */
    @Test
    public void courseDetailPlaysTheCurrentUnitAndRecordsProgressUntilItIsFinished() throws Exception {
        mediaDevice();
        CourseDetailActivity detail = taskDetail();
        assertEquals("课程详情", text(detail, R.id.tvPageTitle));
        TabLayout tabs = detail.findViewById(R.id.tabLayout);
        assertEquals("简介", tabs.getTabAt(0).getText().toString());
        // The detail screen opens on the tab at index 1, not on the introduction tab at index 0.
        assertEquals(1, tabs.getSelectedTabPosition());
        // Each chapter row flattens into its title followed by the names of its units.
        assertEquals("[第一章 实验室须知 | 安全须知视频 | 安全须知讲义 | 实验室须知小考, 第二章 仪器使用 | 仪器使用音频]",
                rows(detail.findViewById(R.id.rvCategory)).toString());
        assertEquals("实验操作安全规范", text(detail, R.id.tvCourseTitle));
        assertEquals("学习实验室安全的基本要求。", text(detail, R.id.tvDesc).trim());
        assertEquals("2分", text(detail, R.id.tvScore));

        detail.findViewById(R.id.btnStart).performClick();
        Screens.settle();
        IFlyVideo player = detail.findViewById(R.id.myPlayer);
        showSurface(player);
        assertEquals(Jzvd.STATE_PLAYING, player.state);
        assertTrue(RecordProgressHelper.getInstance().isRecording());
        Thread.sleep(2100); // the unit asks for 2 s of study
        // The record time is checked against this interval, so before is read just ahead of the
        // back press and studied just after it settles.
        String before = DateUtils.getCurTime("");
        // Pressing back after the required study time ends the unit: the completion toast shows
        // and the screen finishes.
        detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Screens.settle();
        String studied = DateUtils.getCurTime("");
        assertTrue(ShadowToast.showedToast("本节学习完成"));
        assertTrue(detail.isFinishing());
        opened.pause().stop().destroy(); // it closes, as a finishing screen does

        // the unit is passed now: the next one, a document, opens in the H5 courseware screen
        detail = taskDetail();
        // With the video passed, the start button shows its text for starting a unit again.
        assertEquals("开始学习", text(detail, R.id.btnStart));
        RecyclerView category = detail.findViewById(R.id.rvCategory);
        rows(category);
        RecyclerView chapter2 = category.getChildAt(1).findViewById(R.id.rvUnit);
        // Lays out the nested unit list of the second chapter; get(0) fails here if that chapter
        // shows no unit.
        rows(chapter2).get(0);
        // The second chapter's unit is not yet due, so the app only shows the study-in-order toast
        // and opens nothing.
        chapter2.getChildAt(0).performClick();
        assertTrue(ShadowToast.showedToast("请按顺序学习"));
        RecyclerView chapter1 = category.getChildAt(0).findViewById(R.id.rvUnit);
        rows(chapter1);
        chapter1.getChildAt(1).performClick(); // the current unit, a document
        LearningCourseActivity doc = open(LearningCourseActivity.class);
        page(doc, "LearningPlugin", "getCourseWareInfo", null);
        // The getCourseWareInfo call stores the current courseware id in business data and hands
        // it to the page in a script.
        assertEquals("W1012", SpUtils.getBusinessData(doc, "currentCourseWareId", ""));
        assertTrue(lastScript(doc).contains("W1012"));

        // the study results list the unit at the time it was studied, not the time they are shown
        while (DateUtils.getCurTime("").equals(studied)) Thread.sleep(50);
        StudyResultsActivity results = Robolectric.buildActivity(StudyResultsActivity.class,
                new Intent().putExtra("pageType", StudyResultsActivity.PAGE_CLASS_HOURS)).setup().get();
        Screens.settle();
        ListView records = results.findViewById(R.id.lvRecords);
        // Asks the adapter for row 0 directly, so the ListView needs no layout.
        View row = records.getAdapter().getView(0, null, records);
        assertEquals("安全须知视频", text(row, R.id.tvRecordName));
        String time = text(row, R.id.tvRecordTime);
        // The times compare as strings, so this relies on the time text sorting in the same order
        // as the times it stands for.
        assertTrue(time, time.compareTo(before) >= 0 && time.compareTo(studied) <= 0);
    }

    @Test
    public void backingOutWhileTheVideoLoadsAsksWhenTheProgressIsRefused() {
        mediaDevice();
        // A second account whose saved progress for this unit is refused when reported.
        CourseDetailActivity detail = taskDetail("20240002", "654321");
        detail.findViewById(R.id.btnStart).performClick();
        Screens.settle();
        showSurface(detail.findViewById(R.id.myPlayer));
        // the user leaves the app and comes back: playback stopped, its progress went up
        opened.pause().stop().restart().start().resume();
        Screens.settle();
        // and taps start again, then back before the picture shows: the report has no start
        detail.findViewById(R.id.btnStart).performClick();
        Screens.settle();
        detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Screens.settle();
        // The back press opens a confirmation popup instead of finishing; only its confirm button
        // finishes the screen.
        PopupWindow hint = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("当前内容未学完，是否退出？", text(hint.getContentView(), R.id.tvHintContent));
        assertTrue(!detail.isFinishing());
        hint.getContentView().findViewById(R.id.tvEnsure).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void courseDetailRecreatedByTheSystemOpensAgain() {
        taskDetail();
        opened.recreate(); // the phone turned, or the app came back after the system killed it
        Screens.settle();
        CourseDetailActivity detail = (CourseDetailActivity) opened.get();
        assertEquals("课程详情", text(detail, R.id.tvPageTitle));
        assertEquals(1, ((TabLayout) detail.findViewById(R.id.tabLayout)).getSelectedTabPosition());
    }

    @Test
    public void publicCourseQuizIsTakenOnThePageAndItsResultShown() {
        // Finds a public course through the Home search and takes its quiz on the H5 page, then
        // checks the result and analysis screens.
        home().findViewById(R.id.tvSearch).performClick();
        StudySearchActivity search = open(StudySearchActivity.class);
        search(search, "消防");
        RecyclerView rv = search.findViewById(R.id.rvSearch);
        List<String> rows = rows(rv);
        // The first row is the public course section title, and the course follows at index 1.
        assertEquals("公开课", rows.get(0));
        rv.getChildAt(1).performClick();
        CourseDetailActivity detail = open(CourseDetailActivity.class);
        // The units of the first chapter live in a RecyclerView nested in the first chapter row.
        RecyclerView units = ((RecyclerView) detail.findViewById(R.id.rvCategory)).getChildAt(0).findViewById(R.id.rvUnit);
        units.getChildAt(1).performClick(); // 灭火器小考
        CourseExamActivity exam = open(CourseExamActivity.class);
        assertEquals("课后小考", text(exam, R.id.tvPageTitle));
        assertEquals("考试时长：15分钟", text(exam, R.id.tvExamDuration));
        assertEquals("及格分数：60分", text(exam, R.id.tvPassScore));
        exam.findViewById(R.id.tvStartExam).performClick();
        LearningCourseExamActivity quiz = open(LearningCourseExamActivity.class);
        // The quiz page first asks for its exam info, and the answer it receives carries the
        // public course's id.
        page(quiz, "LearningPlugin", "getCourseExamInfo", null);
        assertTrue(lastScript(quiz).contains("PT300"));
        // the page hands in the answers through the app's request bridge, then ends the quiz
        page(quiz, "CommonPlugin", "appNetworkRequest", "{\"url\":\"/quiz/submit\",\"type\":\"post\",\"data\":"
                + "{\"courseId\":\"C300\",\"chapterId\":\"CH301\",\"examId\":\"QZ301\",\"paperId\":\"P301\","
                + "\"examBelongType\":1,\"examBelongId\":\"PT300\",\"answers\":[{\"questionId\":\"Q2\",\"answer\":\"A\"}]}}");
        page(quiz, "LearningPlugin", "finishCourseExam", null);
        assertTrue(quiz.isFinishing());
        CourseExamResultActivity result = open(CourseExamResultActivity.class);
        assertEquals("恭喜你，考试通过", text(result, R.id.tvEncourage));
        assertEquals("60分", text(result, R.id.tvScore));
        // The analysis button is shown for this result and opens the result analysis page.
        assertEquals(View.VISIBLE, result.findViewById(R.id.btnAnalyse).getVisibility());
        result.findViewById(R.id.btnAnalyse).performClick();
        open(LearningCourseExamResultActivity.class);
    }

    @Test
    public void courseQuizWithFaceChecksBeforeAndAfterIsScored() {
        // A front camera at index 0 and the camera permission let the face verification screen
        // open its camera.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CourseDetailActivity detail = searchedDetail("20240001", "123456", "化学实验专项");
        RecyclerView units = ((RecyclerView) detail.findViewById(R.id.rvCategory)).getChildAt(0).findViewById(R.id.rvUnit);
        rows(units);
        units.getChildAt(1).performClick(); // 称量小考
        CourseExamActivity exam = open(CourseExamActivity.class);
        // With this flag at 0, tapping start goes through face verification first, as the next
        // open asserts.
        SpUtils.put(exam, "is_face_collected", 0);
        exam.findViewById(R.id.tvStartExam).performClick();
        Screens.settle();
        FaceVerifyActivity before = open(FaceVerifyActivity.class);
        before.findViewById(R.id.btn_takePhoto).performClick();
        // One settle is not enough for the work that the photo starts, so the test settles four
        // times before reading the toast.
        for (int i = 0; i < 4; i++) Screens.settle();
        assertEquals("考前验证成功", ShadowToast.getTextOfLatestToast());
        LearningCourseExamActivity quiz = open(LearningCourseExamActivity.class);
        page(quiz, "CommonPlugin", "appNetworkRequest", "{\"url\":\"/quiz/submit\",\"type\":\"post\",\"data\":"
                + "{\"courseId\":\"C200\",\"chapterId\":\"CH201\",\"examId\":\"QZ201\",\"paperId\":\"P201\",\"examBelongType\":"
                + SpUtils.getBusinessData(quiz, "currentSourceType", "") + ",\"examBelongId\":\"" + SpUtils.getBusinessData(quiz, "currentExamBelongId", "")
                + "\",\"answers\":[{\"questionId\":\"Q1\",\"answer\":\"B\"}]}}");
        page(quiz, "LearningPlugin", "finishCourseExam", null);
        // Finishing this quiz opens a second face verification, which shows the time hint.
        FaceVerifyActivity after = open(FaceVerifyActivity.class);
        assertEquals(View.VISIBLE, after.findViewById(R.id.tv_timeHint).getVisibility());
        after.findViewById(R.id.btn_takePhoto).performClick();
        for (int i = 0; i < 4; i++) Screens.settle();
        CourseExamResultActivity result = open(CourseExamResultActivity.class);
        assertEquals("100分", text(result, R.id.tvScore));
        // The analysis button stays hidden for this course, unlike for the public course.
        assertEquals(View.GONE, result.findViewById(R.id.btnAnalyse).getVisibility()); // studentAuthFlag 0
    }

    @Test
    public void searchWithNoMatchShowsTheEmptyHint() {
        home().findViewById(R.id.tvSearch).performClick();
        StudySearchActivity search = open(StudySearchActivity.class);
        search(search, "没有这门课");
        // A search with no match shows one row, the empty hint, instead of an empty list.
        assertEquals("[搜索结果为空，试试其它关键字~]", rows(search.findViewById(R.id.rvSearch)).toString());
    }

    @Test
    public void homeSearchFindsTasksMapsAndPublicCoursesAndMoreOpensPagedSearch() {
        home().findViewById(R.id.tvSearch).performClick();
        StudySearchActivity search = open(StudySearchActivity.class);
        search(search, "实验");
        RecyclerView rv = search.findViewById(R.id.rvSearch);
        List<String> rows = rows(rv);
        assertEquals("课程任务", rows.get(0));
        assertTrue(rows.get(1).contains("实验安全专项学习"));
        assertTrue(rows.contains("学习地图"));
        assertTrue(rows.contains("公开课"));
        // Tapping the row whose text is the more-tasks label opens a second search screen that
        // pages through the course tasks; it shows three rows.
        rv.getChildAt(rows.indexOf("更多课程任务")).performClick();
        StudySearchActivity more = open(StudySearchActivity.class);
        assertEquals(3, rows(more.findViewById(R.id.rvSearch)).size());
    }

    @Test
    public void studyTasksOpenTheListsAndAMapWhoseCoursesOpenFromThePage() {
        // Only the login session is needed, so no Home page is built.
        Screens.logIn("20240002", "654321", true);
        StudyTasksActivity tasks = Robolectric.buildActivity(StudyTasksActivity.class).setup().get();
        Screens.settle();
        RecyclerView rv = tasks.findViewById(R.id.recyclerView);
        List<String> rows = rows(rv);
        assertEquals("课程任务", rows.get(0));
        // The row after the learning map section title is the first map.
        assertTrue(rows.get(rows.indexOf("学习地图") + 1).contains("实验安全学习地图"));
        rv.getChildAt(0).findViewById(R.id.llMore).performClick();
        StudyCommonListActivity list = open(StudyCommonListActivity.class);
        assertEquals("课程任务", text(list, R.id.tvPageTitle));
        assertEquals(3, rows(list.findViewById(R.id.recyclerView)).size());

        // Lays the task list out again before reading its children for the map row.
        rows(rv);
        rv.getChildAt(rows.indexOf("学习地图") + 1).performClick();
        LearningMapActivity map = open(LearningMapActivity.class);
        page(map, "LearningPlugin", "getStudyMapInfo", null);
        assertTrue(lastScript(map).contains("M1"));
        // The page opens a course of the map by its courseId, which starts the course detail
        // screen.
        page(map, "LearningPlugin", "openMapCourse", "{\"courseId\":\"C300\"}");
        CourseDetailActivity detail = open(CourseDetailActivity.class);
        assertEquals("[第一章 灭火器 | 灭火器讲解 | 灭火器小考]", rows(detail.findViewById(R.id.rvCategory)).toString());
        assertEquals("消防器材使用", text(detail, R.id.tvCourseTitle));
    }

    @Test
    public void learningHomeListFiltersByStatusAndSearchesTasksAndMaps() {
        MainActivity main = home("20240002", "654321");
        MainLearningFragment learning = new MainLearningFragment();
        // commitNow adds the fragment at once, so its view exists for the next lines.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, learning).commitNow();
        Screens.settle();
        View view = learning.getView();
        List<String> rows = rows(view.findViewById(R.id.recyclerView));
        assertEquals("课程任务", rows.get(0));
        // The list has eight rows, with the learning map section title at index 5.
        assertEquals("学习地图", rows.get(5));
        assertEquals(8, rows.size());

        view.findViewById(R.id.ivSelector).performClick();
        // Filtering the list to finished items leaves it empty, so the empty view and its hint
        // show.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvFinished).performClick();
        Screens.settle();
        assertEquals(View.VISIBLE, view.findViewById(R.id.emptyView).getVisibility());
        assertEquals("暂无数据", text(view, R.id.defaultHint));

        view.findViewById(R.id.tvSearch).performClick();
        // The search opened from the learning page carries searchType 5.
        assertEquals(5, open(StudySearchActivity.class).getIntent().getIntExtra("searchType", -1));
    }

    @Test
    public void studyTasksResumedWhileLoadingListEachRowOnce() {
        Screens.logIn("20240002", "654321", true);
        // Pausing and resuming before the first load settles starts a second load while the first
        // is pending; each section title must still appear once.
        StudyTasksActivity tasks = Robolectric.buildActivity(StudyTasksActivity.class).setup().pause().resume().get();
        Screens.settle();
        List<String> rows = rows(tasks.findViewById(R.id.recyclerView));
        assertEquals(rows.indexOf("课程任务"), rows.lastIndexOf("课程任务"));
        assertEquals(rows.indexOf("学习地图"), rows.lastIndexOf("学习地图"));
    }

    @Test
    public void learningHomeListReloadedWhileLoadingListsEachRowOnce() {
        MainActivity main = home("20240002", "654321");
        MainLearningFragment learning = new MainLearningFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, learning).commitNow();
        learning.getView().findViewById(R.id.ivSelector).performClick();
        // Choosing all in the filter reloads the list while the first load is still pending; the
        // result must still be eight rows, not duplicates.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvAll).performClick();
        Screens.settle();
        assertEquals(8, rows(learning.getView().findViewById(R.id.recyclerView)).size());
    }

    @Test
    public void studyResultsShowTheTotalAndTheRecords() {
        // An account with no credits: the total is 0 and the empty view shows.
        Screens.logIn("34010120080202567X", "abcdef", true);
        StudyResultsActivity results = Robolectric.buildActivity(StudyResultsActivity.class,
                new Intent().putExtra("pageType", StudyResultsActivity.PAGE_CREDITS)).setup().get();
        Screens.settle();
        assertEquals("学分记录", text(results, R.id.tvRecordsType));
        assertEquals("0", text(results, R.id.tvTotal));
        assertEquals(View.VISIBLE, results.findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void departmentPickerReturnsTheChosenDepartment() {
        Screens.logIn("20240001", "123456", true);
        // PAGE_TYPE 1 opens the picker for public courses.
        ActivityController<PublicSelectorActivity> c = Robolectric.buildActivity(PublicSelectorActivity.class,
                new Intent().putExtra("PAGE_TYPE", 1)).setup();
        Screens.settle();
        PublicSelectorActivity picker = c.get();
        assertEquals("公开课", text(picker, R.id.tvPageTitle));
        ListView first = picker.findViewById(R.id.lvCategory);
        assertEquals(2, first.getAdapter().getCount());
        // Picks the category at position 1, then taps all; the picker finishes with result code 3
        // and result_id 2.
        first.performItemClick(first.getAdapter().getView(1, null, first), 1, 0);
        picker.findViewById(R.id.flAll).performClick();
        assertEquals(3, shadowOf(picker).getResultCode());
        assertEquals(2, shadowOf(picker).getResultIntent().getIntExtra("result_id", -1));
    }

    @Test
    public void mockTestTaskShowsItsWindowAndAGoneTaskCloses() {
        Screens.logIn("20240001", "123456", true);
        // Task id 7 exists on the server and can be started; id 99 does not, so its screen
        // finishes itself.
        TestTaskDetailActivity task = Robolectric.buildActivity(TestTaskDetailActivity.class,
                new Intent().putExtra("id", 7)).setup().get();
        Screens.settle();
        assertEquals("实验安全模拟测验", text(task, R.id.tvPracticeName));
        assertEquals(task.getString(R.string.text_test_task_warning), text(task, R.id.tvWarning));
        assertTrue(task.findViewById(R.id.btnStartPractice).isEnabled());
        TestTaskDetailActivity gone = Robolectric.buildActivity(TestTaskDetailActivity.class,
                new Intent().putExtra("id", 99)).setup().get();
        Screens.settle();
        assertTrue(gone.isFinishing());
    }

    @Test
    public void screensWithoutStarterOpenByIntent() {
        Screens.logIn("20240001", "123456", true);
        // These screens are built from bare intents and show their titles.
        CourseErrorsReviewActivity errors = Robolectric.buildActivity(CourseErrorsReviewActivity.class,
                new Intent().putExtra("type", 0)).setup().get();
        assertEquals("查看错题", text(errors, R.id.tvTitle));
        CourseResourcesActivity resources = Robolectric.buildActivity(CourseResourcesActivity.class).setup().get();
        assertEquals("课程资源", text(resources, R.id.tvTitle));
        assertNotNull(Robolectric.buildActivity(VideoPlayerTestActivity.class).setup().get());
    }
}
