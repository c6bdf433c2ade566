/*
 * Drives the login screens under Robolectric against the server from Host.server(), whose routes
 * report the latest captcha, the SMS code issued per phone and each account's bound phone. Each
 * test types into views and clicks, then checks toasts, the next started Activity and the session
 * keys saved through SpUtils. Screens the app starts are not followed automatically: a test checks
 * that one was started and then opens it itself.
 */
package com.elsavan.examination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.elsavan.examination.host.AppTestRunner;
import com.elsavan.examination.host.Host;
import com.elsavan.examination.mvp.ui.activity.MainActivity;
import com.elsavan.examination.mvp.ui.activity.user.ForgetPasswordActivity;
import com.elsavan.examination.mvp.ui.activity.user.LoginActivity;
import com.elsavan.examination.mvp.ui.activity.user.LoginNewActivity;
import com.elsavan.examination.mvp.ui.activity.user.ResetInitialPwdActivity;
import com.elsavan.examination.mvp.ui.activity.user.SelectMobileClientActivity;
import com.elsavan.examination.mvp.ui.activity.user.SetPhoneActivity;
import com.elsavan.examination.mvp.ui.activity.user.UserInfoActivity;
import com.elsavan.examination.stubserver.LoginRoutes;
import com.elsavan.examination.utils.SpUtils;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Login by phone, SMS code or work number (LoginNewActivity), initial password, phone binding, forgotten password. */
@RunWith(AppTestRunner.class)
public class AccountLoginTest {

