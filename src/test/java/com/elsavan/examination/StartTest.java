/*
 * These tests check the app's start under the same runner: the application object and its globals,
 * splash routing by stored privacy consent, the privacy page's link and buttons, and the privacy
 * policy web page. Each test builds one screen with Robolectric, acts on it and reads the screen
 * it started through Screens.nextScreen. Where the splash delay matters, the main looper's clock
 * is moved by hand instead of settling.
 */
package com.elsavan.examination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.elsavan.examination.base.EctApplication;
import com.elsavan.examination.configs.applyOptions.AppLifecyclesImpl;
import com.elsavan.examination.db.DBManager;
import com.elsavan.examination.host.AppTestRunner;
import com.elsavan.examination.host.Host;
import com.elsavan.examination.mvp.ui.activity.user.LoginActivity;
import com.elsavan.examination.mvp.ui.activity.user.PrivacyDetailActivity;
import com.elsavan.examination.mvp.ui.activity.user.PrivacyPageActivity;
import com.elsavan.examination.mvp.ui.activity.user.SplashActivity;
import com.elsavan.examination.utils.SpUtils;
import com.jess.arms.utils.ArmsUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The app's start: application, splash routing, privacy consent and the privacy policy page. */
@RunWith(AppTestRunner.class)
public class StartTest {

    @After
    public void tearDown() {
        // ButterKnife lets clicks through again only once the main thread has run
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void applicationStartsFrameworkDatabaseAndGlobals() {
        Application app = RuntimeEnvironment.getApplication();
        // The runner builds the app's own application class, and its startup has already set the
        // framework component, the shared context and the database session before any test code
        // runs.
        assertTrue(app instanceof EctApplication);
        assertNotNull(ArmsUtils.obtainAppComponentFromContext(app).repositoryManager());
        assertSame(app, AppLifecyclesImpl.appContext);
        assertNotNull(DBManager.getInstance().getDaoSession().getExamRecordsDao());
    }

    @Test
    public void splashWithoutConsentOpensPrivacyPage() {
        // With no consent stored, setup alone opens the privacy page and finishes the splash.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(PrivacyPageActivity.class.getName(), Screens.nextScreen());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashWithConsentOpensLoginAfterItsDelay() {
        // Consent is stored before the splash is built, because the splash decides its route when
        // it starts.
        SpUtils.put(RuntimeEnvironment.getApplication(), "isAgreePrivacy", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // After 1500 ms nothing has opened yet; another 600 ms brings the login screen, so the
        // delay ends between 1500 and 2100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(Screens.nextScreen());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(LoginActivity.class.getName(), Screens.nextScreen());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashLeftBeforeItsDelayOpensNothing() {
        SpUtils.put(RuntimeEnvironment.getApplication(), "isAgreePrivacy", true);
        // The splash is destroyed before its delay ends, and idling past 2100 ms then starts no
        // screen.
        Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertNull(Screens.nextScreen());
    }

    @Test
    public void privacyTipsLinkOpensThePolicy() {
        PrivacyPageActivity page = Robolectric.buildActivity(PrivacyPageActivity.class).setup().get();
        TextView tips = page.findViewById(R.id.tv_privacy_tips);
        Spanned text = (Spanned) tips.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Exactly one clickable span exists, and it covers the privacy_tips_key1 text.
        assertEquals(1, links.length);
        assertEquals(page.getString(R.string.privacy_tips_key1),
                text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        // Calls the span's onClick directly, as a tap on the linked text would.
        links[0].onClick(tips);
        assertEquals(PrivacyDetailActivity.class.getName(), Screens.nextScreen());
    }

    @Test
    public void agreeStoresConsentAndOpensLogin() {
        PrivacyPageActivity page = Robolectric.buildActivity(PrivacyPageActivity.class).setup().get();
        page.findViewById(R.id.tv_agree).performClick();
        // The stored flag is read with a default of false, so true means the agree button saved
        // it.
        assertTrue((Boolean) SpUtils.get(page, "isAgreePrivacy", false));
        assertEquals(LoginActivity.class.getName(), Screens.nextScreen());
        assertTrue(page.isFinishing());
    }

    @Test
    public void disagreeClosesWithoutConsent() {
        PrivacyPageActivity page = Robolectric.buildActivity(PrivacyPageActivity.class).setup().get();
        page.findViewById(R.id.tv_disagree).performClick();
        assertTrue(page.isFinishing());
        // Disagreeing closes the page without storing consent or opening another screen.
        assertFalse((Boolean) SpUtils.get(page, "isAgreePrivacy", false));
        assertNull(Screens.nextScreen());
    }

    @Test
    public void privacyPolicyLoadsTheH5PageAndShowsRetryOnError() {
        PrivacyDetailActivity detail = Robolectric.buildActivity(PrivacyDetailActivity.class).setup().get();
        WebView web = (WebView) ((ViewGroup) detail.findViewById(R.id.fl_webview)).getChildAt(0);
        // The policy page loads from the server's base URL followed by "/#/?t=", and the retry
        // block stays hidden while loading works.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(Host.server().baseUrl() + "/#/?t="));
        assertEquals(View.GONE, detail.findViewById(R.id.refreshll).getVisibility());

        // Reports error code -2 to the WebViewClient directly, as the WebView would; the retry
        // block, its message and its button then show.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.refreshll).getVisibility());
        assertEquals("内容加载失败，请检查网络", ((TextView) detail.findViewById(R.id.refreshTips)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.refreshBtn).getVisibility());
    }
}
