/*
 * These tests drive the questionnaire, honesty-record and leave screens under Robolectric. Each
 * test logs in through Screens.logIn, then builds activities from explicit intents. The helpers
 * call Screens.settle after opening a screen, so that main-looper posts and server replies arrive
 * before any view is read; waitFor repeats settle for replies that come later. Rows are read by
 * asking a list's adapter for the view at a position, not by scrolling. Started screens are
 * checked through the application shadow's queue of started activities.
 */
package com.elsavan.examination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.elsavan.examination.db.DBManager;
import com.elsavan.examination.db.bean.DetectRecords;
import com.elsavan.examination.db.bean.ExamRecords;
import com.elsavan.examination.db.generate.DaoSession;
import com.elsavan.examination.host.AppTestRunner;
import com.elsavan.examination.mvp.ui.activity.MainActivity;
import com.elsavan.examination.mvp.ui.activity.QA.QACommitActivity;
import com.elsavan.examination.mvp.ui.activity.QA.QAListActivity;
import com.elsavan.examination.mvp.ui.activity.QA.entity.QuestionNodeBean;
import com.elsavan.examination.mvp.ui.activity.QA.recycleradapter.QANewAdapter;
import com.elsavan.examination.mvp.ui.activity.exam.ExamDetailActivity;
import com.elsavan.examination.mvp.ui.activity.honesty.HonestyListActivity;
import com.elsavan.examination.mvp.ui.activity.honesty.HonestyRecordActivity;
import com.elsavan.examination.mvp.ui.activity.vacation.VacationActivity;
import com.elsavan.examination.mvp.ui.adapter.VacationRecordsAdapter;
import com.elsavan.examination.mvp.ui.fragments.CurQAFragment;
import com.elsavan.examination.mvp.ui.fragments.PastQAFragment;
import com.elsavan.examination.mvp.ui.fragments.VacationRecordsFragment;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Questionnaire lists, showing and submitting a questionnaire, honesty records, leave requests. */
@RunWith(AppTestRunner.class)
public class QaVacationTest {

