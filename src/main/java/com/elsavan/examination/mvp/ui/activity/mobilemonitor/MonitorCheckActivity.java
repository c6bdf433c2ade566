/*
 * Runs an exam-monitoring camera screen: each OpenCV preview frame is rotated, shown, and, once a
 * start message from the message bus sets the detection flag, encoded into a temporary MP4. Every
 * few frames the frame goes to multi-face detection, then to pose detection in the background, and
 * then to a histogram comparison with the previous sampled frame. Detected violations bump atomic
 * counters and save snapshots. Snapshot records are kept by a bounded ten-slot selector shared by
 * the camera thread, the background pose task and network callbacks. An upload message stores the
 * counters and records in preferences and hands the video name to MonitorUploadActivity. onDestroy
 * then closes the encoder and renames the file.
 */
package com.elsavan.examination.mvp.ui.activity.mobilemonitor;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.google.gson.Gson;
import com.elsavan.examination.R;
import com.elsavan.examination.base.ApiManager;
import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.base.Constants;
import com.elsavan.examination.base.CustomNormalBaseActivity;
import com.elsavan.examination.base.FaceConstants;
import com.elsavan.examination.configs.applyOptions.AppLifecyclesImpl;
import com.elsavan.examination.db.bean.DetectRecords;
import com.elsavan.examination.mvp.ui.widget.MaskView;
import com.elsavan.examination.mvp.ui.widget.cameraview.MonitorCameraView;
import com.elsavan.examination.utils.AvcEncoder;
import com.elsavan.examination.utils.CommonUtils;
import com.elsavan.examination.utils.CompareUtils;
import com.elsavan.examination.utils.DateUtils;
import com.elsavan.examination.utils.FileUtils;
import com.elsavan.examination.utils.MonitorSpUtil;
import com.elsavan.examination.utils.MonitorVideoConfig;
import com.elsavan.examination.utils.PhotoUtils;
import com.elsavan.examination.utils.RxJavaUtil;
import com.elsavan.examination.utils.SoundUtils;
import com.elsavan.examination.utils.SpUtils;
import com.elsavan.examination.utils.ToastUtils;
import com.elsavan.examination.receiver.AlarmReceiver;
import com.elsavan.examination.utils.mq.MQMessage;
import com.iflytek.mobilex.utils.StringUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.lib.openpose.Common;
import com.lib.openpose.PoseDetectorEngine;
import com.lib.openpose.TensorFlowPoseDetector;
import com.jalralio.sdk.JalralioRect;
import com.jalralio.utils.engine.JalralioFaceEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.CameraBridgeViewBase;
import org.opencv.android.OpenCVLoader;
import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * 摄像头预览，进行考试行为监控
 */
public class MonitorCheckActivity extends CustomNormalBaseActivity implements CameraBridgeViewBase.CvCameraViewListener2 {

    private static final String TAG = "MonitorCheckActivity";
    @BindView(R.id.btn_recordView)
    Button btn_recordView;
    @BindView(R.id.tv_switchCamera)
    TextView tv_switchCamera;
    MonitorCameraView monitorCameraView;
    MaskView maskView;
    /**
     * Frame counter that sets the sampling rate: detection runs only on frames where it is 0.
     * Starting at 1 delays the first detection by one full cycle.
     */
    int timesCount = 1;
    int faceTimesCount = 1;
    /**
     * Run lengths of consecutive sampled frames with no face and with two or more faces. Each
     * resets when a sampled frame breaks the run.
     */
    int noFaceTimesCount=0;
    int moreFaceTImesCount=0;
    /**
     * tRgba is the copy of the current frame used for detection. preRgba is the copy from the
     * previous sampled frame, used for the environment comparison. mRgba is the live frame handed
     * back to the preview.
     */
    private Mat tRgba;
    private Mat preRgba;
    private Mat mRgba;
    /**
     * Chooses the camera index and the flip direction in onCameraFrame; toggled by the switch
     * button.
     */
    private boolean isFrontCamera = true;
    /**
     * Turns on recording and detection; set by the start-exam message and cleared by the upload
     * message. It also blocks the back key.
     */
    private boolean isDetectFlag = false;
    private String examRecordId = "";
    /**
     * Ten-slot selection of records, two slots per record type. It stays null until more than ten
     * records have arrived; until then everything sits in tempDetectRecordsList.
     */
    private DetectRecords[] detectRecordsList;
    private List<DetectRecords> tempDetectRecordsList = new ArrayList<>();
    /**
     * True once every slot pair holds records of its own type. From then on every preSave* method
     * returns before writing any image.
     */
    private boolean hasCompleteDetect = false;
    /**
     * Created lazily on the first detecting frame and closed in onDestroy.
     */
    AvcEncoder avcEncoder=null;
    /**
     * While recording, the name is "temp". The upload message overwrites it with
     * examId_paper_userId so that onDestroy can rename temp.mp4 to that name.
     */
    private String recordVideoPath ="";
    private String recordVideoName="";
    /**
     * Starts at construction time, so a back press within one second of the screen opening is not
     * intercepted.
     */
    private long lastClick = System.currentTimeMillis();
    /**
     * Atomic because the camera-frame thread and the pose-detection task both increment them.
     * totalCDE counts sampled frames where face detection returned a result.
     */
    private AtomicInteger totalCDE = new AtomicInteger(0);
    private AtomicInteger errorC = new AtomicInteger(0);
    private AtomicInteger errorD = new AtomicInteger(0);
    private AtomicInteger errorE = new AtomicInteger(0);
    private AtomicInteger errorBody = new AtomicInteger(0);


