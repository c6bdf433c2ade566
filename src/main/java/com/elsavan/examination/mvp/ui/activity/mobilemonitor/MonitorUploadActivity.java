/*
 * Runs the upload screen shown at the end of an exam. It first reports how many detection records
 * are stored, then uploads them. After that, depending on the stored mobileType, it either waits
 * for the partner device or runs verification, scoring and the result lookup. Presenter callbacks
 * and MQTT messages arriving in dealMonitorEvent move the page between its views, while pageState
 * remembers which step failed so the retry controls repeat only that step. On mobileType 2 an
 * incoming pass flag decides whether the recorded video is compressed and uploaded before a
 * countdown ends the page; on mobileType 1 the result value chooses the next activity.
 */
package com.elsavan.examination.mvp.ui.activity.mobilemonitor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elsavan.examination.R;
import com.elsavan.examination.base.CustomNormalBaseActivity;
import com.elsavan.examination.db.bean.DetectRecords;
import com.elsavan.examination.di.component.DaggerMonitorUploadComponent;
import com.elsavan.examination.di.module.MonitorUploadModule;
import com.elsavan.examination.mvp.contract.RecordUploadContract;
import com.elsavan.examination.mvp.model.entity.responsebody.SubmitExamBean;
import com.elsavan.examination.mvp.model.entity.responsebody.ZjExamResultBean;
import com.elsavan.examination.mvp.presenter.RecordUploadPresenter;
import com.elsavan.examination.mvp.ui.activity.exam.ExamDetailActivity;
import com.elsavan.examination.mvp.ui.activity.exam.FinalExamResultActivity;
import com.elsavan.examination.mvp.ui.activity.exam.WaitVideoUploadActivity;
import com.elsavan.examination.utils.CommonUtils;
import com.elsavan.examination.utils.MonitorSpUtil;
import com.elsavan.examination.utils.MonitorVideoConfig;
import com.elsavan.examination.utils.SoundUtils;
import com.elsavan.examination.utils.SpUtils;
import com.elsavan.examination.utils.ViewUtils;
import com.elsavan.examination.utils.mq.MQMessage;
import com.elsavan.examination.utils.mq.mqtt.MQTTMessageUtils;
import com.iflytek.mobilex.utils.StringUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * desc: 考试监控内容提交页面<br>
 */
public class MonitorUploadActivity extends CustomNormalBaseActivity<RecordUploadPresenter> implements RecordUploadContract.View {

