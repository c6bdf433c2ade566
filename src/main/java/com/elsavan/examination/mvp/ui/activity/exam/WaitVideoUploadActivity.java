/*
 * Waits on a screen after the phone ends an exam and acts on monitor messages delivered by
 * EventBus. An upload-finished message opens the final result screen, a cancel message closes this
 * screen, and a repeat-click reply opens exam detail unless the monitor reports that an upload is
 * still running. The button sends a repeat request over MQTT, and if no reply sets isMonitorOnline
 * within 5 seconds, it hides the progress indicator and warns the user. When the isPast extra is
 * true, the button only closes the screen.
 */
package com.elsavan.examination.mvp.ui.activity.exam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.elsavan.examination.R;
import com.elsavan.examination.base.CustomNormalBaseActivity;
import com.elsavan.examination.utils.BackgroundTasks;
import com.elsavan.examination.utils.CommonUtils;
import com.elsavan.examination.utils.ToastUtils;
import com.elsavan.examination.utils.mq.MQMessage;
import com.elsavan.examination.utils.mq.mqtt.MQTTMessageUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * 考试时，手机结束考试，等待视频补传显示
 */
public class WaitVideoUploadActivity extends CustomNormalBaseActivity {
    @BindView(R.id.btnRepeatExam)
    TextView btnRepeatExam;

    /**
     * Read from the intent extras and passed on to whichever screen opens next.
     */
    private String examId, examTaskId, paperId;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_wait_video_upload;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        examId = getIntent().getStringExtra("examId");
        examTaskId = getIntent().getStringExtra("examTaskId");
        paperId = getIntent().getStringExtra("paperId");

        //已过期时按钮只用于关闭页面
        isPast = getIntent().getBooleanExtra("isPast", false);
        if (isPast) {
            btnRepeatExam.setText("关闭页面");
        } else {
            btnRepeatExam.setText("重新考试");
        }
    }

    /**
     * Runs on the main thread because the handler starts activities and changes the progress
     * indicator.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealEvent(MQMessage message) {
        Timber.tag(TAG).e("message:" + message.getAction());
        dealMobileMonitorMessage(message);

    }

    public void dealMobileMonitorMessage(MQMessage message) {
        //接受到的消息处理..
        //接收到action_monitor_upload_video_data action时，打开FinalExamResultActivity界面
        String action = message.getAction();

        // Actions other than these three are ignored.
        switch (action) {
            case "action_monitor_upload_video_data": {
                Intent intent = new Intent();
                intent.setClass(this, FinalExamResultActivity.class);
                intent.putExtra("examId", examId);
                intent.putExtra("examTaskId", examTaskId);
                intent.putExtra("paperId", paperId);
                ArmsUtils.startActivity(intent);
                finish();
            }
            break;
            case "action_monitor_cancel":
                finish();
                break;
            case "action_monitor_repeat_click":
                // Records the reply so that the pending 5-second check in onViewClicked shows no
                // warning.
                isMonitorOnline = true;
                showProgress(false);

                Gson gson = new Gson();
                // Gson reads the JSON data into a Map, with JSON booleans as Boolean. A true
                // monitorUpload shows a toast and keeps this screen open; if the value is absent
                // or false, the exam reopens.
                Map<String, Object> dataMap = gson.fromJson(message.getData(), Map.class);
                if (dataMap.get("monitorUpload") != null) {
                    if ((boolean) dataMap.get("monitorUpload")) {
                        CommonUtils.toast("请在视频补传完之后开始考试");
                        return;
                    }
                }

                Intent intent = new Intent();
                intent.setClass(this, ExamDetailActivity.class);
                intent.putExtra("examId", examId);
                intent.putExtra("examTaskId", examTaskId);
                intent.putExtra("paperId", paperId);
                ArmsUtils.startActivity(intent);
                finish();
                break;
        }
    }

    //监控机是否在线
    private boolean isMonitorOnline;
    private boolean isPast;

    @OnClick(R.id.btnRepeatExam)
    public void onViewClicked(View v) {
        if (v.getId() == R.id.btnRepeatExam) {
            if (isPast) {
                finish();
                return;
            }
            showProgress(true);
            // Cleared before the request is sent, so a reply from an earlier tap does not count
            // for this one.
            isMonitorOnline = false;
            //点击重新考试，若监控机在线，可进入考试
            MQTTMessageUtils.postExamAction(this, "action_exam_repeat_click");
            //点击重新考试，若5秒内监控机未回复，不可进入考试
            long delayed = 5 * 1000;
            // After 5000 ms, if no repeat-click reply has arrived, hides the progress indicator
            // and tells the user that no monitor was detected.
            BackgroundTasks.getInstance().postDelayed(() -> {
                if (!isMonitorOnline) {
                    showProgress(false);
                    ToastUtils.showTitle("未检测到监考机，请使用另一台手机登录监考机");
                }
            }, delayed);
        }
    }

}
