/*
 * Takes a recorded exam video through up to three steps in a full-screen dialog, showing each
 * step's progress, hint and retry state. When compression is needed it speeds the silent recording
 * up to fit a target length, re-times the audio from the sound recording with SoundTouch, merges
 * the two and transcodes the result. It then uploads the chosen file to OSS and posts the exam,
 * item, object key and file details to the business API. currentStep records the step to resume,
 * so the retry button restarts from the step that failed rather than from the beginning.
 * localUploadFilePath, compressMp4Path and mObjectKey carry results between steps across
 * callbacks, and the finish listener runs only after the business API reports success.
 */
package com.elsavan.examination.mvp.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elsavan.examination.R;
import com.elsavan.examination.base.ApiManager;
import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.base.Constants;
import com.elsavan.examination.configs.applyOptions.MyCallback;
import com.elsavan.examination.utils.BackgroundTasks;
import com.elsavan.examination.utils.CommonUtils;
import com.elsavan.examination.utils.DateUtils;
import com.elsavan.examination.utils.RxJavaUtil;
import com.elsavan.examination.utils.SpUtils;
import com.elsavan.examination.utils.UploadHelper;
import com.elsavan.examination.utils.VideoCompressHelper;
import com.elsavan.examination.utils.oss.OssFileUtils;
import com.iflytek.mobilex.utils.FileUtils;
import com.lansosdk.videoeditor.VideoEditor;
import com.lansosdk.videoeditor.onVideoEditorProgressListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.lanrazo.weixinrecorded.util.MyVideoEditor;
import com.lanrazo.weixinrecorded.util.WebmTransConfig;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import net.surina.soundtouch.SoundTouch;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 现场操作过程视频压缩上传弹窗
 */
public class OperateExamVideoDialog extends Dialog {

    /**
     * Used for resources, runOnUiThread and as the context for the Bugly and Umeng reports.
     */
    private Activity mActivity;
    /**
     * recordMp4Path carries the sound track and is used as is when no speed change is needed;
     * recordMp4PathNoSound supplies the duration, the frame size and the video for the speed-up.
     */
    private String recordMp4Path, recordMp4PathNoSound;
    /**
     * Fixed by the constructor; it decides the starting step and whether later steps read
     * compressMp4Path or recordMp4Path.
     */
    private boolean isNeedCompress;
    /**
     * startCompress multiplies this by 60 to get seconds; 0 disables the speed-up because
     * speedAndCompressVideo skips it when compressDuration is 0.
     */
    private int recordCompressTime;
    /**
     * Set from the compression task's result: the sped-up mp4, or the original when the speed
     * stays 1.0, never the transcoded file; uploadExamInfoWithOss takes the reported name and size
     * from it.
     */
    private String compressMp4Path;
    ImageView iv_uploadImg;
    ProgressBar pb_progress;
    TextView tv_hint;
    LinearLayout ll_failView;
    TextView tv_reTry,uploadSpeedTv,uploadTimeTv;
    LinearLayout uploadInfoLl;
    int currentStep = 0;//0需要压缩，1需要上传到oss，2需要上传到业务接口
    private String examId, taskOperationId, taskOperationName;
    /**
     * The initializer is replaced by the constructor argument; getNeedTransToWebm picks between
     * transcode-then-upload and direct upload in show() and on retry.
     */
    private WebmTransConfig webmTransConfig=new WebmTransConfig();
    /**
     * Filled by the OSS success callback and sent as objectKey to the business API.
     */
    private String mObjectKey = "";
    private MyVideoEditor myVideoEditor = new MyVideoEditor();
    /**
     * volatile because the compression task and the transcode callbacks, which may run on
     * different threads, write it, and uploadOssVideo and its failure report read it later.
     */
    private volatile String localUploadFilePath;

