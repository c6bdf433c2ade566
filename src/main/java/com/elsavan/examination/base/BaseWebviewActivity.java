/*
 * Hosts a Hydra-backed WebView page with a native title bar, a progress bar, a loading overlay and
 * a refresh/error panel, for subclasses to build on. onCreate sets up the status bar. initView
 * then inflates the layout and wires the refresh button, and initHydra builds the WebView,
 * attaches its Chrome and WebView clients and adds it to webContainer. The clients drive shared
 * state: page start and finish add and remove the overlay, progress updates the bar and count, and
 * errors call showErrorPage, which swaps the web container for the refresh panel. Timers posted
 * from onCreate and the refresh button show the error page again with a timeout reason if the
 * panel is still visible.
 */
package com.elsavan.examination.base;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.elsavan.examination.R;
import com.elsavan.examination.mvp.ui.plugin.CommonPlugin;
import com.elsavan.examination.mvp.ui.plugin.LearningPlugin;
import com.elsavan.examination.utils.CommonUtils;
import com.elsavan.examination.utils.NetWorkUtils;
import com.iflytek.hydra.framework.Hydra;
import com.iflytek.hydra.framework.HydraConfig;
import com.iflytek.hydra.framework.HydraContainer;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * 基础Webview页面
 */
public abstract class BaseWebviewActivity extends AppCompatActivity implements HydraContainer, ISupportWebViewActivity {
    //状态栏
    protected ImmersionBar mImmersionBar;

    /**
     * Created in initHydra; its WebView is added to webContainer, reloaded by the refresh button,
     * used for the back-button JavaScript call and destroyed in onDestroy.
     */
    public Hydra mHydra;
    private FrameLayout webContainer;
    protected ProgressBar progressBar;
    /**
     * Set to true by both onReceivedError handlers just before the error page is shown, and reset
     * to false when the refresh button reloads.
     */
    public boolean isError;
    protected LinearLayout refreshll;
    protected TextView refreshTips;
    protected Button refreshBtn;

