/*
 * Runs a course exam page in the base web view without a title bar. The first page load that
 * finishes calls the page's showQuiz script. After that, each resume calls onResumeExam(2) and
 * each stop calls onStopExam(2). The back key is always consumed.
 */
package com.elsavan.examination.mvp.ui.activity.study;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.elsavan.examination.base.BaseWebviewActivity;

/**
 * 课程考试
 */
public class LearningCourseExamActivity extends BaseWebviewActivity {
    /**
     * Starts at creation time and is reset on every stop. A stop less than 800 ms after the
     * previous one, or after creation, skips the script call.
     */
    private long lastOnStopTime = System.currentTimeMillis();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitle(false);
    }

    @Override
    public void onWebViewPageStarted(WebView view, String url) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is still true until the first load finishes, so the first resume sends nothing.
        if (!isFirstLoad) {
            if (mHydra != null) {
                mHydra.getView().loadUrl("javascript:globalInvoke.onResumeExam(2)");
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mHydra != null) {
            long current = System.currentTimeMillis();
            if (current - lastOnStopTime >= 800) {//间隔需大于800毫秒才能发消息
                mHydra.getView().loadUrl("javascript:globalInvoke.onStopExam(2)");
            }
            lastOnStopTime = System.currentTimeMillis();
        }
    }

    /**
     * 开启考试页面答题功能
     */
    @Override
    public void onWebViewPageFinished(WebView view, String url) {
        if (isFirstLoad) {
            if (mHydra != null) {
                mHydra.getView().loadUrl("javascript:globalInvoke.showQuiz()");
            }
            isFirstLoad = false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true without calling super turns off the back key for the whole exam,
            // including before the page loads.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
