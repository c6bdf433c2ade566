/*
 * Drives the login, client-choice and splash screens under Robolectric, then checks what they
 * write to SpUtils and which screen they start next. loginScreen builds a LoginActivity and taps a
 * school-type row, and submit fills the three fields and taps login. logIn chains the two,
 * answering with the captcha Host.server() issued last, and fails unless the client choice opens.
 * Every click or activity build is followed by Screens.settle() before anything is asserted. The
 * started screen is read through Screens.nextScreen(), which the tests expect to be null when
 * nothing was started. SpUtils values written by one step, such as isLogin or mobileType, are what
 * later steps in the same test read.
 */
package com.elsavan.examination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.elsavan.examination.host.AppTestRunner;
import com.elsavan.examination.host.Host;
import com.elsavan.examination.mvp.ui.activity.MainActivity;
import com.elsavan.examination.mvp.ui.activity.mobilemonitor.HomeMonitorActivity;
import com.elsavan.examination.mvp.ui.activity.user.LoginActivity;
import com.elsavan.examination.mvp.ui.activity.user.SelectMobileClientActivity;
import com.elsavan.examination.mvp.ui.activity.user.SplashActivity;
import com.elsavan.examination.utils.SpUtils;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Password login against the stand-in server, the client choice, the session guard and routes. */
@RunWith(AppTestRunner.class)
public class LoginTest {