    public OperateExamVideoDialog(Activity context, String recordMp4Path,
                                  String recordMp4PathNoSound, boolean isNeedCompress, int recordCompressTime, String examId, String taskOperationId, String taskOperationName, WebmTransConfig webmTransConfig
                                  ) {
        super(context, R.style.FaceCheckDialog);
        this.mActivity = context;
        this.recordMp4Path = recordMp4Path;
        this.recordMp4PathNoSound = recordMp4PathNoSound;
        this.isNeedCompress = isNeedCompress;
        this.recordCompressTime = recordCompressTime;
        this.examId = examId;
        this.taskOperationId = taskOperationId;
        this.taskOperationName = taskOperationName;
        this.webmTransConfig=webmTransConfig;
        // Without compression the recording itself is the upload file, so the flow starts at step
        // 1 with localUploadFilePath already set before show().
        if (isNeedCompress) {
            this.currentStep = 0;
        } else {
            this.localUploadFilePath = recordMp4Path;
            this.currentStep = 1;
        }

        Log.d("video_opt_webm","currentStep="+currentStep);
    }

    /**
     * Dialog runs onCreate on the first show(), so the views bound in initView are null until
     * then; setProgress or a show*Ui call made earlier would fail.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_operate_exam_upload);
        // Back presses and outside touches are both ignored, so the dialog stays up through every
        // step and retry.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        Objects.requireNonNull(getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        initView();
    }

    private void initView() {
        iv_uploadImg = findViewById(R.id.iv_uploadImg);
        pb_progress = findViewById(R.id.pb_progress);
        tv_hint = findViewById(R.id.tv_hint);
        ll_failView = findViewById(R.id.ll_failView);
        tv_reTry = findViewById(R.id.tv_reTry);
        uploadInfoLl=findViewById(R.id.uploadInfoLl);
        uploadSpeedTv=findViewById(R.id.uploadSpeedTv);
        uploadTimeTv=findViewById(R.id.uploadTimeTv);
        tv_reTry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry resumes from currentStep: 0 recompresses from the original recordings, 1
                // repeats the optional transcode and the OSS upload, and any other value only
                // re-posts the info, reusing mObjectKey from the earlier OSS success.
                if (currentStep == 0) {
                    //重新压缩
                    showCompressUi();
                    startCompress();
                } else if (currentStep == 1) {
                    //重新上传
                    if (webmTransConfig.getNeedTransToWebm()) {
                        Log.d("video_opt_webm","transToWebMAndUploadAsync currentStep="+currentStep);
                        //转码后oss上传
                        transToWebMAndUploadAsync();
                    }else{
                        showUploadUi();
                        Log.d("video_opt_webm","uploadOssVideo localUploadFilePath="+localUploadFilePath);
                        //oss上传
                        uploadOssVideo();
                    }
                } else {
                    //重新上传
                    showUploadUi();
                    //上传信息
                    uploadExamInfoWithOss();
                }
            }
        });
        // The editor's progress is only logged; the bar is driven by the compression, transcode
        // and upload callbacks.
        myVideoEditor.setOnProgessListener(new onVideoEditorProgressListener() {
            @Override
            public void onProgress(VideoEditor v, int percent) {
                Log.e("test1111", "myVideoEditor percent:" + percent);
            }
        });
    }



    /**
     * Each show*Ui method puts the shared widgets into a running state: it hides the failure view,
     * sets the retry label, zeroes the bar and restores the normal background that a failure swaps
     * for bg_progress_fail. These touch views, so callers off the UI thread post them through
     * runOnUiThread.
     */
    private void showCompressUi() {
        iv_uploadImg.setImageResource(R.mipmap.img_spscz);
        tv_hint.setText("视频压缩中，压缩完成之前请不要退出页面");
        ll_failView.setVisibility(View.GONE);
        tv_reTry.setText("重新压缩");
        pb_progress.setProgress(0);
        pb_progress.setBackground(mActivity.getResources().getDrawable(R.drawable.bg_progress));
    }

    private void showConvertUi() {
        iv_uploadImg.setImageResource(R.mipmap.img_spscz);
        tv_hint.setText("视频转码中，转码完成之前请不要退出页面");
        ll_failView.setVisibility(View.GONE);
        tv_reTry.setText("重新转码");
        pb_progress.setProgress(0);
        pb_progress.setBackground(mActivity.getResources().getDrawable(R.drawable.bg_progress));
    }

    private void showUploadUi() {
        iv_uploadImg.setImageResource(R.mipmap.img_spscz);
        tv_hint.setText("视频上传中，上传完成之前请不要退出页面");
        ll_failView.setVisibility(View.GONE);
        tv_reTry.setText("重新上传");
        pb_progress.setProgress(0);
        pb_progress.setBackground(mActivity.getResources().getDrawable(R.drawable.bg_progress));
    }


