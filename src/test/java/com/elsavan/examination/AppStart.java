package com.elsavan.examination;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elsavan.examination.host.AppTestRunner;
import com.elsavan.examination.host.Host;
import com.elsavan.examination.mvp.ui.activity.user.LoginActivity;
import com.elsavan.examination.mvp.ui.activity.user.PrivacyPageActivity;
import com.elsavan.examination.mvp.ui.activity.user.SelectMobileClientActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start (README): under Robolectric, with the stand-in server running, boots the
 * manifest's application, launches the manifest's launcher activity and follows the screens the
 * app opens, printing each screen's class and visible texts. Where a screen waits for the user, it
 * does what a person does there (agree to the privacy terms, log in with the seed account
 * 20240001 / 123456, choose the exam phone) and says so. Not part of the test suite; run it with:
 * mvn -q test -Dtest=AppStart
 */
@RunWith(AppTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server: " + Host.server().baseUrl() + ", MQTT broker: " + Host.broker().uri());
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int screen = 0; intent != null && screen < 10; screen++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            Screens.settle();
            Screens.settle();
            System.out.println("== " + type.getName());
            print(activity.getWindow().getDecorView());
            if (ShadowToast.getLatestToast() != null) {
                System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
            }
            act(activity);
            intent = shadowOf(app).getNextStartedActivity();
            while (intent != null && intent.getComponent() == null) {
                intent = shadowOf(app).getNextStartedActivity();
            }
        }
        System.out.println("== waiting for the user");
    }

    /** What a person does on a screen that waits for them. */
    private static void act(Activity screen) {
        if (screen instanceof PrivacyPageActivity) {
            System.out.println("   (the user agrees)");
            screen.findViewById(R.id.tv_agree).performClick();
        } else if (screen instanceof LoginActivity) {
            System.out.println("   (the user logs in: junior school, 20240001 / 123456)");
            screen.findViewById(R.id.rlSchool1).performClick();
            Screens.settle();
            ((EditText) screen.findViewById(R.id.et_sfzh)).setText("20240001");
            ((EditText) screen.findViewById(R.id.etPwd)).setText("123456");
            ((EditText) screen.findViewById(R.id.etImgCode)).setText(Host.server().lastCaptcha());
            screen.findViewById(R.id.btnLogin).performClick();
        } else if (screen instanceof SelectMobileClientActivity) {
            System.out.println("   (the user chooses the exam phone)");
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
            screen.findViewById(R.id.rl_enterExam).performClick();
        }
        Screens.settle();
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
