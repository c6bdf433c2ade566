/*
 * Drives the help and feedback screens end to end under Robolectric, reaching each one from the
 * Mine tab after a login and checking what it shows against the test server's answers. fromMine
 * and next form the main path: fromMine taps a row so the app starts a screen, and next pops that
 * started intent, checks its class and builds the activity from it. Each call to next therefore
 * uses up exactly one started screen. until polls a condition between Screens.settle rounds. row
 * forces a RecyclerView layout so its view holders exist, and loadMore fakes the upward drag that
 * asks SmartRefreshLayout for the next page.
 */
package com.elsavan.examination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.imageselector.ImageSelectorActivity;
import com.elsavan.examination.host.AppTestRunner;
import com.elsavan.examination.mvp.ui.activity.MainActivity;
import com.elsavan.examination.mvp.ui.activity.error_title_feedback.ErrorTitleRecordActivity;
import com.elsavan.examination.mvp.ui.activity.error_title_feedback.QuestionDetailActivity;
import com.elsavan.examination.mvp.ui.activity.question.FeedBackActivity;
import com.elsavan.examination.mvp.ui.activity.question.FeedbackRecordActivity;
import com.elsavan.examination.mvp.ui.activity.question.FeedbackRecordDetailPage;
import com.elsavan.examination.mvp.ui.activity.question.FeedbackSuccessPage;
import com.elsavan.examination.mvp.ui.activity.question.HelpQuestionDetailActivity;
import com.elsavan.examination.mvp.ui.activity.question.HelpQuestionListActivity;
import com.elsavan.examination.mvp.ui.activity.question.TaskSearchActivity;
import com.elsavan.examination.mvp.ui.fragments.MineFragment;
import com.iflytek.hydra.framework.bridge.JsMessage;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Help and feedback from the Mine tab: the help hub, search and detail, feedback and its records, error-question records. */
@RunWith(AppTestRunner.class)
public class HelpTest {

    /**
     * The Robolectric application; its shadow records every activity the app starts, and next and
     * the tests read those records in order.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        // ButterKnife lets clicks through again only once the main thread has run
        shadowOf(Looper.getMainLooper()).idle();
        // FileProvider keeps the roots it read in a static cache, and every test has new folders
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so its access must be opened, and get takes null
        // because there is no instance.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Logs in on the exam phone, opens the Main screen, its "我的" tab and taps that row. */
    private void fromMine(String account, String password, int row) {
        Intent intent = Screens.logIn(account, password, true);
        // The activity is built from the intent Screens.logIn returned, so the main screen gets
        // whatever extras the login flow would pass it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Screens.settle();
        ((ViewGroup) main.findViewById(R.id.bottom_bar)).getChildAt(1).performClick();
        // findFragment is MainActivity's own lookup; the row id passed in, such as tvHelp or
        // tvError, is looked up in that fragment's view.
        Screens.settle();
        ((MineFragment) main.findFragment(MineFragment.class)).getView().findViewById(row).performClick();
        Screens.settle();
    }

    /** The screen the app started last must be that class; it is started from the app's intent. */
    private <T extends Activity> T next(Class<T> screen) {
        // getNextStartedActivity removes the intent it returns from the shadow's queue, so a
        // second call sees the screen started after it; null means the app started nothing.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen opened, expected " + screen.getSimpleName(), intent);
        // Full class names are compared, so a screen with the same simple name in another package
        // fails.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building from the app's own intent gives the new screen the extras the previous screen
        // put in.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        Screens.settle();
        return activity;
    }

