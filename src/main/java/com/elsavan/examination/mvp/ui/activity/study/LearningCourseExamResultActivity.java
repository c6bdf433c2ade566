/*
 * Shows a finished exam's answer sheet in the base web view, with a visible title and back
 * handling turned on through the base class. When the first page load finishes it calls the page's
 * showQuizResult script once. Later loads trigger nothing because the flag is cleared first.
 */
package com.elsavan.examination.mvp.ui.activity.study;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.elsavan.examination.base.BaseWebviewActivity;

public class LearningCourseExamResultActivity extends BaseWebviewActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitle(true);
        setOnclickBack(true);
        tvTitle.setText("查看答卷");
    }

    @Override
    public void onWebViewPageStarted(WebView view, String url) {

    }

    @Override
    public void onWebViewPageFinished(WebView view, String url) {
        if (isFirstLoad) {
            isFirstLoad = false;
            if (mHydra != null) {
                mHydra.getView().loadUrl("javascript:globalInvoke.showQuizResult()");
            }
        }
    }
}