    // webview加载次数，超值3次隐藏
    private int count;
    /**
     * While true, a non-native back button finishes the activity instead of asking the page to go
     * back; the refresh button sets it back to true.
     */
    public boolean isFirstLoad = true;
    /**
     * When true, shouldOverrideUrlLoading blocks navigation to URLs outside the H5 site prefix;
     * when false every link loads.
     */
    public boolean shouldInterceptRequest = false;
    protected RelativeLayout popup_mask_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
        super.onCreate(savedInstanceState);
        // initView must run before initHydra: initHydra adds the WebView to webContainer, and its
        // callbacks touch progressBar and refreshll, all of which initView looks up.
        initView();
        initHydra();
        // Thirty seconds after creation, if the refresh panel is visible, showErrorPage runs again
        // with a timeout reason, sending another analytics event; if the panel is hidden nothing
        // happens.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (refreshll.getVisibility() == View.VISIBLE) {
                    showErrorPage("内容加载失败，请检查网络", "超过加载时长");
                }
            }
        }, 30000);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed after super.onDestroy; the null check covers a Hydra that
        // returned no view.
        super.onDestroy();
        if (mHydra.getView() != null) {
            mHydra.getView().destroy();
        }
        ImmersionBar.destroy(this, new Dialog(this));
    }

    /**
     * Assigns every view field that initHydra, showErrorPage and the title methods use, so it has
     * to come first; initTitle runs last, once the layout is set.
     */
    public void initView() {
        setContentView(R.layout.activity_base_webview);
        webContainer = (FrameLayout) findViewById(R.id.fl_webview);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        refreshll = (LinearLayout) findViewById(R.id.refreshll);
        refreshTips = (TextView) findViewById(R.id.refreshTips);
        refreshBtn = (Button) findViewById(R.id.refreshBtn);
        popup_mask_layout = findViewById(R.id.popup_mask_layout);
        refreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no network only a toast is shown and the error panel stays up.
                if (!NetWorkUtils.IsNetWorkEnable(BaseWebviewActivity.this)) {
                    CommonUtils.toast("网络较差，建议移至网络稳定区域");
                    return;
                }
                webContainer.setVisibility(View.VISIBLE);
                refreshll.setVisibility(View.GONE);
                // The container is made visible again before reloading, and isFirstLoad and
                // isError are reset, so back finishes the activity until isFirstLoad is set false
                // again.
                mHydra.getView().reload();
                isFirstLoad = true;
                isError = false;
                // Same check as in onCreate, but after ten seconds: if an error during the reload
                // has brought the panel back, the message is shown again with the timeout reason.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (refreshll.getVisibility() == View.VISIBLE) {
                            showErrorPage("内容加载失败，请检查网络", "超过加载时长");
                        }
                    }
                }, 10000);
            }
        });
        initTitle();
    }

    public void initHydra() {
        // 创建Hydra工作配置类
        HydraConfig config = new HydraConfig.Builder().enableJsInject(false).enableSonic(false).build();
        // 初始化Hydra
        String url = GateWay.Companion.from().getH5Config().genUrl();
        // The start URL comes from the gateway's H5 config; shouldOverrideUrlLoading regenerates
        // the same URL on each navigation to derive the allowed prefix.
        mHydra = new Hydra(this, url, config);
        mHydra.registerPlugin("CommonPlugin", CommonPlugin.class.getCanonicalName());
        mHydra.registerPlugin("LearningPlugin", LearningPlugin.class.getCanonicalName());
        WebSettings webSettings = mHydra.getView().getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        // Compatibility mode lets an HTTPS page load some HTTP subresources, as the platform
        // decides, instead of blocking all mixed content.
        webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        if (mHydra != null) {
            mHydra.getView().clearHistory();
            mHydra.getView().clearFormData();
            // History, form data and the cache, including disk files because of true, are cleared
            // each time the activity builds its WebView.
            mHydra.getView().clearCache(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptThirdPartyCookies(mHydra.getView(), true);
                mHydra.getView().getSettings().setAllowUniversalAccessFromFileURLs(false);
            }
            //关闭滚动条
            mHydra.getView().setVerticalScrollBarEnabled(false);
            mHydra.getView().setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    Timber.e("onProgressChanged:" + newProgress);
                    // On each 100% report the bar hides and count grows, and from the fourth
                    // completion on the refresh panel is hidden. For example, the third completion
                    // leaves count at 3, which is not above 3, so the panel stays; the fourth
                    // makes it 4 and hides it.
                    if (newProgress == 100) {
                        progressBar.setVisibility(View.GONE);
                        count++;
                        if (count > 3) {
                            refreshll.setVisibility(View.GONE);
                        }
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(newProgress);
                    }
                    super.onProgressChanged(view, newProgress);
                }
            });
            mHydra.getView().setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (shouldInterceptRequest) {
                        String mddUrl = GateWay.Companion.from().getH5Config().genUrl();
                        // 不属于H5站点的地址拦截
                        if (!url.startsWith(mddUrl.substring(0, mddUrl.indexOf("#")))) {
                            return true;
                        }
                    }
                    // Returning false lets the WebView load the URL itself.
                    return false;
                }

                @Override
                public void onLoadResource(WebView view, String url) {
                    super.onLoadResource(view, url);
                    Timber.e("onLoadResource:" + url);

                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    Timber.e("onPageStarted:" + url);
                    //显示自定义view
                    showSplashView();
                    onWebViewPageStarted(view, url);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Reaching the exam route hides the refresh panel even if an earlier error
                    // showed it.
                    if (url.endsWith("#/exam")) {
                        refreshll.setVisibility(View.GONE);
                    }
                    Timber.e("onPageFinished:" + url);
                    //隐藏自定义view
                    removeSplashView();
                    onWebViewPageFinished(view, url);
                    // failUrl holds the last finished URL; the platform also reports pages that
                    // failed to load as finished.
                    failUrl = url;
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    Timber.e("onReceivedError:" + errorCode + description);
                    // On API 23+ the base implementation of the newer overload forwards main-frame
                    // errors to this method, so for those errors this runs as well as the newer
                    // handler below.
                    isError = true;
                    showErrorPage("内容加载失败，请检查网络", description);
                }

                // On API 23+ this fires for subresources as well as the main frame; only a failed
                // main-frame request switches to the error view.
                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    Timber.e("onReceivedError:" + request.getMethod() + error.toString());
                    if (!request.isForMainFrame()) {
                        return;
                    }
                    isError = true;
                    showErrorPage("内容加载失败，请检查网络", error.getDescription().toString());

                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    super.onReceivedSslError(view, handler, error);
                    Timber.e("onReceivedSslError:" + error.toString());
                    // Any SSL error cancels the load rather than proceeding; the base
                    // implementation called above also cancels.
                    handler.cancel();
                }

                @Override
                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                    super.onReceivedHttpError(view, request, errorResponse);
                    // HTTP error statuses are only logged and never show the error page.
                    Timber.e("onReceivedHttpError:" + request.getMethod() + errorResponse.getEncoding());
                }
            });
            //添加到布局中
            webContainer.addView(mHydra.getView());
        } else {
            Timber.e("NetWorkUtils:");
            if (!NetWorkUtils.IsNetWorkEnable(BaseWebviewActivity.this)) {
                showErrorPage("内容加载失败，请检查网络", "Hydra初始化失败");
            }
        }
    }

    /**
     * 加载失败视图
     */
    public void showErrorPage(String showMsg, String error) {
        // error goes only to the log and to analytics under "reason", after the map is passed to
        // CommonUtils.getUmengMap; showMsg is the text the user reads.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("reason", error) ;
        CommonUtils.getUmengMap(BaseWebviewActivity.this,map);
        MobclickAgent.onEventObject(BaseWebviewActivity.this, "examPhone_showErrorPage" ,map);
        Log.e("BaseWebviewActivity", "showErrorPage:" + showMsg + "," + error);
        // Hiding the web container and showing the panel is the state that the refresh button and
        // the delayed timeout checks later look for.
        webContainer.setVisibility(View.GONE);
        refreshll.setVisibility(View.VISIBLE);
        refreshTips.setText(showMsg);
        refreshBtn.setVisibility(View.VISIBLE);

    }

    /**
     * 添加webview自定义加载动画
     */
    private void showSplashView() {
        if (webContainer == null) return;
        // Any child at index 1 is removed before a new overlay is added, so repeated page starts
        // replace the overlay instead of stacking it; removeSplashView removes the same index.
        if (webContainer.getChildCount() > 1) {
            webContainer.removeViewAt(1);
        }
        View splashView = getLayoutInflater().inflate(R.layout.view_hydra_splash, null);
        webContainer.addView(splashView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView image = splashView.findViewById(R.id.iv_loadGif);
        Glide.with(this).load(R.drawable.progress).into(image);
        Timber.i("test1111:showSplashView ");
    }

    /**
     * 移除webview自定义加载动画
     */
    private void removeSplashView() {
        if (webContainer == null) return;
        // With one child or fewer nothing is removed, so a finish without a matching start does
        // nothing.
        if (webContainer.getChildCount() > 1) {
            webContainer.removeViewAt(1);
            Timber.i("test1111:removeSplashView ");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity without walking the WebView history; the key is still passed
        // to super and its result returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    protected View layout_title, divider_line;
    protected TextView tvTitle, tvLeft;
    protected ImageView ivLeft, ivRight;
    protected TextView tvRightDetail;

    protected void initTitle() {
        layout_title = findViewById(R.id.layout_title);
        divider_line = findViewById(R.id.divider_line);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setTextSize(18);
        ivLeft = (ImageView) findViewById(R.id.ivNavHome);
        ivRight = (ImageView) findViewById(R.id.ivRight);
        ivRight.setVisibility(View.GONE);
        tvRightDetail = (TextView) findViewById(R.id.tvRightDetail);
        tvLeft = (TextView) findViewById(R.id.tvLeft);
    }

    /**
     * The title bar and divider are shown or hidden together; initTitle must already have run,
     * which initView ensures.
     */
    public void showTitle(boolean isShow) {
        if (isShow) {
            layout_title.setVisibility(View.VISIBLE);
            divider_line.setVisibility(View.VISIBLE);
        } else {
            layout_title.setVisibility(View.GONE);
            divider_line.setVisibility(View.GONE);
        }
    }

    /**
     * Assigned the last finished URL in onPageFinished.
     */
    protected String failUrl;
    protected String failJs;

    /**
     * When isNative is true the title's back icon always finishes. Otherwise it finishes only
     * while isFirstLoad is true, and after that asks the page to go back by running
     * globalInvoke.commonBackEvent() through a javascript: URL. Call it after initTitle so ivLeft
     * is set.
     */
    public void setOnclickBack(boolean isNative) {
        ivLeft.setOnClickListener(view -> {
            if (isNative) {
                this.finish();
            } else {
                if (isFirstLoad) {
                    this.finish();
                } else {
                    mHydra.getView().loadUrl("javascript:globalInvoke.commonBackEvent()");
                }
            }
        });
    }

    public boolean isFirstLoad() {
        return isFirstLoad;
    }

    public void setFirstLoad(boolean firstLoad) {
        isFirstLoad = firstLoad;
    }

    public void setShouldInterceptRequest(boolean shouldInterceptRequest) {
        this.shouldInterceptRequest = shouldInterceptRequest;
    }


    @Override
    public Activity getActivity() {
        return this;
    }
}