    /**
     * Parsed from stored JSON in initData and left null when nothing is stored. Each onUploadData
     * call drops the head entry, and the size at the moment uploadCount runs is the count sent to
     * the presenter.
     */
    ArrayList<DetectRecords> detectRecordsArrayList;
    @BindView(R.id.ll_uploadSuccess)
    LinearLayout ll_uploadSuccess;
    @BindView(R.id.pb_progress)
    ProgressBar pb_progress;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_exitUpload)
    TextView tv_exitUpload;
    @BindView(R.id.tv_uploadMsg)
    TextView tv_uploadMsg;
    @BindView(R.id.tv_uploadTips)
    TextView tv_uploadTips;
    @BindView(R.id.iv_uploadImage)
    ImageView iv_uploadImage;
    @BindView(R.id.iv_reUpload)
    ImageView iv_reUpload;

    @BindView(R.id.uploadInfoLl)
    LinearLayout uploadInfoLl;
    @BindView(R.id.uploadSpeedTv)
    TextView uploadSpeedTv;
    @BindView(R.id.uploadTimeTv)
    TextView uploadTimeTv;
    @BindView(R.id.btnCancelSubmit)
    Button btnCancelSubmit;
    @BindView(R.id.btnRepeatSubmit)
    Button btnRepeatSubmit;
    /**
     * Filled from the launching intent in onCreate; a missing extra leaves null here, and the
     * values go unchanged to speedAndCompressVideo.
     */
    String recordVideoPath = "";
    String recordVideoName = "";
    /**
     * Seconds handed to the presenter timer after a video result; onCount calls nextStep when the
     * reported value reaches 1.
     */
    int count = 10;
    /**
     * True once an upload step has reached a finished view; onKeyDown then treats back as nextStep
     * instead of blocking it or asking for a second press.
     */
    boolean hasUpload = false;
    /**
     * Overwritten in initData from stored preferences with default 1; 1 runs verification in
     * nextStep, any other value finishes there, and 2 selects the monitor-side count call and the
     * wait for the partner.
     */
    int mobileType = 1;// 1手机 2平板
    private String examId;
    private String examTaskId;
    private String paperId;
    /**
     * Step that last failed or is pending: 0 count or records, 1 compression, 2 video upload, 3
     * waiting after records on mobileType 2, 4 verification and scoring, 5 result lookup; -1 means
     * nothing to retry, and both retry controls reset it to -1 after acting.
     */
    private int pageState = -1;//当前页 状态
    /**
     * Output path from onSpeedVideoSuccess; uploadVideo reads it, so it must be set before that
     * call.
     */
    String speedVideoPath = "";
    /**
     * Time of the last back press that showed the exit toast; because it starts at creation time,
     * a back press within a second of opening, once pageState is 0 or more, goes straight to the
     * superclass.
     */
    private long lastClick = System.currentTimeMillis();
    /**
     * Set only in nextStep from business data; until then a resubmit in the pageState <= 0 branch
     * carries these initial empty strings.
     */
    private String currentExamId = "";
    private String currentPaperId = "";

    /**
     * Set on the main thread when action_monitor_upload_data arrives and read by the polling
     * thread in nextStep; it is never reset, so a message that came earlier lets the thread go
     * straight to scoring.
     */
    private boolean monitorSincerityUpload = false;
    /**
     * Set when nextStep starts the polling thread, which a page starts only once.
     */
    private boolean monitorSincerityWaiting = false;
    /**
     * True while the video is being compressed or uploaded; a repeat-click message reports it back
     * and skips nextStep while it is set. Cleared on video upload success or on either failure.
     */
    private boolean monitorUpload = false;

    /**
     * Acts only while getForeState returns true; messages arriving at other times are dropped
     * without any state change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealMonitorEvent(MQMessage message) {
        Timber.tag(TAG).e(message.getAction());
        if (getForeState()) {
            if (message.getAction().equals("action_exam_upload_video_data")) {
                if (message.getData() != null) {
                    // Gson maps JSON true/false to Boolean, matching the payload built by
                    // notifyUploadVideo; a missing or false isPass, or null data, falls through to
                    // view state 3.
                    Map<String, Object> map = new Gson().fromJson(message.getData(), Map.class);
                    if (map.get("isPass") != null && (Boolean) map.get("isPass")) {
                        showUploadVideoSuccessView(0);
                        // Example: data {"isPass":true} shows compression state 0 and starts
                        // compression; onSpeedVideoSuccess later starts the upload.
                        mPresenter.speedAndCompressVideo(this, recordVideoPath, recordVideoName);
                        return;
                    }
                }
                showUploadVideoSuccessView(3);
            } else if (message.getAction().equals("action_exam_repeat_click")) {
                // Replies with the current monitorUpload flag so the sender can tell whether a
                // video transfer is running here.
                Map<String, Object> map = new HashMap<>();
                map.put("monitorUpload", monitorUpload);
                MQTTMessageUtils.postMonitorMessage(this, "action_monitor_repeat_click", new Gson().toJson(map), "");
                if (!monitorUpload) {
                    nextStep();
                }
            } else if (message.getAction().equals("action_monitor_upload_data")) {
                // Only sets the flag; the thread started in nextStep notices it on its next 500 ms
                // check.
                monitorSincerityUpload = true;
            }
        }
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component with this view as the module argument and injects
        // mPresenter, which every later presenter call relies on.
        DaggerMonitorUploadComponent
                .builder()
                .appComponent(appComponent)
                .monitorUploadModule(new MonitorUploadModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        try {
            // getStringExtra gives null for a missing extra, so the fields may be null rather than
            // empty.
            recordVideoPath = getIntent().getStringExtra("recordVideoPath");
            recordVideoName = getIntent().getStringExtra("recordVideoName");
        } catch (Exception e) {
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must be read before initData() because uploadCount branches on mobileType.
        mobileType = (Integer) SpUtils.get(this, "mobileType", 1);
        initData();
    }

    /**
     * 显示上传数据成功与否
     *
     * @param success boolean
     */
    public void showUploadRecordSuccessView(boolean success) {
        if (success) {
            // On mobileType 2 the records step does not end the page: it tells the partner through
            // action_monitor_upload_data, sets pageState 3 and waits with hasUpload false, so back
            // needs a double press.
            if (mobileType == 2) {//需要等考试机点

                MQTTMessageUtils.postMonitorAction(this, "action_monitor_upload_data");
                hasUpload = false;
                pageState = 3;
                ll_uploadSuccess.setVisibility(View.GONE);
                pb_progress.setVisibility(View.GONE);
                tv_exitUpload.setVisibility(View.GONE);
                tv_uploadMsg.setText("等待考试机完成上传…");
                iv_uploadImage.setImageResource(R.mipmap.img_upload_successful);
                iv_reUpload.setVisibility(View.GONE);
            } else {//直接下一步
                // On other types the finished view is shown and nextStep continues at once.
                hasUpload = true;
                ll_uploadSuccess.setVisibility(View.VISIBLE);
                pb_progress.setVisibility(View.GONE);
                tv_exitUpload.setVisibility(View.VISIBLE);
                tv_uploadMsg.setText("上传成功");
                iv_uploadImage.setImageResource(R.mipmap.img_upload_successful);
                iv_reUpload.setVisibility(View.GONE);
                nextStep();
            }
        } else {
            // false means the upload is running: the bar restarts at 0 and onUploadData fills it.
            hasUpload = false;
            ll_uploadSuccess.setVisibility(View.GONE);
            pb_progress.setVisibility(View.VISIBLE);
            pb_progress.setProgress(0);
            tv_exitUpload.setVisibility(View.GONE);
            tv_uploadMsg.setText("监控情况上传中…");
            iv_uploadImage.setImageResource(R.mipmap.img_upload_uploading);
            iv_reUpload.setVisibility(View.GONE);
        }
    }

    /**
     * 显示上传视频成功与否
     *
     * @param state int
     */
    public void showUploadVideoSuccessView(int state) {
        // States: 0 compressing, 1 uploading with speed and time, 2 video uploaded, 3 done without
        // video. States 2 and 3 start a countdown of count seconds that reaches nextStep through
        // onCount; any other value changes nothing.
        switch (state) {
            case 0:
                monitorUpload = true;
                hasUpload = false;
                // Cancel is offered only while compression or upload is running.
                btnCancelSubmit.setVisibility(View.VISIBLE);
                ll_uploadSuccess.setVisibility(View.GONE);
                pb_progress.setVisibility(View.VISIBLE);
                pb_progress.setProgress(0);
                tv_exitUpload.setVisibility(View.GONE);
                tv_uploadMsg.setText("监控视频压缩中，请耐心等待…");
                SoundUtils.getInstance().playVoice("speedVideo");
                iv_uploadImage.setImageResource(R.mipmap.img_upload_uploading);
                iv_reUpload.setVisibility(View.GONE);
                break;

            case 1:
                monitorUpload = true;
                hasUpload = false;
                btnCancelSubmit.setVisibility(View.VISIBLE);
                ll_uploadSuccess.setVisibility(View.GONE);
                pb_progress.setVisibility(View.VISIBLE);
                pb_progress.setProgress(0);
                uploadInfoLl.setVisibility(View.VISIBLE);
                tv_exitUpload.setVisibility(View.GONE);
                tv_uploadMsg.setText("监控视频上传中…");
                iv_uploadImage.setImageResource(R.mipmap.img_upload_uploading);
                iv_reUpload.setVisibility(View.GONE);
                break;

            case 2:
                hasUpload = true;
                btnCancelSubmit.setVisibility(View.GONE);
                ll_uploadSuccess.setVisibility(View.VISIBLE);
                pb_progress.setVisibility(View.GONE);
                uploadInfoLl.setVisibility(View.GONE);
                tv_exitUpload.setVisibility(View.VISIBLE);
                tv_uploadMsg.setText("监控视频上传成功");
                SoundUtils.getInstance().playVoice("uploadSuccess");
                iv_uploadImage.setImageResource(R.mipmap.img_upload_successful);
                iv_reUpload.setVisibility(View.GONE);
                //倒计时关闭
                mPresenter.initTimer(count);
                break;
            // Unlike state 2, this leaves uploadInfoLl as it was.
            case 3:
                hasUpload = true;
                btnCancelSubmit.setVisibility(View.GONE);
                ll_uploadSuccess.setVisibility(View.VISIBLE);
                pb_progress.setVisibility(View.GONE);
                tv_exitUpload.setVisibility(View.VISIBLE);
                tv_uploadMsg.setText("上传成功");
                SoundUtils.getInstance().playVoice("uploadSuccess");
                iv_uploadImage.setImageResource(R.mipmap.img_upload_successful);
                iv_reUpload.setVisibility(View.GONE);
                //倒计时关闭
                mPresenter.initTimer(count);
                break;
        }
    }

    @OnClick({R.id.tv_exitUpload, R.id.iv_reUpload, R.id.btnRepeatSubmit, R.id.btnCancelSubmit})
    public void onClick(View mView) {
        // Disables the tapped view for 1000 ms to absorb repeated taps.
        ViewUtils.disableViewForAWhile(mView, 1000);
        switch (mView.getId()) {
            case R.id.btnCancelSubmit://取消上传
                // Tells the partner before cancelling the OSS transfer and closing; finish runs
                // even when there is no presenter.
                MQTTMessageUtils.postMonitorAction(this, "action_monitor_cancel");
                if (mPresenter != null) {
                    mPresenter.cancelUploadMonitorVideo1WithOss();
                }
                finish();
                break;
            case R.id.tv_exitUpload:
                finish();
                break;
            case R.id.btnRepeatSubmit://重新提交
                // Resubmit repeats the step held in pageState; 0 or below asks the exam device to
                // upload everything again with the ids saved by nextStep.
                if (pageState <= 0) {//监控情况--考试机提交--提交所有考试信息
                    Map<String, String> map = new HashMap<>();
                    map.put("paperId", currentPaperId);
                    map.put("examId", currentExamId);
                    MQTTMessageUtils.postExamMessage(this, "action_exam_upload_data", new Gson().toJson(map), "");
                } else if (pageState == 4) {
                    if (mPresenter != null) {
                        mPresenter.faceVerificatAndScore(currentExamId, currentPaperId);
                    }
                } else if (pageState == 5) {
                    mPresenter.getZjSincerityResult(examId, paperId);
                }
                // Reset so a second tap does nothing until another failure sets a step again.
                pageState = -1;
                break;
            case R.id.iv_reUpload://重新上传
                // Retry: 0 restarts at the count request with a fresh attempt counter, 1 reruns
                // compression, 2 re-uploads the compressed file from speedVideoPath.
                if (pageState == 0) {//监控情况
                    uploadCount(0);
                } else if (pageState == 1) {//视频处理
                    showUploadVideoSuccessView(0);
                    mPresenter.speedAndCompressVideo(this, recordVideoPath, recordVideoName);
                } else if (pageState == 2) {//完整监控视频
                    showUploadVideoSuccessView(1);
                    uploadVideo();
                }
                pageState = -1;
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void uploadCountSuccess() {
        // A successful count report moves on to the record upload.
        uploadData();
    }

    @Override
    public void uploadCountFail(int requestCount) {
        // Example: a first failure reported with 0 retries as 1, then 2; the third failure gives 3
        // and stops, so there are three attempts in all, provided the presenter reports back the
        // count it was given.
        int requestCount1 = requestCount;
        requestCount1++;
        if (requestCount1 >= 3) {
            CommonUtils.toast("上传失败，请重试");
            pageState = 0;
            pb_progress.setVisibility(View.GONE);
            iv_reUpload.setVisibility(View.VISIBLE);
        } else {
            uploadCount(requestCount1);
        }
    }

    @Override
    public void onUploadData(int i) {
        // The list shrinks by one per progress callback, so a later uploadCount sends the smaller
        // remaining size.
        if (detectRecordsArrayList != null && detectRecordsArrayList.size() > 0) {
            detectRecordsArrayList.remove(0);
        }
        if (pb_progress != null) {
            pb_progress.setProgress(i);
        }
    }

    @Override
    public void uploadRecordSuccess() {
        if (pb_progress != null) {
            // Sets 100 regardless of the last value reported through onUploadData.
            pb_progress.setProgress(100);
        }
        showUploadRecordSuccessView(true);

    }

    @Override
    public void uploadRecordFailed() {
        // Same failure view as after three failed count requests: pageState 0 makes the retry icon
        // restart from uploadCount.
        CommonUtils.toast("上传失败，请重试");
        pageState = 0;
        pb_progress.setVisibility(View.GONE);
        iv_reUpload.setVisibility(View.VISIBLE);
    }

    @Override
    public void requestFailed(String errorMsg) {
        // Any request failure reported here is handled as a record-step failure; errorMsg is not
        // shown.
        pageState = 0;
        pb_progress.setVisibility(View.GONE);
        iv_reUpload.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCount(long mAcquirePermission) {
        // Ignored once tv_count is no longer bound.
        if (tv_count != null) {

            Timber.e("onCount  TAG accept：" + mAcquirePermission);
            tv_count.setText((mAcquirePermission + "s"));
            // When the value 1 arrives, nextStep runs and disposes the timer; on mobileType 2 that
            // also finishes the page.
            if (mAcquirePermission == 1) {
                nextStep();
            }
        }
    }

    @Override
    public void onSpeedVideoProgress(int progress, String speed, String time) {
        if (pb_progress != null) {
            // Both updates are posted to the UI thread, so this callback may be called from any
            // thread; a time of "hide" clears the remaining-time text.
            runOnUiThread(() -> pb_progress.setProgress(progress));
        }
        if (uploadSpeedTv != null && uploadTimeTv != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    uploadSpeedTv.setText(speed);
                    if (TextUtils.equals(time, "hide")) {
                        uploadTimeTv.setText("");
                    } else {
                        uploadTimeTv.setText(" - 剩余时间" + time);
                    }
                }
            });
        }
    }

    @Override
    public void onSpeedVideoSuccess(String path) {
        // speedVideoPath must be stored before uploadVideo reads it.
        runOnUiThread(() -> {
            monitorUpload = true;
            Timber.tag(TAG).e("onSpeedVideoSuccess");
            this.speedVideoPath = path;
            showUploadVideoSuccessView(1);
            uploadVideo();
        });
    }

    @Override
    public void onSpeedVideoError(String error) {
        runOnUiThread(() -> {
            monitorUpload = false;
            tv_uploadMsg.setText("压缩失败，请重试");
            CommonUtils.toast("压缩失败，请重试");
            // pageState 1 points the retry icon back at compression.
            pageState = 1;
            if (pb_progress != null) {
                pb_progress.setVisibility(View.GONE);
                iv_reUpload.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onVideoUploadSuccess() {
        // Cleared before notifying the partner, so a later repeat-click reply reports that no
        // transfer is running; state 2 starts the closing countdown.
        monitorUpload = false;
        MQTTMessageUtils.postMonitorAction(this, "action_monitor_upload_video_data");
        showUploadVideoSuccessView(2);
    }

    @Override
    public void onVideoUploadFail(String error) {
        runOnUiThread(() -> {
            monitorUpload = false;
            tv_uploadMsg.setText("视频上传失败，请重试");
            CommonUtils.toast("视频上传失败，请重试");
            // pageState 2 makes the retry icon upload the compressed file again instead of
            // recompressing.
            pageState = 2;
            pb_progress.setVisibility(View.GONE);
            uploadInfoLl.setVisibility(View.GONE);
            iv_reUpload.setVisibility(View.VISIBLE);
        });
    }

    public void initData() {
        // Blank or missing stored data leaves the list null, which uploadCount and uploadData
        // treat as zero records.
        String detectRecords = (String) SpUtils.getBusinessData(this, "uploadDetectData", "");
        if (StringUtils.isNotBlank(detectRecords)) {
            detectRecordsArrayList = new Gson().fromJson(detectRecords, new TypeToken<ArrayList<DetectRecords>>() {
            }.getType());
        }
        uploadCount(0);
    }

    /**
     * 表示上传数量
     */
    public void uploadCount(int requestCount) {
        // These locals shadow the fields of the same names; the fields are filled only in
        // nextStep.
        String currentPaperId = (String) SpUtils.getBusinessData(this, "currentExamPaper", "");
        String currentExamId = (String) SpUtils.getBusinessData(this, "currentExamId", "");
        String uploadAllDetectCount = (String) SpUtils.getBusinessData(this, "uploadAllDetectCount", "");
        //平板横屏 上传失败的信息
        if (mobileType == 2) {
            // Plays the uploading prompt and uses the monitor-side count call; both branches pass
            // the current list size, or 0 for null, and the attempt counter.
            SoundUtils.getInstance().playVoice("uploading");
            mPresenter.uploadMonitorRecordCount(mContext, currentExamId, currentPaperId, detectRecordsArrayList != null ? detectRecordsArrayList.size() : 0, requestCount, uploadAllDetectCount);
        } else {
            mPresenter.uploadExamRecordCount(mContext, currentExamId, currentPaperId, detectRecordsArrayList != null ? detectRecordsArrayList.size() : 0, requestCount, uploadAllDetectCount);
        }
    }

    /**
     * 上传数据
     */
    public void uploadData() {
        // With records, the view switches to progress and the whole list goes to the OSS upload,
        // ending in uploadRecordSuccess or uploadRecordFailed; with none, it goes straight to the
        // success path.
        if (detectRecordsArrayList != null && detectRecordsArrayList.size() > 0) {
            showUploadRecordSuccessView(false);
            // authCode comes from plain preferences, not from business data.
            String access_token = (String) SpUtils.get(this, "authCode", "");
            String currentPaperId = (String) SpUtils.getBusinessData(this, "currentExamPaper", "");
            mPresenter.uploadHonestyDetailWithOss(mContext, access_token, currentPaperId, detectRecordsArrayList);
        } else {
            if (mobileType == 2) {
                SoundUtils.getInstance().playVoice("uploadSuccess");
            }
            showUploadRecordSuccessView(true);
        }
    }

    /**
     * 上传视频
     */
    public void uploadVideo() {
        String currentId = (String) SpUtils.getBusinessData(this, "currentExamPaper", "");
        MonitorVideoConfig videoConfig = MonitorSpUtil.INSTANCE.readMonitorVideoConfig();
        // Uploads the compressed file, not recordVideoPath, together with the stored video config.
        mPresenter.uploadMonitorVideo1WithOss(mContext, 0, speedVideoPath, currentId, videoConfig);
    }

    public void nextStep() {
        // Stops any running countdown first so it cannot reach nextStep a second time.
        mPresenter.disposeTimer();
        // On a phone, verification and scoring wait for the exam device's
        // action_monitor_upload_data, which sets monitorSincerityUpload. A background thread
        // checks every 500 ms, and once 10 s have passed it shows the resubmit button. The
        // thread ends without scoring once the page is finishing. Once it has started, later
        // calls on a phone go no further.
        if (mobileType == 1) {//手机
            if (monitorSincerityWaiting) {
                return;
            }
            showProgressBar(true);
            // Saved into fields so that resubmit and the scoring call use the same ids.
            currentExamId = (String) SpUtils.getBusinessData(this, "currentExamId", "");
            currentPaperId = (String) SpUtils.getBusinessData(this, "currentExamPaper", "");
            if (mPresenter != null) {
                // The flag is set only when a presenter exists; without one the progress bar stays
                // shown and nothing more happens.
                monitorSincerityWaiting = true;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        long startTime = System.currentTimeMillis();
                        //手机只有收到消息才去校验分数
                        while (!monitorSincerityUpload) {

                            try {
                                Thread.sleep(500);
                                if (isFinishing()) {
                                    return;
                                }
                                // After 10 s the resubmit view is posted again on every 500 ms
                                // check while the flag stays false; pageState is not changed here,
                                // so resubmit follows whatever value it holds.
                                if (System.currentTimeMillis() - startTime > 10 * 1000) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showProgressBar(false);
                                            iv_uploadImage.setImageResource(R.mipmap.img_upload_uploading);
                                            tv_uploadMsg.setText("监考机上传失败，请重新提交");
                                            tv_exitUpload.setVisibility(View.GONE);
                                            tv_uploadTips.setVisibility(View.GONE);
                                            btnRepeatSubmit.setVisibility(View.VISIBLE);
                                        }
                                    });
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        // Called on the background thread rather than the UI thread.
                        mPresenter.faceVerificatAndScore(currentExamId, currentPaperId);
                    }
                }).start();

            }
        } else {
            // Any type other than 1 resets sounds and closes the page.
            SoundUtils.getInstance().resetSound(this);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!hasUpload) {//上传未结束就要上传结束后退出
                // While the upload is unfinished and pageState is -1, back is swallowed. Otherwise
                // two presses within 1000 ms reach the superclass: presses at 0 and 600 ms exit,
                // while presses at 0 and 1500 ms only show the toast twice.
                if (pageState < 0) {
                    return true;
                }
                if (System.currentTimeMillis() - lastClick >= 1000) {
                    CommonUtils.toast("双击退出，退出将导致本次成绩无效");
                    lastClick = System.currentTimeMillis();
                    return true;
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            } else {
                // After a finished upload, back continues the same way the countdown end does.
                nextStep();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void lastVerifyAndScoreSuccess(SubmitExamBean submitExamBean) {
        // The ids are read again here, so the result lookup and the next activity use the values
        // stored at this moment.
        examId = (String) SpUtils.getBusinessData(this, "currentExamId", "");
        examTaskId = (String) SpUtils.getBusinessData(this, "currentExamTaskId", "");
        paperId = (String) SpUtils.getBusinessData(this, "currentExamPaper", "");
        mPresenter.getZjSincerityResult(examId, paperId);
    }

    @Override
    public void lastVerifyAndScoreFail(String msg, boolean isException) {
        showProgressBar(false);
        // pageState 4 makes resubmit repeat verification and scoring with the ids saved in
        // nextStep.
        pageState = 4;
        CommonUtils.toast("提交失败");
        btnRepeatSubmit.setVisibility(View.VISIBLE);
    }

    @Override
    public void getZjSincerityResultSuccess(ZjExamResultBean examResultBean) {
        showProgressBar(false);
        if (examResultBean == null) {
            // A null result is handled like a failed lookup; pageState 5 makes resubmit repeat the
            // lookup with examId and paperId.
            pageState = 5;
            CommonUtils.toast("提交失败");
            btnRepeatSubmit.setVisibility(View.VISIBLE);
            return;
        }
        setZjState(examResultBean);
    }

    @Override
    public void getZjSincerityResultFailed(String errorMsg) {
        showProgressBar(false);
        pageState = 5;
        CommonUtils.toast("提交失败");
        btnRepeatSubmit.setVisibility(View.VISIBLE);
    }

    /**
     * 根据诚信结果处理后续流程
     */
    private void setZjState(ZjExamResultBean examResultBean) {
        // Results 0 and 2 send the partner a pass and open WaitVideoUploadActivity, 1 sends no
        // pass and opens FinalExamResultActivity, and 3 asks the user first; any other value
        // leaves the page open with the progress bar already hidden.
        int testStatus = examResultBean.getExamResult();
        Intent intent = new Intent();
        switch (testStatus) {
            case 0:
                notifyUploadVideo(true);
                intent.setClass(this, WaitVideoUploadActivity.class);
                intent.putExtra("examId", examId);
                intent.putExtra("examTaskId", examTaskId);
                intent.putExtra("paperId", paperId);
                ArmsUtils.startActivity(intent);
                finish();
                break;

            case 1:
                notifyUploadVideo(false);
                intent.setClass(this, FinalExamResultActivity.class);
                intent.putExtra("examId", examId);
                intent.putExtra("examTaskId", examTaskId);
                intent.putExtra("paperId", paperId);
                ArmsUtils.startActivity(intent);
                finish();
                break;
            case 2:
                notifyUploadVideo(true);
                intent.setClass(this, WaitVideoUploadActivity.class);
                intent.putExtra("examId", examId);
                intent.putExtra("examTaskId", examTaskId);
                intent.putExtra("paperId", paperId);
                ArmsUtils.startActivity(intent);
                finish();
                break;
            case 3:
                // Each choice notifies the partner first, then shows progress and asks the
                // presenter to update the exam state; the boolean passed decides which screen
                // updateExamStateSuccess opens.
                CommonUtils.showDialogHint(this, "当前诚信分不高，老师可能审核不通过或审核较慢，是否继续上传？", "考试提示", "重新考试", v -> {
                    notifyUploadVideo(false);
                    showProgress(true);
                    mPresenter.updateExamState(examId, false, 0);
                }, "继续上传", v -> {
                    notifyUploadVideo(true);
                    showProgress(true);
                    mPresenter.updateExamState(examId, true, 0);
                }, false);
                break;
        }

    }

    @Override
    public void updateExamStateSuccess(boolean isUpload) {
        showProgress(false);
        CommonUtils.toast("考试状态更新成功");
        Intent intent = new Intent();
        // Example: continuing (true) opens WaitVideoUploadActivity and the retake choice opens
        // ExamDetailActivity; both finish this page.
        if (isUpload) {
            intent.setClass(this, WaitVideoUploadActivity.class);
        } else {
            intent.setClass(this, ExamDetailActivity.class);
        }
        intent.putExtra("examId", examId);
        intent.putExtra("examTaskId", examTaskId);
        intent.putExtra("paperId", paperId);
        ArmsUtils.startActivity(intent);
        finish();
    }

    @Override
    public void updateExamStateFailed(boolean isUpload, int requestCount) {
        // Only a toast is shown; no retry is made and the page stays open.
        showProgress(false);
        CommonUtils.toast("考试状态更新失败");
    }

    private void notifyUploadVideo(boolean pass) {
        // Builds the {"isPass": pass} payload that dealMonitorEvent reads for the
        // action_exam_upload_video_data action.
        Map<String, Object> map = new HashMap<>();
        map.put("isPass", pass);
        MQTTMessageUtils.postExamMessage(this, "action_exam_upload_video_data", new Gson().toJson(map), "");
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_monitor_upload;
    }
}