    /**
     * Overrides the step the constructor chose and must come before show(), which branches on
     * currentStep. show() treats every non-zero value alike, so setStep(2) followed by show()
     * still starts an OSS upload, while a later retry at step 2 only posts the info.
     */
    public OperateExamVideoDialog setStep(int step) {
        currentStep = step;
        return this;
    }

    /**
     * 设置上传进度
     */
    public void setProgress(int progress) {
        // Called from the compression, transcode and upload callbacks as well as the UI thread;
        // unlike the three-argument overload, it posts nothing to the UI thread.
        pb_progress.setProgress(progress);
    }

    /**
     * 设置上传进度
     * @param progress 上传进度
     * @param uploadSpeed 上传速度
     * @param uploadTime 剩余时间
     */
    public void setProgress(int progress,final String uploadSpeed,final String uploadTime) {
        // The bar is set directly, while the two text views are updated through runOnUiThread
        // because this is called from the OSS progress callback.
        pb_progress.setProgress(progress);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                uploadSpeedTv.setText(uploadSpeed);
                uploadTimeTv.setText(" - 剩余时间"+uploadTime);
            }
        });
    }

    @Override
    public void show() {
        try {
            // super.show() comes first so that onCreate has bound the views before showCompressUi
            // or showUploadUi changes them.
            super.show();
            if (currentStep == 0) {
                showCompressUi();
                //需要压缩，压缩成功之后才进行下一步上传流程
                startCompress();
            } else {
                // A run without compression still goes through the optional transcode; with
                // transcoding off, the upload reads the localUploadFilePath set by the constructor
                // or an earlier step.
                if (webmTransConfig.getNeedTransToWebm()) {
                    Log.d("video_opt_webm","show currentStep="+currentStep);
                    //转码后oss上传
                    transToWebMAndUploadAsync();
                }else{
                    showUploadUi();
                    Log.d("video_opt_webm","show localUploadFilePath="+localUploadFilePath);
                    //oss上传
                    uploadOssVideo();
                }
            }
        } catch (Exception ignored) {
        }
    }

    private void startCompress() {
        // compressDuration is in seconds, as speedAndCompressVideo's doc says, so
        // recordCompressTime 5 gives 300.
        int duration = recordCompressTime * 60;
        speedAndCompressVideo(recordMp4Path, recordMp4PathNoSound, duration);
    }

    private void compressSuccess(boolean isSuccess) {
        // Transcoding already ran inside speedAndCompressVideo, so success goes straight to
        // uploadOssVideo with the path transToWebM left in localUploadFilePath. The step moves to
        // 1 first, so a later upload failure retries the upload, not the compression. The success
        // icon and hint are replaced at once by showUploadUi. On failure currentStep stays 0.
        if (isSuccess) {
            //压缩成功
            setProgress(100);
            iv_uploadImg.setImageResource(R.mipmap.img_sccg);
            tv_hint.setText("视频压缩成功");
            currentStep = 1;
            //压缩成功后，oss上传
            showUploadUi();
            //oss上传
            uploadOssVideo();
        } else {
            iv_uploadImg.setImageResource(R.mipmap.img_scsb);
            tv_hint.setText("视频压缩失败");
            ll_failView.setVisibility(View.VISIBLE);
            tv_reTry.setText("重新压缩");
            pb_progress.setBackground(mActivity.getResources().getDrawable(R.drawable.bg_progress_fail));
        }
    }

    private void uploadSuccess(boolean isSuccess) {
        // Posted to the UI thread because it is called from OSS and Retrofit callbacks. The speed
        // and time row is hidden in both outcomes, only success reaches the finish listener, and
        // currentStep is left unchanged so retry repeats the failed step.
        BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                uploadInfoLl.setVisibility(View.GONE);
                if (isSuccess) {
                    setProgress(100);
                    iv_uploadImg.setImageResource(R.mipmap.img_sccg);
                    tv_hint.setText("上传成功");
                    if (onFinishListener != null) {
                        onFinishListener.onFinish();
                    }
                } else {
                    iv_uploadImg.setImageResource(R.mipmap.img_scsb);
                    tv_hint.setText("上传失败");
                    ll_failView.setVisibility(View.VISIBLE);
                    tv_reTry.setText("重新上传");
                    pb_progress.setBackground(mActivity.getResources().getDrawable(R.drawable.bg_progress_fail));
                }
            }
        });
    }


    /**
     * 压缩视频
     *
     * @param compressDuration 视频总时长多少s
     */
    public void speedAndCompressVideo(String originMp4FilePath, String originMp4FilePathNoSound, int compressDuration) {
        RxJavaUtil.run(new RxJavaUtil.OnRxAndroidListener<String>() {
            @Override
            public String doInBackground() throws Throwable {
                // The whole pipeline runs here and blocks inside transToWebM until the transcode
                // ends; the returned path goes to onFinish and any thrown error goes to onError.
                Log.d("video_opt_webm", "progress:" + "00000");
                // The output is named from the current time inside the operate-exam media folder,
                // whose directories are created first.
                String outPutPath = Constants.PATH_MEDIA + Constants.PATH_MEDIA_OPERATE_EXAM + DateUtils.getCurTimes() + ".mp4";
                FileUtils.makeDirs(Constants.PATH_MEDIA + Constants.PATH_MEDIA_OPERATE_EXAM);
                com.elsavan.examination.utils.FileUtils.isFileExist(outPutPath);
                float speed = 1.0f;//倍速
                // The player only reads the duration and frame size of the silent recording.
                MediaPlayer player = new MediaPlayer();
                try {
                    player.setDataSource(originMp4FilePathNoSound);
                    player.prepare();
                    int duration = player.getDuration();
                    int sec = duration / 1000;
                    // Speed rises only when a target is set and the video is longer than it. sec *
                    // 10 / compressDuration is integer division, so the speed is truncated to one
                    // decimal before Math.round sees it: 700 s against 300 s gives 7000 / 300 =
                    // 23, so speed 2.3; 320 s against 300 s gives 10, so speed 1.0 and the
                    // original is used.
                    if (sec > compressDuration && compressDuration != 0) {
                        speed = Math.round(sec * 10 / compressDuration) / 10f;
                    }
                    Log.d("video_opt_webm", "duration：" + sec + "  speed:" + speed);
                    if (speed != 1.0f) {//需要倍速
                        int videoWidth = player.getVideoWidth();
                        int videoHeight = player.getVideoHeight();
                        // The video is sped up from the silent file at the recording's own width
                        // and height, using the configured bitrate scale; the helper's progress
                        // fraction drives the bar as a percentage.
                        VideoCompressHelper.INSTANCE.compressVideoWithSpeed(mActivity, speed, duration,webmTransConfig.getRecordBitrateScale(), originMp4FilePathNoSound, outPutPath, videoWidth, videoHeight, new Function1<Float, Unit>() {
                            @Override
                            public Unit invoke(Float progress) {
                                setProgress((int) (progress * 100));
                                return null;
                            }
                        });
                        player.release();
                        // The audio comes from the recording with sound, is converted to WAV and
                        // gets the same tempo as the video, so the two stay in step when merged.
                        String audioPath = myVideoEditor.executeGetAudioTrack(originMp4FilePath);
                        //转WAV
                        String wavPath = myVideoEditor.executeConvertToWav(audioPath, 0);
                        String wavPathOut = Constants.PATH_MEDIA + Constants.PATH_MEDIA_OPERATE_EXAM + DateUtils.getCurTimes() + ".pcm";
                        SoundTouch soundTouch = new SoundTouch();
                        //设置播放速率
                        soundTouch.setTempo(speed);
                        int cdoe = soundTouch.processFile(wavPath, wavPathOut);
                        // A negative SoundTouch result leaves outPutPath at the silent sped-up
                        // video, so the flow goes on without sound instead of failing.
                        if (cdoe >= 0) {//转换成功
                            outPutPath = myVideoEditor.executeVideoMergeAudio(outPutPath, wavPathOut);
                        } else {
                            Log.d("video_opt_webm", "转换失败");
                        }
                    } else {//不需要倍速，直接使用原始文件
                        // At speed 1.0 nothing is re-encoded; the recording with sound goes
                        // straight to transcoding and becomes compressMp4Path.
                        outPutPath = originMp4FilePath;
                    }
                    // Runs on every path that reaches this line; it sets localUploadFilePath to
                    // the file to upload, while the mp4 in outPutPath is what the task returns.
                    transToWebM(outPutPath);
                } catch (Exception e) {
                    throw e; // onError reports it (on the main thread); returning would count as a success
                } finally {
                    player.release();
                }
                return outPutPath;
            }

            @Override
            public void onFinish(String result) {//压缩成功回调
                compressMp4Path = result;
                compressSuccess(true);
            }

            @Override
            public void onError(Throwable e) {//压缩失败回调
                recordSpeedAndCompressError(originMp4FilePath, e);
            }
        });

    }

    /**
     * Reports a failed speed-up or compression to Bugly with a scene tag, the source path and, if
     * the file exists, its size in KB, then sends the same details plus the error message as an
     * Umeng event. It ends by showing the failure state at step 0.
     */
    private void recordSpeedAndCompressError(String originMp4FilePath, Throwable e) {
        //录像-视频倍速+压缩失败
        CrashReport.setUserSceneTag(mActivity, Constants.OPERATECOMPRESSFAILE);
        CrashReport.putUserData(mActivity, "File", originMp4FilePath);
        if (new File(originMp4FilePath).exists()) {
            CrashReport.putUserData(mActivity, "FileLength", new File(originMp4FilePath).length() / 1024 + "KB");
        }
        CrashReport.postCatchedException(e);
        //友盟统计：录像-视频倍速+压缩失败
        Map<String, Object> umengMap = new HashMap<>();
        umengMap.put("reason", e.getMessage());
        umengMap.put("file", originMp4FilePath);
        if (new File(originMp4FilePath).exists()) {
            umengMap.put("FileLength", new File(originMp4FilePath).length() / 1024 + "KB");
        }
        CommonUtils.getUmengMap(mActivity, umengMap);
        MobclickAgent.onEventObject(mActivity, "examPhone_speedAndCompressVideo", umengMap);
        e.printStackTrace();
        compressSuccess(false);
    }
    private void transToWebM(String localFilePath) {
        // The helper reports through callbacks, so a one-count latch makes this a blocking call
        // for the compression task; await returns only after the completion callback counts down.
        // localUploadFilePath takes the callback's path whether or not it reports success.
        AtomicBoolean ab = new AtomicBoolean(false);
        try {
            localUploadFilePath=localFilePath;//默认上传压缩后的mp4文件
            CountDownLatch  latch=new CountDownLatch(1);
            Log.d("video_opt_webm","start convertToWebM");
            // The view change is posted through runOnUiThread because this runs inside the
            // compression task.
            mActivity.runOnUiThread(()->showConvertUi());
            UploadHelper.INSTANCE.operateExamTransWebm(this.getContext(), localFilePath, webmTransConfig, new Function2<Float, Integer, Unit>() {
                @Override
                public Unit invoke(Float currentBytes, Integer totalBytes) {
                    // Turns the helper's current and total values into a percentage: 30 of 120
                    // gives 0.25, so the bar reads 25.
                    float progress=currentBytes/(float)totalBytes;
                    Log.d("video_opt_webm","progress:"+progress);
                    setProgress((int) (progress*100));
                    return null;
                }
            }, new Function2<Boolean, String, Unit>() {
                @Override
                public Unit invoke(Boolean success, String inputPath) {
                    Log.d("video_opt_webm","success:"+success);
                    localUploadFilePath=inputPath;
                    ab.set(success);
                    latch.countDown();
                    return null;
                }
            });
            //等待转码完成
            latch.await();
            Log.d("video_opt_webm","localUploadFilePath:"+localUploadFilePath);
        } catch (Exception e) {
            Log.d("video_opt_webm","transToWebM failed:"+e.getMessage());
            localUploadFilePath=localFilePath;
        }
        
    }

    /**
     * Non-blocking variant used by show() and retry. It transcodes compressMp4Path when
     * compression was needed and recordMp4Path otherwise, then starts the OSS upload from the
     * completion callback. Unlike transToWebM, a failed transcode falls back to the untranscoded
     * file. currentStep stays 1, so a retry transcodes again.
     */
    private void transToWebMAndUploadAsync() {
        String localFilePath;
        if (isNeedCompress) {
            localFilePath=compressMp4Path;
        }else{
            localFilePath=recordMp4Path;
        }
        Log.d("video_opt_webm","start transToWebMAndUploadAsync");
        mActivity.runOnUiThread(()->showConvertUi());
        UploadHelper.INSTANCE.operateExamTransWebm(this.getContext(), localFilePath, webmTransConfig, new Function2<Float, Integer, Unit>() {
            @Override
            public Unit invoke(Float currentBytes, Integer totalBytes) {
                float progress=currentBytes/(float)totalBytes;
                Log.d("video_opt_webm","transToWebMAndUploadAsync progress:"+progress);
                setProgress((int) (progress*100));
                return null;
            }
        }, new Function2<Boolean, String, Unit>() {
            @Override
            public Unit invoke(Boolean success, String inputPath) {
                Log.d("video_opt_webm","transToWebMAndUploadAsync success:"+success);
                if (success) {
                    localUploadFilePath=inputPath;
                }else{
                    localUploadFilePath=localFilePath;
                }
                mActivity.runOnUiThread(()->showUploadUi());
                //oss上传
                uploadOssVideo();
                return null;
            }
        });
    }
    /**
     * Uploads localUploadFilePath to OSS; the helper calls back with progress, with a failure code
     * and message, or with the object key on success.
     */
    public void uploadOssVideo() {
        long currentTimeMillis = System.currentTimeMillis();
        // A one-element array, because the anonymous progress callback must update the time of its
        // last refresh.
        final long[] lastUpdateTime = {currentTimeMillis};
        OssFileUtils.INSTANCE.uploadVideoToPrivateAccess(this.getContext(), localUploadFilePath, new Function2<Long, Long, Unit>() {
            @Override
            public Unit invoke(Long currentBytes, Long totalBytes) {
                // A whole percent from long arithmetic, computed on every callback but shown only
                // when the throttle below lets it through.
                int progress = (int) (currentBytes * 100 / totalBytes);
                long now = System.currentTimeMillis();
                int uploadSize = (int) (currentBytes / 1024);
                int remainSize = (int) ((totalBytes - currentBytes) / 1024);
                int second = (int) ((now - currentTimeMillis) / 1000);
                //每秒最多刷新一次速度和剩余时间
                if (now - lastUpdateTime[0] > 1000) {
                    lastUpdateTime[0] = now;
                    String uploadSpeed = uploadSize / second + " KB/S";
                    int avgSpeed = Math.max(1, uploadSize / second);
                    String uploadTime = remainSize / avgSpeed + "秒";
                    if (uploadSize / second > 1024) {
                        // The integer division runs before the float cast, so fractions are
                        // dropped: 1536 KB/s shows as 1.0 MB/S.
                        uploadSpeed = (float) (uploadSize / second / 1024) + " MB/S";
                    }
                    if (remainSize / avgSpeed > 60) {
                        uploadTime = remainSize / avgSpeed / 60 + "分钟";
                    }
                    OperateExamVideoDialog.this.setProgress(progress, uploadSpeed, uploadTime);
                }
                return null;
            }
        }, new Function2<Integer, String, Unit>() {
            @Override
            public Unit invoke(Integer code, String message) {
                // Reporting sits in try so that an error while building the reports still reaches
                // uploadSuccess(false) in finally; currentStep stays 1, so retry uploads again.
                try {
                    File file = new File(localUploadFilePath);
                    //oss上传失败，上报异常
                    CrashReport.setUserSceneTag(mActivity, Constants.OPERATEVIDEOFAILE);
                    CrashReport.putUserData(mActivity, "examId", examId);
                    CrashReport.putUserData(mActivity, "File", localUploadFilePath);
                    if (file.exists()) {
                        CrashReport.putUserData(mActivity, "FileLength", file.length() / 1024 + "KB");
                    }
                    CrashReport.postCatchedException(new Throwable("baseResponse: " + code + "-" + message));
                    //友盟统计：oss上传失败
                    Map<String, Object> umengMap = new HashMap<>();
                    umengMap.put("reason", message);
                    umengMap.put("file", localUploadFilePath);
                    umengMap.put("examId", examId);
                    if (file.exists()) {
                        umengMap.put("FileLength", file.length() / 1024 + "KB");
                    }
                    CommonUtils.getUmengMap(mActivity, umengMap);
                    MobclickAgent.onEventObject(mActivity, "examPhone_uploadMonitorVideo", umengMap);
                } catch (Exception e) {
                    Log.e("video_opt_webm", "uploadOssVideo failed record error：" + e.getMessage());
                } finally {
                    Log.e("video_opt_webm", "uploadOssVideo:" + localUploadFilePath + " failed:" + message);
                    OperateExamVideoDialog.this.uploadSuccess(false);
                }
                return null;
            }
        }, new Function2<String, String, Unit>() {
            @Override
            public Unit invoke(String objectKey, String result) {
                // The key must be stored before uploadExamInfoWithOss runs, because that request
                // sends it.
                OperateExamVideoDialog.this.mObjectKey = objectKey;
                //上传视频信息
                OperateExamVideoDialog.this.uploadExamInfoWithOss();
                return null;
            }
        });
    }

    private void uploadExamInfoWithOss() {
        // The step moves to 2 before the request, so a failed post is retried without uploading
        // the video again. fileName and fileSize come from compressMp4Path or recordMp4Path, not
        // localUploadFilePath, so after a transcode they describe the mp4.
        currentStep = 2;
        String path = "";
        if (isNeedCompress) {
            path = compressMp4Path;
        } else {
            path = recordMp4Path;
        }
        File file = new File(path);
        long fileSize = com.elsavan.examination.utils.FileUtils.getFileSize(file);
        String fileName = file.getName();
        OssFileUtils.INSTANCE.getFileSuffix(path);

        String authCode = (String) SpUtils.get(mActivity, "authCode", "");
        Map<String, Object> map = new HashMap<>();
        map.put("examId", examId);
        map.put("itemId", taskOperationId);
        map.put("itemName", taskOperationName);
        map.put("objectKey", mObjectKey);
        map.put("fileName", fileName);
        map.put("fileSize", fileSize);

        ApiManager.getInstance().getOperateExamServiceForUpload().uploadOperateVideoWithOssPath(authCode, CommonUtils.generateRequestBody(map, "")).enqueue(new MyCallback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                super.onResponse(call, response);
                // Only a non-null body whose isSuccess is true counts; any other response,
                // including an HTTP error whose body Retrofit leaves null, fails and can be
                // retried from step 2.
                if (response.body() != null && response.body().isSuccess()) {
                    Log.e("video_opt_webm", "uploadOperateVideoWithPath:success");
                    OperateExamVideoDialog.this.uploadSuccess(true);
                } else {
                    Log.e("video_opt_webm", "uploadOperateVideoWithPath:failed");
                    OperateExamVideoDialog.this.uploadSuccess(false);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
                Log.e("video_opt_webm", "uploadOperateVideoWithPath onFailure:" + t.getMessage());
                t.printStackTrace();
                OperateExamVideoDialog.this.uploadSuccess(false);
            }
        });
    }


    /**
     * Same field map and step handling as uploadExamInfoWithOss, but the request goes to
     * uploadOperateVideoWithPath.
     */
    private void uploadExamInfo() {
        currentStep = 2;
        String path = "";
        if (isNeedCompress) {
            path = compressMp4Path;
        } else {
            path = recordMp4Path;
        }
        File file = new File(path);
        long fileSize = com.elsavan.examination.utils.FileUtils.getFileSize(file);
        String fileName = file.getName();

        String authCode = (String) SpUtils.get(mActivity, "authCode", "");
        Map<String, Object> map = new HashMap<>();
        map.put("examId", examId);
        map.put("itemId", taskOperationId);
        map.put("itemName", taskOperationName);
        map.put("objectKey", mObjectKey);
        map.put("fileName", fileName);
        map.put("fileSize", fileSize);

        ApiManager.getInstance().getOperateExamServiceForUpload().uploadOperateVideoWithPath(authCode, CommonUtils.generateRequestBody(map, "")).enqueue(new MyCallback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                super.onResponse(call, response);
                if (response.body() != null && response.body().isSuccess()) {
                    Log.e("test1111", "uploadOperateVideoWithPath:" + "success");
                    OperateExamVideoDialog.this.uploadSuccess(true);
                } else {
                    OperateExamVideoDialog.this.uploadSuccess(false);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
                OperateExamVideoDialog.this.uploadSuccess(false);
            }
        });
    }

    /**
     * Invoked on the UI thread once the business API accepts the info; in this class it is the
     * only signal the caller gets that every step has finished.
     */
    private OnFinishListener onFinishListener;

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    public interface OnFinishListener {
        void onFinish();
    }
}
