package com.elsavan.examination.mvp.ui.activity.exam;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.elsavan.examination.base.BaseWebviewActivity;
import com.elsavan.examination.receiver.AlarmReceiver;
import com.elsavan.examination.utils.SpUtils;
import com.elsavan.examination.utils.mq.MQConstant;
import com.elsavan.examination.utils.mq.MQMessage;
import com.elsavan.examination.utils.mq.mqtt.MQTTMessageUtils;
import com.jess.arms.utils.ArmsUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The H5 exam flow, opened after the pre-exam face check (extra examId). The H5 page drives the
 * exam through CommonPlugin; its back action (onClickBack) tells the monitor phone the exam was
 * cancelled when it comes from this screen. The hardware back key is ignored. When the page hands
 * in the paper (CommonPlugin.finishExam posts "examSubmitExam"), the final face check follows.
 * As its twin LearningCourseExamActivity, it opens the exam on the page's first load and reports
 * resume and stop (exam kind 1). Opening it tells the monitor phone the exam has started; while open
 * it sends the exam phone's heartbeat (AlarmReceiver), whose watchdog the monitor phone's heartbeat
 * keeps fresh.
 */
public class ExaminationFlowActivity extends BaseWebviewActivity {
    private long lastOnStopTime = System.currentTimeMillis();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitle(false);
        EventBus.getDefault().register(this);
        MQTTMessageUtils.postExamAction(this, MQConstant.MOBILE_ACTION_EXAM.ACTION_EXAM_START_EXAM);
        AlarmReceiver.startReceiver(this);
    }

    @Override
    protected void onDestroy() {
        AlarmReceiver.stopReceiver(this);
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMonitorMessage(MQMessage message) {
        if (MQConstant.MOBILE_ACTION_MONITOR.ACTION_MONITOR_HEART_DETECT.equals(message.getAction())) {
            SpUtils.putBusinessData(this, "latest_heart_detect_time", System.currentTimeMillis());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isFirstLoad && mHydra != null) {
            mHydra.getView().loadUrl("javascript:globalInvoke.onResumeExam(1)");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mHydra != null) {
            long current = System.currentTimeMillis();
            if (current - lastOnStopTime >= 800) {
                mHydra.getView().loadUrl("javascript:globalInvoke.onStopExam(1)");
            }
            lastOnStopTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onWebViewPageStarted(WebView view, String url) {

    }

    @Override
    public void onWebViewPageFinished(WebView view, String url) {
        if (isFirstLoad && mHydra != null) {
            mHydra.getView().loadUrl("javascript:globalInvoke.showExam()");
        }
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
