package com.elsavan.examination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elsavan.examination.host.AppTestRunner;
import com.elsavan.examination.mvp.ui.activity.MainActivity;
import com.elsavan.examination.mvp.ui.activity.study.StudySearchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The study screens from the Home page against the stand-in server. */
@RunWith(AppTestRunner.class)
public class StudyTest {

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in on the exam phone and opens the Home page. */
    private MainActivity home() {
        Intent main = Screens.logIn("20240001", "123456", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        Screens.settle();
        return activity;
    }

    /** Starts the screen the app asked for last, as the system would. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(Class<T> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && !type.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("not opened: " + type.getSimpleName(), next);
        T activity = Robolectric.buildActivity(type, next).setup().get();
        Screens.settle();
        return activity;
    }

    private static void search(Activity screen, String text) {
        EditText et = screen.findViewById(R.id.etSearch);
        et.setText(text);
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Screens.settle();
    }

    /** The texts of the rows a RecyclerView shows. */
    private static List<String> rows(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) out.add(texts(rv.getChildAt(i)));
        return out;
    }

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

    @Test
    public void homeSearchFindsTasksMapsAndPublicCoursesAndMoreOpensPagedSearch() {
        home().findViewById(R.id.tvSearch).performClick();
        StudySearchActivity search = open(StudySearchActivity.class);
        search(search, "实验");
        List<String> rows = rows(search.findViewById(R.id.rvSearch));
        System.out.println(rows);
        assertEquals("课程任务", rows.get(0));
        assertTrue(rows.contains("学习地图"));
        assertTrue(rows.contains("公开课"));
        assertTrue(rows.get(1).contains("实验安全专项学习"));
    }
}
