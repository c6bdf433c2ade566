/*
 * Shows the study map in the base web view, with a title and back handling turned on. When the
 * first page load finishes it calls the page's showStudyMap script once. Each later resume calls
 * onResumeStudyMap, while resumes before that first load finishes send nothing.
 */
package com.elsavan.examination.mvp.ui.activity.study;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.elsavan.examination.base.BaseWebviewActivity;

public class LearningMapActivity extends BaseWebviewActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitle(true);
        setOnclickBack(true);
        tvTitle.setText("学习地图");

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isFirstLoad) {
            if (mHydra != null) {
                mHydra.getView().loadUrl("javascript:globalInvoke.onResumeStudyMap()");
            }
        }
    }

    @Override
    public void onWebViewPageStarted(WebView view, String url) {

    }

    @Override
    public void onWebViewPageFinished(WebView view, String url) {
        if (isFirstLoad) {
            isFirstLoad = false;
            if (mHydra != null) {
                mHydra.getView().loadUrl("javascript:globalInvoke.showStudyMap()");
            }
        }
    }
}
