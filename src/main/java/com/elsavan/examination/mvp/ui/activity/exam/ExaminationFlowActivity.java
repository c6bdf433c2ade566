package com.elsavan.examination.mvp.ui.activity.exam;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.elsavan.examination.base.BaseWebviewActivity;

/**
 * The H5 exam flow, opened after the pre-exam face check (extra examId). The H5 page drives the
 * exam through CommonPlugin; its back action (onClickBack) tells the monitor phone the exam was
 * cancelled when it comes from this screen. The hardware back key is ignored.
 */
public class ExaminationFlowActivity extends BaseWebviewActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitle(false);
    }

    @Override
    public void onWebViewPageStarted(WebView view, String url) {

    }

    @Override
    public void onWebViewPageFinished(WebView view, String url) {
        isFirstLoad = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
