/*
 * Captures a photo with the front camera and sends it to the presenter for face verification,
 * either before an exam (first verify) or after it (final verify, which also submits the score). A
 * tap on the photo button saves the shot, compresses it and routes it by the isFirstVerify and
 * isCourseExam flags. The presenter answers through the View callbacks, which open the next
 * activity or restart the camera for another try. In final mode a countdown runs, is rebuilt from
 * wall-clock time when the app returns to the foreground, and submits on its own when it expires.
 * isTimeEnd and tryCount are shared across the failure callbacks to choose between retrying,
 * submitting or finishing.
 */
package com.elsavan.examination.mvp.ui.activity.exam;

import android.content.Intent;
import android.media.FaceDetector;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.elsavan.examination.R;
import com.elsavan.examination.base.CustomNormalBaseActivity;
import com.elsavan.examination.base.EventBusTags;
import com.elsavan.examination.di.component.DaggerFaceVerifyComponent;
import com.elsavan.examination.di.module.FaceVerifyModule;
import com.elsavan.examination.mvp.contract.FaceVerifyContract;
import com.elsavan.examination.mvp.model.entity.responsebody.SubmitExamBean;
import com.elsavan.examination.mvp.model.entity.responsebody.ZjExamResultBean;
import com.elsavan.examination.mvp.presenter.FaceVerifyPresenter;
import com.elsavan.examination.mvp.ui.activity.study.CourseExamResultActivity;
import com.elsavan.examination.mvp.ui.activity.study.LearningCourseExamActivity;
import com.elsavan.examination.utils.CommonUtils;
import com.elsavan.examination.utils.PhotoUtils;
import com.elsavan.examination.utils.SpUtils;
import com.elsavan.examination.utils.ViewUtils;
import com.elsavan.examination.utils.mq.mqtt.MQTTMessageUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.widget.CustomPopupWindow;
import com.umeng.analytics.MobclickAgent;

