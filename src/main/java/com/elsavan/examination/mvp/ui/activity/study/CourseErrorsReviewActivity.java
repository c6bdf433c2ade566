/*
 * Shows exam questions in the shared web view screen with screenshots blocked. The int extra type
 * picks the title: 0 or a missing extra means reviewing wrong answers, and any other value means
 * viewing the questions. After the first page finishes loading, the page's showExamError
 * JavaScript function is called exactly once.
 */
package com.elsavan.examination.mvp.ui.activity.study;

import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;

import com.elsavan.examination.base.BaseWebviewActivity;

public class CourseErrorsReviewActivity extends BaseWebviewActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and screen capture of the question content.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        showTitle(true);

        int type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            tvTitle.setText("查看错题");
        } else {
            tvTitle.setText("查看题目");
        }
        setOnclickBack(true);
    }

    @Override
    public void onWebViewPageStarted(WebView webView, String url) {
    }

    @Override
    public void onWebViewPageFinished(WebView view, String url) {
        // The isFirstLoad guard keeps later page loads from invoking the script again.
        if (isFirstLoad) {
            isFirstLoad = false;
            if (mHydra != null) {
                mHydra.getView().loadUrl("javascript:globalInvoke.showExamError()");
            }
        }
    }
}