    /**
     * This is the application the screens save preferences into, so SpUtils reads here see their
     * writes.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // ButterKnife lets clicks through again only once the main thread has run
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * Settling after every click lets request results and toasts arrive before the next assertion.
     */
    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        Screens.settle();
    }

    /** Lets the main thread and the server go on until the condition holds (a busy machine answers late). */
    private static void waitFor(BooleanSupplier condition) {
        // Gives up silently after 20 rounds; the assertion that follows reports the failure.
        for (int i = 0; i < 20 && !condition.getAsBoolean(); i++) {
            Screens.settle();
        }
    }

    private static void assertToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    private static void assertScreen(Class<?> screen) {
        // Waits until any Activity has been started, then compares the class name from
        // Screens.nextScreen.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(screen.getName(), Screens.nextScreen());
    }

    private static String sms(String phone) {
        // Reads the code the server issued for that phone; it is null until a code has been sent.
        return LoginRoutes.of(Host.server()).smsCode(phone);
    }

    private static <T extends Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        Screens.settle();
        return activity;
    }

    /** The login screen's pages (phone page first, work number page second). */
    private static View page(LoginNewActivity login, int position) {
        ViewPager pager = login.findViewById(R.id.vpLogin);
        pager.setCurrentItem(position);
        Screens.settle();
        // Pages are found by view tag, so these two strings must match the tags the screen sets on
        // its pages.
        return pager.findViewWithTag(position == 0 ? "手机号登录" : "工号登录");
    }

    private static void workNumberLogin(String number, String password) {
        LoginNewActivity login = open(LoginNewActivity.class);
        View work = page(login, 1);
        type(work, R.id.etWorkNumber, number);
        type(work, R.id.etWorkPwd, password);
        // The login button sits outside the pages, so it is looked up from the decor view.
        click(login.getWindow().getDecorView(), R.id.btnLogin);
    }

    @Test
    public void phoneLoginAsksForTheCaptchaAfterAWrongPasswordThenRunsTheSsoChain() {
        LoginNewActivity login = open(LoginNewActivity.class);
        View root = login.getWindow().getDecorView(), phone = page(login, 0);
        // The captcha row starts hidden and appears only after a failed password login.
        assertEquals(View.GONE, root.findViewById(R.id.llImgCode).getVisibility());
        type(phone, R.id.etPhone, "13800000001");
        type(phone, R.id.etPwd, "Wrong0000");
        click(root, R.id.btnLogin);
        assertToast("账号或密码错误");
        assertEquals(View.VISIBLE, root.findViewById(R.id.llImgCode).getVisibility());
        waitFor(() -> ((ImageView) root.findViewById(R.id.imgCode)).getDrawable() instanceof BitmapDrawable);
        assertTrue(((ImageView) root.findViewById(R.id.imgCode)).getDrawable() instanceof BitmapDrawable);
        assertNull(Screens.nextScreen());

        type(phone, R.id.etPwd, "Passw0rd1");
        // While the captcha row is shown, login stays disabled until the captcha field is filled.
        assertFalse(root.findViewById(R.id.btnLogin).isEnabled());
        type(root, R.id.etImgCode, Host.server().lastCaptcha());
        click(root, R.id.btnLogin);

        assertScreen(SelectMobileClientActivity.class);
        assertTrue((Boolean) SpUtils.get(app, "isLogin", false));
        // A successful login stores an SSO ticket starting with "ST-" and an auth code distinct
        // from the user token; both setup flags end false for this account.
        assertTrue(((String) SpUtils.get(app, "ticket", "")).startsWith("ST-"));
        assertNotEquals("", SpUtils.get(app, "authCode", ""));
        assertNotEquals(SpUtils.get(app, "userToken", ""), SpUtils.get(app, "authCode", ""));
        assertFalse((Boolean) SpUtils.get(app, "needSetPwd", true));
        assertFalse((Boolean) SpUtils.get(app, "needSetPhone", true));
    }

    @Test
    public void smsCodeLoginSendsTheCodeCountsDownAndLogsIn() {
        LoginNewActivity login = open(LoginNewActivity.class);
        View root = login.getWindow().getDecorView(), phone = page(login, 0);
        View links = login.findViewById(R.id.flFun);
        // The same link toggles between password and SMS modes, and its text becomes the label for
        // switching back.
        click(links, R.id.tvCodeLogin);
        assertEquals("密码登录", ((TextView) links.findViewById(R.id.tvCodeLogin)).getText().toString());
        assertEquals(View.GONE, phone.findViewById(R.id.flPwd).getVisibility());
        assertEquals(View.VISIBLE, phone.findViewById(R.id.llVerCode).getVisibility());

        type(phone, R.id.etPhone, "13800000001");
        click(phone, R.id.btnGetCode);
        assertToast("验证码已发送, 请注意查收");
        Button getCode = phone.findViewById(R.id.btnGetCode);
        // After a code is sent, the button shows a countdown and stays disabled.
        assertTrue(getCode.getText().toString().endsWith("秒后重发"));
        assertFalse(getCode.isEnabled());

        type(phone, R.id.etVerCode, sms("13800000001"));
        click(root, R.id.btnLogin);
        assertScreen(SelectMobileClientActivity.class);
        assertTrue((Boolean) SpUtils.get(app, "isLogin", false));
    }

    @Test
    public void inputChecksStopTheLogin() {
        LoginNewActivity login = open(LoginNewActivity.class);
        View root = login.getWindow().getDecorView(), phone = page(login, 0);
        type(phone, R.id.etPhone, "13800000001");
        // Seven characters is one short of the eight-character minimum.
        type(phone, R.id.etPwd, "Short01");
        click(root, R.id.btnLogin);
        assertToast("密码长度不能小于8位");

        click(login.findViewById(R.id.flFun), R.id.tvCodeLogin);
        // A number starting with 2 fails the phone check before any code is requested, so the
        // button stays enabled.
        type(phone, R.id.etPhone, "23800000001");
        click(phone, R.id.btnGetCode);
        assertToast("请输入正确的手机号码");
        assertTrue(phone.findViewById(R.id.btnGetCode).isEnabled());

        type(phone, R.id.etPhone, "13800000001");
        // A three-digit code is rejected, no screen opens and isLogin stays false.
        type(phone, R.id.etVerCode, "123");
        click(root, R.id.btnLogin);
        assertToast("验证码无效");
        assertNull(Screens.nextScreen());
        assertFalse((Boolean) SpUtils.get(app, "isLogin", false));
    }

    @Test
    public void initialPasswordIsReplacedThroughTheRuleChecks() {
        // This account still has its initial password, so login routes to the reset screen and
        // sets needSetPwd.
        workNumberLogin("T1002", "12345678");
        assertScreen(ResetInitialPwdActivity.class);
        assertTrue((Boolean) SpUtils.get(app, "needSetPwd", false));

        View reset = open(ResetInitialPwdActivity.class).getWindow().getDecorView();
        type(reset, R.id.etPwd, "abcdefgh");
        // The boxes follow the typed text: eight lowercase letters tick only the length box.
        assertFalse(((CheckBox) reset.findViewById(R.id.cbLetter)).isChecked());
        assertFalse(((CheckBox) reset.findViewById(R.id.cbNumber)).isChecked());
        assertTrue(((CheckBox) reset.findViewById(R.id.cbLength)).isChecked());
        type(reset, R.id.etPwd, "Abcdefg1");
        type(reset, R.id.etConfirmPwd, "Abcdefg2");
        // A mismatched confirmation still enables the button; the mismatch is reported only after
        // clicking.
        assertTrue(reset.findViewById(R.id.btnConfirmInit).isEnabled());
        click(reset, R.id.btnConfirmInit);
        assertToast("两次密码不一致");

        type(reset, R.id.etConfirmPwd, "Abcdefg1");
        click(reset, R.id.btnConfirmInit);
        assertToast("密码设置成功");
        assertScreen(MainActivity.class);
        assertFalse((Boolean) SpUtils.get(app, "needSetPwd", true));

        // Logging in with the new password now skips the reset screen.
        workNumberLogin("T1002", "Abcdefg1");
        assertScreen(SelectMobileClientActivity.class);
    }

    @Test
    public void phoneIsBoundAfterLoginAndChangedWithANewLogin() {
        // This account has no bound phone, so login leads to the binding screen.
        workNumberLogin("T1003", "Passw0rd3");
        assertScreen(SetPhoneActivity.class);

        SetPhoneActivity bind = open(SetPhoneActivity.class);
        View root = bind.getWindow().getDecorView();
        assertEquals("绑定手机号码", ((TextView) root.findViewById(R.id.tv_phoneTitle)).getText().toString());
        type(root, R.id.etPhone, "13800000003");
        click(root, R.id.btnGetCode);
        assertToast("验证码已发送, 请注意查收");
        assertTrue(((Button) root.findViewById(R.id.btnGetCode)).getText().toString().endsWith("秒后重发"));
        type(root, R.id.etVerCode, sms("13800000003"));
        click(root, R.id.btnSavePhone);
        assertToast("手机号码设置成功");
        assertScreen(MainActivity.class);
        assertFalse((Boolean) SpUtils.get(app, "needSetPhone", true));
        assertEquals("13800000003", LoginRoutes.of(Host.server()).phoneOf("T1003"));
        View info = open(UserInfoActivity.class).getWindow().getDecorView();
        assertEquals("吴老师", ((TextView) info.findViewById(R.id.tvName)).getText().toString());
        assertEquals("13800000003", ((TextView) info.findViewById(R.id.tvPhone)).getText().toString());

        // The isResetPhone extra switches the same screen into change mode, with its own title and
        // a logout afterwards.
        Intent intent = new Intent(app, SetPhoneActivity.class).putExtra("isResetPhone", true);
        View change = Robolectric.buildActivity(SetPhoneActivity.class, intent).setup().get().getWindow().getDecorView();
        assertEquals("修改手机号码", ((TextView) change.findViewById(R.id.tv_phoneTitle)).getText().toString());
        type(change, R.id.etPhone, "13800000005");
        click(change, R.id.btnGetCode);
        // The code for the new number can arrive after the click settles, so the test waits for it
        // before typing.
        waitFor(() -> sms("13800000005") != null);
        type(change, R.id.etVerCode, sms("13800000005"));
        click(change, R.id.btnSavePhone);
        assertToast("修改手机号成功，请重新登录");
        assertScreen(LoginActivity.class);
        assertFalse((Boolean) SpUtils.get(app, "isLogin", true));
        assertEquals("13800000005", LoginRoutes.of(Host.server()).phoneOf("T1003"));
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() {
        LoginNewActivity login = open(LoginNewActivity.class);
        click(login.findViewById(R.id.flFun), R.id.tvForgetPwd);
        assertScreen(ForgetPasswordActivity.class);

        ForgetPasswordActivity forget = open(ForgetPasswordActivity.class);
        View root = forget.getWindow().getDecorView();
        type(root, R.id.etPhone, "13800000004");
        click(root, R.id.btnGetCode);
        assertToast("验证码已发送, 请注意查收");
        type(root, R.id.etVerCode, sms("13800000004"));
        type(root, R.id.etPwd, "NewPassw0rd");
        type(root, R.id.etConfirmPwd, "NewPassw0rd");
        click(root, R.id.btnConfirm);
        assertToast("密码修改成功，请重新登录");
        // On success the screen finishes itself instead of starting another one.
        assertTrue(forget.isFinishing());

        // Logging in again with the new password shows that the server stored the change.
        LoginNewActivity again = open(LoginNewActivity.class);
        View phone = page(again, 0);
        type(phone, R.id.etPhone, "13800000004");
        type(phone, R.id.etPwd, "NewPassw0rd");
        click(again.getWindow().getDecorView(), R.id.btnLogin);
        assertScreen(SelectMobileClientActivity.class);
    }
}