import io.fotoapparat.Fotoapparat;
import io.fotoapparat.log.Loggers;
import io.fotoapparat.parameter.LensPosition;
import io.fotoapparat.parameter.selector.LensPositionSelectors;
import io.fotoapparat.result.PendingResult;
import io.fotoapparat.result.PhotoResult;
import io.fotoapparat.view.CameraView;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class FaceVerifyActivity extends CustomNormalBaseActivity<FaceVerifyPresenter> implements FaceVerifyContract.View {

    @BindView(R.id.btn_takePhoto)
    Button btn_takePhoto;
    @BindView(R.id.camera_view)
    CameraView cameraView;
    @BindView(R.id.tv_timeHint)
    TextView tv_timeHint;
    @BindView(R.id.tv_cancleVerify)
    TextView tv_cancleVerify;

    /**
     * Front-lens camera built once in initData. Started and stopped only through startCamera, and
     * its reference is dropped in onDestroy.
     */
    private Fotoapparat frontFotoapparat;
    /**
     * Five-second auto-retry countdown shown by the verifyWait popup. It is cancelled when the
     * user cancels and in onDestroy.
     */
    private CountDownTimer countDownTimer;
    /**
     * Total seconds for the final-verify countdown (300 s, shown as 05:00). The foreground handler
     * subtracts the seconds already used from this value.
     */
    private int countTime = 300;

    private String examId;
    private String examTaskId;
    private String paperId;

    /**
     * Read from the intent. When true, the cancel link is shown and no timer runs. When false, the
     * countdown runs and onKeyDown swallows the back key.
     */
    boolean isFirstVerify = true;
    private String currentExamId = "", currentPaperId = "";
    boolean isCourseExam = false;

    /**
     * Tracks whether start() was last called, so that startCamera never starts a running camera or
     * stops one that is already stopped.
     */
    private boolean isCameraStart = false;
    /**
     * Set only when the countdown reaches its last tick. lastVerifyFail and lastVerifyAndScoreFail
     * read it to decide between submitting and letting the user retake.
     */
    private boolean isTimeEnd = false;
    /**
     * One counter shared by three retry paths (score-with-verify, exam submit and course submit).
     * It is only ever incremented, so together they allow three network retries.
     */
    private int tryCount = 0;

    /**
     * True once a tick has updated the display, and false after expiry or success. The foreground
     * handler rebuilds the timer only while this is true.
     */
    private boolean isTimeCounting = false;
    /**
     * Wall-clock milliseconds recorded when the app goes to the background. It is used to work out
     * how long the app was away.
     */
    private long beforeTime = 0;
    private int durationSec = 0;
    /**
     * Seconds of countdown used as of the last tick received while in the foreground, including
     * the calculatedCost offset.
     */
    private int tagSeconds = 0;
    /**
     * Seconds already used before the current timer was started. It offsets both the seconds shown
     * and tagSeconds, so that a rebuilt timer continues the same clock.
     */
    private int calculatedCost = 0;
    private boolean isForeground = true;
    private long costSec = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component with this activity as the contract's View, which injects
        // mPresenter.
        DaggerFaceVerifyComponent
                .builder()
                .appComponent(appComponent)
                .faceVerifyModule(new FaceVerifyModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_face_verify;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The camera is built first, so that it exists before onStart calls startCamera.
        frontFotoapparat = createFotoapparat(LensPosition.FRONT);

        try {
            isFirstVerify = getIntent().getBooleanExtra("isFirstVerify", true);
            // The exam and paper ids come from stored business data, not from the intent. They are
            // sent with every verify request.
            currentExamId = (String) SpUtils.getBusinessData(this, "currentExamId", "");
            currentPaperId = (String) SpUtils.getBusinessData(this, "currentExamPaper", "");
            isCourseExam = getIntent().getBooleanExtra("isCourseExam", false);
            Timber.e("isFirstVerify:" + isFirstVerify + " currentExamId:" + currentExamId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Pre-exam mode offers a cancel link. Final mode shows the remaining time instead and
        // starts the countdown from the full countTime.
        if (isFirstVerify) {
            tv_timeHint.setVisibility(View.GONE);
            tv_cancleVerify.setVisibility(View.VISIBLE);
        } else {
            tv_timeHint.setVisibility(View.VISIBLE);
            tv_cancleVerify.setVisibility(View.GONE);
            initTimer(countTime);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isAppForeground(Object event) {
        if (event instanceof EventBusTags.AppForeground) {
            if (!isFirstVerify) {
                isForeground = ((EventBusTags.AppForeground) event).isForeground();
                if (isForeground) {
                    if (beforeTime != 0 && isTimeCounting) {
                        // The millisecond difference is cast to int and then divided, so the
                        // fraction of a second is dropped.
                        durationSec = (int) (System.currentTimeMillis() - beforeTime) / 1000;
                        calculatedCost = tagSeconds + durationSec;
                        int leftTime = countTime - calculatedCost;
                        // If the time ran out while in the background, leftTime is clamped to 1.
                        // take(1) then emits only count 0, which meets count >= totalTime - 1 and
                        // triggers the expiry path at once.
                        if (leftTime <= 0) {
                            leftTime = 1;
                        }
                        Timber.e("XYZ TAG isAppForeground beforeTime：" + beforeTime);
                        Timber.e("XYZ TAG isAppForeground durationSec：" + durationSec);
                        Timber.e("XYZ TAG isAppForeground calculatedCost：" + calculatedCost);
                        Timber.e("XYZ TAG isAppForeground leftTime：" + leftTime);
                        // The old subscription is disposed before initTimer replaces the field, so
                        // two timers never tick together.
                        if (timer != null && !timer.isDisposed()) {
                            timer.dispose();
                            timer = null;
                        }
                        initTimer(leftTime);
                    }
                } else {
                    beforeTime = System.currentTimeMillis();
                }
            }
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Starts the preview each time the activity becomes visible, and keeps the photo button
        // disabled for 1500 ms.
        startCamera(true);
        ViewUtils.disableViewForAWhile(btn_takePhoto, 1500);
        Timber.e("onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Timber.e("onStop");
        try {
            // Stops the preview when the activity is hidden. startCamera is a no-op if the camera
            // is already stopped.
            startCamera(false);
        } catch (Exception e) {

        }

    }

    @OnClick(R.id.btn_takePhoto)
    public void takePhoto() {
        Log.e("test111", "camera available:" + frontFotoapparat.isAvailable());
        // Returns without capturing while the camera reports that it is not available.
        if (frontFotoapparat != null && !frontFotoapparat.isAvailable()) {
            return;
        }
        ViewUtils.disableView(btn_takePhoto, false);
        // The raw capture goes to verifyFace1.jpg in the cache directory. The verify request is
        // passed the verifyFace.jpg path in the same directory.
        String verifyFacePath1 = getCacheDir().getAbsolutePath() + File.separator + "verifyFace1.jpg";
        String verifyFacePath = getCacheDir().getAbsolutePath() + File.separator + "verifyFace.jpg";
        Timber.e("verifyPhotoPath: " + verifyFacePath);
        PhotoResult photoResult = frontFotoapparat.takePicture();
        photoResult.saveToFile(new File(verifyFacePath1))
                .whenAvailable(new PendingResult.Callback<Void>() {
                    @Override
                    public void onResult(Void result) {
                        // Once the file is saved, the preview is stopped. The failure callbacks
                        // restart it for the next attempt.
                        startCamera(false);
                        long beforeTime = System.currentTimeMillis();
                        PhotoUtils.compressPhotoByLuBan(mContext, verifyFacePath1, getCacheDir().getAbsolutePath() + File.separator, new PhotoUtils.CompressListener() {
                            @Override
                            public void compress(boolean isSuccess) {
                                // The isSuccess flag is not checked, so routing goes ahead
                                // whatever the compress result. Course exams always go through the
                                // plain verify with the current mode. A regular exam uses the
                                // plain verify before the exam and verify-plus-score after it.
                                if (isCourseExam) {
                                    faceVerficat(verifyFacePath, isFirstVerify);
                                } else {
                                    if (isFirstVerify) {
                                        faceVerficat(verifyFacePath, isFirstVerify);
                                    } else {
                                        faceVerficatAndScore(verifyFacePath, false);
                                    }
                                }
                            }
                        });

                        // Logs only the time spent in the compressPhotoByLuBan call.
                        long afterTime = System.currentTimeMillis();
                        long duration = afterTime - beforeTime;
                        Timber.e("test111 " + duration + " ms");
                    }
                });

    }

    @OnClick(R.id.tv_cancleVerify)
    public void tv_cancleVerify() {
        //通知考试已取消
        MQTTMessageUtils.postExamAction(this, "action_exam_cancel");
        finish();
    }

    Disposable timer;

    /**
     * Emits a count every second from 0, up to totalTime emissions, delivered on the main thread.
     * Every count except the last updates the mm:ss label. The last one (count totalTime - 1)
     * marks the time as ended and submits.
     */
    private void initTimer(int totalTime) {
        timer = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(totalTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(final Long count) throws Exception {
                        Timber.e("XYZ TAG accept：" + count);
                        // Returns when another path has already disposed of the timer and cleared
                        // the field.
                        if (timer == null) {
                            return;
                        }
                        if ((count >= totalTime - 1) || timer.isDisposed()) {
                            isTimeEnd = true;
                            isTimeCounting = false;
                            if (isCourseExam) {
                                // On expiry, a course exam submits with state 1 directly. A
                                // regular exam sends verify-plus-score with no photo and the
                                // time-end flag set.
                                submitCourseExamState(1);
                            } else {
                                faceVerficatAndScore("", true);
                            }
                        } else {
                            // Minutes come from the seconds left, with a "0" prefix. Seconds come
                            // from the total elapsed count plus calculatedCost. Example: totalTime
                            // 300, count 1 gives "04" and (60 - 1) % 60 = 59, so 04:59. At count 0
                            // the outer % 60 turns 60 into 00, so 05:00.
                            String time = (totalTime - count) / 60 + "";
                            time = "0" + time;
                            String seconds = String.format("%02d", (60 - (count + calculatedCost) % 60) % 60);
                            time = time + ":" + seconds;
                            tv_timeHint.setText(time);
                            isTimeCounting = true;
                            // tagSeconds moves only while in the foreground. Background time is
                            // measured by wall-clock in isAppForeground instead.
                            if (isForeground) {
                                tagSeconds = count.intValue() + calculatedCost;
                            }
                        }

                    }
                });
    }

    /**
     * Shows progress and sends the photo with the stored exam and paper ids. The result comes back
     * through firstVerifySuccess, firstVerifyFail or verifyWait.
     */
    public void faceVerficat(String filePath,
                             boolean isFirstVerify) {
        showProgressBar(true);
        if (mPresenter != null) {
            mPresenter.faceVerificat(filePath, currentExamId, currentPaperId, isFirstVerify);
        }
    }

    /**
     * filePath is empty when called from timer expiry or a retry. isTimeEnd tells the presenter
     * whether the countdown has run out.
     */
    public void faceVerficatAndScore(String filePath, boolean isTimeEnd) {
        showProgressBar(true);
        if (mPresenter != null) {
            mPresenter.faceVerificatAndScore(filePath, currentExamId, currentPaperId, isTimeEnd);
        }
    }


    /*
     * state 0 上传成绩
     * */
    public void submitExamState(int state) {
        // No progress bar is shown here. It reports back through submitExamSuccess or
        // submitExamFail with the same state, which is retried on request errors.
        mPresenter.submitExamState(currentExamId, state);
    }

    /*
     * status 0 上传成绩
     * */
    public void submitCourseExamState(int state) {

        // Every field is read from stored business data, with "" as the default. submitStatus
        // carries the state passed in: 0 after a successful final verify, 1 after expiry or a
        // failed final verify.
        Map<String, Object> params = new HashMap<>();
        params.put("chapterId", SpUtils.getBusinessData(this, "currentChapterId", ""));
        params.put("courseId", SpUtils.getBusinessData(this, "currentCourseId", ""));
        params.put("examBelongType", SpUtils.getBusinessData(this, "currentSourceType", ""));
        params.put("examBelongId", SpUtils.getBusinessData(this, "currentExamBelongId", ""));
        params.put("examId", SpUtils.getBusinessData(this, "currentExamId", ""));
        params.put("paperId", SpUtils.getBusinessData(this, "currentExamPaper", ""));
        params.put("submitStatus", state);
        mPresenter.submitCourseExamState(params, state);
    }

    private Fotoapparat createFotoapparat(LensPosition position) {

        // Binds the front lens to cameraView, logging both to logcat and to a file logger.
        return Fotoapparat
                .with(this)
                .into(cameraView)
                .lensPosition(LensPositionSelectors.lensPosition(position))       // 前后摄像头
                //配置打印日志
                .logger(Loggers.loggers(
                        Loggers.logcat(),
                        Loggers.fileLogger(this)
                ))
                .build();
    }


    @Override
    public void showMessage(String message) {

    }

    @Override
    public void firstVerifySuccess() {
        // Opens the course exam screen or the exam flow screen with the current exam id, records
        // an analytics event, shows a toast and closes this screen.
        showProgressBar(false);
        ViewUtils.disableView(btn_takePhoto, false);
        Timber.e("test111,firstVerifySuccess");
        if (isCourseExam) {
            Intent intent = new Intent();
            intent.setClass(FaceVerifyActivity.this, LearningCourseExamActivity.class);
            intent.putExtra("examId", currentExamId);
            ArmsUtils.startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setClass(this, ExaminationFlowActivity.class);
            intent.putExtra("examId", currentExamId);
            ArmsUtils.startActivity(intent);
        }
        HashMap<String, Object> eventMap = new HashMap<>();
        CommonUtils.getUmengMap(this, eventMap);
        MobclickAgent.onEventObject(this, "examPhone_firstVerifySuccess", eventMap);
        Toast.makeText(this, "考前验证成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void lastVerifySuccess() {
        // The timer is stopped first, so that a later tick cannot also reach the expiry branch and
        // submit a second time.
        if (timer != null && !timer.isDisposed()) {
            timer.dispose();
            timer = null;
        }
        // Cleared so that a later foreground event does not rebuild the timer.
        isTimeCounting = false;
        if (isCourseExam) {
            submitCourseExamState(0);
        } else {
            submitExamState(0);
        }
        HashMap<String, Object> eventMap = new HashMap<>();
        CommonUtils.getUmengMap(this, eventMap);
        MobclickAgent.onEventObject(this, "examPhone_lastVerifySuccess", eventMap);
        Timber.e("test111,lastVerifySuccess");
    }

    @Override
    public void firstVerifyFail(String errorMessage, boolean isRequestErr) {
        showProgressBar(false);
        // Restarts the preview that takePhoto stopped, and holds the button for 1500 ms before
        // another try. The toast is shown only for non-request errors.
        startCamera(true);
        ViewUtils.disableViewForAWhile(btn_takePhoto, 1500);
        Timber.i("test111,verifyFail:" + errorMessage);
        Map<String, Object> eventMap = new HashMap<>();
        eventMap.put("reason", errorMessage);
        CommonUtils.getUmengMap(this, eventMap);
        MobclickAgent.onEventObject(this, "examPhone_firstVerifyFail", eventMap);
        if (!isRequestErr) {
            Toast.makeText(this, getResources().getString(R.string.text_fail_faceverify), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void registerSuccess() {

    }

    @Override
    public void registerFail(String errorMessage, boolean isRequestErr) {

    }

    /*
     * 考试人数过多提示
     * */
    @Override
    public void verifyWait(final String filePath, final String examIdParam, final String faceId, final boolean isFirstVerify) {
        // Restores the camera and shows a popup with a five-second countdown. When it ends, the
        // same photo is sent again through faceVerficat. Tapping the button cancels the countdown,
        // posts the cancel action and opens the exam detail screen.
        showProgressBar(false);
        startCamera(true);
        ViewUtils.disableViewForAWhile(btn_takePhoto, 1500);
        Timber.i("test111,verifyWait:" + faceId);

        Map<String, Object> eventMap = new HashMap<>();
        eventMap.put("reason", "NETWORK_CONGESTION");
        CommonUtils.getUmengMap(this, eventMap);
        MobclickAgent.onEventObject(this, "examPhone_verifyWait", eventMap);

        //提示弹框，倒计时结束后自动重试
        View contentView = CustomPopupWindow.inflateView(this, R.layout.layout_hint);
        // The custom listener is empty. Clicks are handled by the listener set on tvEnsure below.
        final CustomPopupWindow customPopupWindow = CustomPopupWindow.builder()
                .contentView(contentView)
                .customListener(contentView1 -> {
                })
                .build();
        customPopupWindow.setClippingEnabled(false);
        customPopupWindow.show();

        TextView tvHintTitle = contentView.findViewById(R.id.tvHintTitle);
        TextView tvHintContent = contentView.findViewById(R.id.tvHintContent);
        TextView tvHintTime = contentView.findViewById(R.id.tvHintTime);
        TextView tvEnsure = contentView.findViewById(R.id.tvEnsure);


        tvHintTitle.setText("提示");
        tvHintContent.setText("考试人数太多啦，别着急，稍等一会");
        tvHintTime.setVisibility(View.VISIBLE);
        tvHintTime.setText("5s后自动重试");
        tvEnsure.setText("取消重试");

        tvEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                customPopupWindow.dismiss();
                //通知考试已取消
                MQTTMessageUtils.postExamAction(FaceVerifyActivity.this, "action_exam_cancel");

                Intent intent = new Intent();
                intent.putExtra("examId", examIdParam);
                // The task id comes from stored data, while examId and the "paperId" extra come
                // from the callback parameters.
                intent.putExtra("examTaskId", (String) SpUtils.getBusinessData(FaceVerifyActivity.this, "currentExamTaskId", ""));
                intent.putExtra("paperId", faceId);

                intent.setClass(mContext, ExamDetailActivity.class);
                ArmsUtils.startActivity(intent);
                finish();
            }
        });

        // 5000 ms total with 1000 ms ticks. Each tick rewrites the seconds left in the hint, and
        // onFinish dismisses the popup before resending.
        countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvHintTime.setText(millisUntilFinished / 1000 + "s后自动重试");
            }

            @Override
            public void onFinish() {
                customPopupWindow.dismiss();
                faceVerficat(filePath, isFirstVerify);
            }
        };
        countDownTimer.start();
    }

    @Override
    public void lastVerifyFail(String errorMessage) {
        Timber.i("test111,verifyFail:" + errorMessage);
        // After expiry, the exam is submitted with state 1 (course or regular). Before expiry, the
        // camera comes back for another photo.
        if (isTimeEnd) {
            if (isCourseExam) {
                submitCourseExamState(1);
            } else {
                submitExamState(1);
            }
        } else {
            showProgressBar(false);
            startCamera(true);
            ViewUtils.disableViewForAWhile(btn_takePhoto, 1500);
            Toast.makeText(this, getResources().getString(R.string.text_fail_faceverify), Toast.LENGTH_SHORT).show();
        }

        // The analytics reason joins a prefix, the isTimeEnd flag and the error message into one
        // string.
        Map eventMap = new HashMap<>();
        eventMap.put("reason", "超时交卷" + isTimeEnd + errorMessage);
        CommonUtils.getUmengMap(this, eventMap);
        MobclickAgent.onEventObject(this, "examPhone_lastVerifyFail", eventMap);
    }

    @Override
    public void lastVerifyAndScoreSuccess(SubmitExamBean submitExamBean) {
        showProgressBar(false);
        ViewUtils.disableView(btn_takePhoto, false);

        HashMap<String, Object> eventMap = new HashMap<>();
        CommonUtils.getUmengMap(this, eventMap);
        MobclickAgent.onEventObject(this, "examPhone_lastVerifyAndScoreSuccess", eventMap);

        Timber.e("test111,submitExamSuccess");
        // The ids are read again from stored data into the fields, because setZjState and
        // updateExamStateSuccess pass them on to the next screen.
        examId = (String) SpUtils.getBusinessData(this, "currentExamId", "");
        examTaskId = (String) SpUtils.getBusinessData(this, "currentExamTaskId", "");
        paperId = (String) SpUtils.getBusinessData(this, "currentExamPaper", "");
        // The next step depends on the sincerity result, which arrives in
        // getZjSincerityResultSuccess or requestFailed.
        mPresenter.getZjSincerityResult(examId, paperId);
        if (timer != null && !timer.isDisposed()) {
            timer.dispose();
            timer = null;
        }
    }

    @Override
    public void lastVerifyAndScoreFail(String errorMessage, boolean isRequestErr) {
        Timber.e("test111,verifyFail:" + errorMessage);
        // After expiry, a request error is resent with no photo while tryCount is at most 3.
        // Example: failures 1 to 3 resend and the 4th shows the toast and finishes. Before expiry,
        // the camera is restarted so the user can retake the photo.
        if (isTimeEnd) {
            showProgressBar(false);
            if (isRequestErr) {
                tryCount++;
                if (tryCount <= 3) {
                    faceVerficatAndScore("", true);
                    // Returning here skips the analytics event below, so only the final outcome is
                    // recorded.
                    return;
                } else {
                    CommonUtils.toast("网络不给力");
                }
            } else {
                CommonUtils.toast("网络不给力");
            }
            ViewUtils.disableView(btn_takePhoto, true);
            Timber.e("test111,lastVerifyAndScoreFail" + errorMessage);
            finish();
        } else {
            showProgressBar(false);
            startCamera(true);
            ViewUtils.disableViewForAWhile(btn_takePhoto, 1500);
            CommonUtils.toast("" + errorMessage);
        }

        Map eventMap = new HashMap<>();
        eventMap.put("reason", "超时交卷" + isTimeEnd + errorMessage);
        CommonUtils.getUmengMap(this, eventMap);
        MobclickAgent.onEventObject(this, "examPhone_lastVerifyAndScoreFail", eventMap);
    }

    @Override
    public void submitExamSuccess(SubmitExamBean submitExamBean) {
        showProgressBar(false);
        ViewUtils.disableView(btn_takePhoto, true);
        Timber.e("test111,submitExamSuccess");
        // A score-publish type of 1 takes precedence. It opens the exam detail screen in waiting
        // mode without looking at the other fields.
        if (submitExamBean.getScorePublishType() != null && 1 == submitExamBean.getScorePublishType()) {
            Intent intent = new Intent();
            intent.setClass(this, ExamDetailActivity.class);
            intent.putExtra("examId", submitExamBean.getExamId());
            intent.putExtra("examTaskId", submitExamBean.getExamTaskId());
            intent.putExtra("isWaitForResult", true);
            ArmsUtils.startActivity(intent);
            finish();
            return;
        }
        // All three fields must be non-null and equal 1, 1 and 0 to open the exam detail screen.
        // Any other combination, including a null field, opens the final result screen with
        // needSendAction.
        if (submitExamBean.getExamResult() != null && 1 == submitExamBean.getExamResult() &&
                submitExamBean.getExamStage() != null && submitExamBean.getExamStage() == 1
                && submitExamBean.getResitRule() != null && submitExamBean.getResitRule() == 0) {
            Intent intent = new Intent();
            intent.setClass(this, ExamDetailActivity.class);
            intent.putExtra("examId", submitExamBean.getExamId());
            intent.putExtra("examTaskId", submitExamBean.getExamTaskId());
            ArmsUtils.startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setClass(this, FinalExamResultActivity.class);
            intent.putExtra("examId", submitExamBean.getExamId());
            intent.putExtra("examTaskId", submitExamBean.getExamTaskId());
            intent.putExtra("paperId", submitExamBean.getPaperId());
            intent.putExtra("needSendAction", true);
            ArmsUtils.startActivity(intent);
        }
        finish();
    }


    @Override
    public void submitExamFail(String errorMessage, boolean isRequestErr, int state) {
        showProgressBar(false);
        // Request errors resend the same state until tryCount passes 3. Other errors show the
        // server message. In both give-up cases the screen finishes.
        if (isRequestErr) {
            tryCount++;
            if (tryCount <= 3) {
                submitExamState(state);
                return;
            } else {
                CommonUtils.toast("网络不给力");
            }
        } else {
            CommonUtils.toast(errorMessage);
        }
        ViewUtils.disableView(btn_takePhoto, true);
        Timber.e("test111,submitExamFail" + errorMessage);
        finish();
    }

    /*
     * 考试结果提交成功
     * */
    @Override
    public void submitCourseExamSuccess() {
        // Opens the course result screen with the stored exam id and closes this one.
        Intent intent = new Intent();
        intent.setClass(this, CourseExamResultActivity.class);
        intent.putExtra("examId", (String) SpUtils.getBusinessData(this, "currentExamId", ""));
        ArmsUtils.startActivity(intent);
        finish();
    }

    /*
     * 考试结果提交失败
     * */
    @Override
    public void submitCourseExamFail(String errorMessage, boolean isRequestErr, int state) {
        showProgressBar(false);
        // Same retry rule as submitExamFail, sharing the same tryCount, but it resends through
        // submitCourseExamState.
        if (isRequestErr) {
            tryCount++;
            if (tryCount <= 3) {
                submitCourseExamState(state);
                return;
            } else {
                CommonUtils.toast("网络不给力");
            }
        } else {
            CommonUtils.toast(errorMessage);
        }
        ViewUtils.disableView(btn_takePhoto, true);
        Timber.e("test111,submitExamFail" + errorMessage);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the reference is cleared here. The camera itself was stopped in onStop.
        if (frontFotoapparat != null) {
            frontFotoapparat = null;
        }
        // The countdown subscription and the retry CountDownTimer are cancelled, so neither calls
        // back into a destroyed activity.
        if (timer != null && !timer.isDisposed()) {
            timer.dispose();
            timer = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void startCamera(boolean isStart) {
        // Acts only when the requested state differs from isCameraStart. For example,
        // startCamera(true) while the camera is already running does nothing, which keeps onStart
        // and the failure callbacks from calling start() twice.
        if (isCameraStart) {
            if (!isStart) {
                isCameraStart = false;
                frontFotoapparat.stop();
            }
        } else {
            if (isStart) {
                isCameraStart = true;
                frontFotoapparat.start();
            }
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In pre-exam mode, back posts the cancel action and then lets the default handling
        // proceed. In final mode, back is consumed so the screen cannot be left during the
        // countdown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFirstVerify) {
                //通知第一次验证已取消
                MQTTMessageUtils.postExamAction(this, "action_exam_cancel");
                return super.onKeyDown(keyCode, event);
            } else {
                return true;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    FaceDetector.Face[] detectFaces;
    FaceDetector faceDetector;

    @Override
    public void getZjSincerityResultSuccess(ZjExamResultBean examResultBean) {
        // A null result leaves the user on this screen with a toast. Otherwise the screen is
        // routed by the result's examResult.
        showProgress(false);
        if (examResultBean == null) {
            CommonUtils.toast("未获取到考试信息");
            return;
        }

        setZjState(examResultBean);
    }

    @Override
    public void requestFailed(String errorMsg) {
        showProgress(false);
        CommonUtils.toast("未获取到考试数据");
    }

    /**
     * examResult  0不参与判断 1不需要上传 2需要上传 3 需要评审
     */
    private void setZjState(ZjExamResultBean examResultBean) {
        Intent intent = new Intent();
        // Cases 0 and 2 both report an upload and open the video-upload waiting screen. Case 1
        // reports no upload and opens the final result screen. Case 3 asks the user and leaves
        // navigation to updateExamStateSuccess. Any other value does nothing and stays here.
        switch (examResultBean.getExamResult()) {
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
                CommonUtils.showDialogHint(this, "当前诚信分较低，上传视频可能导致审核不通过，是否继续上传？",
                        "考试提示", "重新考试", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                notifyUploadVideo(false);
                                showProgress(true);
                                mPresenter.updateExamState(examId, false, 0);
                            }
                        }, "继续上传", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                notifyUploadVideo(true);
                                showProgress(true);
                                mPresenter.updateExamState(examId, true, 0);
                            }
                        }, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void updateExamStateSuccess(boolean isUpload) {
        // The isUpload value chosen in the case-3 dialog picks the destination: the video-upload
        // waiting screen or the exam detail screen. Both get the ids saved in
        // lastVerifyAndScoreSuccess.
        showProgress(false);
        CommonUtils.toast("考试状态更新成功");
        Intent intent = new Intent();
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
        // Only a toast is shown, so the user stays here without a new dialog.
        showProgress(false);
        CommonUtils.toast("考试状态更新失败");
    }

    private void notifyUploadVideo(boolean needUpload) {
        // Sends a JSON object with a single isPass key over MQTT. For example, needUpload true
        // gives {"isPass":true}.
        Map<String, Object> map = new HashMap<>();
        map.put("isPass", needUpload);
        MQTTMessageUtils.postExamMessage(this, "action_exam_upload_video_data", new Gson().toJson(map), "");
    }
}
