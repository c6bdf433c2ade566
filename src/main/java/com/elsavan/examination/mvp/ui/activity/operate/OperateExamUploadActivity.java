/*
 * Runs the upload step after an exam. It sends the count of stored records, then the records
 * themselves. When mobileType is 2 it can also compress and upload a monitoring video before
 * moving on. Presenter callbacks drive the chain uploadCount → uploadCountSuccess → uploadData →
 * onUploadData/uploadRecordSuccess, and a message-queue event starts the chain compress →
 * onSpeedVideoSuccess → uploadVideo → onVideoUploadSuccess. The retry button and the back key
 * share two fields: pageState records which stage failed, and hasUpload marks that leaving is
 * allowed. A finished upload starts a countdown whose last tick calls nextStep.
 */
package com.elsavan.examination.mvp.ui.activity.operate;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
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
import com.elsavan.examination.mvp.ui.activity.exam.FaceVerifyActivity;
import com.elsavan.examination.utils.CommonUtils;
import com.elsavan.examination.utils.SoundUtils;
import com.elsavan.examination.utils.SpUtils;
import com.elsavan.examination.utils.ViewUtils;
import com.elsavan.examination.utils.mq.MQMessage;
import com.iflytek.mobilex.utils.StringUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * Acts as the presenter's view, so every upload result arrives through the overridden callbacks
 * below.
 */
public class OperateExamUploadActivity extends CustomNormalBaseActivity<RecordUploadPresenter> implements RecordUploadContract.View {

    @BindView(R.id.tv_exitUpload)
    TextView tv_exitUpload;
    @BindView(R.id.iv_uploadImage)
    ImageView iv_uploadImage;
    @BindView(R.id.tv_uploadMsg)
    TextView tv_uploadMsg;
    @BindView(R.id.pb_progress)
    ProgressBar pb_progress;
    @BindView(R.id.iv_reUpload)
    ImageView iv_reUpload;
    @BindView(R.id.ll_uploadSuccess)
    LinearLayout ll_uploadSuccess;
    @BindView(R.id.tv_count)
    TextView tv_count;
    /**
     * Records still to upload, loaded from stored JSON. It stays null when that JSON is blank. Its
     * head is dropped on each progress callback, so after a partial failure it holds only the
     * records not yet reported.
     */
    ArrayList<DetectRecords> detectRecordsArrayList;
    /**
     * Countdown length handed to initTimer after a successful upload; onCount moves on when the
     * tick value reaches 1.
     */
    int count = 10;
    /**
     * True once the page shows a finished upload; the back key then calls nextStep instead of
     * being blocked.
     */
    boolean hasUpload = false;
    /**
     * Read from preferences in initData, with a default of 1. Value 2 selects the monitor-record
     * endpoint and the wait-for-result path, and value 1 leads to FaceVerifyActivity in nextStep.
     */
    int mobileType = 1;
    String recordVideoPath = "", speedVideoPath = "";
    /**
     * Which step the retry button repeats: 0 is the count or records, 1 is video compression, 2 is
     * the video upload and 3 is waiting for the exam machine. -1 means there is nothing to retry,
     * and back is swallowed while no upload has finished.
     */
    private int pageState = -1;
    /**
     * Time of the last back press that showed the exit warning; a second press within 1000 ms of
     * it exits.
     */
    private long lastClick = System.currentTimeMillis();

