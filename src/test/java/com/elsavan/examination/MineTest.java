/*
 * Tests the Mine tab of MainActivity and the screens it opens. Each test logs in as the exam
 * phone, then compares what the views show with data fetched straight from Host.server() over
 * HTTP. The helpers take the next started screen while skipping services, walk
 * startActivityForResult chains, and find popups and dialogs through Robolectric shadows. The main
 * field holds the MainActivity that openMine built; later steps reuse its cache directory, intent
 * and fragment. tearDown idles the looper and empties FileProvider's static root cache so each
 * test's new folders resolve.
 */
package com.elsavan.examination;

import static org.junit.Assert.assertArrayEquals;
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
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.donkingliang.imageselector.ImageSelectorActivity;
import com.elsavan.examination.host.AppTestRunner;
import com.elsavan.examination.host.Host;
import com.elsavan.examination.mvp.ui.activity.MainActivity;
import com.elsavan.examination.mvp.ui.activity.error_title_feedback.ErrorTitleRecordActivity;
import com.elsavan.examination.mvp.ui.activity.question.HelpQuestionListActivity;
import com.elsavan.examination.mvp.ui.activity.user.CancleAccountActivity;
import com.elsavan.examination.mvp.ui.activity.user.CustomCameraActivity;
import com.elsavan.examination.mvp.ui.activity.user.LoginActivity;
import com.elsavan.examination.mvp.ui.activity.user.PrivacyDetailActivity;
import com.elsavan.examination.mvp.ui.activity.user.UserImageActivity;
import com.elsavan.examination.mvp.ui.activity.user.UserInfoActivity;
import com.elsavan.examination.mvp.presenter.MinePresenter;
import com.elsavan.examination.mvp.ui.fragments.MineFragment;
import com.elsavan.examination.utils.SpUtils;
import com.jess.arms.base.BaseFragment;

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
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/** The Mine tab and the screens it opens: profile, version check, cache, logout, personal info, face photo, avatar. */
@RunWith(AppTestRunner.class)
public class MineTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by openMine and reused for its fragment, cache directory and intent.
     */
    private MainActivity main;

    @After
    public void tearDown() throws Exception {
        // ButterKnife lets clicks through again only once the main thread has run
        shadowOf(Looper.getMainLooper()).idle();
        // FileProvider keeps the roots it read in a static cache, and every test has new folders
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is private and static, so it is reached by reflection and read with get(null).
        // Clearing it makes the next FileProvider lookup read its paths again for the new folders.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Logs in on the exam phone, opens the Main screen the app starts and taps its "我的" tab. */
    private View openMine(String account, String password) {
        Intent intent = Screens.logIn(account, password, true);
        // Checked before the build, so a login that ends anywhere else fails here.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Screens.settle();
        ((ViewGroup) main.findViewById(R.id.bottom_bar)).getChildAt(1).performClick();
        Screens.settle();
        // Child 1 of bottom_bar is the tab tapped above; the fragment's root view is returned for
        // later lookups.
        return ((MineFragment) main.findFragment(MineFragment.class)).getView();
    }

    private void click(View root, int id) {
        // The idle first releases ButterKnife's debounce from the previous click, so this click is
        // not ignored.
        shadowOf(Looper.getMainLooper()).idle();
        root.findViewById(id).performClick();
        Screens.settle();
    }

    /** The screen the app started last must be that class; it is started from the app's intent. */
    private <T extends Activity> ActivityController<T> next(Class<T> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Started intents come out in order. Services are skipped by class name, so a background
        // service started alongside the screen does not fail the check.
        while (intent != null && intent.getComponent() != null && intent.getComponent().getClassName().contains("Service")) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("no screen opened, expected " + screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Built from the app's own intent, so its extras reach the new screen.
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        Screens.settle();
        return c;
    }

    /** The intent the activity started for a result, by its class name or action (skipping the others). */
    private static Intent startedForResult(Activity activity, String classOrAction) {
        Intent intent;
        do {
            // Pops results in start order until one matches, by action for chooser intents that
            // carry no component and by class name otherwise.
            intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        } while (!classOrAction.equals(intent.getAction())
                && (intent.getComponent() == null || !classOrAction.equals(intent.getComponent().getClassName())));
        return intent;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private View popup() {
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }

    private static AlertDialog dialogSaying(String message) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only AlertDialogs still showing count. The shadow returns the message as a
            // CharSequence, so it goes through String.valueOf; null means no such dialog.
            if (d instanceof AlertDialog && d.isShowing()
                    && message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    private static byte[] get(String path, String authCode) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Host.server().baseUrl() + "/junior/" + path).openConnection();
        c.setRequestProperty("Authorization", authCode);
        // Status 400 and above reads the error stream, so an error body such as one with code 2003
        // can still be checked.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void profileCardShowsTheServersDataAndReloads() throws Exception {
        View mine = openMine("340101200801011234", "123456");
        String points = new String(get("ect-platform/platform/mine/userPoints", (String) SpUtils.get(app, "authCode", "")), StandardCharsets.UTF_8);
        assertEquals("王大伟", text(mine, R.id.tv_userName));
        assertEquals("S2024001", text(mine, R.id.tv_idcard));
        assertEquals("审核通过", text(mine, R.id.tv_checkState));
        // The points fields are checked by embedding the shown text into the server's JSON, so no
        // number is hard-coded.
        assertTrue(points.contains("\"credits\":" + text(mine, R.id.tvIntegral) + ","));
        assertTrue(points.contains("\"courseHour\":\"" + text(mine, R.id.tvCredits) + "\""));
        assertEquals(0, SpUtils.get(app, "is_face_collected", -1));
        assertEquals("v1.3.0.1340", text(mine, R.id.tvAppVersion));

        ((TextView) mine.findViewById(R.id.tv_userName)).setText("");
        // The name is blanked first, so the refresh posted on EventBus must reload it from the
        // server.
        EventBus.getDefault().post("homepageRefresh");
        Screens.settle();
        assertEquals("王大伟", text(mine, R.id.tv_userName));
    }

    @Test
    public void newerVersionIsDownloadedWithProgressAndHandedToTheInstaller() throws Exception {
        openMine("20240001", "123456");
        // At the default package version the server's 1341 build is newer, so the update dialog
        // shows at start.
        AlertDialog update = dialogSaying("检测到有更新版本1.3.1.1341，是否更新？");
        assertNotNull(update);
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        View progress = popup();
        // Up to ten settles, stopping once MainActivity finishes, which follows the installer
        // start.
        for (int i = 0; i < 10 && !main.isFinishing(); i++) {
            Screens.settle();
        }

        assertEquals("100%", text(progress, R.id.tvDownloadProgress));
        assertEquals(100, ((ProgressBar) progress.findViewById(R.id.pbDownload)).getProgress());
        File apk = new File(main.getExternalCacheDir(), "update.apk");
        // The saved APK must match the server's bytes. The install intent is ACTION_VIEW with the
        // APK MIME type and a content URI from the app's FileProvider authority.
        assertArrayEquals(get("ect-platform/platform/apkVersion/download/exam-1341.apk", ""), Files.readAllBytes(apk.toPath()));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.iflytek.examination.helper.fileProvider", install.getData().getAuthority());
        assertTrue(main.isFinishing());
    }

    @Test
    public void aMissingUpdateFileIsReportedAsAFailedDownload() throws Exception {
        openMine("20240001", "123456");
        // mPresenter is private in BaseFragment, so reflection reaches the presenter to call
        // downloadApp with a file the server does not have.
        Field presenter = BaseFragment.class.getDeclaredField("mPresenter");
        presenter.setAccessible(true);
        ((MinePresenter) presenter.get(main.findFragment(MineFragment.class)))
                .downloadApp(main, Host.server().baseUrl() + "/junior/ect-platform/platform/apkVersion/download/exam-1.apk");
        Screens.settle();
        assertEquals("下载失败，请重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sameVersionSaysAlreadyLatest() {
        // An installed versionCode of 1341 equals the server's, so no dialog shows and the version
        // row reports the latest.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 1341;
        View mine = openMine("20240002", "654321");
        assertNull(dialogSaying("检测到有更新版本1.3.1.1341，是否更新？"));
        click(mine, R.id.rlVersion);
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void olderServerVersionIsNoUpdate() {
        // 1342 is newer than the server's 1341, so no update is offered either.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 1342;
        openMine("20240002", "654321");
        assertNull(dialogSaying("检测到有更新版本1.3.1.1341，是否更新？"));
    }

    @Test
    public void clearCacheShowsTheSizeThenClearsTheCacheAndBusinessData() throws Exception {
        View mine = openMine("20240001", "123456");
        // A 2048-byte file gives the size popup something to report; confirming must delete it.
        Files.write(new File(main.getExternalCacheDir(), "old.bin").toPath(), new byte[2048]);
        // Checked afterwards to show that clearing also empties the business-data store.
        SpUtils.putBusinessData(app, "currentExamId", "exam-0001-0002-0003-0004-0005-0006-0007-0008-0009-0010");
        click(mine, R.id.tvClearCache);
        assertTrue(text(popup(), R.id.tvHintContent).startsWith("文件大小："));
        popup().findViewById(R.id.tvEnsure).performClick();
        Screens.settle();

        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(main.getExternalCacheDir(), "old.bin").exists());
        assertEquals("", SpUtils.getBusinessData(app, "currentExamId", ""));
    }

    @Test
    public void logoutRevokesTheTokenClearsTheSessionAndOpensLogin() throws Exception {
        View mine = openMine("20240001", "123456");
        // Saved before logout so the server can be asked with it afterwards. Code 2003 in the
        // reply shows the server revoked the token, not only the app forgetting it.
        String authCode = (String) SpUtils.get(app, "authCode", "");
        click(mine, R.id.tvLogout);
        assertEquals("确认退出登录？", text(popup(), R.id.tvHintContent));
        popup().findViewById(R.id.tvEnsure).performClick();
        Screens.settle();

        next(LoginActivity.class);
        assertFalse((Boolean) SpUtils.get(app, "isLogin", true));
        assertEquals("", SpUtils.get(app, "authCode", ""));
        assertTrue(new String(get("ect-platform/platform/mine/personInfo", authCode), StandardCharsets.UTF_8).contains("\"code\":2003"));
    }

    @Test
    public void mineRowsOpenTheirScreensAndTheCancelAccountPage() {
        View mine = openMine("20240001", "123456");
        // rows and screens are parallel arrays: tapping rows[i] must start screens[i].
        int[] rows = {R.id.ll_userDetail, R.id.tvError, R.id.tvHelp, R.id.tvCancleAccount, R.id.tv_privacy};
        Class<?>[] screens = {UserInfoActivity.class, ErrorTitleRecordActivity.class, HelpQuestionListActivity.class,
                CancleAccountActivity.class, PrivacyDetailActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(mine, rows[i]);
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            if (rows[i] == R.id.tvCancleAccount) {
                // Only the cancel-account page is built, to check its title.
                Activity page = Robolectric.buildActivity(CancleAccountActivity.class, intent).setup().get();
                assertEquals("注销账号", text(page.getWindow().getDecorView(), R.id.tvTitle));
            }
        }
        // This row starts nothing and only shows a toast.
        click(mine, R.id.tvFavors);
        assertEquals("别急，紧急建设中~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void personalInfoShowsTheMaskedIdAndDownloadsTheStoredFace() throws Exception {
        click(openMine("340101200801011234", "123456"), R.id.ll_userDetail);
        UserInfoActivity info = next(UserInfoActivity.class).get();
        assertEquals("王大伟", text(info.getWindow().getDecorView(), R.id.tvName));
        assertEquals("男", text(info.getWindow().getDecorView(), R.id.tvGender));
        // An 18-character ID keeps its first 14 characters and masks the last four.
        assertEquals("34010120080101****", text(info.getWindow().getDecorView(), R.id.tv_idcard));
        assertEquals("高三（2）班", text(info.getWindow().getDecorView(), R.id.tvClass));
        assertEquals("已审核", text(info.getWindow().getDecorView(), R.id.tvIconState));
        // The face downloads into the screen's cacheDir as <account>_registerFace.jpg and must
        // equal the server's bytes.
        File face = new File(info.getCacheDir(), "340101200801011234_registerFace.jpg");
        String authCode = (String) SpUtils.get(app, "authCode", "");
        assertArrayEquals(get("ect-platform/platform/mine/downLoadFace", authCode), Files.readAllBytes(face.toPath()));
    }

    /**
     * Goes from Mine to personal info to the title's right-hand action, and returns the password
     * popup's content view.
     */
    private View passwordWindow(String account, String password) {
        click(openMine(account, password), R.id.ll_userDetail);
        UserInfoActivity info = next(UserInfoActivity.class).get();
        click(info.getWindow().getDecorView(), R.id.tvRightDetail);
        return popup();
    }

    /**
     * Sets all three fields at once; the reset button's enabled state follows these texts.
     */
    private static void type(View window, String org, String pwd, String confirm) {
        ((EditText) window.findViewById(R.id.etOrgPwd)).setText(org);
        ((EditText) window.findViewById(R.id.etNewPwd)).setText(pwd);
        ((EditText) window.findViewById(R.id.etConfirmPwd)).setText(confirm);
    }

    @Test
    public void changedPasswordLogsOutAndLogsInAfterwards() {
        View window = passwordWindow("20240010", "123456");
        type(window, "123456", "abc12345", "abc12345");
        window.findViewById(R.id.btnResetPwd).performClick();
        Screens.settle();

        assertEquals("修改密码成功，请重新登陆", ShadowToast.getTextOfLatestToast());
        assertFalse((Boolean) SpUtils.get(app, "isLogin", true));
        // After the change the session is dropped and LoginActivity opens. Reaching MainActivity
        // with the new password proves the server stored it.
        next(LoginActivity.class);
        assertEquals(MainActivity.class.getName(), Screens.logIn("20240010", "abc12345", true).getComponent().getClassName());
    }

    @Test
    public void passwordChecksStopTheChange() {
        View window = passwordWindow("20240001", "123456");
        View button = window.findViewById(R.id.btnResetPwd);
        type(window, "123456", "12345", "12345");
        // A five-character new password keeps the button disabled before any click.
        assertFalse(button.isEnabled());
        type(window, "123456", "123456", "123456");
        button.performClick();
        assertEquals("新密码不能与原密码相同", ShadowToast.getTextOfLatestToast());
        // Idled between the two clicks so the debounce lets the second one through.
        shadowOf(Looper.getMainLooper()).idle();
        type(window, "123456", "1234567", "7654321");
        button.performClick();
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        Screens.settle();
        // Neither failed check logs out or starts a screen.
        assertTrue((Boolean) SpUtils.get(app, "isLogin", false));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void facePhotoIsTakenRetakenUploadedAndShownAsUnderReview() throws Exception {
        click(openMine("20240009", "123456"), R.id.ll_userDetail);
        ActivityController<UserInfoActivity> infoScreen = next(UserInfoActivity.class);
        View info = infoScreen.get().getWindow().getDecorView();
        // This account starts with no face stored, so the row prompts collection.
        assertEquals("点击采集人脸数据", text(info, R.id.tvIconState));
        click(info, R.id.llAvatar);
        CustomCameraActivity camera = next(CustomCameraActivity.class).get();
        View screen = camera.getWindow().getDecorView();
        click(screen, R.id.tv_takePhoto);
        // Taking a photo shows the retake/upload bar; retaking brings back the take button, and
        // the second photo is the one uploaded.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_reTakePhotoOrUpload).getVisibility());
        click(screen, R.id.tv_reTakePhoto);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_takePhoto).getVisibility());
        click(screen, R.id.tv_takePhoto);
        click(screen, R.id.tv_uploadPhoto);

        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertTrue(camera.isFinishing());
        // The pause/resume makes the info screen reload and show the under-review state.
        infoScreen.pause().resume();
        Screens.settle();
        assertEquals("校管审核中", text(info, R.id.tvIconState));
        // The uploaded photo in the camera's cacheDir must match what the server now returns.
        File face = new File(camera.getCacheDir(), "20240009_registerFace.jpg");
        String authCode = (String) SpUtils.get(app, "authCode", "");
        assertArrayEquals(get("ect-platform/platform/mine/downLoadFace", authCode), Files.readAllBytes(face.toPath()));
    }

    @Test
    public void avatarIsPickedCroppedUploadedAndViewed() throws Exception {
        View mine = openMine("20240001", "123456");
        File picked = new File(app.getCacheDir(), "picked.jpg");
        // A 300×200 JPEG is written for the picker to hand back.
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        click(mine, R.id.iv_userInfo);
        popup().findViewById(R.id.tv_selctFromAlbums).performClick();
        ActivityController<UserImageActivity> upload = next(UserImageActivity.class);
        // UserImageActivity starts ImageSelectorActivity for a result, which starts a chooser. The
        // test feeds the picked file to the selector, then passes the selector's result code and
        // intent back to the upload screen.
        Intent toSelector = startedForResult(upload.get(), ImageSelectorActivity.class.getName());
        ImageSelectorActivity selector = Robolectric.buildActivity(ImageSelectorActivity.class, toSelector).setup().get();
        Intent toPicker = startedForResult(selector, Intent.ACTION_CHOOSER);
        shadowOf(selector).receiveResult(toPicker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        shadowOf(upload.get()).receiveResult(toSelector, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        Screens.settle();

        assertTrue(upload.get().isFinishing());
        File icon = new File(app.getCacheDir(), "20240001_userIcon.jpg");
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(icon.getPath(), size);
        // The stored icon is 200×200, a square cut from the 300×200 picture, and the server holds
        // the same bytes.
        assertEquals(200, size.outWidth);
        assertEquals(200, size.outHeight);
        String authCode = (String) SpUtils.get(app, "authCode", "");
        assertArrayEquals(Files.readAllBytes(icon.toPath()), get("ect-platform/platform/mine/downloadAvatar", authCode));
        // after a fresh install the card shows the avatar the server holds
        assertTrue(icon.delete());
        // With the local icon gone, a new MainActivity from the same intent must fetch the avatar;
        // a width of 200 shows it came from the server.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup().get();
        Screens.settle();
        ImageView card = ((MineFragment) again.findFragment(MineFragment.class)).getView().findViewById(R.id.iv_userInfo);
        assertEquals(200, ((BitmapDrawable) card.getDrawable()).getBitmap().getWidth());

        click(mine, R.id.iv_userInfo);
        // The big-photo option opens UserImageActivity for viewing, showing the same 200-wide
        // image.
        popup().findViewById(R.id.tv_showBigPhoto).performClick();
        UserImageActivity view = next(UserImageActivity.class).get();
        ImageView big = view.findViewById(R.id.iv_imgzoom);
        assertEquals(200, ((BitmapDrawable) big.getDrawable()).getBitmap().getWidth());
        assertEquals("查看大图", text(view.getWindow().getDecorView(), R.id.tvTitle));
    }
}
