/*
 * Web page screen titled 反馈详情. After the first page load finishes, it calls the page's JavaScript
 * function globalInvoke.showReportDetail.
 */
package com.elsavan.examination.mvp.ui.activity.error_title_feedback;

import android.os.Bundle;
import android.webkit.WebView;

import com.elsavan.examination.base.BaseWebviewActivity;

/**
 * 问题反馈详情
 */
public class QuestionDetailActivity extends BaseWebviewActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitle(true);
        setOnclickBack(true);
        tvTitle.setText("反馈详情");
    }

    @Override
    public void onWebViewPageStarted(WebView view, String url) {

    }

    @Override
    public void onWebViewPageFinished(WebView view, String url) {
        // isFirstLoad limits the call to the first finished load, so later reloads or navigations
        // do not repeat it. The flag is cleared even when mHydra is null.
        if (isFirstLoad){
                if (mHydra != null) {
                    mHydra.getView().loadUrl("javascript:globalInvoke.showReportDetail()");
                }
                isFirstLoad = false;
        }
    }
}