    /**
     * Handles only the video-upload action, and only while getForeState() is true. Data carrying
     * isPass true starts compressing recordVideoPath. Null data, a missing flag or false jumps
     * straight to the video-success state, which starts the countdown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealMonitorEvent(MQMessage message) {
        Timber.tag(TAG).e(message.getAction());
        if (getForeState() && message.getAction().equals("action_exam_upload_video_data")) {
            if (message.getData() != null) {
                // Gson turns a JSON boolean into a Boolean in this raw map, so the cast below
                // unboxes it; {"isPass":true} takes the compress branch.
                Map<String, Object> map = new Gson().fromJson(message.getData(), Map.class);
                if (map.get("isPass") != null && (boolean) map.get("isPass")) {
                    showUploadVideoSuccessView(0);
                    mPresenter.speedAndCompressVideo(this, recordVideoPath, "");
                } else {
                    showUploadVideoSuccessView(2);
                }
            } else {
                showUploadVideoSuccessView(2);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // getStringExtra returns null when the extra is absent, so recordVideoPath can be null
        // here.
        try {
            recordVideoPath = getIntent().getStringExtra("recordVideoPath");
        } catch (Exception ignore) {
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // SpUtils.get returns an Object; the cast expects an Integer stored under mobileType.
        mobileType = (int) SpUtils.get(this, "mobileType", 1);
        initData();
    }

    //展示上传结果
    public void showUploadRecordSuccessView(boolean state) {
        // A false state shows the record upload in progress, with progress reset to 0. A true
        // state with mobileType 2 enters pageState 3, hides the exit button and waits for the
        // message-queue event; any other mobileType sets hasUpload and starts the countdown.
        if (state) {
            if (mobileType == 2) {
                hasUpload = false;
                pageState = 3;
                ll_uploadSuccess.setVisibility(View.GONE);
                pb_progress.setVisibility(View.GONE);
                tv_exitUpload.setVisibility(View.GONE);
                SoundUtils.getInstance().playVoice("waitingResult");
                tv_uploadMsg.setText("等待考试机完成人脸验证…");
                iv_uploadImage.setImageResource(R.mipmap.img_upload_successful);
                iv_reUpload.setVisibility(View.GONE);
            } else {
                hasUpload = true;
                ll_uploadSuccess.setVisibility(View.VISIBLE);
                pb_progress.setVisibility(View.GONE);
                tv_exitUpload.setVisibility(View.VISIBLE);
                tv_uploadMsg.setText("上传成功");
                iv_uploadImage.setImageResource(R.mipmap.img_upload_successful);
                iv_reUpload.setVisibility(View.GONE);
                mPresenter.initTimer(count);
            }
        } else {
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

    public void showUploadVideoSuccessView(int type) {
        // Type 0 is compression in progress, 1 is the video upload in progress and 2 is done. Only
        // type 2 sets hasUpload, shows the exit button and starts the countdown; any other value
        // changes nothing.
        switch (type) {
            case 0:
                hasUpload = false;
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
                hasUpload = false;
                ll_uploadSuccess.setVisibility(View.GONE);
                pb_progress.setVisibility(View.VISIBLE);
                pb_progress.setProgress(0);
                tv_exitUpload.setVisibility(View.GONE);
                tv_uploadMsg.setText("监控视频上传中…");
                iv_uploadImage.setImageResource(R.mipmap.img_upload_uploading);
                iv_reUpload.setVisibility(View.GONE);
                break;
            case 2:
                hasUpload = true;
                ll_uploadSuccess.setVisibility(View.VISIBLE);
                pb_progress.setVisibility(View.GONE);
                tv_exitUpload.setVisibility(View.VISIBLE);
                tv_uploadMsg.setText("监控视频上传成功");
                SoundUtils.getInstance().playVoice("uploadSuccess");
                iv_uploadImage.setImageResource(R.mipmap.img_upload_successful);
                iv_reUpload.setVisibility(View.GONE);
                mPresenter.initTimer(count);
                break;
            default:
                break;
        }
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_operate_exam_upload;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the component with this activity as the module's view; mPresenter is set by this
        // injection.
        DaggerMonitorUploadComponent
                .builder()
                .appComponent(appComponent)
                .monitorUploadModule(new MonitorUploadModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void showMessage(String message) {

    }

    @OnClick({R.id.tv_exitUpload, R.id.iv_reUpload})
    public void onClick(View view) {
        // Disables the tapped view for 1000 ms so a double tap cannot start two requests.
        ViewUtils.disableViewForAWhile(view, 1000);
        switch (view.getId()) {
            case R.id.tv_exitUpload:
                nextStep();
                break;
            case R.id.iv_reUpload:
                // Repeats the step that failed, chosen by pageState; for example, after
                // onSpeedVideoError sets state 1, a tap recompresses the recorded video.
                switch (pageState) {
                    case 0:
                        uploadCount(0);
                        break;
                    case 1:
                        showUploadVideoSuccessView(0);
                        mPresenter.speedAndCompressVideo(this, recordVideoPath, "");
                        break;
                    case 2:
                        uploadVideo();
                        break;
                    default:
                        break;
                }
                // Reset so a further tap does nothing until another failure sets a state again.
                pageState = -1;
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void lastVerifyAndScoreSuccess(SubmitExamBean submitExamBean) {

    }

    @Override
    public void lastVerifyAndScoreFail(String errorMsg, boolean needClear) {

    }

    @Override
    public void uploadCountSuccess() {
        uploadData();
    }

    @Override
    public void uploadCountFail(int requestCount) {
        // Counts this failure. With calls starting at 0, requests 0, 1 and 2 are tried before the
        // retry button is offered.
        requestCount += 1;
        if (requestCount >= 3) {
            CommonUtils.toast("上传失败，请重试");
            pageState = 0;
            pb_progress.setVisibility(View.GONE);
            iv_reUpload.setVisibility(View.VISIBLE);
        } else {
            uploadCount(requestCount);
        }
    }

    @Override
    public void updateExamStateSuccess(boolean isUpload) {

    }

    @Override
    public void updateExamStateFailed(boolean isUpload, int requestCount) {

    }

    @Override
    public void onUploadData(int progress) {
        // Drops the head of the list per progress callback, so a later retry through uploadCount
        // reports and sends only what remains.
        if (detectRecordsArrayList != null && detectRecordsArrayList.size() > 0) {
            detectRecordsArrayList.remove(0);
        }
        // Null check because a callback can arrive after unbind has cleared the views.
        if (pb_progress != null) {
            pb_progress.setProgress(progress);
        }
    }

    @Override
    public void uploadRecordSuccess() {
        if (pb_progress != null) {
            pb_progress.setProgress(100);
        }
        showUploadRecordSuccessView(true);
    }

    @Override
    public void uploadRecordFailed() {
        CommonUtils.toast("上传失败，请重试");
        pageState = 0;
        pb_progress.setVisibility(View.GONE);
        iv_reUpload.setVisibility(View.VISIBLE);
    }

    @Override
    public void requestFailed(String error) {
        pageState = 0;
        pb_progress.setVisibility(View.GONE);
        iv_reUpload.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCount(long times) {
        // tv_count is null after unbind, so late ticks are ignored; with count 10 the page
        // advances when 1s is shown.
        if (null != tv_count) {
            Timber.e("onCount  TAG accept：" + times);
            tv_count.setText(times + "s");
            if (times == 1L) {
                nextStep();
            }
        }
    }

    @Override
    public void getZjSincerityResultSuccess(ZjExamResultBean examResultBean) {
    }

    @Override
    public void getZjSincerityResultFailed(String errorMsg) {
    }

    @Override
    public void onSpeedVideoProgress(int progress, String currentTime, String totalTime) {
        if (pb_progress != null) {
            // Posted to the UI thread, so the progress bar is touched there whichever thread
            // reports compression progress.
            runOnUiThread(() -> pb_progress.setProgress(progress));
        }
    }

    @Override
    public void onSpeedVideoSuccess(String outputPath) {
        Timber.tag(TAG).e("onSpeedVideoSuccess");
        // Kept for uploadVideo and for a retry from pageState 2.
        speedVideoPath = outputPath;
        showUploadVideoSuccessView(1);
        uploadVideo();
    }

    @Override
    public void onSpeedVideoError(String msg) {
        CommonUtils.toast("压缩失败，请重试");
        // A retry from this state compresses recordVideoPath again.
        pageState = 1;
        if (pb_progress != null) {
            pb_progress.setVisibility(View.GONE);
            iv_reUpload.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onVideoUploadSuccess() {
        showUploadVideoSuccessView(2);
    }

    @Override
    public void onVideoUploadFail(String msg) {
        // Runs on the UI thread, since the failure callback may come from another thread.
        runOnUiThread(() -> {
            CommonUtils.toast("视频上传失败，请重试");
            pageState = 2;
            pb_progress.setVisibility(View.GONE);
            iv_reUpload.setVisibility(View.VISIBLE);
        });
    }

    /**
     * 获取数据
     */
    public void initData() {
        // Blank or missing JSON leaves the list null, and uploadCount then reports 0 records.
        String uploadDetectData = (String) SpUtils.getBusinessData(this, "uploadDetectData", "");
        if (StringUtils.isNotBlank(uploadDetectData)) {
            detectRecordsArrayList = new Gson().fromJson(uploadDetectData, new TypeToken<ArrayList<DetectRecords>>() {
            }.getType());
        }
        uploadCount(0);
    }

