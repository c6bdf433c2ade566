package com.elsavan.examination;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.elsavan.examination.host.Host;
import com.elsavan.examination.mvp.ui.activity.user.LoginActivity;
import com.elsavan.examination.mvp.ui.activity.user.SelectMobileClientActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/** What the tests and the start share: letting the app's main thread and the server catch up. */
public final class Screens {

    /** The screens of the running test, by their state: 1 created, 2 started, 3 resumed. */
    private static final Map<Activity, Integer> OPEN = new LinkedHashMap<>();

    private Screens() {
    }

    /** Follows the screens the running test opens (AppTestRunner calls it before each test). */
    public static void track() {
        OPEN.clear();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) { OPEN.put(a, 1); }
            @Override public void onActivityStarted(Activity a) { OPEN.put(a, 2); }
            @Override public void onActivityResumed(Activity a) { OPEN.put(a, 3); }
            @Override public void onActivityPaused(Activity a) { OPEN.put(a, 2); }
            @Override public void onActivityStopped(Activity a) { OPEN.put(a, 1); }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { OPEN.remove(a); }
        });
    }

    /**
     * Takes the screens the test left open through pause, stop and destroy, as Android does when
     * they close, so that their timers and subscriptions end with the test (AppTestRunner calls it).
     */
    public static void closeAll() {
        Instrumentation i = InstrumentationRegistry.getInstrumentation();
        for (Map.Entry<Activity, Integer> e : new LinkedHashMap<>(OPEN).entrySet()) {
            try {
                if (e.getValue() == 3) i.callActivityOnPause(e.getKey());
                if (e.getValue() >= 2) i.callActivityOnStop(e.getKey());
                i.callActivityOnDestroy(e.getKey());
            } catch (RuntimeException ignored) {
                // a screen that fails to close ends with the test all the same
            }
        }
        OPEN.clear();
    }

    /** Lets delayed posts and the answers of the stand-in server arrive on the main thread. */
    public static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The class name of the screen the app opened last, or null. */
    public static String nextScreen() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Logs in through the real login and client-choice screens (an 18-char account is a senior
     * school's, else a junior school's) and returns the intent of the screen the choice opens:
     * MainActivity for the exam phone, HomeMonitorActivity for the monitor phone. The permissions the
     * app asks for are granted first, as a person would.
     */
    public static Intent logIn(String account, String password, boolean examPhone) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // only what this login opens counts
        String captcha = Host.server().lastCaptcha();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(account.length() == 18 ? R.id.rlSchool2 : R.id.rlSchool1).performClick();
        for (int i = 0; i < 10 && Objects.equals(captcha, Host.server().lastCaptcha()); i++) {
            settle(); // a busy machine answers late
        }
        ((EditText) login.findViewById(R.id.et_sfzh)).setText(account);
        ((EditText) login.findViewById(R.id.etPwd)).setText(password);
        ((EditText) login.findViewById(R.id.etImgCode)).setText(Host.server().lastCaptcha());
        login.findViewById(R.id.btnLogin).performClick();
        settleUntilAScreenOpens();
        nextScreen();
        SelectMobileClientActivity choice = Robolectric.buildActivity(SelectMobileClientActivity.class).setup().get();
        settle();
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        choice.findViewById(examPhone ? R.id.rl_enterExam : R.id.rl_enterMonitor).performClick();
        settle();
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (confirm != null && confirm != before && confirm.isShowing()) { // already logged in elsewhere: go on
            confirm.getContentView().findViewById(R.id.tvEnsure).performClick();
        }
        settleUntilAScreenOpens();
        // the screen the choice opens; a login screen that a late answer to a screen of an earlier
        // session asks for (its token is gone) does not count
        Intent next = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            String screen = i.getComponent() == null ? "" : i.getComponent().getClassName();
            if (screen.endsWith("MainActivity") || screen.endsWith("HomeMonitorActivity")) {
                return i;
            }
            if (!screen.isEmpty() && !screen.contains("Service")) {
                next = i;
            }
        }
        return next;
    }

    private static void settleUntilAScreenOpens() {
        for (int i = 0; i < 10 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
            settle();
        }
    }
}