    public void onCameraByte(Byte[] datas) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealEvent(String action) {
        Timber.tag(TAG).e("dealEvent:" + action);
        if ("examDetectError".equals(action)) {
            ToastUtils.showTitle("检测连接异常");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealMonitorEvent(MQMessage message) {
        Timber.tag(TAG).e("action:" + message.getAction());
        switch (message.getAction()) {
            case "action_exam_start_exam":
                //开始考试
                isDetectFlag = true;
                if (btn_recordView != null) {
                    btn_recordView.setText("行为监控中...");
                }
                ToastUtils.showMsg("考试开始", "请注意规范作答，确保全身处于红色线框内");
                SoundUtils.getInstance().playVoice("startExam");
                AlarmReceiver.startReceiver(this);
                break;
            case "action_exam_exit_exam":
                //退出考试
                this.finish();
                break;
            case "action_exam_online":
                //在线确认
                this.finish();
                break;
            case "action_exam_cancel":
                //取消考试
                SoundUtils.getInstance().resetSound(this);
                ToastUtils.showTitle("考试取消");
                this.finish();
                break;
            case "action_exam_upload_data":
                //上传考试数据
                if (message.getData() != null) {
                    // Gson parses the JSON into a generic Map. Only non-null paperId and examId
                    // values overwrite the stored current exam values.
                    Map<String, Object> tempData = new Gson().fromJson(message.getData(), Map.class);
                    if (tempData.get("paperId") != null) {
                        SpUtils.putBusinessData(this, "currentExamPaper", tempData.get("paperId"));
                    }
                    if (tempData.get("examId") != null) {
                        SpUtils.putBusinessData(this, "currentExamId", tempData.get("examId"));
                    }
                }
                // Clearing the flag first stops onCameraFrame from recording or saving further
                // snapshots while the results are packaged.
                isDetectFlag = false;
                ToastUtils.showTitle("监考结束");
                List<DetectRecords> tempDetectRecordList = new ArrayList<>();
                // If the ten-slot selection was built, only its non-null slots are uploaded;
                // otherwise the raw buffer of at most ten records is used.
                if (detectRecordsList != null) {
                    for (DetectRecords detectRecord : detectRecordsList) {
                        if (detectRecord != null) {
                            tempDetectRecordList.add(detectRecord);
                        }
                    }
                } else {
                    tempDetectRecordList.addAll(tempDetectRecordsList);
                }
                SpUtils.putBusinessData(this, "uploadDetectData", new Gson().toJson(tempDetectRecordList));

                //上传检测全数据
                Map<String, Integer> allData = new HashMap<>();
                allData.put("totalCounts", totalCDE.intValue());
                // errorCounts is the sum of the four error counters; for example C=2, D=1, E=3,
                // body=4 gives 10.
                allData.put("errorCounts", errorC.intValue() + errorD.intValue() + errorE.intValue() + errorBody.intValue());
                allData.put("multDetectErrorCount", errorC.intValue());
                allData.put("environDetectErrorCount", errorD.intValue());
                allData.put("personDetectErrorCount", errorE.intValue());
                allData.put("wholeBodyDetectErrorCount", errorBody.intValue());
                Timber.tag("test11111").e("detectcount: " + totalCDE.intValue() + "  " + errorC.intValue() + " " + errorD.intValue() + " " + errorE.intValue());
                SpUtils.putBusinessData(this, "uploadAllDetectCount", new Gson().toJson(allData));
                String examPaper = (String) SpUtils.getBusinessData(this, "currentExamPaper", "");
                String examId = (String) SpUtils.getBusinessData(this, "currentExamId", "");
                String userId=(String) SpUtils.get(this, "user_id", "");
                //清理当前文件夹中其他视频文件
                FileUtils.existDeletByExamId(examId,userId);
                // The name must be set before finish(), because onDestroy uses recordVideoName as
                // the rename target for temp.mp4.
                recordVideoName=examId + "_" +examPaper + "_" + userId;
                recordVideoPath = Constants.PATH_MEDIA + Constants.PATH_MEDIA_MP4 + recordVideoName + ".mp4";
                Intent intent = new Intent();
                intent.putExtra("recordVideoName", recordVideoName);
                intent.putExtra("recordVideoPath", recordVideoPath);
                intent.setClass(this, MonitorUploadActivity.class);
                ArmsUtils.startActivity(intent);
                this.finish();
                break;
            case "action_exam_heart_detect":
                //心跳包 收到则刷新
                SpUtils.putBusinessData(this, "latest_heart_detect_time", System.currentTimeMillis());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on for the whole session so the preview and recording are not
        // interrupted by screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_content_face;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Request code 1 is the one onRequestPermissionsResult checks. Asking here, before
        // initData enables the camera view, gives the user the prompt as early as possible.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 1: {
                // A denial only shows a toast; the screen stays open. An empty result array, as
                // from a cancelled request, shows nothing.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(AppLifecyclesImpl.appContext, "Permission Denied.", Toast.LENGTH_SHORT).show();
                }
            }
            break;

            default: {
            }
            break;
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ToastUtils.showMsg("预览", "请调整好位置");

        monitorCameraView = (MonitorCameraView) findViewById(R.id.cameraView);
        monitorCameraView.setActivity(this);
        maskView = findViewById(R.id.maskView);
        // initDebug tries to load OpenCV from the app's own libraries. If that fails, the async
        // loader is used and calls mLoaderCallback once ready; otherwise the callback is invoked
        // directly so the camera view is enabled either way.
        if (!OpenCVLoader.initDebug()) {
            OpenCVLoader.initAsync(OpenCVLoader.OPENCV_VERSION_3_2_0, this, mLoaderCallback);
        } else {
            mLoaderCallback.onManagerConnected(BaseLoaderCallback.SUCCESS);
        }
        //切换摄像头默认前置摄像头
        tv_switchCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new camera index only takes effect after the view is disabled and enabled
                // again, which restarts the camera.
                isFrontCamera = !isFrontCamera;
                if (isFrontCamera) {
                    monitorCameraView.setCameraIndex(CameraBridgeViewBase.CAMERA_ID_FRONT);
                } else {
                    monitorCameraView.setCameraIndex(CameraBridgeViewBase.CAMERA_ID_BACK);
                }
                monitorCameraView.disableView();
                monitorCameraView.enableView();
                Log.e("isFrontCamera:", "" + isFrontCamera);
            }
        });
        PhotoUtils.createFilePath();
        // Engine instances are obtained here; onDestroy frees the same instances through
        // getInstance.
        JalralioFaceEngine.getInstance(this);
        PoseDetectorEngine.getInstance(this);
    }

    /**
     * Declared as a field initializer, so it exists before onResume uses it. Each SUCCESS call
     * re-enables the camera view.
     */
    private BaseLoaderCallback mLoaderCallback = new BaseLoaderCallback(this) {
        @Override
        public void onManagerConnected(int status) {
            super.onManagerConnected(status);
            monitorCameraView.enableView();
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        if (monitorCameraView != null) {
            // Re-enables the view that onPause disabled and re-applies the current camera choice.
            // The listener is attached here, so frames reach onCameraFrame only after the first
            // resume.
            mLoaderCallback.onManagerConnected(BaseLoaderCallback.SUCCESS);
            if (isFrontCamera) {
                monitorCameraView.setCameraIndex(CameraBridgeViewBase.CAMERA_ID_FRONT);
            } else {
                monitorCameraView.setCameraIndex(CameraBridgeViewBase.CAMERA_ID_BACK);
            }
            monitorCameraView.setCvCameraViewListener(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        monitorCameraView.disableView();
    }

    public void onCameraViewStarted(int width, int height) {
        System.out.println("onCameraViewStarted... w h:" + width + " " + height);
        // This buffer is replaced by inputFrame.rgba() on the first frame; it exists so
        // onCameraViewStopped always has a Mat to release.
        mRgba = new Mat(height, width, CvType.CV_8UC3);

        // The mask overlay is sized from the preview dimensions and the view's scale so its
        // outline matches the displayed frame.
        maskView.setSize(width, height, monitorCameraView.getScale());
    }

    public void onCameraViewStopped() {
        System.out.println("onCameraViewStopped...");
        mRgba.release();
    }

    @Override
    protected void onDestroy() {
        if(avcEncoder!=null){
            avcEncoder.finish();
        }
        // Renames the temporary recording to the name set by the upload message. After another
        // exit, recordVideoName is still "temp", so the file is renamed onto itself.
        FileUtils.rename(Constants.PATH_MEDIA + Constants.PATH_MEDIA_MP4 + "temp.mp4", Constants.PATH_MEDIA + Constants.PATH_MEDIA_MP4 + recordVideoName + ".mp4");

        JalralioFaceEngine.getInstance(this).freeEngine();
        PoseDetectorEngine.getInstance(MonitorCheckActivity.this).freeEngine();
        AlarmReceiver.stopReceiver(this);
        super.onDestroy();
    }
    private long lastTimestamp = 0;
    private int frameCount = 0;
    /**
     * Logs the number of frames seen once at least one second has passed since the last report.
     * For example, 25 frames arriving over 1.02 s log "FPS: 25.0". The first call only seeds the
     * timestamp.
     */
    private void calcFPS() {
        long currentTimestamp = System.nanoTime();
        if (lastTimestamp == 0) {
            lastTimestamp = currentTimestamp;
        }
        frameCount++;
        if (currentTimestamp - lastTimestamp >= 1000000000L) {
            float fps = (float) frameCount;
            Log.d("MonitorCheckActivity", "FPS: " + fps);
            frameCount = 0;
            lastTimestamp = currentTimestamp;
        }
    }


    public Mat onCameraFrame(CameraBridgeViewBase.CvCameraViewFrame inputFrame) {
        calcFPS();
        mRgba = inputFrame.rgba();//获取视频流均为4通道数据
        // Transposing swaps rows and columns. The flip that follows (OpenCV code -1 flips both
        // axes, 1 mirrors around the vertical axis) completes the orientation for each camera.
        Core.transpose(mRgba, mRgba);//因为数据从设备上获取的时候，存储顺序问题，先进行一次转换
        if (isFrontCamera) {//进行翻转
            Core.flip(mRgba, mRgba, -1);//前置
        } else {
            Core.flip(mRgba, mRgba, 1);//后置
        }

        if (isDetectFlag) {
            // Recording starts on the first frame after detection is enabled. The encoder is sized
            // from the already rotated frame, so the recorded width and height match what is
            // displayed.
            if(avcEncoder==null){//初始化视频文件编码器
                String examPaper = (String) SpUtils.getBusinessData(this, "currentExamPaper", "");
                FileUtils.existDeletByExamId((String) SpUtils.getBusinessData(this, "currentExamId", ""),
                        (String) SpUtils.get(this, "user_id", ""));
                recordVideoName="temp";
                recordVideoPath= Constants.PATH_MEDIA+Constants.PATH_MEDIA_MP4+"temp.mp4";
                MonitorVideoConfig monitorVideoConfig= MonitorSpUtil.INSTANCE.readMonitorVideoConfig();
                avcEncoder=new AvcEncoder(16,new File(recordVideoPath),0);
                avcEncoder.init(mRgba.width(),mRgba.height(),monitorVideoConfig.getRecordBitrateScale());
            }
            Bitmap videoBmp = null;
            if(avcEncoder!=null){//视频流赋值
                // A fresh RGB_565 bitmap is made each frame. Only frames arriving while the
                // encoder reports running are written. Sampling below depends on this bitmap, so
                // detection runs only when an encoder exists.
                videoBmp = Bitmap.createBitmap(mRgba.width(), mRgba.height(), Bitmap.Config.RGB_565);
                Utils.matToBitmap(mRgba, videoBmp);
                if (avcEncoder.isRunning) {
                    avcEncoder.write(videoBmp);
                }
            }
            if (timesCount == 0) {
                //开始数据检测
                if (videoBmp != null) {
                    // The frame is copied because mRgba is returned to the preview and replaced by
                    // the next frame, while tRgba must survive for snapshots and for the next
                    // comparison.
                    tRgba = mRgba.clone();

                    Bitmap clonebitmap = Bitmap.createBitmap(videoBmp);//利用clonebitmap进行人脸识别，防止原始bitmap数据被修改，导致后续录像异常
                    JalralioRect[] detectFaces = JalralioFaceEngine.getInstance(this).detectMulti(clonebitmap);//C
                    if (detectFaces != null) {//人脸检测有结果
                        Log.i("test111", "detectFaces:" + detectFaces.length);
                        int faceCount = detectFaces.length;//检测到的人脸数量
                        // Frames where face detection returns null are neither counted nor
                        // compared, and preRgba is not updated for them.
                        totalCDE.incrementAndGet();//总检测次数

                        if (faceCount >= 2) { //检测到多人
                            moreFaceTImesCount++;
                        }else {
                            moreFaceTImesCount=0;
                        }

                        // The run counter is at least 1 right after its increment, so any single
                        // sampled frame with two or more faces counts as error C.
                        if (faceCount >= 2 && moreFaceTImesCount>=1) { //检测到多人
                            //检测到多人，C
                            errorC.addAndGet(1);
                            noFaceTimesCount=0;
                            Timber.tag(TAG).i("检测到他人进入"+errorC.intValue() + " " + 1);
                            showToast("检测到他人进入");
                            SoundUtils.getInstance().playVoice("morePerson");

                            String pathname = Constants.PATH_MEDIA + Constants.PATH_MEDIA_MORE_USERS + DateUtils.getCurTimes() + ".jpg";
                            // Saves only the current frame as a single-image record.
                            preSaveDetectRecord(Constants.DetectStatus.STATUS_MORE_USERS, tRgba, null, pathname, null);//C
                        } else {
                            if (faceCount == 0) { //检测到无人脸
                                noFaceTimesCount++;
                            } else {
                                noFaceTimesCount=0;
                            }

                            // Likewise, any sampled frame with no face counts as error E.
                            if(faceCount == 0 && noFaceTimesCount>=1){ //检测到无人脸
                                errorE.addAndGet(1);
                                Timber.tag(TAG).i("检测到考生离开"+errorE.intValue() + " " + 1);
                                showToast("未检测到人脸");
                                SoundUtils.getInstance().playVoice("absent");

                                String pathname = Constants.PATH_MEDIA + Constants.PATH_MEDIA_NONE_USER + DateUtils.getCurTimes() + ".jpg";
                                preSaveDetectRecord(Constants.DetectStatus.STATUS_ABSENT, tRgba, null, pathname, null);//E
                            }else if (faceCount > 0) {  //检测到单人人脸，继续检测全身
                                //detectFullBody 为异步操作，内部会有preSaveDetectRecord操作
                                Mat clonePreRgba=preRgba!=null?preRgba.clone():null;//这里进行clone，防止在子线程中preRgba异常变化导致比对异常
                                detectFullBody(clonebitmap, tRgba.clone(), clonePreRgba);//B,D

                            } else if (preRgba != null) {
                                compare(tRgba, preRgba);//D
                            }
                        }
                        // The reference frame for the next comparison is the current sampled
                        // frame, whatever the outcome was.
                        this.preRgba = tRgba.clone();
                    }
                }
            }

            timesCount++;
            // Cycle length check. For example, with a product of 3, timesCount moves 1→2→3→4,
            // which exceeds 3 and resets to 0, so detection runs on every fourth frame.
            if (timesCount > FaceConstants.monitorPhotoTime * FaceConstants.monitorPhotoFps){
                timesCount = 0;
            }
        }
        return mRgba;
    }

    /**
     * Reports an environment change when the histogram similarity of the two frames is at or below
     * the configured threshold. Both frames are saved under one timestamp with _1 (current) and _2
     * (previous) suffixes. Empty Mats skip the check.
     */
    public void compare(Mat curRgba, Mat preRgba) {
        if (curRgba.empty() || preRgba.empty()) {
            return;
        }
        double histCompare = CompareUtils.compareHist(curRgba, preRgba);
        Log.d(TAG, "相似度：" + histCompare);
        if (histCompare <= Constants.detectThreshold.environmentThreshold) {
            errorD.incrementAndGet();
            showToast("检测到环境发生变化");
            SoundUtils.getInstance().playVoice("environment");
            String curTime = DateUtils.getCurTimes();
            String pathname1 = Constants.PATH_MEDIA + Constants.PATH_MEDIA_ENVIRONMENT + curTime + "_1.jpg";
            String pathname2 = Constants.PATH_MEDIA + Constants.PATH_MEDIA_ENVIRONMENT + curTime + "_2.jpg";
            preSaveDetectRecord(Constants.DetectStatus.STATUS_ENVIRONMENT, curRgba, preRgba, pathname1, pathname2);//D
        }
    }

    /**
     * Sends the captured face as Base64 with the stored auth code. A 3000 response whose message
     * mentions the match degree records an A-type event by copying userPhotoPath into the
     * other-user folder. Both input files are deleted after any response or failure, so the copy
     * must happen before the deletes.
     */
    public void verifyFace(String userPhotoPath, String facePath) {
        String imgBase64 = FileUtils.transImgFileToBase64(new File(facePath));
        String authCode = (String) SpUtils.get(this, "authCode", "");
        Map<String, Object> params = new HashMap();
        params.put("faceImg", imgBase64);
        params.put("verificationEpoch", "0");
        RequestBody body = CommonUtils.generateRequestBody(params, "");
        ApiManager.getInstance().faceService().faceVerificatImgBase64(authCode, body).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().getCode() == 1000) {//"比对成功"
                        Timber.e("test1111 比对成功");
                    } else if (response.body().getCode() == 3000) {
                        String msg = response.body().getMsg();
                        Timber.e("test1111 比对失败:" + msg);
                        if (msg.contains("人脸匹配度")) {
                            showToast("检测到非考生本人");
                            SoundUtils.getInstance().playVoice("otherPerson");
                            String pathname = Constants.PATH_MEDIA + Constants.PATH_MEDIA_OTHER_USER;
                            File file = new File(userPhotoPath);
                            preSaveFaceRecord(Constants.DetectStatus.STATUS_VERIFY_FAIL, userPhotoPath, pathname + file.getName());//A
                        }
                    } else {
                        Timber.tag(TAG).e("请求异常:" + response.body().getMsg());
                    }
                } else {
                    Timber.tag(TAG).e("网络异常");
                }
                com.iflytek.mobilex.utils.FileUtils.deleteFile(userPhotoPath);
                com.iflytek.mobilex.utils.FileUtils.deleteFile(facePath);
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable throwable) {
                Timber.tag(TAG).e("比对失败:" + throwable.getMessage());
                com.iflytek.mobilex.utils.FileUtils.deleteFile(userPhotoPath);
                com.iflytek.mobilex.utils.FileUtils.deleteFile(facePath);
            }
        });
    }

    /**
     * Results of hasFullBody. Any value above fullBody means a part is missing, and the lowest
     * missing part wins.
     */
    private static final int fullBody = 0, lackWaist = 1, lackKnee = 2, lackAnkle = 3;

    /**
     * Pose detection runs through RxJavaUtil. An incomplete body increments errorBody, plays a
     * prompt and saves the bitmap as a B record. The environment comparison (D) runs only in
     * onFinish, and only when the body was complete and a previous frame exists. A null bitmap, an
     * error or a missing previous frame skip the comparison.
     */
    public void detectFullBody(Bitmap face, Mat curMat, Mat preMat) {
        if (face == null) {
            return;
        }
        RxJavaUtil.run(new RxJavaUtil.OnRxAndroidListener<Integer>() {
            @Override
            public Integer doInBackground() {
                int type = fullBody;//默认全身完整
                List<TensorFlowPoseDetector.Human> humans = PoseDetectorEngine.getInstance(MonitorCheckActivity.this).detectPose(face);
                // A null result keeps the default fullBody, so the environment comparison still
                // runs. A non-null empty list goes through hasFullBody and is reported as a
                // missing waist.
                if (humans != null) {
                    type = hasFullBody(humans);
                    if (type > 0) { //type>0 不完整  0 完整
                        errorBody.incrementAndGet();
                        Log.e("test111", "未检测到全身：" + humans.size());
                        switch (type) {
                            case lackWaist:
                                showToast("未检测到腰部");
                                SoundUtils.getInstance().playVoice("noWaist");
                                break;
                            case lackKnee:
                                showToast("未检测到膝盖");
                                SoundUtils.getInstance().playVoice("noKnee");
                                break;
                            case lackAnkle:
                            default:
                                showToast("未检测到脚踝");
                                SoundUtils.getInstance().playVoice("noAnkle");
                                break;
                        }
                        String pathname = Constants.PATH_MEDIA + Constants.PATH_MEDIA_NO_FULLBODY + DateUtils.getCurTimes() + ".jpg";
                        preSaveDetectBodyRecord(Constants.DetectStatus.STATUS_NO_FULLBODY, face, pathname);//B
                    } else if (humans != null) {
                        Log.i("test111", "检测到全身：");
                    }
                } else {
                    Log.i("test111", "检测到全身：");
                }
                // 0：全身完整 1：缺少腰部检测 2：缺少膝盖检测 3：缺少脚踝检测
                return type;
            }

            @Override
            public void onFinish(Integer result) {
                if (result != null && result == fullBody && preMat != null) {//全身正常时，才开始做环境监测
                    compare(curMat, preMat);//D
                }
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Returns fullBody as soon as one person has any of nose or eyes together with any ankle.
     * Otherwise it keeps, across people, the first non-zero hip, knee and ankle counts and reports
     * the first missing part in waist, knee, ankle order. For example, one person with nose, both
     * hips and one knee but no ankle gives lackAnkle; no people gives lackWaist.
     */
    private int hasFullBody(List<TensorFlowPoseDetector.Human> humans) {
        int hasWaist = 0;
        int hasKnee = 0;
        int hasAnkle = 0;
        for (TensorFlowPoseDetector.Human human : humans) {
            Set<Integer> set = human.parts.keySet();
            int face_eye = 0;
            int leg_waist = 0;
            int leg_knee = 0;
            int leg_ankle = 0;
            if (set.contains(Common.CocoPart.Nose.index)) {
                face_eye++;
            }
            if (set.contains(Common.CocoPart.REye.index)) {
                face_eye++;
            }
            if (set.contains(Common.CocoPart.LEye.index)) {
                face_eye++;
            }
            if (set.contains(Common.CocoPart.LHip.index)) {
                leg_waist++;
            }
            if (set.contains(Common.CocoPart.RHip.index)) {
                leg_waist++;
            }
            if (set.contains(Common.CocoPart.LKnee.index)) {
                leg_knee++;
            }
            if (set.contains(Common.CocoPart.RKnee.index)) {
                leg_knee++;
            }
            if (set.contains(Common.CocoPart.LAnkle.index)) {
                leg_ankle++;
            }
            if (set.contains(Common.CocoPart.RAnkle.index)) {
                leg_ankle++;
            }
            if (face_eye > 0 && leg_ankle > 0) {//人脸中只考虑了鼻子和眼睛，单独人脸有人脸检测保证
                return fullBody;
            }
            if (0 == hasWaist) {
                hasWaist = leg_waist;
            }
            if (0 == hasKnee) {
                hasKnee = leg_knee;
            }
            // An ankle without any face point still ends in lackAnkle, because only the
            // face-plus-ankle test above returns fullBody.
            if (0 == hasAnkle) {
                hasAnkle = leg_ankle;
            }
        }
        if (0 == hasWaist) {
            return lackWaist;
        } else if (0 == hasKnee) {
            return lackKnee;
        } else {
            return lackAnkle;
        }
    }

    /**
     * Builds a record stamped with the current time and the given image paths, marked as not
     * uploaded.
     */
    public DetectRecords generateDetectRecord(int type, String path1, String path2) {
        DetectRecords detectRecords = new DetectRecords();
        detectRecords.setExamRecordsId(examRecordId);
        detectRecords.setRecordTime(DateUtils.getCurTimes(null));
        detectRecords.setRecordType(type);
        detectRecords.setRecordClient(1);
        detectRecords.setIsUpload(0);
        detectRecords.setRecordImg1(path1);
        detectRecords.setRecordImg2(path2);
        return detectRecords;
    }

    /**
     * Synchronized because it is reached from the camera thread, the pose task and the network
     * callback, all sharing the buffer and the slot array. The first ten records are buffered. The
     * next call builds the slot array, and later calls try to place the incoming record in a slot
     * of the wrong type. Record types must lie in 1 to 5 so that (type-1)*2 stays inside the ten
     * slots.
     */
    public synchronized void precalDetectRecord(int type, String path1, String path2) {
        if (hasCompleteDetect) {
            return;
        }
        if (tempDetectRecordsList.size() >= 10) {
            // Assumed complete until one of the loops below finds a slot holding a record of
            // another type.
            hasCompleteDetect = true;
            if (detectRecordsList == null) {//初始化数据
                detectRecordsList = new DetectRecords[10];
                List<DetectRecords> exemptList = new ArrayList<DetectRecords>();
                //先根据类型进行排序
                Collections.sort(tempDetectRecordsList, new Comparator<DetectRecords>() {
                    @Override
                    public int compare(DetectRecords o1, DetectRecords o2) {
                        // 升序排列
                        return o1.getRecordType() - o2.getRecordType();
                    }
                });
                //先每种类型筛出两条
                for (int i = 0; i < tempDetectRecordsList.size(); i++) {
                    DetectRecords detectRecords = tempDetectRecordsList.get(i);
                    // For example, sorted types [1,1,1,2,3,3,3,3,4,5] fill slots 0,1 with type 1,
                    // slot 2 with type 2, slots 4,5 with type 3, slot 6 with type 4 and slot 8
                    // with type 5. The extras [1,3,3] go to exemptList.
                    for (int j = 0; j < 2; j++) {
                        if (detectRecordsList[(detectRecords.getRecordType() - 1) * 2 + j] == null) {
                            detectRecordsList[(detectRecords.getRecordType() - 1) * 2 + j] = detectRecords;
                            break;
                        } else if (j == 1) {
                            exemptList.add(detectRecords);
                        }
                    }
                }
                //把剩下的加到列表里
                if (exemptList.size() > 0) {
                    // Ten records go into ten slots, so the number of empty slots always equals
                    // the number of extras; remove(0) never runs out here. In the example, slots
                    // 3, 7 and 9 receive 1, 3 and 3.
                    for (int i = 0; i < detectRecordsList.length; i++) {
                        if (detectRecordsList[i] == null) {
                            detectRecordsList[i] = exemptList.remove(0);

                        }
                    }
                }

            }
            for (int i = 0; i < detectRecordsList.length; i++) {
                DetectRecords detectRecords = detectRecordsList[i];
                int detectType = i / 2 + 1;
                // Slot i belongs to type i/2+1. A mismatched slot of the incoming type is taken
                // over, and the displaced record's images are deleted. In the example, an incoming
                // type 2 replaces the type 1 record in slot 3.
                if (detectType != detectRecords.getRecordType()) {
                    hasCompleteDetect = false;
                    if (detectType == type) {
                        detectRecordsList[i] = generateDetectRecord(type, path1, path2);
                        if (StringUtils.isNotBlank(detectRecords.getRecordImg1())) {//删除多余图片
                            com.iflytek.mobilex.utils.FileUtils.deleteFile(detectRecords.getRecordImg1());
                        }
                        if (StringUtils.isNotBlank(detectRecords.getRecordImg2())) {//删除多余图片
                            com.iflytek.mobilex.utils.FileUtils.deleteFile(detectRecords.getRecordImg2());
                        }
                        return;
                    }
                }
            }
            // Fallback, scanning from the end: the incoming record replaces the first mismatched
            // slot whose occupant has a higher type. Without any replacement, the scan reaches
            // slot 0 and deletes the incoming images, since no record points to them.
            for (int i = detectRecordsList.length - 1; i >= 0; i--) {
                DetectRecords detectRecords = detectRecordsList[i];
                int detectType = i / 2 + 1;
                if (detectType != detectRecords.getRecordType()) {
                    hasCompleteDetect = false;
                    if (type < detectRecords.getRecordType()) {
                        detectRecordsList[i] = generateDetectRecord(type, path1, path2);
                        if (StringUtils.isNotBlank(detectRecords.getRecordImg1())) {//删除多余图片
                            com.iflytek.mobilex.utils.FileUtils.deleteFile(detectRecords.getRecordImg1());
                        }
                        if (StringUtils.isNotBlank(detectRecords.getRecordImg2())) {//删除多余图片
                            com.iflytek.mobilex.utils.FileUtils.deleteFile(detectRecords.getRecordImg2());
                        }
                        break;
                    }
                }

                if (i == 0) {
                    if (StringUtils.isNotBlank(path1)) {
                        com.iflytek.mobilex.utils.FileUtils.deleteFile(path1);//删除没用的
                    }
                    if (StringUtils.isNotBlank(path2)) {
                        com.iflytek.mobilex.utils.FileUtils.deleteFile(path2);//删除没用的
                    }
                }
            }
        } else {
            tempDetectRecordsList.add(generateDetectRecord(type, path1, path2));
        }
    }

    /**
     * Same steps as precalDetectRecord, without the synchronized lock.
     */
    public void precalDetectRecord10(int type, String path1, String path2) {
        if (hasCompleteDetect) {
            return;
        }
        if (tempDetectRecordsList.size() >= 10) {
            hasCompleteDetect = true;
            if (detectRecordsList == null) {//初始化数据
                detectRecordsList = new DetectRecords[10];
                List<DetectRecords> exemptList = new ArrayList<DetectRecords>();
                //先根据类型进行排序
                Collections.sort(tempDetectRecordsList, new Comparator<DetectRecords>() {
                    @Override
                    public int compare(DetectRecords o1, DetectRecords o2) {
                        // 升序排列
                        return o1.getRecordType() - o2.getRecordType();
                    }
                });
                //先每种类型筛出两条
                for (int i = 0; i < tempDetectRecordsList.size(); i++) {
                    DetectRecords detectRecords = tempDetectRecordsList.get(i);
                    for (int j = 0; j < 2; j++) {
                        if (detectRecordsList[(detectRecords.getRecordType() - 1) * 2 + j] == null) {
                            detectRecordsList[(detectRecords.getRecordType() - 1) * 2 + j] = detectRecords;
                            break;
                        } else if (j == 1) {
                            exemptList.add(detectRecords);
                        }
                    }
                }
                //把剩下的加到列表里
                if (exemptList.size() > 0) {
                    for (int i = 0; i < detectRecordsList.length; i++) {
                        if (detectRecordsList[i] == null) {
                            detectRecordsList[i] = exemptList.remove(0);

                        }
                    }
                }

            }
            for (int i = 0; i < detectRecordsList.length; i++) {
                DetectRecords detectRecords = detectRecordsList[i];
                int detectType = i / 2 + 1;
                if (detectType != detectRecords.getRecordType()) {
                    hasCompleteDetect = false;
                    if (detectType == type) {
                        detectRecordsList[i] = generateDetectRecord(type, path1, path2);
                        if (StringUtils.isNotBlank(detectRecords.getRecordImg1())) {//删除多余图片
                            com.iflytek.mobilex.utils.FileUtils.deleteFile(detectRecords.getRecordImg1());
                        }
                        if (StringUtils.isNotBlank(detectRecords.getRecordImg2())) {//删除多余图片
                            com.iflytek.mobilex.utils.FileUtils.deleteFile(detectRecords.getRecordImg2());
                        }
                        return;
                    }
                }
            }
            for (int i = detectRecordsList.length - 1; i >= 0; i--) {
                DetectRecords detectRecords = detectRecordsList[i];
                int detectType = i / 2 + 1;
                if (detectType != detectRecords.getRecordType()) {
                    hasCompleteDetect = false;
                    if (type < detectRecords.getRecordType()) {
                        detectRecordsList[i] = generateDetectRecord(type, path1, path2);
                        if (StringUtils.isNotBlank(detectRecords.getRecordImg1())) {//删除多余图片
                            com.iflytek.mobilex.utils.FileUtils.deleteFile(detectRecords.getRecordImg1());
                        }
                        if (StringUtils.isNotBlank(detectRecords.getRecordImg2())) {//删除多余图片
                            com.iflytek.mobilex.utils.FileUtils.deleteFile(detectRecords.getRecordImg2());
                        }
                        break;
                    }
                }

                if (i == 0) {
                    if (StringUtils.isNotBlank(path1)) {
                        com.iflytek.mobilex.utils.FileUtils.deleteFile(path1);//删除没用的
                    }
                    if (StringUtils.isNotBlank(path2)) {
                        com.iflytek.mobilex.utils.FileUtils.deleteFile(path2);//删除没用的
                    }
                }
            }
        } else {
            tempDetectRecordsList.add(generateDetectRecord(type, path1, path2));
        }
    }

    /**
     * Writes the Mats as compressed images and then records their paths. The early return prevents
     * image files from being written once the selection is complete.
     */
    public void preSaveDetectRecord(int type, Mat mat1, Mat mat2, String path1, String path2) {
        if (hasCompleteDetect) {
            return;
        }
        if (mat1 != null) {
            PhotoUtils.saveMatToLocalWithLargeCompress(mat1, path1);
        }
        if (mat2 != null) {
            PhotoUtils.saveMatToLocalWithLargeCompress(mat2, path2);
        }
        precalDetectRecord(type, path1, path2);
    }

    /**
     * Records a body snapshot only when a bitmap is given.
     */
    public void preSaveDetectBodyRecord(int type, Bitmap bitmap1, String path1) {
        if (hasCompleteDetect) {
            return;
        }
        if (bitmap1 != null) {
            PhotoUtils.saveBitmapToLocalWithLargeCompress(bitmap1, path1);
            precalDetectRecord(type, path1, null);
        }
    }

    /**
     * Copies the source photo into the record's own path before recording it, because the caller
     * deletes the source afterwards.
     */
    public void preSaveFaceRecord(int type, String srcPath, String path1) {
        if (hasCompleteDetect) {
            return;
        }
        com.iflytek.mobilex.utils.FileUtils.copyFile(srcPath, path1);
        precalDetectRecord(type, path1, null);//A
    }

    /**
     * Another variant: after sorting, each of the first buffer-size slots receives the buffer's
     * first element. The backward scan then replaces the last slot whose type is above the
     * incoming type.
     */
    private void precalDetectRecord1(int type, String path1, String path2) {
        if (hasCompleteDetect) {
            return;
        }
        if (tempDetectRecordsList.size() >= 10) {
            hasCompleteDetect = true;
            if (detectRecordsList == null) {
                detectRecordsList = new DetectRecords[10];
                List<DetectRecords> exemptList = new ArrayList<DetectRecords>();
                Collections.sort(tempDetectRecordsList, new Comparator<DetectRecords>() {
                    @Override
                    public int compare(DetectRecords o1, DetectRecords o2) {
                        // 升序排列
                        return o1.getRecordType() - o2.getRecordType();
                    }
                });
                for (int i = 0; i < tempDetectRecordsList.size(); i++) {
                    detectRecordsList[i] = tempDetectRecordsList.get(0);
                }
            }
            for (int i = detectRecordsList.length - 1; i >= 0; i--) {
                DetectRecords detectRecords = detectRecordsList[i];
                if (type < detectRecords.getRecordType()) {
                    hasCompleteDetect = false;
                    detectRecordsList[i] = generateDetectRecord(type, path1, path2);
                    if (StringUtils.isNotBlank(detectRecords.getRecordImg1())) {//删除多余图片
                        com.iflytek.mobilex.utils.FileUtils.deleteFile(detectRecords.getRecordImg1());
                    }
                    if (StringUtils.isNotBlank(detectRecords.getRecordImg2())) {//删除多余图片
                        com.iflytek.mobilex.utils.FileUtils.deleteFile(detectRecords.getRecordImg2());
                    }
                    break;
                }
            }
        } else {
            tempDetectRecordsList.add(generateDetectRecord(type, path1, path2));
        }
    }

    /**
     * Posts to the UI thread because callers include the camera-frame thread, the pose task and
     * network callbacks.
     */
    private void showToast(final String msg) {
        MonitorCheckActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showNotice(msg);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While monitoring is active, the back key is consumed and does nothing.
            if (isDetectFlag) {
                return true;
            } else {
                // Outside monitoring, a press at least one second after the last one only shows
                // the warning and restarts the timer. For example, a press at 5000 ms warns, and a
                // second press at 5600 ms (600 ms later) passes to the default back handling.
                if (System.currentTimeMillis() - lastClick >= 1000) {
                    CommonUtils.toast("双击退出，退出将导致本次成绩无效");
                    lastClick = System.currentTimeMillis();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
