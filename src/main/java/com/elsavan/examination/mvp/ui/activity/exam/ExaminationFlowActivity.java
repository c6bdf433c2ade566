package com.elsavan.examination.mvp.ui.activity.exam;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.elsavan.examination.base.BaseWebviewActivity;
import com.jess.arms.utils.ArmsUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The H5 exam flow, opened after the pre-exam face check (extra examId). The H5 page drives the
 * exam through CommonPlugin; its back action (onClickBack) tells the monitor phone the exam was
 * cancelled when it comes from this screen. The hardware back key is ignored. When the page hands
 * in the paper (CommonPlugin.finishExam posts "examSubmitExam"), the final face check follows.
 */
public class ExaminationFlowActivity extends BaseWebviewActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitle(false);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExamSubmitted(String event) {
        if ("examSubmitExam".equals(event)) {
            Intent intent = new Intent(this, FaceVerifyActivity.class);
            intent.putExtra("isFirstVerify", false);
            ArmsUtils.startActivity(intent);
            finish();
        }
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
