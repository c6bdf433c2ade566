/*
 * Tests the main screen after login and the home tab under it: tab switching, start-up prompts,
 * the session check, upload ids, news and notice lists, and the to-do list, each against the test
 * server. Every MainActivity comes from startMain, which records its controller in mains so
 * tearDown can take it down. main logs in, opens the screen and drains Screens.nextScreen. next
 * pops started activities and skips service intents, and open builds the screen the app asked for
 * from that intent. api calls the backend directly with the stored token, and home reads
 * server-side counts, so tests can see what the app sent.
 */
package com.elsavan.examination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elsavan.examination.base.EventBusTags;
import com.elsavan.examination.host.AppTestRunner;
import com.elsavan.examination.host.Host;
import com.elsavan.examination.mvp.model.entity.responsebody.ToDoBeanNew;
import com.elsavan.examination.mvp.ui.activity.MainActivity;
import com.elsavan.examination.mvp.ui.activity.QA.QACommitActivity;
import com.elsavan.examination.mvp.ui.activity.exam.ExamDetailActivity;
import com.elsavan.examination.mvp.ui.activity.exam.FaceVerifyActivity;
import com.elsavan.examination.mvp.ui.activity.exam.MineExamActivity;
import com.elsavan.examination.mvp.ui.activity.exam.TodoListActivity;
import com.elsavan.examination.mvp.ui.activity.info.AnnounceActivity;
import com.elsavan.examination.mvp.ui.activity.info.InfoActivity;
import com.elsavan.examination.mvp.ui.activity.info.InfoNewsActivity;
import com.elsavan.examination.mvp.ui.activity.info.InfoNoticeActivity;
import com.elsavan.examination.mvp.ui.activity.mobilemonitor.MonitorCheckActivity;
import com.elsavan.examination.mvp.ui.activity.prepare.PrepareWatchVideoActivity;
import com.elsavan.examination.mvp.ui.activity.scan.QRScannerActivity;
import com.elsavan.examination.mvp.ui.activity.study.CourseDetailActivity;
import com.elsavan.examination.mvp.ui.activity.study.LearningMapActivity;
import com.elsavan.examination.mvp.ui.activity.user.LoginActivity;
import com.elsavan.examination.mvp.ui.activity.user.UserInfoActivity;
import com.elsavan.examination.mvp.ui.fragments.AnnouncementFragment;
import com.elsavan.examination.mvp.ui.fragments.HomeFragment;
import com.elsavan.examination.mvp.ui.fragments.InfoFragment;
import com.elsavan.examination.mvp.ui.fragments.MineFragment;
import com.elsavan.examination.mvp.ui.widget.FaceCheckDialog;
import com.elsavan.examination.player.IFlyVideo;
import com.elsavan.examination.stubserver.HomeRoutes;
import com.elsavan.examination.utils.SpUtils;
import com.elsavan.examination.utils.oss.OssFileUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.iflytek.hydra.framework.bridge.JsMessage;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The main screen and the home tab: tabs, session check, push id, news, notices and to-do. */
@RunWith(AppTestRunner.class)
public class HomeTest {

    /**
     * The Robolectric application, whose shadow records started activities and popups.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Holds the controller of every main screen a test starts, including those from
     * startMain(null); tearDown takes each through pause, stop and destroy.
     */
    private final List<ActivityController<MainActivity>> mains = new ArrayList<>();

    @After
    public void tearDown() {
        // ButterKnife lets clicks through again only once the main thread has run
        shadowOf(Looper.getMainLooper()).idle();
        // ends the main screens' timers (token check, to-do count) with the test
        for (ActivityController<MainActivity> c : mains) c.pause().stop().destroy();
        // The second idle runs whatever destroying posted to the main thread before the next test
        // starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MainActivity startMain(Intent intent) {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent);
        mains.add(c);
        // setup takes the screen from create to resume, so start-up prompts and timers are already
        // running when it returns.
        return c.setup().get();
    }

    /** Logs in and opens the screen the exam-phone choice opens (MainActivity). */
    private MainActivity main(String account, String password) {
        Intent intent = Screens.logIn(account, password, true);
        // The exam-phone login must lead to MainActivity; any other target fails here before a
        // screen is built.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity main = startMain(intent);
        Screens.settle();
        // Keeps calling Screens.nextScreen until it returns null, emptying it before the test
        // acts.
        while (Screens.nextScreen() != null) {
            // screens and services started so far are not the ones a test looks for
        }
        return main;
    }

