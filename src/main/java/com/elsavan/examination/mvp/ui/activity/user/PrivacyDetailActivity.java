/*
 * Shows the privacy agreement in the base web-view screen with a titled, back-enabled header. When
 * the first page load finishes, it calls the page's JavaScript showPrivacy function once.
 */
package com.elsavan.examination.mvp.ui.activity.user;

import android.os.Bundle;
import android.webkit.WebView;

import com.elsavan.examination.base.BaseWebviewActivity;

public class PrivacyDetailActivity extends BaseWebviewActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitle(true);
        setOnclickBack(true);
        tvTitle.setText("隐私协议");
    }

    @Override
    public void onWebViewPageStarted(WebView webView, String url) {

    }

    @Override
    public void onWebViewPageFinished(WebView webView, String url) {
        // isFirstLoad is cleared before the mHydra null check. Later page loads never re-run the
        // script, and if mHydra is null on the first finish the call is skipped for good.
        if (isFirstLoad) {
            isFirstLoad = false;
            if (mHydra != null) {
                mHydra.getView().loadUrl("javascript:globalInvoke.showPrivacy()");
            }
        }
    }

}
