/*
 * Records a timed practical exam on camera, with a face check before and after it, and then lets
 * the user preview and upload the video. Tapping the verify button sets a flag so that the next
 * preview frame is saved as a JPEG, which verifyFace sends to the face service. The first success
 * starts RecordUtil writing raw H.264 and PCM files and starts the exam clock. The second success,
 * or the clock running out, stops the recorder, and finishVideo muxes the raw files into an MP4.
 * currentStep, isShotPhoto, isRecordVideo, isEndTime and recordUtil are shared by the camera
 * callback, the background tasks and the network callbacks, and they decide which branch each of
 * these takes.
 */
package com.elsavan.examination.mvp.ui.activity.operate;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.JZDataSource;

import com.google.gson.Gson;
import com.elsavan.examination.R;
import com.elsavan.examination.base.ApiManager;
import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.base.Constants;
import com.elsavan.examination.base.CustomNormalBaseActivity;
import com.elsavan.examination.configs.applyOptions.MyCallback;
import com.elsavan.examination.mvp.ui.widget.OperateExamVideoDialog;
import com.elsavan.examination.player.IFlyVideo;
import com.elsavan.examination.utils.BackgroundTasks;
import com.elsavan.examination.utils.CommonUtils;
import com.elsavan.examination.utils.NetWorkUtils;
import com.elsavan.examination.utils.SoundUtils;
import com.elsavan.examination.utils.SpUtils;
import com.elsavan.examination.utils.ViewUtils;
import com.iflytek.mobilex.utils.FileUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.widget.CustomPopupWindow;
import com.lansosdk.videoeditor.LanSoEditor;
import com.lansosdk.videoeditor.LanSongFileUtil;
import com.lansosdk.videoeditor.VideoEditor;
import com.lansosdk.videoeditor.onVideoEditorProgressListener;
import com.libyuv.LibyuvUtil;
import com.umeng.analytics.MobclickAgent;
import com.lanrazo.weixinrecorded.util.CameraHelp;
import com.lanrazo.weixinrecorded.util.MyVideoEditor;
import com.lanrazo.weixinrecorded.util.RecordUtil;
import com.lanrazo.weixinrecorded.util.RxJavaUtil;
import com.lanrazo.weixinrecorded.util.Utils;
import com.lanrazo.weixinrecorded.util.WebmTransConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class OperateExamVideoActivity extends CustomNormalBaseActivity implements View.OnClickListener {

    String examId, examTaskId, taskOperationId, taskOperationName;
    /**
     * Exam length in milliseconds. initData replaces it with recordTime minutes, so recordTime 5
     * gives 300000 ms and recordTime 0 gives 60000 ms.
     */
    private long MAX_VIDEO_TIME = 60 * 1000L;
    private ArrayList<String> segmentList = new ArrayList<>();             //视频合成队列
    private ArrayList<String> aacList = new ArrayList<>();                 //音频aac
    private ArrayList<Long> timeList = new ArrayList<>();                  //视频时间队列
    private long videoDuration;
    private long videoRecordTime;
    /**
     * Read in the camera preview callback and set from UI and network callbacks. While true, each
     * preview frame is passed to the recorder's frame listener.
     */
    private AtomicBoolean isRecordVideo = new AtomicBoolean(false);
    /**
     * One-shot request: the next preview frame is turned into a JPEG for face verification, and
     * the callback clears the flag. This check comes before the recording check in the callback.
     */
    private AtomicBoolean isShotPhoto = new AtomicBoolean(false);
    FrameLayout fl_playVideo;
    IFlyVideo myPlayer;//播放控件
    ImageView ivCover;
    Button btnStart;

    private RecordUtil.OnPreviewFrameListener mOnPreviewFrameListener;
    private CameraHelp mCameraHelp = new CameraHelp();
    private MyVideoEditor mVideoEditor = new MyVideoEditor();
    private SurfaceHolder mSurfaceHolder;
    private RecordUtil recordUtil;
    private ImageView iv_flash_video, iv_change_camera, iv_next;
    private TextView editorTextView;
    private SurfaceView surfaceView;
    private LinearLayout ll_titleView, ll_nextView, ll_verifyView;
    private TextView tv_recordHint, tv_hint, tv_uploadTitle, tv_preview, tv_reRecord, tv_uploadVideo, tv_verify, tv_examTime, tv_recordTime;
    private String videoPath, audioPath, recordMp4Path = "", recordMp4PathNoSound;
    /**
     * Verification stage: -1 before any attempt, 0 while the first face check runs, 1 once the
     * first check passes and recording has started. cleanRecord puts it back to -1.
     */
    private int currentStep = -1;
    private int executeCount;
    private float executeProgress;
    /**
     * Set by reRecordVideo and never cleared, so a retake records again without calling initExam a
     * second time.
     */
    private boolean isRetakePhoto = false;//是否中途重拍，若是，则重拍之后不接着考操作考试，否则重拍之后会继续考操作考试
    int recordCompress, recordCompressTime, recordTime;
    float recordBitrateScale = 1f;
    /**
     * These three upload settings go into the WebmTransConfig that showOperateVideoDialog builds.
     * initData overwrites them with checked intent values.
     */
    private boolean needTransToWebm = true;//是否需要转成webm格式上传，默认转
    private int transToWebmCrf = 60;//crf 取值 10-62，默认60
    private float transToWebmWidthScale = 0.5f;//转webm缩放宽度，默认指定0.5，即缩放到原来宽度的一半

    /**
     * Puts every exam parameter into intent extras under the same keys that initData reads back.
     * Any key renamed here must also be renamed there.
     */
    public static void startOperateExamVideoActivity(Context mContext, String examId, String examTaskId, String taskOperationId,
                                                     String taskOperationName, int recordCompress, int recordCompressTime, int recordTime, float recordBitrateScale,
                                                     boolean needTransToWebm, int transToWebmCrf, float transToWebmWidthScale) {
        Intent intent = new Intent();
        intent.putExtra("examId", examId);
        intent.putExtra("examTaskId", examTaskId);
        intent.putExtra("taskOperationId", taskOperationId);
        intent.putExtra("taskOperationName", taskOperationName);
        intent.putExtra("recordCompress", recordCompress);
        intent.putExtra("recordBitrateScale", recordBitrateScale);//录制码率缩放系数
        intent.putExtra("recordCompressTime", recordCompressTime);
        intent.putExtra("recordTime", recordTime);
        intent.putExtra("needTransToWebm", needTransToWebm);
        intent.putExtra("transToWebmCrf", transToWebmCrf);
        intent.putExtra("transToWebmWidthScale", transToWebmWidthScale);
        intent.setClass(mContext, OperateExamVideoActivity.class);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_operate_exam_video;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on so the display does not sleep during a recording that can last the
        // whole exam time.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        examId = getIntent().getStringExtra("examId");
        examTaskId = getIntent().getStringExtra("examTaskId");
        taskOperationId = getIntent().getStringExtra("taskOperationId");
        taskOperationName = getIntent().getStringExtra("taskOperationName");
        recordCompress = getIntent().getIntExtra("recordCompress", 0);
        recordCompressTime = getIntent().getIntExtra("recordCompressTime", 0);
        // A missing extra defaults to 1 minute. An explicit 0 still falls back to 60000 ms in the
        // MAX_VIDEO_TIME formula below.
        recordTime = getIntent().getIntExtra("recordTime", 1);
        recordBitrateScale = getIntent().getFloatExtra("recordBitrateScale", 1);
        needTransToWebm = getIntent().getBooleanExtra("needTransToWebm", true);
        int transToWebmCrf = getIntent().getIntExtra("transToWebmCrf", 60);
        // CRF values outside 10 to 62 are replaced by 60. For example, 5 becomes 60 and 30 is
        // kept.
        if (transToWebmCrf < 10 || transToWebmCrf > 62) {
            this.transToWebmCrf = 60;
        } else {
            this.transToWebmCrf = transToWebmCrf;
        }
        float transToWebmWidthScale = getIntent().getFloatExtra("transToWebmWidthScale", 0.5f);
        // Scales outside 0 to 1 are replaced by 0.5. For example, 1.5 becomes 0.5 and 0.75 is
        // kept.
        if (transToWebmWidthScale < 0.0f || transToWebmWidthScale > 1f) {
            this.transToWebmWidthScale = 0.5f;
        } else {
            this.transToWebmWidthScale = transToWebmWidthScale;
        }
        MAX_VIDEO_TIME = recordTime != 0 ? recordTime * 60 * 1000 : 60 * 1000;
        LanSoEditor.initSDK(this, null);
        // The media directory is wiped first, and then the editor's file directory is pointed at a
        // new subfolder named with the current time. Files from earlier sessions therefore never
        // mix with this run's segments, photos and MP4s.
        FileUtils.deleteFile(Constants.PATH_MEDIA);
        LanSongFileUtil.setFileDir(Constants.PATH_MEDIA + Constants.PATH_MEDIA_OPERATE_EXAM + System.currentTimeMillis() + File.separator);
        LibyuvUtil.loadLibrary();
        // Order matters here: the views must be found before initMediaRecorder, which attaches
        // callbacks to surfaceView and reads the views they update.
        initUI();
        initData();
        initMediaRecorder();
    }

    private void initUI() {
        surfaceView = findViewById(R.id.surfaceView);
        iv_next = findViewById(R.id.iv_next);
        iv_next.setOnClickListener(this);
        iv_flash_video = findViewById(R.id.iv_flash_video);
        iv_flash_video.setOnClickListener(this);
        iv_change_camera = findViewById(R.id.iv_camera_mode);
        iv_change_camera.setOnClickListener(this);

        ll_titleView = findViewById(R.id.ll_titleView);
        tv_recordHint = findViewById(R.id.tv_recordHint);
        tv_recordTime = findViewById(R.id.tv_recordTime);
        tv_hint = findViewById(R.id.tv_hint);
        tv_uploadTitle = findViewById(R.id.tv_uploadTitle);
        ll_nextView = findViewById(R.id.ll_nextView);
        tv_preview = findViewById(R.id.tv_preview);
        tv_reRecord = findViewById(R.id.tv_reRecord);
        tv_uploadVideo = findViewById(R.id.tv_uploadVideo);
        tv_preview.setOnClickListener(this);
        tv_reRecord.setOnClickListener(this);
        tv_uploadVideo.setOnClickListener(this);
        ll_verifyView = findViewById(R.id.ll_verifyView);
        tv_verify = findViewById(R.id.tv_verify);
        tv_verify.setOnClickListener(this);
        tv_examTime = findViewById(R.id.tv_examTime);
        tv_recordTime.setText(Utils.formatSecondTime(0));
        tv_examTime.setText("考试剩余时长：" + Utils.formatSecondTime(MAX_VIDEO_TIME / 1000));

        fl_playVideo = this.findViewById(R.id.fl_playVideo);
        myPlayer = this.findViewById(R.id.myPlayer);
        ivCover = this.findViewById(R.id.ivCover);
        btnStart = this.findViewById(R.id.btnStart);
        btnStart.setOnClickListener(this);
        myPlayer.clearSaveInfo();
        // After playback ends, the cover and a preview button come back only when the network is
        // up or the progress bar shows 100. Otherwise the player stays in its paused state and a
        // weak-network toast is shown.
        myPlayer.setOnPlayingListener(new IFlyVideo.OnPlayingListener() {
            @Override
            public void onPlayComplete() {
                if (NetWorkUtils.IsNetWorkEnable(mContext) || myPlayer.progressBar.getProgress() == 100) {
                    ivCover.setVisibility(View.VISIBLE);
                    btnStart.setVisibility(View.VISIBLE);
                    btnStart.setText("预览");
                    myPlayer.clearSaveInfo();
                } else {
                    myPlayer.changeUiToPauseShow();
                    CommonUtils.toast("网络不给力");
                }
            }

            @Override
            public void onPlayPaused() {

            }

            @Override
            public void onProgressingTime(long curTime) {
            }

            @Override
            public void onStartPlaying() {
            }
        });
    }

    private void initData() {

    }

    private void initMediaRecorder() {
        // Every preview frame arrives here. A pending photo request takes priority, so the frame
        // that answers a verify tap is never also fed to the recorder.
        mCameraHelp.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] nv21, Camera camera) {
                if (isShotPhoto.get()) {
                    isShotPhoto.set(false);
                    shotPhoto(nv21);
                } else if (isRecordVideo.get()) {
                    // mOnPreviewFrameListener is still null until startRecord's background task
                    // assigns it, so frames that arrive in that gap are dropped.
                    if (mOnPreviewFrameListener != null) {
                        mOnPreviewFrameListener.onPreviewFrame(nv21);
                    }
                }
            }
        });

        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The holder is kept because the camera-switch button reopens the camera on this
                // same surface.
                mSurfaceHolder = holder;
                //surfaceView创建完成后，打开相机并开启预览
                mCameraHelp.openCamera(mContext, Camera.CameraInfo.CAMERA_FACING_BACK, mSurfaceHolder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Releasing the camera when the surface goes away frees the device. surfaceCreated
                // reopens the rear camera when the surface returns.
                mCameraHelp.release();
            }
        });

        surfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCameraHelp.callFocusMode();
            }
        });

        mVideoEditor.setOnProgessListener(new onVideoEditorProgressListener() {
            @Override
            public void onProgress(VideoEditor v, int percent) {
                // editorTextView is the progress dialog's text view, set when iv_next is clicked,
                // so progress shows in that dialog while the MP4 is built.
                editorTextView.setText("视频编辑中" + percent + "%");
            }
        });
    }

    //抓图
    private void shotPhoto(byte[] nv21) {
        // Converts the frame off the UI thread and returns the JPEG path, or null on failure.
        // onPostExecute then routes the result by currentStep.
        new AsyncTask<Void, Void, String>() {
            protected String doInBackground(Void... params) {
                boolean front = mCameraHelp.getCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT;

                // Rotation is 90 degrees for the rear camera and 270 for the front one, the same
                // values that startRecord passes to the recorder.
                int rotation = 90;
                if (front) {
                    rotation = 270;
                }
                // Both buffers are sized from the NV21 frame, because NV21 and I420 both use width
                // times height times 3/2 bytes.
                byte[] dstNv21 = new byte[nv21.length];
                byte[] dstI420 = new byte[nv21.length];
                // Width and height are swapped because a 90 or 270 degree rotation turns the frame
                // on its side. For example, a 1280x720 preview gives a 720x1280 bitmap.
                int dstWidth = mCameraHelp.getHeight();
                int dstHeight = mCameraHelp.getWidth();

                LibyuvUtil.convertNV21ToI420(nv21, dstNv21, mCameraHelp.getWidth(), mCameraHelp.getHeight());
                LibyuvUtil.compressI420(dstNv21, mCameraHelp.getWidth(), mCameraHelp.getHeight(), dstI420,
                        mCameraHelp.getWidth(), mCameraHelp.getHeight(),
                        rotation, front);
                Bitmap bitmap = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
                LibyuvUtil.convertI420ToBitmap(dstI420, bitmap, dstWidth, dstHeight);
                String picPath = LanSongFileUtil.DEFAULT_DIR + System.currentTimeMillis() + ".jpeg";
                try {
                    FileOutputStream out = new FileOutputStream(picPath);
                    boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.close();
                    if (!written) {
                        return null;
                    }
                    Thread.sleep(10);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
                // A failed JPEG write returns null, so no missing or partial file is verified.
                return picPath;
            }

            protected void onPostExecute(String picPath) {
                super.onPostExecute(picPath);
                // A failed capture shows the failure hint, which also re-enables the verify button
                // so the user can try again.
                if (picPath == null) {
                    setHintView(4);
                    return;
                }
                // Only steps 0 and 1 send the photo for verification. A photo that arrives after
                // cleanRecord has reset the step to -1 is dropped.
                switch (currentStep) {
                    case 0://验证
                        startVerify(currentStep, picPath);
                        break;
                    case 1://再验证
                        startVerify(currentStep, picPath);
                }
            }
        }.execute();
    }

    /**
     * Switches the screen from recording mode to review mode: it shows the preview, re-record and
     * upload row and the player area, and hides the verify controls and hints.
     */
    private void finishRecord() {
        ll_nextView.setVisibility(View.VISIBLE);
        ll_verifyView.setVisibility(View.GONE);
        tv_hint.setVisibility(View.GONE);
        tv_recordHint.setVisibility(View.INVISIBLE);

        tv_uploadTitle.setVisibility(View.VISIBLE);
        ll_titleView.setVisibility(View.GONE);

        fl_playVideo.setVisibility(View.VISIBLE);
    }

    /**
     * 设置录制视频或人脸验证提示
     */
    private void setHintView(int state) {
        // Posting through runOnUiThread lets background tasks and network callbacks call this
        // safely. A state outside 0 to 4 only shows tv_hint with whatever text it already had.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tv_hint.setVisibility(View.VISIBLE);
                switch (state) {
                    case 0://录制提示
                        tv_hint.setText("请对准摄像头进行考前人脸验证，验证通过后开始考试");
                        tv_hint.setBackgroundColor(getResources().getColor(R.color.main_gray_color));
                        tv_verify.setText("考前人脸验证");
                        ViewUtils.disableViewForAWhile(tv_verify, 1000);
                        break;
                    case 1://开始考试
                        tv_hint.setText("人脸验证通过，考试开始，请在规定时间内完成考试");
                        tv_hint.setBackgroundColor(getResources().getColor(R.color.main_green_color));
                        // The start-of-exam hint hides itself after 5 seconds. The null check
                        // covers a delayed task that runs after the views are gone.
                        BackgroundTasks.getInstance().postDelayed(() -> {
                            if (tv_hint != null) {
                                tv_hint.setVisibility(View.GONE);
                            }
                        }, 5000);

                        tv_verify.setText("考试结束并人脸验证");
                        // The end-of-exam verify button is given a 10000 ms value here, against
                        // 1000 ms for the first prompt.
                        ViewUtils.disableViewForAWhile(tv_verify, 10000);
                        SoundUtils.getInstance().setMaxPlaySound(OperateExamVideoActivity.this);
                        SoundUtils.getInstance().playVoice("startOperateExam");
                        break;
                    case 2://验证中
                        tv_hint.setText("验证中...");
                        tv_hint.setBackgroundColor(getResources().getColor(R.color.main_gray_color));
                        break;
                    case 3://验证通过
                        tv_hint.setText("验证通过");
                        tv_hint.setBackgroundColor(getResources().getColor(R.color.main_green_color));
                        break;
                    case 4://验证失败
                    {
                        tv_hint.setText("验证不通过");
                        tv_hint.setBackgroundColor(getResources().getColor(R.color.red_hint_color));
                        // tv_verify was disabled when it was tapped, and this failure branch is
                        // where the shown code re-enables it.
                        tv_verify.setEnabled(true);//验证失败可重新验证
                        BackgroundTasks.getInstance().postDelayed(() -> {
                            if (tv_hint != null) {
                                tv_hint.setVisibility(View.GONE);
                            }
                        }, 2000);
                    }
                    break;
                }
            }
        });
    }

    private CountDownTimer countDownTimer;
    private boolean isEndTime = false;

    private void startRecord() {
        // Sets up the recorder off the UI thread and starts the exam clock only afterwards. The
        // time spent in setup, including the 300 ms pause, is therefore not counted against the
        // exam.
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                // The raw video and audio paths are each named with the current time in
                // milliseconds and live in the session folder set in initData.
                videoPath = LanSongFileUtil.DEFAULT_DIR + System.currentTimeMillis() + ".h264";
                audioPath = LanSongFileUtil.DEFAULT_DIR + System.currentTimeMillis() + ".pcm";
                boolean front = mCameraHelp.getCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT;
                int rotation = 90;//角度可根据屏幕方向和相机前后位置动态计算
                if (front) {
                    rotation = 270;
                }
                recordUtil = new RecordUtil(videoPath, audioPath, mCameraHelp.getWidth(), mCameraHelp.getHeight(), rotation, front, recordBitrateScale);
                // start() returns the frame sink that the preview callback feeds while
                // isRecordVideo is true.
                mOnPreviewFrameListener = recordUtil.start();
                try {
                    Thread.sleep(300);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                // The duration is reset and the baseline time set before the loop starts, so each
                // loop tick adds only the time since the previous tick.
                videoDuration = 0;
                videoRecordTime = System.currentTimeMillis();
                runLoopPro();
            }
        }.execute();
    }

    public void finishVideo() {
        // Builds the final MP4 off the UI thread. When no H.264 file exists it returns "", which
        // the upload button later treats as a missing file.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                String resultVideo = "";
                if (com.elsavan.examination.utils.FileUtils.isFileExist(videoPath)) {
                    String newPath = LanSongFileUtil.DEFAULT_DIR + System.currentTimeMillis() + ".mp4";
                    // The silent MP4 made from the raw H.264 is kept and stored as
                    // recordMp4PathNoSound, because the upload dialog receives both versions.
                    mVideoEditor.h264ToMp4(videoPath, newPath);
                    // The raw PCM is encoded to AAC with arguments 16000 and 1, and then merged
                    // with the silent MP4 into the final file.
                    String aacPath = mVideoEditor.executePcmEncodeAac(audioPath, 16000, 1);
                    String mp4Path = mVideoEditor.executeVideoMergeAudio(newPath, aacPath);
                    Log.d("video_opt_webm", "mp4Path=" + mp4Path);
                    resultVideo = mp4Path;
                    // The raw H.264, PCM and intermediate AAC files are deleted once merged. Only
                    // the silent MP4 and the merged MP4 remain.
                    com.elsavan.examination.utils.FileUtils.existDelet(videoPath);
                    com.elsavan.examination.utils.FileUtils.existDelet(audioPath);
                    recordMp4PathNoSound = newPath;
                    com.elsavan.examination.utils.FileUtils.existDelet(aacPath);
                }
                return resultVideo;
            }

            @Override
            protected void onPostExecute(String mp4Path) {
                super.onPostExecute(mp4Path);
                closeProgressDialog();
                // When time ran out, the camera view stays visible and the review screen is not
                // shown. The user still has to pass the final face check, whose success handler
                // then calls finishRecord.
                if (isEndTime) {
                    SoundUtils.getInstance().playVoice("timeoutOperateExam");
                } else {
                    surfaceView.setVisibility(View.GONE);
                    finishRecord();
                }
                recordMp4Path = mp4Path;
                // The upload button shows the merged file's size formatted with one decimal place.
                long fileLength = com.elsavan.examination.utils.FileUtils.getFileSize(new File(recordMp4Path));
                String fileSize = com.elsavan.examination.utils.FileUtils.FormetFileSize(fileLength, "#.#");
                tv_uploadVideo.setText("上传视频（" + fileSize + "）");
            }
        }.execute();
    }

    private void runLoopPro() {
        // Each tick runs only while recordUtil exists and is recording. Once iv_next's upEvent
        // sets recordUtil to null, takeWhile returns false and the loop stops.
        RxJavaUtil.loop(1, new RxJavaUtil.OnRxLoopListener() {
            @Override
            public Boolean takeWhile() {
                return recordUtil != null && recordUtil.isRecording();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onExecute() {
                long currentTime = System.currentTimeMillis();
                // Adds the real time elapsed since the last tick. With a 60000 ms limit and 45500
                // ms recorded, the record time shows 45 seconds and the remaining time 60 - 45 =
                // 15 seconds.
                videoDuration += currentTime - videoRecordTime;
                videoRecordTime = currentTime;
                // Past the limit, it marks the exam as timed out and triggers the same path as the
                // stop button. finishVideo reads isEndTime to hold back the review screen.
                if (videoDuration > MAX_VIDEO_TIME) {
                    tv_examTime.setText(Utils.formatSecondTime(MAX_VIDEO_TIME / 1000));
                    tv_examTime.setText("考试剩余时长：" + Utils.formatSecondTime(0));
                    CommonUtils.toast("考试时间结束");
                    isEndTime = true;
                    iv_next.callOnClick();//结束录制
                } else {
                    tv_recordTime.setText(Utils.formatSecondTime(videoDuration / 1000));
                    tv_examTime.setText("考试剩余时长：" + Utils.formatSecondTime(MAX_VIDEO_TIME / 1000 - videoDuration / 1000));
                }
            }
        });
    }

    private void upEvent() {
        // Stops the recorder and sets it to null. The null both ends runLoopPro and stops
        // onDestroy from stopping it a second time.
        if (recordUtil != null) {
            recordUtil.stop();
            recordUtil = null;
        }
    }

    private void initRecordTime() {
        tv_recordTime.setText(Utils.formatSecondTime(0));
        tv_examTime.setText("考试剩余时长：" + Utils.formatSecondTime(MAX_VIDEO_TIME / 1000));
    }

    /**
     * Returns the screen to the pre-verification layout: first-check prompt, verify row visible,
     * review row and player hidden.
     */
    private void initRecorderState() {
        setHintView(0);
        ll_verifyView.setVisibility(View.VISIBLE);
        ll_nextView.setVisibility(View.GONE);
        ll_titleView.setVisibility(View.VISIBLE);

        tv_uploadTitle.setVisibility(View.GONE);//隐藏
        fl_playVideo.setVisibility(View.GONE);
    }

    /**
     * Clears the segment, AAC and time lists and sets currentStep back to -1, so the next verify
     * tap starts again from the first face check.
     */
    private void cleanRecord() {
        segmentList.clear();
        aacList.clear();
        timeList.clear();
        executeProgress = 0;
        currentStep = -1;
        iv_next.setVisibility(View.INVISIBLE);
        iv_flash_video.setVisibility(View.INVISIBLE);
    }

    /**
     * Set to the time the activity object is created, so a back press within the first second of
     * opening goes straight to the default handler.
     */
    private long lastClick = System.currentTimeMillis();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A press 1000 ms or more after the last one only shows a toast and is consumed. For
            // example, presses at t and t+600 ms make the second one go through to the default
            // back handling.
            if (System.currentTimeMillis() - lastClick >= 1000) {
                CommonUtils.toast("双击返回退出考试");
                lastClick = System.currentTimeMillis();
            } else {
                return super.onKeyDown(keyCode, event);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The retry countdown is cancelled first so that its onFinish cannot call verifyFace on a
        // destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        cleanRecord();
        if (mCameraHelp != null) {
            mCameraHelp.release();
        }
        if (recordUtil != null) {
            recordUtil.stop();
        }
        IFlyVideo.releaseAllVideos();
        myPlayer = null;
    }

    protected void startVerify(int currentStep, String imgPath) {
        setHintView(2);
        verifyFace(imgPath);
    }

    /**
     * Sends the JPEG as Base64 with verificationEpoch "0" and the stored authCode, which defaults
     * to "". The response code then decides which branch runs. Inside the callback, currentStep
     * means the field, and it picks first-check or final-check handling.
     */
    public void verifyFace(String imgPath) {
        showProgressBar(true);
        File imgFile = new File(imgPath);
        Log.e("abc", "人脸文件路径：" + imgFile.getAbsolutePath());
        Log.e("abc", "人脸文件大小：" + imgFile.length());
        String base64 = com.elsavan.examination.utils.FileUtils.transImgFileToBase64(imgFile);
        String authCode = (String) SpUtils.get(this, "authCode", "");
        Map<String, String> map = new HashMap<>();
        map.put("faceImg", base64);
        //默认是0
        map.put("verificationEpoch", "0");
        RequestBody body = CommonUtils.generateRequestBody(map, "");
        Call<BaseResponse> call = ApiManager.getInstance().faceService().faceVerificatImgBase64(authCode, body);
        call.enqueue(new MyCallback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                super.onResponse(call, response);
                showProgressBar(false);
                if (response.isSuccessful()) {
                    int code = response.body().getCode();
                    String msg = response.body().getMsg();
                    if (code == 1000) {//验证成功
                        Timber.d("test1111 比对成功");
                        // Final check passed: recording stops. If time had already run out, the
                        // MP4 exists and the review screen is shown directly. Otherwise the
                        // stop-button path is triggered to build the MP4.
                        if (currentStep >= 1) {
                            Map<String, Object> umapFace = new HashMap<>();
                            CommonUtils.getUmengMap(OperateExamVideoActivity.this, umapFace);
                            MobclickAgent.onEventObject(OperateExamVideoActivity.this, "examPhone_verifyFaceLastSuccess", umapFace);

                            isRecordVideo.set(false);//停止录制
                            if (isEndTime) {
                                surfaceView.setVisibility(View.GONE);
                                finishRecord();
                            } else {
                                iv_next.callOnClick();//结束录制
                                setHintView(3);
                            }
                        } else {
                            Map<String, Object> umapFace = new HashMap<>();
                            CommonUtils.getUmengMap(OperateExamVideoActivity.this, umapFace);
                            MobclickAgent.onEventObject(OperateExamVideoActivity.this, "examPhone_verifyFaceFirstSuccess", umapFace);

                            // First check passed: the step moves to 1 before recording starts, so
                            // the next photo is handled as the final check.
                            currentStep++;
                            setHintView(1);
                            isRecordVideo.set(true);// 录制
                            startRecord();
                            // The exam is initialized on the server only on the first pass of the
                            // activity. A retake keeps the exam session it already has.
                            if (!isRetakePhoto) {//若不是重拍，则初始化考试，否则继续录制考试
                                initExam();
                            }
                        }
                    } else if (code == Constants.FACE_WAIT_STATE) {
                        Map<String, Object> umap = new HashMap<>();
                        umap.put("reason", "NETWORK_CONGESTION");
                        CommonUtils.getUmengMap(OperateExamVideoActivity.this, umap);
                        MobclickAgent.onEventObject(OperateExamVideoActivity.this, "examPhone_verifyFaceWait", umap);

                        View view = CustomPopupWindow.inflateView(OperateExamVideoActivity.this, R.layout.layout_hint);
                        CustomPopupWindow customPopupWindow = CustomPopupWindow.builder()
                                .contentView(view)
                                .customListener(view1 -> {

                                }).build();
                        customPopupWindow.setClippingEnabled(false);
                        customPopupWindow.show();
                        TextView tvHintTitle = view.findViewById(R.id.tvHintTitle);
                        TextView tvHintContent = view.findViewById(R.id.tvHintContent);
                        TextView tvHintTime = view.findViewById(R.id.tvHintTime);
                        TextView tvEnsure = view.findViewById(R.id.tvEnsure);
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
                                // Cancelling during the first check leaves for the exam detail
                                // screen. Cancelling at the final check only closes the popup and
                                // keeps the recorded exam here.
                                if (currentStep < 1) {
                                    Intent intent = new Intent();
                                    intent.putExtra("taskOperationId", taskOperationId);
                                    intent.setClass(OperateExamVideoActivity.this, OperateExamDetailActivity.class);
                                    ArmsUtils.startActivity(intent);

                                    finish();
                                }
                            }
                        });

                        // Ticks once a second over 5 seconds. The whole-second division shows
                        // counts such as 4s and then 3s until onFinish sends the request again.
                        countDownTimer = new CountDownTimer(5000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                tvHintTime.setText(millisUntilFinished / 1000 + "s后自动重试");
                            }

                            @Override
                            public void onFinish() {
                                customPopupWindow.dismiss();
                                verifyFace(imgPath);
                            }
                        };
                        countDownTimer.start();
                    } else {//验证失败
                        // Any other code, including a rejected face, is logged with the server
                        // message and shows the failure hint, which re-enables verification.
                        umeng(msg);
                        setHintView(4);
                    }
                } else {
                    umeng("网络异常");
                    setHintView(4);
                    Timber.e("test1111 网络异常");
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
                showProgressBar(false);
                umeng(t.getMessage());
                setHintView(4);
                Timber.e("比对失败:" + t.getMessage());
            }
        });
    }

    /**
     * Reports a failure reason under the first-check event while currentStep is below 1, and under
     * the final-check event otherwise.
     */
    private void umeng(String mag) {
        Map<String, Object> umap = new HashMap<>();
        if (currentStep >= 1) {
            umap.put("reason", mag);
            CommonUtils.getUmengMap(this, umap);
            MobclickAgent.onEventObject(this, "examPhone_verifyFaceLastFail", umap);
        } else {
            umap.put("reason", mag);
            CommonUtils.getUmengMap(this, umap);
            MobclickAgent.onEventObject(this, "examPhone_verifyFaceFirstFail", umap);
        }
    }

    /**
     * Sends the exam, task and item ids and the item name as JSON to start the practical exam on
     * the server. The response gets no handling here beyond MyCallback's own.
     */
    private void initExam() {
        String authCode = (String) SpUtils.get(this, "authCode", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("examId", examId);
        params.put("examTaskId", examTaskId);
        params.put("itemId", taskOperationId);
        params.put("itemName", taskOperationName);
        String json = new Gson().toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        Call<BaseResponse> call = ApiManager.getInstance().operateExamService().operateExamInit(authCode, body);
        call.enqueue(new MyCallback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                super.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    //重新录制
    public void reRecordVideo() {
        // Clears the timeout flag so that the next finishVideo shows the review screen. It also
        // marks this run as a retake so that initExam is skipped.
        isRetakePhoto = true;
        isEndTime = false;
        surfaceView.setVisibility(View.VISIBLE);
        initRecordTime();
        initRecorderState();
        cleanRecord();
    }

    @Override
    public void onClick(View view) {
        // Every button except verify is blocked for 1500 ms against double taps. Verify handles
        // this itself by disabling until a failure re-enables it.
        if (view.getId() != R.id.tv_verify) {
            ViewUtils.disableViewForAWhile(view, 1500);
        }

        switch (view.getId()) {
            case R.id.tv_verify://人脸验证
                tv_verify.setEnabled(false);
                // The first tap moves from -1 to step 0 and shows the recording hint. Later taps
                // just ask for another photo at the current step.
                if (currentStep == -1) {
                    currentStep = 0;
                    isShotPhoto.set(true);
                    tv_recordHint.setVisibility(View.VISIBLE);
                } else {
                    isShotPhoto.set(true);
                }
                break;
            case R.id.iv_camera_mode://切换摄像头
                if (mCameraHelp.getCameraId() == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    mCameraHelp.openCamera(mContext, Camera.CameraInfo.CAMERA_FACING_FRONT, mSurfaceHolder);
                } else {
                    mCameraHelp.openCamera(mContext, Camera.CameraInfo.CAMERA_FACING_BACK, mSurfaceHolder);
                }
                // Reopening the camera on a switch resets the flash icon to off.
                iv_flash_video.setImageResource(R.mipmap.video_flash_close);
                break;
            case R.id.iv_flash_video://手电筒
                mCameraHelp.changeFlash();
                // The icon is chosen from the flash state read after the toggle, not from the
                // state before it.
                if (mCameraHelp.isFlashOpen()) {
                    iv_flash_video.setImageResource(R.mipmap.video_flash_open);
                } else {
                    iv_flash_video.setImageResource(R.mipmap.video_flash_close);
                }
                break;
            case R.id.iv_next:
                // The recorder is stopped before the MP4 is built, so the raw files are complete
                // when finishVideo reads them.
                upEvent();
                editorTextView = showProgressDialog();
                executeCount = segmentList.size() + 4;
                finishVideo();
                break;
            case R.id.tv_preview://预览
            {
                Intent intent = new Intent();
                intent.putExtra("previewPath", recordMp4Path);
                intent.setClass(this, OperatePreviewVideoActivity.class);
                ArmsUtils.startActivity(intent);
            }
            break;
            case R.id.tv_reRecord://重拍
            {
                if (myPlayer != null) {
                    myPlayer.clearSaveInfo();
                }
                pausePlayVideo();
                IFlyVideo.releaseAllVideos();
                reRecordVideo();
            }
            break;
            case R.id.tv_uploadVideo://上传视频
                pausePlayVideo();
                //文件若不存在重新引导录制
                File file = new File(recordMp4Path);
                long fileSize = com.elsavan.examination.utils.FileUtils.getFileSize(file);
                if (fileSize == 0L) {
                    CommonUtils.toast("文件不存在，请重新录制");
                    return;
                }
                showOperateVideoDialog();
                break;
            case R.id.btnStart:
                startPlay(false);
                break;
        }
    }

    private void showOperateVideoDialog() {
        // Compression is requested only when recordCompress is 1 and recordCompressTime is
        // positive. For example, values of 1 and 0 give false.
        boolean needCompress1 = recordCompress == 1 && recordCompressTime > 0;
        OperateExamVideoDialog operateExamVideoDialog = new OperateExamVideoDialog(this, recordMp4Path, recordMp4PathNoSound,
                needCompress1, recordCompressTime, examId, taskOperationId, taskOperationName, new WebmTransConfig(recordBitrateScale, needTransToWebm, transToWebmCrf, transToWebmWidthScale));
        operateExamVideoDialog.show();
        // After the upload dialog finishes, the activity opens the exam result screen and closes
        // itself.
        operateExamVideoDialog.setOnFinishListener(new OperateExamVideoDialog.OnFinishListener() {
            @Override
            public void onFinish() {
                operateExamVideoDialog.cancel();
                Intent intent = new Intent();
                intent.putExtra("examId", examId);
                intent.setClass(OperateExamVideoActivity.this, OperateExamResultActivity.class);
                ArmsUtils.startActivity(intent);
                finish();
            }
        });
    }

    //播放视频
    private void startPlay(boolean isLandScape) {
        btnStart.setVisibility(View.GONE);
        ivCover.setVisibility(View.GONE);
        // Other player instances are released before this one is set up, so only the recorded file
        // plays.
        IFlyVideo.releaseAllVideos();
        myPlayer.isAudio(false);

        myPlayer.setDragSpeedEnable(true);
        myPlayer.setUp(getSources(recordMp4Path, ""), 0);
        // Playback is started by clicking the player's own start button. The fullscreen control is
        // hidden so playback stays inside this layout.
        myPlayer.startButton.performClick();
        myPlayer.flyFullscreen.setVisibility(View.GONE);
    }

    private JZDataSource getSources(String sources, String title) {
        LinkedHashMap<String, String> mapSources = new LinkedHashMap();
        Object[] objects = new Object[3];
        // The one entry labels the recorded file as the original quality. Only this map and the
        // title are passed to JZDataSource.
        mapSources.put("原画质", sources);
        objects[0] = mapSources;
        objects[1] = false;
        objects[2] = new HashMap<>();
        ((HashMap) objects[2]).put("key", "value");
        return new JZDataSource(mapSources, title);
    }


    @Override
    protected void onPause() {
        super.onPause();
        pausePlayVideo();
    }

    //当前视频暂停
    private void pausePlayVideo() {
        // Acts only when the player area is visible, that is, after recording has finished. It
        // restores the cover and the preview button so playback can resume from there.
        if (fl_playVideo != null && fl_playVideo.getVisibility() == View.VISIBLE) {
            btnStart.setVisibility(View.VISIBLE);
            btnStart.setText("预览");
            ivCover.setVisibility(View.VISIBLE);
            IFlyVideo.goOnPlayOnPause();
        }
    }
}