    /** The next activity the app started (services skipped). */
    private static Intent next() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Skips intents whose component class name contains "Service"; an intent with no
        // component, such as a settings action, stops the loop and is returned, and null means
        // nothing is left.
        while (next != null && next.getComponent() != null && next.getComponent().getClassName().contains("Service")) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return next;
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        Screens.settle();
    }

    /** Starts the screen the app asked for last, as the system would. */
    private static <T extends Activity> T open(Class<T> screen) {
        Intent next = next();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, next).setup().get();
        Screens.settle();
        return activity;
    }

    /** Taps the to-do with that id and opens the screen it leads to. */
    private static <T extends Activity> T openTodo(ListView list, String todoId, Class<T> screen) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (todoId.equals(((ToDoBeanNew) list.getAdapter().getItem(i)).getTodoId())) list.performItemClick(null, i, 0);
        }
        Screens.settle();
        // Settling before open lets the screen start that the click queued be recorded.
        return open(screen);
    }

    /** The content of the hint popup shown last. */
    private View popup() {
        // getLatestPopupWindow gives the most recently shown popup, which may already be
        // dismissed.
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }

    /** The hint popup on screen with that text (several can be up at once). */
    private static View shownHint(String text) {
        // Walks every window root so hints from several popups are found; a root counts only if it
        // is attached and its tvHintContent has exactly that text, the first match wins, and null
        // means none.
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            TextView content = root.findViewById(R.id.tvHintContent);
            if (root.isAttachedToWindow() && content != null && text.equals(content.getText().toString())) return root;
        }
        return null;
    }

    private String popupText() {
        return ((TextView) popup().findViewById(R.id.tvHintContent)).getText().toString();
    }

    /** A backend call with the stored session, as the app makes it. */
    private JsonObject api(String method, String path) throws Exception {
        // Uses the app's base URL and the token stored under authCode, or empty when none is
        // stored. OkHttp needs a body for POST and refuses one for GET, so POST gets an empty byte
        // body and every other method gets null.
        Request request = new Request.Builder().url(Host.server().baseUrl() + path)
                .header("Authorization", (String) SpUtils.get(app, "authCode", ""))
                .method(method, "POST".equals(method) ? okhttp3.RequestBody.create(null, new byte[0]) : null).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // The response body must be a JSON object; try-with-resources closes the response.
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    private static HomeRoutes home() {
        // Wraps the running server so tests can read its counters, such as stateChecks and
        // unreadTodos.
        return HomeRoutes.of(Host.server());
    }

    private static <T extends Dialog> T shownDialog(Class<T> type, int withView) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // withView 0 accepts any showing dialog of the type; otherwise the dialog must contain
            // that view id, which is how the notification prompt is told apart from the other
            // alert dialogs.
            if (type.isInstance(d) && d.isShowing() && (withView == 0 || d.findViewById(withView) != null)) {
                return type.cast(d);
            }
        }
        return null;
    }

    private static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        // Searches the top-level fragments and one level of their children; a fragment nested
        // deeper gives null.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            for (Fragment page : f.getChildFragmentManager().getFragments()) { // Home's news and notice tabs
                if (type.isInstance(page)) return type.cast(page);
            }
        }
        return null;
    }

    private static void pullToRefresh(SmartRefreshLayout refreshLayout) {
        drag(refreshLayout, 1);
    }

    private static void loadMore(SmartRefreshLayout refreshLayout) {
        drag(refreshLayout, -1);
    }

    /** A finger dragging the list down (1, at its top) or up (-1, at its end) by 400 px, then lifting. */
    private static void drag(SmartRefreshLayout refreshLayout, int direction) {
        View content = null;
        for (int i = 0; i < refreshLayout.getChildCount(); i++) {
            // The content is the last child that is not a TextView; it is scrolled to its top or
            // end before the drag.
            if (!(refreshLayout.getChildAt(i) instanceof TextView)) content = refreshLayout.getChildAt(i);
        }
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).scrollToPosition(direction > 0 ? 0 : ((RecyclerView) content).getAdapter().getItemCount() - 1);
        } else if (content instanceof ListView) {
            ((ListView) content).setSelection(direction > 0 ? 0 : ((ListView) content).getCount() - 1);
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        long t = android.os.SystemClock.uptimeMillis();
        // Pull-to-refresh starts at y = 50 and moves down, and load-more starts at y = 450 and
        // moves up; each of the 20 moves is 20 px, so the finger ends 400 px away, at 450 for
        // direction 1 or at 50 for -1.
        float x = 50, y = direction > 0 ? 50 : 450;
        refreshLayout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            refreshLayout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 16, android.view.MotionEvent.ACTION_MOVE, x, y + direction * i * 20, 0));
        }
        refreshLayout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 400, android.view.MotionEvent.ACTION_UP, x, y + direction * 400, 0));
        // The 500 ms idle after lifting lets the release and its request start before
        // Screens.settle.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        Screens.settle();
    }

    @Test
    public void mainScreenSwitchesTabsKeepsTheNotificationAnswerAsksForOverlayAndExitsOnSecondBack() {
        MainActivity main = main("20240001", "123456");
        Fragment home = fragment(main, HomeFragment.class), mine = fragment(main, MineFragment.class);
        // Home is shown first and Mine is hidden; child 1 of the bottom bar swaps them and is
        // marked selected, and child 0 brings Home back.
        assertFalse(home.isHidden());
        assertTrue(mine.isHidden());
        ViewGroup bottomBar = main.findViewById(R.id.bottom_bar);
        bottomBar.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isHidden());
        assertFalse(mine.isHidden());
        assertTrue(bottomBar.getChildAt(1).isSelected());
        bottomBar.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.isHidden());

        // The notification prompt is the alert dialog holding the switch; checking it and
        // confirming stores message_setting as true.
        AlertDialog prompt = shownDialog(AlertDialog.class, R.id.notificationSwitch);
        ((Switch) prompt.findViewById(R.id.notificationSwitch)).setChecked(true);
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
        assertEquals(true, SpUtils.get(app, "message_setting", false));
        // The notification settings intent has no component, so next returns it; it must name this
        // package.
        Intent settings = next();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra("android.provider.extra.APP_PACKAGE"));

        // The overlay prompt is told apart from the other alert dialogs by its message text.
        AlertDialog overlay = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && "需允许悬浮框权限,才能进行考试".equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
                overlay = (AlertDialog) d;
            }
        }
        overlay.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The overlay button starts the settings screen for a result, so the intent is read from
        // the activity's shadow, not the application's.
        Intent permission = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, permission.getAction());

        // After clearing the shown dialogs, only dialogs from the second main screen can match
        // below.
        ShadowDialog.reset();
        // A main screen started with no intent must not ask about notifications again, since the
        // answer is stored.
        startMain(null);
        assertNull("the stored answer is not asked again", shownDialog(AlertDialog.class, R.id.notificationSwitch));

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first Back is consumed and only shows the exit hint; the second Back finishes the
        // screen.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次返回键退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void sessionIsCheckedOnStartAndADeadSessionReturnsToLogin() throws Exception {
        main("20240002", "654321");
        // Starting the main screen checks user 1002's session at least once.
        assertTrue(home().stateChecks("1002") > 0);
        assertTrue((Boolean) SpUtils.get(app, "isLogin", false));

        int checks = home().stateChecks("1002");
        api("GET", "/authorization-server/auth/logout?type=1"); // the session ends elsewhere
        // A fresh main screen with no intent runs its check with the ended token; after the
        // refusal the app clears isLogin and starts login with the toast.
        startMain(null);
        Screens.settle();
        assertEquals(checks, home().stateChecks("1002")); // the dead token is refused
        assertEquals("身份验证信息失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse((Boolean) SpUtils.get(app, "isLogin", true));
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void ossUploadPathsTakeTheUsersIds() throws Exception {
        main("340101200801011234", "123456");
        // The server's person record is the reference; after login the uploader's userId and
        // schoolCode must match it.
        JsonObject person = api("GET", "/ect-platform/platform/mine/personInfo").getAsJsonObject("data");
        assertEquals(person.get("userId").getAsString(), ossField("userId"));
        assertEquals(person.get("schoolCode").getAsString(), ossField("schoolCode"));
    }

    private static Object ossField(String name) throws Exception {
        // These are private fields of OssFileUtils.INSTANCE, read by reflection.
        Field f = OssFileUtils.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(OssFileUtils.INSTANCE);
    }

    @Test
    public void homeTabShowsCountsOffersTheRunningExamAndOpensItsShortcuts() throws Exception {
        MainActivity main = main("20240001", "123456");
        View home = fragment(main, HomeFragment.class).getView();
        TextView todoCount = home.findViewById(R.id.tvTodoCount);
        assertEquals(View.VISIBLE, todoCount.getVisibility());
        // The to-do badge shows exactly the server's unread count for user 1001.
        assertEquals(String.valueOf(home().unreadTodos("1001")), todoCount.getText().toString());
        assertEquals("7", ((TextView) home.findViewById(R.id.tvExamCount)).getText().toString()); // the exam area's current exams, one under way

        // A running exam raises a hint popup at start; confirming opens that exam's detail with
        // exam E108 and task T108.
        assertEquals("2026年春季地理考试考试正在进行中，是否继续作答？", popupText());
        click(popup(), R.id.tvEnsure);
        Intent exam = next();
        assertEquals(ExamDetailActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals("E108", exam.getStringExtra("examId"));
        assertEquals("T108", exam.getStringExtra("examTaskId"));

        click(home, R.id.tvPassExam);
        Intent exams = next();
        assertEquals(MineExamActivity.class.getName(), exams.getComponent().getClassName());
        // The passed-exam shortcut opens the exam list with the exam extra set to 1.
        assertEquals(1, exams.getIntExtra("exam", -1));
        click(home, R.id.flTodo);
        assertEquals(TodoListActivity.class.getName(), next().getComponent().getClassName());
        click(home, R.id.tvCourse);
        // tvCourse leads to the monitor check screen, and its label matches that.
        assertEquals(MonitorCheckActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("行为监控", ((TextView) home.findViewById(R.id.tvCourse)).getText().toString());
        click(home, R.id.ivScan);
        assertEquals(QRScannerActivity.class.getName(), next().getComponent().getClassName());
        click(home, R.id.tv_watchVideo);
        // The video button shows a dialog, and its ll_examguide entry opens the video screen with
        // type 2.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.ll_examguide);
        Intent video = next();
        assertEquals(PrepareWatchVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(2, video.getIntExtra("type", -1));
        PrepareWatchVideoActivity watch = Robolectric.buildActivity(PrepareWatchVideoActivity.class, video).setup().get();
        // The player's current URL is fetched from the server to check that it serves a playable
        // clip.
        String clip = ((IFlyVideo) watch.findViewById(R.id.myPlayer)).jzDataSource.getCurrentUrl().toString();
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(clip).build()).execute()) {
            assertEquals("video/mp4", response.header("Content-Type"));
            // In an MP4 file, bytes 4 to 7 hold the box type ftyp, so the body must be MP4 data.
            assertEquals("ftyp", new String(response.body().bytes(), 4, 4, StandardCharsets.US_ASCII));
        }

        SmartRefreshLayout refreshLayout = home.findViewById(R.id.refreshLayout);
        // Once a pull-to-refresh has settled, the layout must no longer be refreshing.
        pullToRefresh(refreshLayout);
        assertFalse(refreshLayout.isRefreshing());
    }

    @Test
    public void faceDataNotCollectedLeadsToTheUserInfoScreen() {
        main("34010120080202567X", "abcdef");
        // This account has no face data; confirming the face dialog, found with no view filter,
        // closes it and opens user info.
        FaceCheckDialog faceCheck = shownDialog(FaceCheckDialog.class, 0);
        click(faceCheck.getWindow().getDecorView(), R.id.tvFaceCheckConfirm);
        assertFalse(faceCheck.isShowing());
        assertEquals(UserInfoActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void faceDataUnderReviewAndAnExamWithoutFaceCheckShowTheirHints() {
        // under review: a hint only; handed in without the face check: on to that exam's check
        main("20240002", "654321");
        assertNotNull(shownHint("人脸数据审核中"));
        // Confirming the exam hint opens face verify with isFirstVerify false and stores E101 and
        // T101 as the current exam.
        click(shownHint("2026年春季语文学业考试还未人脸验证，请验证"), R.id.tvEnsure);
        Intent verify = next();
        assertEquals(FaceVerifyActivity.class.getName(), verify.getComponent().getClassName());
        assertFalse(verify.getBooleanExtra("isFirstVerify", true));
        assertEquals("E101", SpUtils.getBusinessData(app, "currentExamId", ""));
        assertEquals("T101", SpUtils.getBusinessData(app, "currentExamTaskId", ""));
    }

    @Test
    public void newsAndNoticeTabsShowFiveAndTheFullListsPage() {
        MainActivity main = main("20240001", "123456");
        View home = fragment(main, HomeFragment.class).getView();
        ViewPager tabs = home.findViewById(R.id.vp);
        // The news and notice lists are child pages of Home's pager; the home tab shows 5 news
        // items and 4 notices.
        RecyclerView news = fragment(main, InfoFragment.class).getView().findViewById(R.id.recyclerView);
        assertEquals(5, news.getAdapter().getItemCount());
        // Page 1 of the pager is the notices; tvMore opens the full list for whichever page is
        // current.
        tabs.setCurrentItem(1);
        Screens.settle();
        RecyclerView notices = fragment(main, AnnouncementFragment.class).getView().findViewById(R.id.recyclerView);
        assertEquals(4, notices.getAdapter().getItemCount());

        click(home, R.id.tvMore);
        Intent more = next();
        assertEquals(AnnounceActivity.class.getName(), more.getComponent().getClassName());
        AnnounceActivity announce = Robolectric.buildActivity(AnnounceActivity.class, more).setup().get();
        Screens.settle();
        assertEquals(4, ((RecyclerView) announce.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertFalse(((SmartRefreshLayout) announce.findViewById(R.id.refreshLayout)).autoLoadMore());

        tabs.setCurrentItem(0);
        Screens.settle();
        click(home, R.id.tvMore);
        ActivityController<InfoActivity> infoScreen = Robolectric.buildActivity(InfoActivity.class, next()).setup();
        InfoActivity info = infoScreen.get();
        Screens.settle();
        RecyclerView list = info.findViewById(R.id.recyclerView);
        SmartRefreshLayout refreshLayout = info.findViewById(R.id.refreshLayout);
        // News pages hold 15 first and 17 after load-more, so the second page adds 2.
        assertEquals(15, list.getAdapter().getItemCount());
        loadMore(refreshLayout);
        assertEquals(17, list.getAdapter().getItemCount());
        assertFalse(refreshLayout.autoLoadMore());
        // back from a detail screen: the list starts again at page 1 and pages on from there
        infoScreen.pause().stop().restart().start().resume();
        Screens.settle();
        // Returning from a detail is run as pause, stop, restart and resume; the list must show 15
        // again and still page to 17.
        assertEquals(15, list.getAdapter().getItemCount());
        loadMore(refreshLayout);
        assertEquals(17, list.getAdapter().getItemCount());
    }

    @Test
    public void newsAndNoticeDetailsLoadThePageForTheirItemAndOpenAttachments() throws Exception {
        main("20240001", "123456");
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        Screens.settle();
        RecyclerView list = info.findViewById(R.id.recyclerView);
        String title = ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvInfoTitle)).getText().toString();
        assertEquals("校园资讯第3期", title); // pinned first
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Screens.settle();
        // Tapping the item stores its id N003 as currentInfoNewsId before the detail starts.
        assertEquals("N003", SpUtils.getBusinessData(app, "currentInfoNewsId", ""));
        InfoNewsActivity detail = Robolectric.buildActivity(InfoNewsActivity.class, next()).setup().get();
        Screens.settle();
        assertEquals("资讯", ((TextView) detail.findViewById(R.id.tvTitle)).getText().toString());
        // The web view is the first child of fl_webview, and its loaded URL must be on the test
        // server.
        WebView web = (WebView) ((ViewGroup) detail.findViewById(R.id.fl_webview)).getChildAt(0);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(Host.server().baseUrl()));

        // An empty file is written under download_file in the external cache so the attachment
        // event has a path that exists.
        File attachment = new File(app.getExternalCacheDir(), "download_file/A1.pdf");
        attachment.getParentFile().mkdirs();
        new FileOutputStream(attachment).close();
        EventBus.getDefault().post(new EventBusTags.InfoNoticeAttachmentEvent(attachment.getPath()));
        // The event makes the detail start a chooser for a result; the view intent inside it
        // carries a URI from the app's FileProvider authority.
        Intent chooser = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.iflytek.examination.helper.fileProvider", view.getData().getAuthority());

        // The notice id is put in business data before the notice screen is built without an
        // intent.
        SpUtils.putBusinessData(app, "currentInfoNoticeId", "G002");
        InfoNoticeActivity notice = Robolectric.buildActivity(InfoNoticeActivity.class).setup().get();
        assertEquals("公告", ((TextView) notice.findViewById(R.id.tvTitle)).getText().toString());
        // A path that cannot be opened gives the failure toast instead of a chooser.
        EventBus.getDefault().post(new EventBusTags.InfoNoticeAttachmentEvent("/proc/none/A2.pdf"));
        assertEquals("附件打开失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void todoListPagesFiltersAndOpensItems() {
        MainActivity main = main("20240001", "123456");
        click(fragment(main, HomeFragment.class).getView(), R.id.flTodo);
        TodoListActivity todo = Robolectric.buildActivity(TodoListActivity.class, next()).setup().get();
        Screens.settle();
        ListView list = todo.findViewById(R.id.lvTodo);
        SmartRefreshLayout refreshLayout = todo.findViewById(R.id.refreshLayout);
        // To-do pages hold 15 first and 17 after load-more.
        assertEquals(15, list.getAdapter().getCount());
        loadMore(refreshLayout);
        assertEquals(17, list.getAdapter().getCount());
        assertFalse(refreshLayout.autoLoadMore());

        // a questionnaire, a course task and a study map open what the other areas hold
        ListView questions = openTodo(list, "Q1", QACommitActivity.class).findViewById(R.id.lvQa);
        assertEquals("食堂满意度调查", ((TextView) questions.getAdapter().getView(0, null, questions).findViewById(R.id.tvQaTitle)).getText().toString());
        assertEquals("实验操作安全规范", ((TextView) openTodo(list, "T1", CourseDetailActivity.class).findViewById(R.id.tvCourseTitle)).getText().toString());
        LearningMapActivity map = openTodo(list, "M1", LearningMapActivity.class);
        // The map page's bridge call openMapCourse for C100 opens that course's detail.
        map.mHydra.getEngine().dispatch(new JsMessage("LearningPlugin", "openMapCourse", "{\"courseId\":\"C100\"}", "cb"));
        Screens.settle();
        assertEquals("实验操作安全规范", ((TextView) open(CourseDetailActivity.class).findViewById(R.id.tvCourseTitle)).getText().toString());

        // filter: notices only
        click(todo.getWindow().getDecorView(), R.id.ivRight);
        // The right icon opens the filter popup; picking tvAnnounce and confirming shows the type
        // bar and leaves 5 notices.
        View window = shadowOf(app).getLatestPopupWindow().getContentView();
        click(window, R.id.tvAnnounce);
        click(window, R.id.btnEnsure);
        assertEquals(View.VISIBLE, todo.findViewById(R.id.llType).getVisibility());
        assertEquals("公告", ((TextView) todo.findViewById(R.id.tvTypeConditions)).getText().toString());
        assertEquals(5, list.getAdapter().getCount());

        // an unread notice is marked read, then opened
        int unread = home().unreadTodos("1001");
        // Opening the unread notice at row 0 lowers the server's unread count by one, then opens
        // its detail with G001 stored.
        list.performItemClick(null, 0, 0);
        Screens.settle();
        assertEquals(unread - 1, home().unreadTodos("1001"));
        assertEquals(InfoNoticeActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("G001", SpUtils.getBusinessData(app, "currentInfoNoticeId", ""));

        // a finished exam: the server's message, then the list reloads
        click(window, R.id.tvExam);
        // The same popup view is reused to switch to exams; the 1 s idle lets the filtered list
        // load, which leaves 3.
        click(window, R.id.btnEnsure);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(3, list.getAdapter().getCount());
        // Row 2 is an ended exam: it shows the server's message in a popup with only a confirm
        // button, and no screen starts.
        list.performItemClick(null, 2, 0);
        Screens.settle();
        assertEquals("该考试已结束", popupText());
        assertEquals("我知道了", ((TextView) popup().findViewById(R.id.tvEnsure)).getText().toString());
        assertEquals(View.GONE, popup().findViewById(R.id.tvCancel).getVisibility());
        assertNull(next());
    }

    @Test
    public void anEmptyTodoListShowsItsHint() {
        // This account has no to-dos, so the list is empty and tvEmpty is shown.
        main("340101200801011234", "123456");
        TodoListActivity todo = Robolectric.buildActivity(TodoListActivity.class).setup().get();
        Screens.settle();
        ListView list = todo.findViewById(R.id.lvTodo);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, todo.findViewById(R.id.tvEmpty).getVisibility());
    }
}