    /**
     * Runs what the test left queued on the main looper, so that posted work does not carry over
     * into the next test.
     */
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() takes the activity through create, start and resume; settling afterwards lets its
     * first requests answer before the caller reads its views.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        Screens.settle();
        return activity;
    }

    private static void logIn(String account, String password) {
        // With examPhone true, the login must end on MainActivity, so a refused login fails here
        // rather than at a later, less clear assertion.
        assertEquals(MainActivity.class.getName(), Screens.logIn(account, password, true).getComponent().getClassName());
    }

    private static Intent intent(Class<?> screen) {
        // An explicit intent against the test application, so the activity class alone picks the
        // screen.
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** Lets the main thread and the server go on until the condition holds (a busy machine answers late). */
    private static void waitFor(BooleanSupplier condition) {
        // Stops after at most 20 settle rounds even if the condition never holds, so the assertion
        // that follows is what reports a reply that never came.
        for (int i = 0; i < 20 && !condition.getAsBoolean(); i++) {
            Screens.settle();
        }
    }

    /** Opens the questionnaire the way a to-do item of type 4 does. */
    private static QACommitActivity questionnaire(String id) {
        // The questionnaire id travels in the "questionareId" extra, the same key the list
        // screen's click puts in its intent.
        QACommitActivity qa = open(QACommitActivity.class, intent(QACommitActivity.class).putExtra("questionareId", id));
        // The questionnaire's list always has two rows that are not questions, so a count above
        // two means at least one question has loaded.
        waitFor(() -> ((ListView) qa.findViewById(R.id.lvQa)).getAdapter().getCount() > 2);
        return qa;
    }

    /** The row of the questionnaire's question (position 0 is the header). */
    private static View row(QACommitActivity qa, int question) {
        ListView list = qa.findViewById(R.id.lvQa);
        // Adds one to skip the header. A null convert view asks the adapter for the row without
        // offering one to reuse.
        return list.getAdapter().getView(question + 1, null, list);
    }

    private static <T extends Fragment> T fragment(FragmentActivity host, Class<T> type) {
        // Returns the first matching fragment of the activity's own fragment manager; fragments
        // held by child managers are not searched.
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        // Fails the test when no fragment of the wanted type has been attached, for instance
        // before its pager page was shown.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** A pull up at the end of the list: the refresh layout hands it to its load-more listener. */
    private static void pullUp(SmartRefreshLayout refresh) {
        try {
            // Reads the layout's private listener field, so load-more runs without simulating a
            // drag gesture; if the field is renamed, the lookup throws and the test fails with
            // that cause.
            Field listener = SmartRefreshLayout.class.getDeclaredField("mLoadMoreListener");
            listener.setAccessible(true);
            ((OnLoadMoreListener) listener.get(refresh)).onLoadMore(refresh);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Lets the next page's request answer before the caller counts rows.
        Screens.settle();
    }

    @Test
    public void currentAndPastQuestionnairesArePagedAndOpenTheQuestionnaire() {
        logIn("20240002", "654321");
        QAListActivity lists = open(QAListActivity.class, intent(QAListActivity.class));
        View current = fragment(lists, CurQAFragment.class).getView();
        ListView rows = current.findViewById(R.id.lvQA);
        // The first page holds 15 questionnaires; a pull up loads the next page, which adds 2
        // rows, so the total becomes 17.
        waitFor(() -> rows.getAdapter().getCount() > 0);
        assertEquals(15, rows.getAdapter().getCount());
        SmartRefreshLayout refresh = current.findViewById(R.id.refreshLayout);
        pullUp(refresh);
        waitFor(() -> rows.getAdapter().getCount() > 15);
        assertEquals(17, rows.getAdapter().getCount());
        // A click on position 0 with no view opens the first questionnaire, whose id "Q1" must
        // come through in the started intent.
        rows.performItemClick(null, 0, 0);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QACommitActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Q1", opened.getStringExtra("questionareId"));

        ((ViewPager) lists.findViewById(R.id.viewpager)).setCurrentItem(1);
        Screens.settle();
        ListView past = fragment(lists, PastQAFragment.class).getView().findViewById(R.id.lvQA);
        waitFor(() -> past.getAdapter().getCount() > 0);
        assertEquals(1, past.getAdapter().getCount());
        View expired = past.getAdapter().getView(0, null, past);
        assertEquals("上学期课程评价", ((TextView) expired.findViewById(R.id.tvQAName)).getText().toString());
        // The only past questionnaire shows an expired status rather than one that can be
        // answered.
        assertEquals("已失效", ((TextView) expired.findViewById(R.id.tvQAStatus)).getText().toString());
    }

    @Test
    public void questionnaireShowsEveryQuestionTypeAndTheAnonymitySetting() {
        logIn("20240002", "654321");
        QACommitActivity qa = questionnaire("Q1");
        // Seven rows, less the two that are not questions, leave the 5 questions of Q1. Both the
        // normal and the anonymous commit buttons show for it.
        assertEquals(5, ((ListView) qa.findViewById(R.id.lvQa)).getAdapter().getCount() - 2);
        assertEquals(View.VISIBLE, qa.findViewById(R.id.llCommit).getVisibility());
        assertEquals(View.VISIBLE, qa.findViewById(R.id.btnAnonymousCommit).getVisibility());
        // Question 0 holds its options in a RadioGroup, question 1 puts three options straight
        // into the container, question 2 has a RadioGroup of two buttons, and question 3 has a
        // text field.
        assertTrue(((ViewGroup) row(qa, 0).findViewById(R.id.llOptionContainer)).getChildAt(0) instanceof RadioGroup);
        assertEquals(3, ((ViewGroup) row(qa, 1).findViewById(R.id.llOptionContainer)).getChildCount());
        assertEquals(2, ((RadioGroup) ((ViewGroup) row(qa, 2).findViewById(R.id.llOptionContainer)).getChildAt(0)).getChildCount());
        assertNotNull(row(qa, 3).findViewById(R.id.etAnswer));

        // Q2 only allows anonymous answers, so the main button carries the anonymous label and the
        // separate anonymous button is hidden.
        QACommitActivity anonymousOnly = questionnaire("Q2");
        assertEquals("匿名提交", ((TextView) anonymousOnly.findViewById(R.id.btnCommit)).getText().toString());
        assertEquals(View.GONE, anonymousOnly.findViewById(R.id.btnAnonymousCommit).getVisibility());
    }

    @Test
    public void answersAreCheckedSubmittedAndShownReadOnly() {
        // This account has not yet answered Q1, so the screen opens for input.
        logIn("20240001", "123456");
        QACommitActivity qa = questionnaire("Q1");
        // Committing with nothing answered keeps the screen open, shows a toast and marks the
        // first question's title as not filled in.
        qa.findViewById(R.id.btnCommit).performClick();
        Screens.settle();
        assertEquals("请先填完问卷，再提交", ShadowToast.getTextOfLatestToast());
        assertFalse(qa.isFinishing());
        assertTrue(((TextView) row(qa, 0).findViewById(R.id.tvQuestion)).getText().toString().contains("未填写"));

        // Questions 0, 2 and 3 are answered while questions 1 and 4 stay blank, and the commit
        // still succeeds, so those two are not needed for this submission.
        RadioGroup single = (RadioGroup) ((ViewGroup) row(qa, 0).findViewById(R.id.llOptionContainer)).getChildAt(0);
        ((RadioButton) single.getChildAt(1)).setChecked(true);
        RadioGroup judgement = (RadioGroup) ((ViewGroup) row(qa, 2).findViewById(R.id.llOptionContainer)).getChildAt(0);
        ((RadioButton) judgement.getChildAt(0)).setChecked(true);
        ((EditText) row(qa, 3).findViewById(R.id.etAnswer)).setText("红烧肉");
        qa.findViewById(R.id.btnCommit).performClick();
        // The screen finishes only after the server accepts the answers, so finishing stands for a
        // successful submission.
        waitFor(qa::isFinishing);
        assertEquals("问卷已提交", ShadowToast.getTextOfLatestToast());
        assertTrue(qa.isFinishing());

        // Reopening Q1 after submitting hides the commit bar and shows each stored answer as "答： "
        // plus the text, with the chosen option's label in place of a choice.
        QACommitActivity done = questionnaire("Q1");
        assertEquals(View.GONE, done.findViewById(R.id.llCommit).getVisibility());
        assertEquals("答： 5到10次", ((TextView) row(done, 0).findViewById(R.id.tvAnswer)).getText().toString());
        assertEquals("答： 对", ((TextView) row(done, 2).findViewById(R.id.tvAnswer)).getText().toString());
        assertEquals("答： 红烧肉", ((TextView) row(done, 3).findViewById(R.id.tvAnswer)).getText().toString());
        // Q1 was sent with the normal button, so the commit type shows the account's name instead
        // of the anonymous label.
        assertEquals("张小明", ((TextView) done.findViewById(R.id.tvCommitType)).getText().toString());

        // Q2 is answered with its first option and sent through its single button, so after
        // reopening it shows the anonymous label.
        QACommitActivity anonymous = questionnaire("Q2");
        RadioGroup sleep = (RadioGroup) ((ViewGroup) row(anonymous, 0).findViewById(R.id.llOptionContainer)).getChildAt(0);
        ((RadioButton) sleep.getChildAt(0)).setChecked(true);
        anonymous.findViewById(R.id.btnCommit).performClick();
        waitFor(anonymous::isFinishing);
        assertEquals("匿名作答", ((TextView) questionnaire("Q2").findViewById(R.id.tvCommitType)).getText().toString());
    }

    @Test
    public void aPlainTextQuestionAndItsWholeAnswerAreShown() {
        // The question is built from JSON instead of fetched: type 4, not required, and its stored
        // answer ends in a comma.
        QuestionNodeBean plain = new Gson().fromJson("{\"questionTypeId\":4,\"questionNo\":1,\"isRequired\":0,"
                + "\"questionContent\":\"你最喜欢的一道菜是？\",\"peopleAnswer\":\"鱼香肉丝,\"}", QuestionNodeBean.class);
        // The adapter needs only a context, so the row can be rendered without any activity.
        QANewAdapter adapter = new QANewAdapter(RuntimeEnvironment.getApplication());
        adapter.setListData(List.of(plain));
        View row = adapter.getView(0, null, new ListView(RuntimeEnvironment.getApplication()));
        assertEquals("你最喜欢的一道菜是？", ((TextView) row.findViewById(R.id.tvQuestion)).getText().toString().trim());
        // The trailing comma in the stored answer is shown as "、", and the answer text itself is
        // kept whole.
        assertEquals("答： 鱼香肉丝、", ((TextView) row.findViewById(R.id.tvAnswer)).getText().toString());
    }

    @Test
    public void localHonestyListShowsTheExamRecordsAndOpensTheOnesWithViolations() {
        logIn("20240001", "123456");
        // Seeds the local database for the logged-in account: two exam records, and only R1 linked
        // to a detection record.
        DaoSession db = DBManager.getInstance().getDaoSession();
        db.getExamRecordsDao().insert(new ExamRecords("R1", "20240001", "PE101-1001-1", 1, 1));
        db.getExamRecordsDao().insert(new ExamRecords("R2", "20240001", "PE102-1001-1", 1, 1));
        DetectRecords violation = new DetectRecords();
        violation.setDetectRecordsId("D1");
        violation.setExamRecordsId("R1");
        db.getDetectRecordsDao().insert(violation);

        HonestyListActivity honesty = open(HonestyListActivity.class, intent(HonestyListActivity.class));
        ListView rows = honesty.findViewById(R.id.lv_honestyList);
        // The list reads the local database when the screen opens, so both records are there
        // without waiting.
        assertEquals(2, rows.getAdapter().getCount());
        View first = rows.getAdapter().getView(0, null, rows);
        assertTrue(((TextView) first.findViewById(R.id.tvHonestyType)).getText().toString().contains("违规"));
        // The row order is not fixed, so the row whose type text names R1 is taken as the one with
        // a violation.
        int withViolation = ((TextView) first.findViewById(R.id.tvHonestyType)).getText().toString().contains("R1") ? 0 : 1;
        // Clicking the record without a violation only shows a toast and opens no screen.
        rows.performItemClick(null, 1 - withViolation, 0);
        assertEquals("无违规记录", ShadowToast.getTextOfLatestToast());
        // Clicking the record with a violation opens the record screen for R1's paper.
        rows.performItemClick(null, withViolation, 0);
        Intent record = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HonestyRecordActivity.class.getName(), record.getComponent().getClassName());
        assertEquals("PE101-1001-1", record.getStringExtra("paperId")); // the paper the record holds
        // Clears earlier toasts, so that a null toast below means the record screen raised no
        // error.
        ShadowToast.reset();
        ListView pictures = open(HonestyRecordActivity.class, record).findViewById(R.id.lv_honestyRecordList);
        Screens.settle();
        assertNull(ShadowToast.getTextOfLatestToast()); // the server knows the paper: no error
        assertEquals(0, pictures.getAdapter().getCount()); // and the monitor uploaded no detection for it
    }

    @Test
    public void leaveIsAppliedForListedAndCancelled() {
        logIn("20240001", "123456");
        // Keeps the controller instead of just the activity, so the exam screen can later be
        // paused and resumed to reload its state.
        ActivityController<ExamDetailActivity> exam = Robolectric.buildActivity(ExamDetailActivity.class,
                intent(ExamDetailActivity.class).putExtra("examId", "E102").putExtra("examTaskId", "T102")).setup();
        Screens.settle();
        // Empties the queue of started screens, so the next intent read is the one the leave click
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        exam.get().findViewById(R.id.tvVacate).performClick(); // 请假, before the exam opens
        Screens.settle();
        Intent leave = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        VacationActivity apply = open(VacationActivity.class, leave);
        assertEquals("李老师", ((TextView) apply.findViewById(R.id.tvApprover)).getText().toString());
        // Commit stays disabled while the reason is still empty.
        assertFalse(apply.findViewById(R.id.btnVacCommit).isEnabled());
        ((EditText) apply.findViewById(R.id.etVacationReason)).setText("发烧就医");
        // The counter shows the typed length out of the limit: the reason is 4 characters, giving
        // "4/200".
        assertEquals("4/200", ((TextView) apply.findViewById(R.id.tvEditLeft)).getText().toString());
        apply.findViewById(R.id.btnVacCommit).performClick();
        waitFor(apply::isFinishing);
        assertEquals("请假已提交", ShadowToast.getTextOfLatestToast());
        assertTrue(apply.isFinishing());
        // Pausing and resuming makes the exam screen load again; while the leave waits for
        // approval, its start button shows the pending text.
        exam.pause().resume();
        waitFor(() -> "请假审批中..".equals(((TextView) exam.get().findViewById(R.id.tvStartExam)).getText().toString()));
        assertEquals("请假审批中..", ((TextView) exam.get().findViewById(R.id.tvStartExam)).getText().toString());

        // Reopens the leave screen with the same intent; its second pager page lists this
        // account's leave requests.
        VacationActivity records = open(VacationActivity.class, leave);
        ((ViewPager) records.findViewById(R.id.vpVacation)).setCurrentItem(1);
        Screens.settle();
        ListView list = fragment(records, VacationRecordsFragment.class).getView().findViewById(R.id.lvVacRecords);
        waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("待审批", ((TextView) row.findViewById(R.id.tvVacState)).getText().toString());
        assertEquals("审批人：李老师", ((TextView) row.findViewById(R.id.tvVacApprover)).getText().toString());
        row.findViewById(R.id.tvVacCancel).performClick();
        // Waits until the row's state text equals the adapter's name for state 3; the row is
        // rebuilt on each round because the list refreshes after cancelling.
        waitFor(() -> VacationRecordsAdapter.getStateName(3).equals(((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tvVacState)).getText()));
        assertEquals("已取消请假", ShadowToast.getTextOfLatestToast());
        View cancelled = list.getAdapter().getView(0, null, list);
        assertEquals("已取消", ((TextView) cancelled.findViewById(R.id.tvVacState)).getText().toString());
        // A cancelled request no longer offers its cancel action.
        assertEquals(View.GONE, cancelled.findViewById(R.id.tvVacCancel).getVisibility());
        // Once the leave is cancelled, resuming the exam screen brings back the normal start text.
        exam.pause().resume();
        waitFor(() -> "开始考试".equals(((TextView) exam.get().findViewById(R.id.tvStartExam)).getText().toString()));
        assertEquals("开始考试", ((TextView) exam.get().findViewById(R.id.tvStartExam)).getText().toString());
    }
}
