/*
 * Shows a report page in a web view with the title hidden and, once the first page finishes
 * loading, calls the page's script function globalInvoke.showResult.
 */
package com.elsavan.examination.mvp.ui.activity.exam;

import android.os.Bundle;
import android.webkit.WebView;

import com.elsavan.examination.base.BaseWebviewActivity;

/**
 * 报告详情
 */
public class ExamReportActivity extends BaseWebviewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitle(false);
    }

    @Override
    public void onWebViewPageStarted(WebView view, String url) {

    }

    @Override
    public void onWebViewPageFinished(WebView view, String url) {
        // isFirstLoad is cleared before the call, so reloads or later pages do not trigger
        // showResult again.
        if (isFirstLoad) {
            isFirstLoad = false;
            if (mHydra != null) {
                mHydra.getView().loadUrl("javascript:globalInvoke.showResult()");
            }
        }
    }

}