    /**
     * ButterKnife's debounce flag is static, so without this idle a click left pending here could
     * swallow the first click of the next test.
     */
    @After
    public void tearDown() {
        // ButterKnife lets clicks through again only once the main thread has run
        shadowOf(Looper.getMainLooper()).idle();
    }
    /**
     * Assigned again in setUp before each test; every SpUtils read and write in the tests goes
     * through it.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // With these three granted on the shadow application, any runtime check for them reports
        // granted and raises no permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Builds and fully starts a fresh LoginActivity, then taps the given school-type row. The
     * tests read Host.server().lastCaptcha() only after this returns, so the settle after the tap
     * must run before any submit.
     */
    private LoginActivity loginScreen(int schoolId) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(schoolId).performClick();
        Screens.settle();
        return login;
    }

    /**
     * Fields are set directly, with no key events. An empty account or a password shorter than six
     * characters stops at a toast, as inputChecksStopTheLoginWithTheirMessages shows.
     */
    private void submit(LoginActivity login, String account, String password, String captcha) {
        ((EditText) login.findViewById(R.id.et_sfzh)).setText(account);
        ((EditText) login.findViewById(R.id.etPwd)).setText(password);
        ((EditText) login.findViewById(R.id.etImgCode)).setText(captcha);
        login.findViewById(R.id.btnLogin).performClick();
        Screens.settle();
    }

    /**
     * Answers with the latest captcha, so it works only while the server's latest captcha belongs
     * to this screen. It fails at once if the login does not open the client choice.
     */
    private void logIn(int schoolId, String account, String password) {
        LoginActivity login = loginScreen(schoolId);
        submit(login, account, password, Host.server().lastCaptcha());
        assertEquals(SelectMobileClientActivity.class.getName(), Screens.nextScreen());
    }

    @Test
    public void passwordLoginStoresTheSessionAndOpensTheClientChoice() {
        LoginActivity login = loginScreen(R.id.rlSchool1);
        assertEquals(View.VISIBLE, login.findViewById(R.id.imgCode).getVisibility());
        submit(login, "20240001", "123456", Host.server().lastCaptcha());

        assertEquals(SelectMobileClientActivity.class.getName(), Screens.nextScreen());
        // A successful login through the first school row leaves isLogin true, an authCode
        // beginning "Bearer ", the account's platform and user ids, and userType 0.
        assertTrue((Boolean) SpUtils.get(app, "isLogin", false));
        assertTrue(((String) SpUtils.get(app, "authCode", "")).startsWith("Bearer "));
        assertEquals("1001", SpUtils.get(app, "platform_id", ""));
        assertEquals("501", SpUtils.get(app, "user_id", ""));
        assertEquals(0, SpUtils.get(app, "userType", -1));
        // The login screen closes itself once it hands off to the client choice.
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndANewCaptcha() {
        LoginActivity login = loginScreen(R.id.rlSchool2);
        // The first captcha is kept to prove a failed login makes the server issue a different
        // one, while the screen clears its captcha field.
        String first = Host.server().lastCaptcha();
        submit(login, "340101200801011234", "wrong-password", first);

        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(Screens.nextScreen());
        assertFalse((Boolean) SpUtils.get(app, "isLogin", false));
        assertEquals("", ((EditText) login.findViewById(R.id.etImgCode)).getText().toString());
        assertNotNull(Host.server().lastCaptcha());
        assertNotEquals(first, Host.server().lastCaptcha());
    }

    @Test
    public void inputChecksStopTheLoginWithTheirMessages() {
        // Built without tapping a school row, so the first submit fails on the missing type even
        // though every field is filled.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submit(login, "20240001", "123456", "abcd");
        assertEquals("请选择考生类型", ShadowToast.getTextOfLatestToast());

        login.findViewById(R.id.rlSchool1).performClick();
        Screens.settle();
        // Once a type is chosen the checks run in field order: an empty account fails first, then
        // a five-character password fails the six-character minimum. None of them starts a screen.
        submit(login, "", "123456", "abcd");
        assertEquals("请输入身份证号", ShadowToast.getTextOfLatestToast());
        submit(login, "20240001", "12345", "abcd");
        assertEquals("密码长度不能小于6位", ShadowToast.getTextOfLatestToast());
        assertNull(Screens.nextScreen());
    }

    @Test
    public void examPhoneChoiceOpensMainAndShowsAsLoggedInElsewhere() {
        logIn(R.id.rlSchool1, "20240002", "654321");
        SelectMobileClientActivity choice = Robolectric.buildActivity(SelectMobileClientActivity.class).setup().get();
        Screens.settle();
        // Right after a fresh login no exam phone is marked as logged in, so the marker is hidden.
        // The tap goes straight to MainActivity and stores mobileType 1.
        assertEquals(View.GONE, choice.findViewById(R.id.tv_isExamLogin).getVisibility());
        choice.findViewById(R.id.rl_enterExam).performClick();
        Screens.settle();
        assertEquals(MainActivity.class.getName(), Screens.nextScreen());
        assertEquals(1, SpUtils.get(app, "mobileType", 0));

        // This second choice screen sees the exam phone from the first round as logged in. Tapping
        // the exam row again opens a confirmation popup instead of a screen, and only its confirm
        // button starts MainActivity.
        SelectMobileClientActivity again = Robolectric.buildActivity(SelectMobileClientActivity.class).setup().get();
        Screens.settle();
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_isExamLogin).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.tv_isMonitorLogin).getVisibility());
        again.findViewById(R.id.rl_enterExam).performClick();
        Screens.settle();
        assertNull(Screens.nextScreen());
        View confirm = shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals("已有设备登录，是否确认重复登录？", ((TextView) confirm.findViewById(R.id.tvHintContent)).getText().toString());
        confirm.findViewById(R.id.tvEnsure).performClick();
        Screens.settle();
        assertEquals(MainActivity.class.getName(), Screens.nextScreen());

        SelectMobileClientActivity third = Robolectric.buildActivity(SelectMobileClientActivity.class).setup().get();
        Screens.settle();
        // Choosing the monitor opens HomeMonitorActivity and stores mobileType 2, which the splash
        // test maps back to the same screen.
        third.findViewById(R.id.rl_enterMonitor).performClick();
        Screens.settle();
        assertEquals(HomeMonitorActivity.class.getName(), Screens.nextScreen());
        assertEquals(2, SpUtils.get(app, "mobileType", 0));
    }

    @Test
    public void aDeadOrMissingTokenReturnsToLoginWithItsMessage() {
        // "Bearer revoked" gets code 2003 from the server, an empty token gets HTTP 401
        for (String token : new String[]{"Bearer revoked", ""}) {
            // Each round writes a full session, so SelectMobileClientActivity starts as logged in.
            // Both tokens must end the same way: a toast, isLogin false and a return to
            // LoginActivity.
            SpUtils.put(app, "isLogin", true);
            SpUtils.put(app, "authCode", token);
            SpUtils.put(app, "authHeader", token);
            SpUtils.put(app, "platform_id", "1001");
            Robolectric.buildActivity(SelectMobileClientActivity.class).setup();
            Screens.settle();

            assertEquals("身份验证信息失效，请重新登录", ShadowToast.getTextOfLatestToast());
            assertFalse((Boolean) SpUtils.get(app, "isLogin", true));
            assertEquals(LoginActivity.class.getName(), Screens.nextScreen());
            // Clears the toast so the second round cannot pass on the first round's message.
            ShadowToast.reset();
        }
    }

    @Test
    public void theSavedSchoolTypeIsRestoredWithItsCaptcha() {
        // userType 1 checks the second school row at start, which sets the ID-number hint and
        // fetches a captcha without any tap.
        SpUtils.put(app, "userType", 1);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.settle();
        assertTrue(((CheckedTextView) login.findViewById(R.id.tvSchool2)).isChecked());
        assertEquals("请输入身份证号", ((EditText) login.findViewById(R.id.et_sfzh)).getHint().toString());
        assertEquals(View.VISIBLE, login.findViewById(R.id.imgCode).getVisibility());
        assertNotNull(Host.server().lastCaptcha());
    }

    @Test
    public void splashRoutesALoggedInUserByClientType() {
        SpUtils.put(app, "isAgreePrivacy", true);
        SpUtils.put(app, "isLogin", true);
        String[] expected = {SelectMobileClientActivity.class.getName(), MainActivity.class.getName(),
                HomeMonitorActivity.class.getName()};
        // With privacy accepted and isLogin set, mobileType chooses the route: 0 goes to the
        // client choice, 1 to MainActivity, 2 to HomeMonitorActivity.
        for (int mobileType = 0; mobileType <= 2; mobileType++) {
            SpUtils.put(app, "mobileType", mobileType);
            Robolectric.buildActivity(SplashActivity.class).setup();
            Screens.settle();
            String next = Screens.nextScreen();
            // Started services are skipped by class name so only the next activity is compared.
            while (next != null && next.contains("Service")) {
                next = Screens.nextScreen();
            }
            assertEquals(expected[mobileType], next);
        }
    }
}
