package com.elsavan.examination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.elsavan.examination.host.AppTestRunner;
import com.elsavan.examination.mvp.ui.activity.MainActivity;
import com.elsavan.examination.mvp.ui.activity.exam.MineExamActivity;
import com.elsavan.examination.utils.SpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Practical (operation) exams: lists, items, detail, recording, processing and upload, result, videos. */
@RunWith(AppTestRunner.class)
public class OperateExamTest {

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen of the intent the app started last. */
    private static <T extends Activity> T open(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen opened", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T a = Robolectric.buildActivity(type, intent).setup().get();
        Screens.settle();
        return a;
    }

    /** A phone that passes the exam's hardware check: Wi-Fi, a back camera, free memory. */
    private static void fitPhone() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        android.hardware.Camera.CameraInfo back = new android.hardware.Camera.CameraInfo();
        back.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, back);
        android.app.ActivityManager.MemoryInfo memory = new android.app.ActivityManager.MemoryInfo();
        memory.availMem = 2L << 30;
        // the phone's H.264 encoder: a plain stand-in that hands each frame on as it came in
        org.robolectric.shadows.ShadowMediaCodec.addEncoder(android.media.MediaFormat.MIMETYPE_VIDEO_AVC,
                new org.robolectric.shadows.ShadowMediaCodec.CodecConfig(160 * 120 * 3 / 2, 160 * 120 * 3 / 2, (in, out) -> out.put(in)));
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        shadowOf((android.app.ActivityManager) app.getSystemService(android.content.Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
    }

    /** Home → 当前考试 → tab 实操类, as the junior account (face data already collected). */
    private MineExamActivity currentPracticalTab() {
        fitPhone();
        Intent main = Screens.logIn("20240001", "123456", true);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        Screens.settle();
        SpUtils.put(home, "is_face_collected", 0);
        home.findViewById(R.id.tvCurrentExam).performClick();
        MineExamActivity exams = open(MineExamActivity.class);
        ((ViewPager) exams.findViewById(R.id.vpExam)).setCurrentItem(1);
        Screens.settle();
        return exams;
    }

    private static ListView listOf(androidx.fragment.app.FragmentActivity a, Class<?> fragment, int id) {
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f)) return f.getView().findViewById(id);
        }
        throw new AssertionError("no " + fragment.getSimpleName());
    }

    private static String texts(android.view.View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder sb = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) sb.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    private static String row(ListView list, int i) {
        return texts(list.getAdapter().getView(i, null, list));
    }

    /** Lets the app and the server work until the condition holds (at most about 20 s). */
    private static void waitFor(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 40 && !done.getAsBoolean(); i++) Screens.settle();
        assertTrue("timed out", done.getAsBoolean());
    }

    private static void tap(ListView list, int i) {
        waitFor(() -> list.getAdapter().getCount() > i);
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        Screens.settle();
    }

    @Test
    public void explore() {
        MineExamActivity exams = currentPracticalTab();
        ListView list = listOf(exams, com.elsavan.examination.mvp.ui.fragments.CurOperateExamFragment.class, R.id.lvExam);
        System.out.println("DBG rows " + list.getAdapter().getCount());
        for (int i = 0; i < list.getAdapter().getCount(); i++) System.out.println("DBG " + row(list, i));
        tap(list, 0);
        com.elsavan.examination.mvp.ui.activity.operate.OperateExamItemListActivity items = open(com.elsavan.examination.mvp.ui.activity.operate.OperateExamItemListActivity.class);
        ListView il = items.findViewById(R.id.lv_examItemList);
        System.out.println("DBG items " + texts(items.getWindow().getDecorView()));
        tap(il, 0);
        com.elsavan.examination.mvp.ui.activity.operate.OperateExamDetailActivity detail = open(com.elsavan.examination.mvp.ui.activity.operate.OperateExamDetailActivity.class);
        System.out.println("DBG detail " + texts(detail.getWindow().getDecorView()) + " enabled=" + detail.findViewById(R.id.tvStartExam).isEnabled());
        detail.findViewById(R.id.tvStartExam).performClick();
        Screens.settle();
        System.out.println("DBG after start " + shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() + " toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        android.app.Dialog dlg0 = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("DBG dialog0 " + (dlg0 == null ? null : texts(dlg0.getWindow().getDecorView())));
        com.elsavan.examination.mvp.ui.activity.operate.OperateExamVideoActivity video = open(com.elsavan.examination.mvp.ui.activity.operate.OperateExamVideoActivity.class);
        System.out.println("DBG video " + texts(video.getWindow().getDecorView()));
        for (android.view.SurfaceHolder.Callback c : shadowOf((android.view.SurfaceView) video.findViewById(R.id.surfaceView)).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(((android.view.SurfaceView) video.findViewById(R.id.surfaceView)).getHolder());
        }
        video.findViewById(R.id.tv_verify).performClick();
        Screens.settle();
        System.out.println("DBG verify " + texts(video.getWindow().getDecorView()));
        Screens.settle();
        Screens.settle();
        Screens.settle();
        Screens.settle();
        Screens.settle();
        System.out.println("DBG verify2 " + texts(video.getWindow().getDecorView()) + " enabled " + video.findViewById(R.id.tv_verify).isEnabled());
        video.findViewById(R.id.tv_verify).performClick();
        Screens.settle();
        Screens.settle();
        System.out.println("DBG stopped " + texts(video.getWindow().getDecorView()) + " toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Screens.settle();
        Screens.settle();
        for (java.util.Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            if (t.getKey().getName().contains("AsyncTask")) System.out.println("DBG thread " + t.getKey().getName() + " " + java.util.Arrays.toString(java.util.Arrays.copyOf(t.getValue(), Math.min(12, t.getValue().length))));
        }
        System.out.println("DBG files " + java.util.Arrays.toString(new java.io.File(com.lansosdk.videoeditor.LanSongFileUtil.DEFAULT_DIR).listFiles()));
        System.out.println("DBG after stop " + ((TextView) video.findViewById(R.id.tv_uploadVideo)).getText() + " toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " nextView=" + video.findViewById(R.id.ll_nextView).getVisibility());
        video.findViewById(R.id.tv_uploadVideo).performClick();
        Screens.settle();
        Screens.settle();
        for (int k = 0; k < 8; k++) Screens.settle();
        android.app.Dialog up = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        for (java.util.Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            if (t.getKey().getName().contains("AsyncTask")) System.out.println("DBG thread2 " + t.getKey().getName() + " " + java.util.Arrays.toString(java.util.Arrays.copyOf(t.getValue(), Math.min(12, t.getValue().length))));
        }
        System.out.println("DBG end " + ((TextView) video.findViewById(R.id.tv_uploadVideo)).getText() + " toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        System.out.println("DBG upload " + (up == null ? null : texts(up.getWindow().getDecorView())) + " next=" + shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        android.app.Dialog dlg = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("DBG dialog " + (dlg == null ? null : texts(dlg.getWindow().getDecorView())));
        Object pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        System.out.println("DBG popup " + (pw == null ? null : texts(((android.widget.PopupWindow) pw).getContentView())));
    }
}