    public void uploadCount(int requestCount) {
        String currentExamPaper = (String) SpUtils.getBusinessData(this, "currentExamPaper", "");
        String currentExamId = (String) SpUtils.getBusinessData(this, "currentExamId", "");
        String uploadAllDetectCount = (String) SpUtils.getBusinessData(this, "uploadAllDetectCount", "");
        // Both endpoints get the same arguments; the size sent is the number of records left in
        // the list.
        if (mobileType == 2) {
            SoundUtils.getInstance().playVoice("uploading");
            mPresenter.uploadMonitorRecordCount(mContext, currentExamId, currentExamPaper, detectRecordsArrayList != null ? detectRecordsArrayList.size() : 0, requestCount, uploadAllDetectCount);
        } else {
            mPresenter.uploadExamRecordCount(mContext, currentExamId, currentExamPaper, detectRecordsArrayList != null ? detectRecordsArrayList.size() : 0, requestCount, uploadAllDetectCount);
        }
    }

    public void uploadData() {
        // A null or empty list skips the OSS upload and goes straight to the success view.
        if (detectRecordsArrayList != null && detectRecordsArrayList.size() > 0) {
            showUploadRecordSuccessView(false);
            String authCode = (String) SpUtils.get(this, "authCode", "");
            String currentExamPaper = (String) SpUtils.getBusinessData(this, "currentExamPaper", "");
            mPresenter.uploadHonestyDetailWithOss(mContext, authCode, currentExamPaper, detectRecordsArrayList);
        } else {
            if (mobileType == 2) {
                SoundUtils.getInstance().playVoice("uploadSuccess");
            }
            showUploadRecordSuccessView(true);
        }
    }