    /** Lets the main thread and the server catch up until the condition holds (at most ~10 s). */
    private static void until(BooleanSupplier condition) {
        // The condition is checked before each round, so one that already holds costs no settle
        // round; at most 20 rounds run, then one last check decides. Example: if the list fills
        // after 3 rounds, the loop stops at i = 3 and the assertion passes.
        for (int i = 0; i < 20 && !condition.getAsBoolean(); i++) {
            Screens.settle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static void click(View view) {
        // Queued main-thread work runs before the click, so a click made right after another is
        // not ignored; settling afterwards puts the click's results in place before click returns.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        Screens.settle();
    }

    private static View row(RecyclerView rv, int position) {
        // Measuring at an exact 1080 x 4000 px and laying out lets the list bind its first rows;
        // without a layout, findViewHolderForAdapterPosition returns null because no holder is
        // bound.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        // A position that does not fit in 4000 px has no holder, and the null throws here.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        // The view with that id must be a TextView; a missing id throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A finger dragging the list up at its end by 400 px, then lifting. */
    private static void loadMore(Activity screen, View list) {
        // The touches go to the refresh layout rather than the list, because that layout decides
        // whether the drag is a load-more.
        SmartRefreshLayout refreshLayout = screen.findViewById(R.id.refreshLayout);
        // Scrolls to the last item first so the drag happens at the list's end; any list that is
        // not a RecyclerView is treated as a ListView, as lvErrRecords is.
        if (list instanceof RecyclerView) {
            ((RecyclerView) list).scrollToPosition(((RecyclerView) list).getAdapter().getItemCount() - 1);
        } else {
            ((ListView) list).setSelection(((ListView) list).getCount() - 1);
        }
        // The 100 ms idle lets the scroll finish before the finger goes down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        long t = SystemClock.uptimeMillis();
        // The finger goes down at (50, 450); each of 20 moves, 16 ms apart, raises it 20 px, so
        // the last move at t + 320 is at y = 50, 400 px up in all.
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 450, 0));
        for (int i = 1; i <= 20; i++) {
            refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 50, 450 - i * 20, 0));
        }
        // Lifting at t + 400 on y = 50 ends the gesture where the moves left it; the 500 ms idle
        // then lets the release and its page request start.
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 50, 50, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Screens.settle();
    }

    private HelpQuestionListActivity hub(String account, String password) {
        // Opens the hub through the Mine tab's tvHelp row and builds it from the intent that row
        // started.
        fromMine(account, password, R.id.tvHelp);
        return next(HelpQuestionListActivity.class);
    }

    @Test
    public void helpHubPagesTheQuestionsAndLeadsToSearchFeedbackAndRecords() {
        HelpQuestionListActivity hub = hub("20240001", "123456");
        RecyclerView rv = hub.findViewById(R.id.rvHelpQuestion);
        // The first page holds 15 questions; after one load-more the adapter holds 20, so the
        // second page adds 5.
        until(() -> rv.getAdapter().getItemCount() == 15);
        assertEquals("如何修改登录密码？", text(row(rv, 0), R.id.tvTitle));
        // In the hub each row carries its number, "1." at position 0, unlike search results.
        assertEquals("1.", text(row(rv, 0), R.id.tvNum));
        loadMore(hub, rv);
        until(() -> rv.getAdapter().getItemCount() == 20);

        // rows[i] must lead to screens[i]; each check pops only the intent its own click started,
        // so a click that starts nothing fails on the null.
        int[] rows = {R.id.llHelpSearch, R.id.tvFeedback, R.id.tvFeedbackRecord};
        Class<?>[] screens = {TaskSearchActivity.class, FeedBackActivity.class, FeedbackRecordActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(hub.findViewById(rows[i]));
            assertEquals(screens[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    private TaskSearchActivity search(String keyword) {
        // Every search logs in again and goes from the hub to search, so the search screen starts
        // empty.
        click(hub("20240001", "123456").findViewById(R.id.llHelpSearch));
        TaskSearchActivity search = next(TaskSearchActivity.class);
        EditText et = search.findViewById(R.id.etSearch);
        et.setText(keyword);
        // Both halves of the key are sent, the way a hardware Enter arrives; other tests show that
        // ACTION_UP alone also starts a search.
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Screens.settle();
        // An empty keyword gives nothing to wait for; otherwise the wait lasts until row 0 is a
        // real result with a tvTitle, not a placeholder row.
        if (!keyword.isEmpty()) {
            RecyclerView rv = search.findViewById(R.id.rvSearch);
            until(() -> rv.getAdapter().getItemCount() > 0 && row(rv, 0).findViewById(R.id.tvTitle) != null);
        }
        return search;
    }

    @Test
    public void searchFindsTheQuestionAndItsDetailCountsAVote() {
        TaskSearchActivity search = search("密码");
        RecyclerView rv = search.findViewById(R.id.rvSearch);
        // Three questions match the keyword; the first and the third are checked by title.
        assertEquals(3, rv.getAdapter().getItemCount());
        View hit = row(rv, 0);
        assertEquals("如何修改登录密码？", text(hit, R.id.tvTitle));
        assertEquals("密码连续输错被锁定怎么办？", text(row(rv, 2), R.id.tvTitle));
        // Search rows hide the number the hub shows.
        assertEquals(View.GONE, hit.findViewById(R.id.tvNum).getVisibility());
        click(hit.findViewById(R.id.llItemView));

        HelpQuestionDetailActivity detail = next(HelpQuestionDetailActivity.class);
        // The content block becomes visible once the detail has loaded.
        until(() -> detail.findViewById(R.id.llHelpContent).getVisibility() == View.VISIBLE);
        assertEquals("如何修改登录密码？", text(detail.getWindow().getDecorView(), R.id.tvHelpQuestion));
        assertTrue(text(detail.getWindow().getDecorView(), R.id.tvHelpAnswer).contains("输入原密码和两次新密码"));
        click(detail.findViewById(R.id.tvHelpLike));
        until(() -> "有用(6)".equals(text(detail.getWindow().getDecorView(), R.id.tvHelpLike)));
        // A second detail screen built from the same intent also shows 6, so the vote is kept
        // beyond the first screen's views.
        HelpQuestionDetailActivity again = Robolectric.buildActivity(HelpQuestionDetailActivity.class, detail.getIntent()).setup().get();
        until(() -> "有用(6)".equals(text(again.getWindow().getDecorView(), R.id.tvHelpLike)));
    }

    @Test
    public void aSecondVoteBeforeTheFirstIsAnsweredIsNotCounted() {
        Screens.logIn("20240001", "123456", true);
        // Opens question 104's detail directly through the faqId extra, skipping the hub and
        // search.
        Intent open = new Intent(app, HelpQuestionDetailActivity.class).putExtra("faqId", 104);
        HelpQuestionDetailActivity detail = Robolectric.buildActivity(HelpQuestionDetailActivity.class, open).setup().get();
        until(() -> detail.findViewById(R.id.llHelpContent).getVisibility() == View.VISIBLE);
        // Both clicks go out with no settle between them, so the second arrives while the first
        // vote is unanswered; only the first counts (useful 1, not useful 0), also on a fresh
        // screen.
        detail.findViewById(R.id.tvHelpLike).performClick();
        detail.findViewById(R.id.tvHelpUnlike).performClick();
        until(() -> "有用(1)".equals(text(detail.getWindow().getDecorView(), R.id.tvHelpLike)));
        View again = Robolectric.buildActivity(HelpQuestionDetailActivity.class, open).setup().get().getWindow().getDecorView();
        until(() -> "有用(1)".equals(text(again, R.id.tvHelpLike)));
        assertEquals("没用(0)", text(again, R.id.tvHelpUnlike));
    }

    @Test
    public void anEmptySearchSendsNothingAndNoMatchEmptiesTheList() {
        TaskSearchActivity search = search("");
        RecyclerView rv = search.findViewById(R.id.rvSearch);
        // The prompt toast for an empty search must not appear.
        assertNotEquals("请输入要搜索的问题", ShadowToast.getTextOfLatestToast());
        EditText et = search.findViewById(R.id.etSearch);
        assertEquals("", et.getText().toString()); // Enter puts no newline in the single-line field
        // Row 0 exists but has no tvTitle, so the list shows a row that is not a result.
        assertNull(row(rv, 0).findViewById(R.id.tvTitle));
        et.setText("密码");
        // ACTION_UP alone is enough to start the search.
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        until(() -> row(rv, 0).findViewById(R.id.tvTitle) != null);
        et.setText("不存在的问题");
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // A keyword with no match leaves a single row holding defaultHint instead of results.
        until(() -> row(rv, 0).findViewById(R.id.defaultHint) != null);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("搜索结果为空，试试其它关键字~", text(row(rv, 0), R.id.defaultHint));
    }

    private FeedBackActivity feedbackForm(String account, String password) {
        click(hub(account, password).findViewById(R.id.tvFeedback));
        return next(FeedBackActivity.class);
    }

    @Test
    public void feedbackWithAPictureIsSentAndListedAsUnanswered() throws Exception {
        FeedBackActivity form = feedbackForm("20240002", "654321");
        // Child 1 of labelView picks the feedback type; the record detail later shows it as the
        // product-suggestion type.
        click(((ViewGroup) form.findViewById(R.id.labelView)).getChildAt(1));
        AdapterView<?> grid = form.findViewById(R.id.gvPictures);
        // Position 0 of the picture grid holds the add cell; getView builds it anew with a null
        // convertView so the click reaches its llAddAction.
        click(grid.getAdapter().getView(0, null, grid).findViewById(R.id.llAddAction));
        // The form starts the image selector, and the selector starts a picker of its own during
        // setup; both intents are kept so the results can be routed back.
        Intent toSelector = shadowOf(app).getNextStartedActivity();
        assertEquals(ImageSelectorActivity.class.getName(), toSelector.getComponent().getClassName());
        ImageSelectorActivity selector = Robolectric.buildActivity(ImageSelectorActivity.class, toSelector).setup().get();
        Intent toPicker = shadowOf(app).getNextStartedActivity();
        // A real 120 x 200 JPEG is written to the cache folder so the selector gets a readable
        // file.
        File picked = new File(app.getCacheDir(), "screen.jpg");
        Bitmap shot = Bitmap.createBitmap(120, 200, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The picker's result goes to the selector first, then the selector's code and intent go
        // to the form, the same chain the system would run.
        shadowOf(selector).receiveResult(toPicker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        shadowOf(form).receiveResult(toSelector, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        // There are two grid cells after one picture; the record detail later lists only that one
        // picture.
        assertEquals(2, grid.getAdapter().getCount());
        ((EditText) form.findViewById(R.id.etContent)).setText("希望增加夜间模式");
        ((EditText) form.findViewById(R.id.etContactPhone)).setText("13800000002");
        click(form.findViewById(R.id.btnCommit));
        // The form finishes once the feedback is accepted, so waiting for it to finish waits for
        // the send.
        until(form::isFinishing);
        FeedbackSuccessPage done = next(FeedbackSuccessPage.class);
        // The close button finishes the success page.
        click(done.findViewById(R.id.btnClosePage));
        assertTrue(done.isFinishing());
        // The record list is built with no intent, as if opened fresh.
        FeedbackRecordActivity records = Robolectric.buildActivity(FeedbackRecordActivity.class).setup().get();
        RecyclerView rv = records.findViewById(R.id.rvRecords);
        until(() -> row(rv, 0).findViewById(R.id.tvStatus) != null);
        View first = row(rv, 0);
        assertEquals("希望增加夜间模式", text(first, R.id.tvTitle));
        // A new feedback has no reply yet.
        assertEquals("未回复", text(first, R.id.tvStatus));
        click(first);
        FeedbackRecordDetailPage detail = next(FeedbackRecordDetailPage.class);
        until(() -> "产品建议".equals(text(detail.getWindow().getDecorView(), R.id.tvType)));
        assertEquals(1, ((AdapterView<?>) detail.findViewById(R.id.gvPictures)).getAdapter().getCount());
    }

    @Test
    public void feedbackWithoutTypeOrTextIsRefused() {
        FeedBackActivity form = feedbackForm("20240001", "123456");
        ((EditText) form.findViewById(R.id.etContent)).setText("有问题");
        // There is content but no type, and the type check answers first.
        click(form.findViewById(R.id.btnCommit));
        assertEquals("请选择反馈类型", ShadowToast.getTextOfLatestToast());
        click(((ViewGroup) form.findViewById(R.id.labelView)).getChildAt(0));
        ((EditText) form.findViewById(R.id.etContent)).setText("   ");
        // A type is now picked, but content made only of spaces counts as empty.
        click(form.findViewById(R.id.btnCommit));
        assertEquals("请填写问题内容", ShadowToast.getTextOfLatestToast());
        assertTrue(!form.isFinishing());
        // Neither refusal finished the form or started any screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void feedbackRecordShowsTheReplyWithItsPictures() {
        // Account 20240001 already has a replied record at the top of its list.
        click(hub("20240001", "123456").findViewById(R.id.tvFeedbackRecord));
        FeedbackRecordActivity records = next(FeedbackRecordActivity.class);
        RecyclerView rv = records.findViewById(R.id.rvRecords);
        until(() -> row(rv, 0).findViewById(R.id.tvStatus) != null);
        View first = row(rv, 0);
        assertEquals("考试视频上传到一半失败了", text(first, R.id.tvTitle));
        assertEquals("已回复", text(first, R.id.tvStatus));
        click(first);

        FeedbackRecordDetailPage detail = next(FeedbackRecordDetailPage.class);
        View page = detail.getWindow().getDecorView();
        // The status text stays empty until the record has loaded.
        until(() -> !text(page, R.id.tvStatus).isEmpty());
        assertEquals(View.VISIBLE, page.findViewById(R.id.llPageContent).getVisibility());
        assertEquals("已回复", text(page, R.id.tvStatus));
        assertEquals("问题反馈", text(page, R.id.tvType));
        assertEquals("已修复上传问题，请更新到最新版本后重试。", text(page, R.id.tvReply));
        // The reply carries one picture of its own.
        assertEquals(1, ((AdapterView<?>) page.findViewById(R.id.gvReplyPic)).getAdapter().getCount());
    }

    @Test
    public void errorRecordsPageAndOpenTheirWebDetail() {
        fromMine("20240001", "123456", R.id.tvError);
        ErrorTitleRecordActivity records = next(ErrorTitleRecordActivity.class);
        // Error records use a ListView, so loadMore takes its ListView branch.
        AdapterView<?> list = records.findViewById(R.id.lvErrRecords);
        // The first page holds 15 records and the list has 17 after load-more, so the second page
        // adds 2.
        until(() -> list.getAdapter().getCount() == 15);
        loadMore(records, list);
        until(() -> list.getAdapter().getCount() == 17);
        // getView builds a detached row view for position 0; clicking it still starts the detail
        // screen.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("立定跳远起跳时双脚应如何摆放？", text(first, R.id.tvErrQuestion));
        assertEquals("已回复", text(first, R.id.tvErrState));
        click(first);
        // The detail shows a web page through mHydra; only the native title is checked.
        QuestionDetailActivity detail = next(QuestionDetailActivity.class);
        assertEquals("反馈详情", text(detail.getWindow().getDecorView(), R.id.tvTitle));
        // the page asks the bridge for the record it shows
        detail.mHydra.getEngine().dispatch(new JsMessage("CommonPlugin", "commonGetValueByKey", "{\"commonKey\":\"currentTerribleQuestionId\"}", "cb"));
        // The message is sent from the test as the page would send it; cb is the callback id the
        // answer comes back under.
        Screens.settle();
        // The answer is run in the web view as JavaScript, and it must hold E001, the id of the
        // tapped record.
        assertTrue(shadowOf(detail.mHydra.getView()).getLastEvaluatedJavascript().contains("E001"));
    }
}