    public void uploadVideo() {
        String currentExamPaper = (String) SpUtils.getBusinessData(this, "currentExamPaper", "");
        mPresenter.uploadMonitorVideo(speedVideoPath, currentExamPaper);
    }

    public void nextStep() {
        // Stops the countdown first so a late tick cannot call nextStep a second time.
        mPresenter.disposeTimer();
        if (mobileType == 1) {
            Intent intent = new Intent();
            intent.setClass(this, FaceVerifyActivity.class);
            // isFirstVerify is false here, and examId is read from business data and passed as a
            // string.
            intent.putExtra("isFirstVerify", false);
            intent.putExtra("examId", String.valueOf(SpUtils.getBusinessData(this, "currentExamId", "")));
            finish();
            ArmsUtils.startActivity(intent);
        } else {
            // With mobileType other than 1, the page closes after resetting sound instead of
            // opening face verification.
            SoundUtils.getInstance().resetSound(this);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // After a finished upload, back advances through nextStep. In an error or wait state
        // (pageState 0 or more), the first press warns and only a second press within 1000 ms
        // falls through to the default action. While uploading (pageState -1) the press is
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//双击退出app
            if (!hasUpload) {
                if (pageState >= 0) {
                    if (System.currentTimeMillis() - lastClick >= 1000) {
                        CommonUtils.toast("双击退出，退出将导致本次成绩无效");
                        lastClick = System.currentTimeMillis();
                        return true;
                    }
                    return super.onKeyDown(keyCode, event);
                }
                return true;
            }
            nextStep();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
