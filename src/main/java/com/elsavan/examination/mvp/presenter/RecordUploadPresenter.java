/*
 * Runs the upload steps that follow an exam on a device: per-record honesty photos, detection
 * counters, the recorded monitor video, and the final scoring and exam-state calls. Photo records
 * are sent either as multipart requests or, in the Oss variant, put into object storage first,
 * with only their metadata posted. Both photo paths run on an RxJava io thread and report percent
 * progress, then completion or failure, to the view. Video goes either through a speed-up
 * compression step and a multipart upload, or through a transcode, an object-storage upload and a
 * metadata post on a thread pool; future is shared between that start method and its cancel
 * method. Failures of the photo, counter, compression and object-storage video paths are also sent
 * to a crash reporter and an analytics event before the view is told.
 */
package com.elsavan.examination.mvp.presenter;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hw.videoprocessor.VideoProcessor;
import com.hw.videoprocessor.util.VideoProgressListener;
import com.elsavan.examination.base.ApiManager;
import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.base.Constants;
import com.elsavan.examination.base.ServerApi;
import com.elsavan.examination.db.bean.DetectRecords;
import com.elsavan.examination.mvp.contract.RecordUploadContract;
import com.elsavan.examination.mvp.model.entity.responsebody.SubmitExamBean;
import com.elsavan.examination.mvp.model.entity.responsebody.ZjExamResultBean;
import com.elsavan.examination.utils.CommonUtils;
import com.elsavan.examination.utils.FileUtils;
import com.elsavan.examination.utils.MonitorVideoConfig;
import com.elsavan.examination.utils.RxJavaUtil;
import com.elsavan.examination.utils.RxUtils;
import com.elsavan.examination.utils.ThreadPool;
import com.elsavan.examination.utils.UploadHelper;
import com.elsavan.examination.utils.oss.OssFileUtils;
import com.iflytek.mobilex.utils.StringUtils;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.lanrazo.weixinrecorded.util.MediaConvert;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Scoped to one activity, so its fields (the saved upload handle, the transcode task, its upload
 * path and the countdown timer) are shared by every call made from that activity.
 */
@ActivityScope
public class RecordUploadPresenter extends BasePresenter<RecordUploadContract.Model, RecordUploadContract.View> {
    /**
     * Passed to every ErrorHandleSubscriber below, and each of their onError overrides calls
     * super.onError first so this handler sees the error before the view does.
     */
    RxErrorHandler rxErrorHandler;
    /**
     * Saved in onSubscribe of uploadMonitorVideo so uploadVideoCancel can dispose that request;
     * nothing here resets it, so it keeps the handle of the last such upload.
     */
    private Disposable uploadVideoDisposable;
    /**
     * Path handed to object storage by uploadMonitorVideo1WithOss: first the source file, then
     * replaced by the transcoded file if transcoding reports success. It is written from the pool
     * thread and, being a presenter field, reflects the most recent call.
     */
    private String localUploadPath = "";
    /**
     * Only the latest submission is kept, so cancelUploadMonitorVideo1WithOss reaches the task of
     * the most recent call.
     */
    private Future<?> future = null;//转码上传视频的任务，用于取消
    /**
     * Injected constructor; the model and view go to BasePresenter and are used throughout as
     * mModel and mRootView.
     */
    @Inject
    public RecordUploadPresenter(RecordUploadContract.Model model, RecordUploadContract.View rootView, RxErrorHandler rxErrorHandler) {
        super(model, rootView);
        this.rxErrorHandler = rxErrorHandler;
    }
    /**
     * Uploads each detection record as one multipart request, in order, on an io thread. After
     * record i of size succeeds the view gets onUploadData((i+1)*100/size), but the last success
     * completes the stream instead of emitting 100. With 3 records the view sees 33 and 66 and
     * then uploadRecordSuccess; a rejected response or an exception ends the stream with onError.
     */
    public void uploadHonestyDetail(final Context mContext, String apiToken, final String paperId, ArrayList<DetectRecords> detectRecords) {
        // Copies the caller's list so later changes to it do not affect the loop on the io thread
        // or the analytics name chosen in onError.
        ArrayList<DetectRecords> detectRecords1 = new ArrayList<>();
        detectRecords1.addAll(detectRecords);
        Log.e("test111","uploadCount:" + detectRecords1.size());
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                // With an empty list the loop never runs, so nothing is emitted and neither
                // uploadRecordSuccess nor uploadRecordFailed is called.
                int size = detectRecords1.size();
                for (int i = 0; i < size; i++) {
                    DetectRecords detectRecord = detectRecords1.get(i);
                    Map<String, Object> parameter = new HashMap<>();
                    // fileSource carries recordClient unchanged; the same value later picks the
                    // analytics event name on failure.
                    parameter.put("fileSource", detectRecord.getRecordClient());
                    parameter.put("paperId", paperId);
                    // Maps recordType to sincerityType: 1 becomes 4, 4 becomes 6, 5 becomes 3, and
                    // any other value drops by one, so 2 becomes 1 and 3 becomes 2.
                    if (detectRecord.getRecordType() == 1) {
                        parameter.put("sincerityType", 4);
                    } else if (detectRecord.getRecordType() == 4) {
                        parameter.put("sincerityType", 6);
                    } else if (detectRecord.getRecordType() == 5) {
                        parameter.put("sincerityType", 3);
                    } else {
                        parameter.put("sincerityType", detectRecord.getRecordType() - 1);
                    }

                    // recordImg1 is always sent as the multipartFile part, typed image/jpeg and
                    // named after the file itself.
                    File file = new File(detectRecord.getRecordImg1());
                    RequestBody requestFile =
                            RequestBody.create(MediaType.parse("image/jpeg"), file);
                    MultipartBody.Part body =
                            MultipartBody.Part.createFormData("multipartFile", file.getName(), requestFile);

                    MultipartBody.Part body1;
                    // Only type 5 records carry a second image, from recordImg2; every other type
                    // still sends a relateMultipartFile part, with an empty name and an empty
                    // body, so each request has both parts.
                    if (detectRecord.getRecordType() == 5) {
                        File file1 = new File(detectRecord.getRecordImg2());
                        RequestBody requestFile1 =
                                RequestBody.create(MediaType.parse("image/jpeg"), file1);
                        body1 =
                                MultipartBody.Part.createFormData("relateMultipartFile", file1.getName(), requestFile1);
                    } else {
                        RequestBody requestFile1 =
                                RequestBody.create(MediaType.parse("image/jpeg"), "");
                        body1 =
                                MultipartBody.Part.createFormData("relateMultipartFile", "", requestFile1);
                    }
                    try {
                        // execute() is a blocking call, so each record waits for the previous one
                        // and the loop depends on subscribeOn(Schedulers.io()) to stay off the
                        // main thread.
                        Response<BaseResponse> response = ApiManager.getInstance().examHonestyService().uploadExamSincerityDetail(apiToken, body, body1, parameter).execute();
                        // Success needs both a body and its own success flag; a non-2xx reply
                        // leaves body() null in Retrofit and falls to the error branch with
                        // response.message().
                        if (response.body() != null && response.body().isSuccess()) {
                            // Progress uses integer arithmetic: for 4 records the emissions are
                            // 25, 50 and 75, and the fourth success calls onComplete.
                            if (i < size - 1) {
                                emitter.onNext((i + 1) * 100 / size);
                            } else {
                                emitter.onComplete();
                            }
                        } else {
                            // After a terminal event the create emitter reports itself disposed,
                            // so this check lets only the first error through to the observer.
                            if (!emitter.isDisposed()) {
                                emitter.onError(new Throwable(response.message()));
                            }
                        }
                    } catch (Exception e) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(e);
                        }
                        e.printStackTrace();
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    // The Disposable is not kept, so this upload cannot be cancelled from the
                    // presenter.
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Integer integer) {
                        // Runs on the main thread because of observeOn, so the view can update its
                        // progress directly.
                        mRootView.onUploadData(integer);
                    }


                    @Override
                    public void onError(Throwable e) {
                        // Tags the crash report with the photo-failure scene and paperId before
                        // posting the exception, then sends an analytics event whose name depends
                        // on the device role.
                        e.printStackTrace();
                        CrashReport.setUserSceneTag(mContext, Constants.EXAMSINCERITYPHOTOFAILE);
                        CrashReport.putUserData(mContext, "paperId", paperId);
                        CrashReport.postCatchedException(e);
                        // The event name comes from the first record's recordClient: 1 and 2 pick
                        // their own names, and any other value, or an empty list, keeps the
                        // unknown one.
                        String umengTag = "unknown_uploadHonestyDetail";
                        if (detectRecords1.size() > 0 && detectRecords1.get(0) != null) {
                            switch (detectRecords1.get(0).getRecordClient()) {
                                case 1:
                                    umengTag = "monitorPhone_uploadHonestyDetail";
                                    break;
                                case 2:
                                    umengTag = "examPhone_uploadHonestyDetail";
                                    break;
                            }
                        }
                        Map<String, Object> params = new HashMap<>();
                        params.put("reason", e.getMessage());
                        params.put("paperId", paperId);
                        CommonUtils.getUmengMap(mContext, params);
                        MobclickAgent.onEventObject(mContext, umengTag, params);
                        // The view learns only that the upload as a whole failed, not which record
                        // did.
                        mRootView.uploadRecordFailed();
                    }

                    @Override
                    public void onComplete() {
                        // Reached only when the last record succeeds, since earlier successes emit
                        // progress instead.
                        mRootView.uploadRecordSuccess();
                    }
                });

    }

    /**
     * Same record loop, type mapping and progress rule as uploadHonestyDetail, but each image is
     * first put into object storage by OssFileUtils.uploadImgFile, and only a JSON body with the
     * returned URL and file details is posted to uploadExamSincerityDetailWithOss.
     */
    public void uploadHonestyDetailWithOss(final Context mContext, String apiToken, final String paperId, ArrayList<DetectRecords> detectRecords) {
        ArrayList<DetectRecords> detectRecords1 = new ArrayList<>();
        detectRecords1.addAll(detectRecords);
        Log.e("test111","uploadHonestyDetailWithOss uploadCount:" + detectRecords1.size());
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                int size = detectRecords1.size();
                for (int i = 0; i < size; i++) {
                    DetectRecords detectRecord = detectRecords1.get(i);
                    // Raw Map because the values mix integers, strings and nested attachment maps
                    // that CommonUtils.generateRequestBody turns into one request body.
                    Map parameter = new HashMap();
                    parameter.put("fileSource", detectRecord.getRecordClient());
                    parameter.put("paperId", paperId);
                    if (detectRecord.getRecordType() == 1) {
                        parameter.put("sincerityType", 4);
                    } else if (detectRecord.getRecordType() == 4) {
                        parameter.put("sincerityType", 6);
                    } else if (detectRecord.getRecordType() == 5) {
                        parameter.put("sincerityType", 3);
                    } else {
                        parameter.put("sincerityType", detectRecord.getRecordType() - 1);
                    }
                    // This upload runs before the try block, so an exception from it leaves
                    // subscribe instead of reaching the catch below; RxJava's create operator then
                    // routes it to onError, which also ends the loop.
                    String af1 = OssFileUtils.INSTANCE.uploadImgFile(mContext, detectRecord.getRecordImg1(), false);
                    Map attach1 = new HashMap();
                    File file = new File(detectRecord.getRecordImg1());
                    long fileSize = FileUtils.getFileSize(file);
                    String fileName = file.getName();
                    String fileSuffix = OssFileUtils.INSTANCE.getFileSuffix(detectRecord.getRecordImg1());
                    attach1.put("fileUrl", af1);
                    attach1.put("fileName", fileName);
                    attach1.put("fileSize", fileSize);
                    attach1.put("fileSuffix", fileSuffix);
                    // For record types other than 5, relateFileAttachment is sent as an empty map
                    // rather than left out.
                    Map attach2 = new HashMap();
                    if (detectRecord.getRecordType() == 5) {
                        String af2 = OssFileUtils.INSTANCE.uploadImgFile(mContext, detectRecord.getRecordImg2(), false);
                        File file1 = new File(detectRecord.getRecordImg2());
                        // Reassigning these leaves attach1 unchanged, since that map already holds
                        // its own references to the first image's values.
                        fileSize = FileUtils.getFileSize(file1);
                        fileName = file1.getName();
                        fileSuffix = OssFileUtils.INSTANCE.getFileSuffix(detectRecord.getRecordImg2());
                        attach2.put("fileUrl", af2);
                        attach2.put("fileName", fileName);
                        attach2.put("fileSize", fileSize);
                        attach2.put("fileSuffix", fileSuffix);
                    }
                    // Both attachment keys are set on every record, so the server always receives
                    // the two.
                    parameter.put("fileAttachment", attach1);
                    parameter.put("relateFileAttachment", attach2);
                    try {
                        RequestBody body = CommonUtils.generateRequestBody(parameter, "");
                        // Blocking call on the io thread, as in the multipart variant.
                        Response<BaseResponse> response = ApiManager.getInstance().examHonestyService().uploadExamSincerityDetailWithOss(apiToken, body).execute();
                        if (response.body() != null && response.body().isSuccess()) {
                            if (i < size - 1) {
                                emitter.onNext((i + 1) * 100 / size);
                            } else {
                                emitter.onComplete();
                            }
                        } else {
                            if (!emitter.isDisposed()) {
                                emitter.onError(new Throwable(response.message()));
                            }
                        }
                    } catch (Exception e) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(e);
                        }
                        e.printStackTrace();
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Integer integer) {
                        mRootView.onUploadData(integer);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        CrashReport.setUserSceneTag(mContext, Constants.EXAMSINCERITYPHOTOFAILE);
                        CrashReport.putUserData(mContext, "paperId", paperId);
                        CrashReport.postCatchedException(e);
                        String umengTag = "unknown_uploadHonestyDetail";
                        if (detectRecords1.size() > 0 && detectRecords1.get(0) != null) {
                            switch (detectRecords1.get(0).getRecordClient()) {
                                case 1:
                                    umengTag = "monitorPhone_uploadHonestyDetail";
                                    break;
                                case 2:
                                    umengTag = "examPhone_uploadHonestyDetail";
                                    break;
                            }
                        }
                        Map<String, Object> params = new HashMap<>();
                        params.put("reason", e.getMessage());
                        params.put("paperId", paperId);
                        CommonUtils.getUmengMap(mContext, params);
                        MobclickAgent.onEventObject(mContext, umengTag, params);
                        // Same reporting as the multipart variant, under the same scene tag and
                        // event names, so the two paths produce identical reports.
                        mRootView.uploadRecordFailed();
                    }

                    @Override
                    public void onComplete() {
                        mRootView.uploadRecordSuccess();
                    }
                });

    }

    /**
     * Posts the monitor device's detection counters for a paper. reuqestCount is not part of the
     * request; it is only handed back through uploadCountFail when the server rejects the call.
     */
    public void uploadMonitorRecordCount(Context mContext, String examId, String paperId, int sincerityCount, final int reuqestCount, String allDetectCountStr) {
        Map params = new HashMap();
        params.put("examId", examId);
        params.put("paperId", paperId);
        params.put("sincerityCount", sincerityCount);
        if (StringUtils.isNotBlank(allDetectCountStr)) {
            // A non-blank string is parsed as a JSON object of integer counters and merged after
            // the three fixed keys, so a key of the same name would replace examId, paperId or
            // sincerityCount; for example {"totalCounts":5,"errorCounts":1} adds just those two.
            // Malformed JSON makes Gson throw here, before any request is made.
            params.putAll(new Gson().fromJson(allDetectCountStr, new TypeToken<HashMap<String, Integer>>() {
            }.getType()));
        } else {
            // A blank string sends all seven monitor counters as zero instead.
            params.put("totalCounts", 0);
            params.put("errorCounts", 0);
            params.put("personDetectErrorCount", 0);
            params.put("selfDetectErrorCount", 0);
            params.put("multDetectErrorCount", 0);
            params.put("environDetectErrorCount", 0);
            params.put("wholeBodyDetectErrorCount", 0);
        }
        RequestBody requestBody = CommonUtils.generateRequestBody(params, "");
        mModel.uploadMonitorRecordCount(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // A reply whose success flag is false is a server rejection: it is
                        // reported and the view gets uploadCountFail, while transport errors go to
                        // onError and requestFailed instead.
                        if (baseResponse.isSuccess()) {
                            mRootView.uploadCountSuccess();
                        } else {
                            CrashReport.setUserSceneTag(mContext, Constants.EXAMSINCERITYCOUNTFAILE);
                            CrashReport.putUserData(mContext, "paperId", paperId);
                            // The code and message are wrapped in a new Throwable so the rejection
                            // appears in the crash reporter next to real exceptions.
                            CrashReport.postCatchedException(new Throwable("baseResponse: " + baseResponse.getCode() + "-" + baseResponse.getMsg()));
                            Map<String, Object> params = new HashMap<>();
                            params.put("reason", baseResponse.getMsg());
                            params.put("paperId", paperId);
                            CommonUtils.getUmengMap(mContext, params);
                            // The event name is fixed to the monitor role here, unlike the photo
                            // uploads, which choose it from recordClient.
                            MobclickAgent.onEventObject(mContext, "monitorPhone_uploadHonestyCount", params);
                            mRootView.uploadCountFail(reuqestCount);
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        // Lets the injected RxErrorHandler handle the error before the reports and
                        // the view callback.
                        super.onError(t);
                        CrashReport.setUserSceneTag(mContext, Constants.EXAMSINCERITYCOUNTFAILE);
                        CrashReport.putUserData(mContext, "paperId", paperId);
                        CrashReport.postCatchedException(t);
                        Map<String, Object> params = new HashMap<>();
                        params.put("reason", t.getMessage());
                        params.put("paperId", paperId);
                        CommonUtils.getUmengMap(mContext, params);
                        MobclickAgent.onEventObject(mContext, "monitorPhone_uploadHonestyCount", params);
                        mRootView.requestFailed(t.getMessage());
                    }
                });
    }


    /**
     * Same request shape and outcome handling as uploadMonitorRecordCount, for the exam device: a
     * blank counter string sends only totalCounts and errorCounts as zero, and the analytics event
     * uses the exam role's name.
     */
    public void uploadExamRecordCount(Context mContext, String examId, String paperId, int sincerityCount, final int reuqestCount, String allDetectCountStr) {

        Map params = new HashMap();
        params.put("examId", examId);
        params.put("paperId", paperId);
        params.put("sincerityCount", sincerityCount);
        if (StringUtils.isNotBlank(allDetectCountStr)) {
            params.putAll(new Gson().fromJson(allDetectCountStr, new TypeToken<HashMap<String, Integer>>() {
            }.getType()));
        } else {
            params.put("totalCounts", 0);
            params.put("errorCounts", 0);
        }
        RequestBody requestBody = CommonUtils.generateRequestBody(params, "");
        mModel.uploadExamRecordCount(requestBody)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse.isSuccess()) {
                            mRootView.uploadCountSuccess();
                        } else {
                            CrashReport.setUserSceneTag(mContext, Constants.EXAMSINCERITYCOUNTFAILE);
                            CrashReport.putUserData(mContext, "paperId", paperId);
                            CrashReport.postCatchedException(new Throwable("baseResponse: " + baseResponse.getCode() + "-" + baseResponse.getMsg()));
                            Map<String, Object> params = new HashMap<>();
                            params.put("reason", baseResponse.getMsg());
                            params.put("paperId", paperId);
                            CommonUtils.getUmengMap(mContext, params);
                            MobclickAgent.onEventObject(mContext, "examPhone_uploadHonestyCount", params);
                            mRootView.uploadCountFail(reuqestCount);
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        CrashReport.setUserSceneTag(mContext, Constants.EXAMSINCERITYCOUNTFAILE);
                        CrashReport.putUserData(mContext, "paperId", paperId);
                        CrashReport.postCatchedException(t);
                        Map<String, Object> params = new HashMap<>();
                        params.put("reason", t.getMessage());
                        params.put("paperId", paperId);
                        CommonUtils.getUmengMap(mContext, params);
                        MobclickAgent.onEventObject(mContext, "examPhone_uploadHonestyCount", params);
                        mRootView.requestFailed(t.getMessage());
                    }
                });
    }

    /**
     * Speeds up and re-encodes a recorded video into PATH_MEDIA plus PATH_MEDIA_MP4 plus title
     * plus _compress.mp4. Progress goes to onSpeedVideoProgress with empty texts; on finish the
     * view gets the new path and the source file is deleted, and any failure goes to
     * onSpeedVideoError.
     */
    public void speedAndCompressVideo(Context mContext, String path, String title) {
        RxJavaUtil.run(new RxJavaUtil.OnRxAndroidListener<String>() {
            @Override
            public String doInBackground() throws Throwable {

                Log.e("test111","progress:00000");
                String outPutPath = Constants.PATH_MEDIA + Constants.PATH_MEDIA_MP4 + title + "_compress.mp4";
                FileUtils.existDelet(outPutPath);//视频有压缩完成的，先删掉压缩完成的视频文件
//                提速压缩
                MediaPlayer mediaPlayer = new MediaPlayer();
                int videoWidth;
                int videoHeight;
                int duration;
                // The player is only used to read width, height and duration; release in finally
                // frees it even when setDataSource or prepare throws, and the exception then
                // leaves doInBackground.
                try {
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepare();
                videoWidth = mediaPlayer.getVideoWidth();
                videoHeight = mediaPlayer.getVideoHeight();
                // Duration is cut from milliseconds to whole seconds, so 89,999 ms becomes 89.
                duration = mediaPlayer.getDuration()/1000;
                } finally {
                    mediaPlayer.release();
                }
                float speed = 1.0f;
                // Videos up to 60 seconds keep normal speed; longer ones are sped up by
                // duration/60 truncated to one decimal, because duration*10/60 is integer division
                // before Math.round sees it. For 150 s: 1500/60 = 25, so speed 2.5; for 95 s:
                // 950/60 = 15, speed 1.5; for 61 s the speed stays 1.0.
                if(duration > 60){
                    speed = Math.round(duration*10/60)/10.0f;
                }
                Log.e("test111","duration："+ duration + "  speed:" + speed);
                // The output keeps the source width and height; only the speed and a keyframe
                // interval of 1 change.
                VideoProcessor.processor(mContext)
                        .input(path)
                        .output(outPutPath)
                        .outWidth(videoWidth)
                        .outHeight(videoHeight)
                        .speed(speed)
                        .iFrameInterval(1)
                        .progressListener(new VideoProgressListener() {
                            @Override
                            public void onProgress(float progress) {
                                // Progress arrives as a fraction and is scaled and truncated to a
                                // whole percent, so 0.426 shows as 42.
                                int result = (int)(progress * 100);
                                mRootView.onSpeedVideoProgress(result,"","");
                                Log.e("test111","progress:" + result);
                            }
                        })
                        .process();

                return outPutPath;
            }

            @Override
            public void onFinish(String result) {
                // The source is deleted only after the view has the compressed path; on error it
                // is kept, and its size goes into the reports.
                mRootView.onSpeedVideoSuccess(result);
                //删除加速压缩前本地视频文件
                FileUtils.existDelet(path);
            }

            @Override
            public void onError(Throwable e) {
                // Reports the source path and, if the file still exists, its size in whole
                // kilobytes, e.g. 2,500,000 bytes gives 2441KB.
                CrashReport.setUserSceneTag(mContext, Constants.EXAMCOMPRESSFAILE);
                CrashReport.putUserData(mContext, "File", path);
                if (new File(path).exists()) {
                    CrashReport.putUserData(mContext, "FileLength", new File(path).length() / 1024 + "KB");
                }
                CrashReport.postCatchedException(e);
                Map<String, Object> params = new HashMap<>();
                params.put("reason", e.getMessage());
                params.put("file", path);
                if (new File(path).exists()) {
                    params.put("FileLength", new File(path).length() / 1024 + "KB");
                }
                CommonUtils.getUmengMap(mContext, params);
                MobclickAgent.onEventObject(mContext, "monitorPhone_speedAndCompressVideo", params);
                mRootView.onSpeedVideoError(e.getMessage());
            }
        });

    }

    /**
     * Sends the video as one multipart part named file through mModel, with paperId alongside; the
     * subscription handle is saved so uploadVideoCancel can stop it.
     */
    public void uploadMonitorVideo(String filePath, String paperId) {
        File file = new File(filePath);
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        mModel.uploadMonitorVideo(body, paperId)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(rxErrorHandler) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        uploadVideoDisposable = d;
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // A rejection with a message passes the server text to the view; without
                        // one, a fixed fallback text is used.
                        if (baseResponse.isSuccess()) {
                            mRootView.onVideoUploadSuccess();
                        } else {
                            if (baseResponse != null && baseResponse.getMsg() != null) {
                                mRootView.onVideoUploadFail(baseResponse.getMsg());
                            } else {
                                mRootView.onVideoUploadFail("上传失败");
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Transport errors pass their exception message, which Throwable allows to
                        // be null, to onVideoUploadFail.
                        mRootView.onVideoUploadFail(t.getMessage());
                    }
                });
    }

    /**
     * Disposes the last saved multipart upload; any exception from dispose is swallowed, and with
     * no upload started the call does nothing.
     */
    public void uploadVideoCancel() {
        try {
            if (uploadVideoDisposable != null) {
                uploadVideoDisposable.dispose();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Interrupts the running transcode-and-upload task and asks MediaConvert to stop every
     * conversion. Does nothing if uploadMonitorVideo1WithOss was never called; a task that has
     * already finished is not affected by cancel, though cancelAllConvert is still called.
     */
    public void cancelUploadMonitorVideo1WithOss() {
        if (future != null) {
            future.cancel(true);
            MediaConvert.INSTANCE.cancelAllConvert();
        }
    }

    /**
     * Runs the transcode, the object-storage upload and the metadata post on ThreadPool's io
     * executor, waiting on two latches so the steps happen strictly in order. tag only changes the
     * label written into failure reports: 1 picks one text and any other value the other. The view
     * hears of success only after the platform server accepts the metadata.
     */
    public void uploadMonitorVideo1WithOss( Context mContext, final int tag, String filePath, final String paperId,  MonitorVideoConfig videoConfig) {
        future = ThreadPool.INSTANCE.getIo().submit(() -> {

                localUploadPath = filePath;
                // Blocks this worker until the transcode completion callback fires; the progress
                // callback does not count it down.
                CountDownLatch transWebmLatch = new CountDownLatch(1);
                UploadHelper.INSTANCE.monitorExamTransWebm(mContext,
                        filePath,
                        videoConfig,
                        (progress1, length) -> {
                            try {
                                // progress1/length is the fraction done, scaled to a percent for
                                // the view; the try keeps a failing view call from breaking the
                                // transcoder's callback.
                                float progress = (progress1) / length;
                                if(mRootView!=null){
                                    mRootView.onSpeedVideoProgress((int) (progress * 100), "视频转码中","hide");
                                }
                            } catch (Exception err) {
                                Log.d("video_opt_webm", "trans webm onSpeedVideoProgress err " + err.getMessage());
                            }
                            return null;
                        }, (success, path) -> {
                            // If transcoding fails, localUploadPath keeps the original filePath,
                            // so the untranscoded file is uploaded instead.
                            if (success) localUploadPath = path;
                            transWebmLatch.countDown();
                            return null;
                        });
                try {
                    // An interrupt here, e.g. from cancelUploadMonitorVideo1WithOss, is rethrown
                    // as a RuntimeException, which ends the task before any upload starts.
                    transWebmLatch.await();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                // Each progress call checks mRootView for null first, because this task keeps
                // running on its pool thread apart from the view's lifecycle.
                if(mRootView!=null){
                    mRootView.onSpeedVideoProgress(0, "转码完成，准备上传中","hide");
                }
                SystemClock.sleep(1000L);
                // Second latch, counted down in the finally block of whichever result callback
                // runs; ab records whether that was the success one.
                CountDownLatch latch = new CountDownLatch(1);
                // Raw map with two uses: the failure callback fills it with report fields, the
                // success callback with the fileUrl, name, size and suffix that become the
                // metadata request body.
                Map otherInfo = new HashMap<>();
                long startTime = System.currentTimeMillis();
                AtomicBoolean ab = new AtomicBoolean(false);
                OssFileUtils.INSTANCE.uploadVideoToPrivateAccess(mContext, localUploadPath, (currentSize, totalSize)->{
                    try {
                        // Percent of bytes sent, computed in float and truncated: 5,242,880 of
                        // 20,971,520 bytes gives 25.
                        int progress_ = (int) (currentSize * 100 * 1.0f / (totalSize * 1.0f));
                        String curSize = FileUtils.FormetFileSize(currentSize, "#.#");
                        String totSize = FileUtils.FormetFileSize(totalSize, "#.#");
                        if(mRootView!=null) {
                            String extMsg = ("已上传:" + curSize + " 共:" + totSize);
                            mRootView.onSpeedVideoProgress(progress_,extMsg, "hide");
                        }
                    } catch (Exception err) {
                        Log.d("video_opt_webm", "onSpeedVideoProgress err "  + err.getMessage());
                    }
                    return null;
                }, (errCode, msg) -> {
                    Log.d("video_opt_webm", "uploadMonitorVideo1WithOss failed:" + msg);
                    try {
                            // Failure reports use the original filePath, not localUploadPath, so
                            // size and name refer to the source recording even when a transcoded
                            // file was the one sent.
                            File f = new File(filePath);
                            CrashReport.setUserSceneTag(mContext, Constants.EXAMVIDEOFAILE);
                            CrashReport.putUserData(mContext, "paperId", paperId);
                            CrashReport.putUserData(mContext, "Tag", "" + tag);
                            CrashReport.putUserData(mContext, "File", filePath);
                            if (f.exists()) {
                                CrashReport.putUserData(mContext, "FileLength", f.length() / 1024 + "KB");
                            }
                            // Elapsed time since the upload step began, in whole seconds.
                            CrashReport.putUserData(mContext, "Time", (System.currentTimeMillis() - startTime) / 1000 + "s");
                            Throwable throwable = new IllegalStateException(msg);
                            CrashReport.postCatchedException(throwable);
                            otherInfo.put("reason", throwable.getMessage());
                            otherInfo.put("file", filePath);
                            // The same tag test chooses the label in both metadata failure paths
                            // below.
                            otherInfo.put("type", (tag == 1 ? "补传视频" : "考后视频"));
                            otherInfo.put("paperId", paperId);
                            otherInfo.put("time", (System.currentTimeMillis() - startTime) / 1000 + "s");
                        if (f.exists()) {
                            otherInfo.put("FileLength", new File(filePath).length() / 1024 + "KB");
                        }
                        CommonUtils.getUmengMap(mContext, otherInfo);
                        MobclickAgent.onEventObject(mContext, "monitorPhone_uploadMonitorVideo", otherInfo);

                        Log.d("video_opt_webm", "uploadMonitorVideo1WithOss onVideoUploadFail:" + throwable.getMessage());
                        } catch (Exception err) {
                            Log.d("video_opt_webm", "uploadMonitorVideo1WithOss error:" + err.getMessage());
                        } finally {
                            // In finally so the view is told, ab stays false and the latch is
                            // released even if reporting throws; without the countDown the worker
                            // would wait at latch.await.
                            mRootView.onVideoUploadFail(msg);
                            ab.set(false);
                            latch.countDown();
                        }
                    return null;
                }, (url, path)->{
                    try {
                            // Metadata describes localUploadPath, the file actually uploaded,
                            // which is the transcoded file when transcoding succeeded.
                            File f1 = new File(localUploadPath);
                            long fileSize1 = FileUtils.getFileSize(f1);
                            String fileName1 = f1.getName();
                            String fileSuffix1 = OssFileUtils.INSTANCE.getFileSuffix(localUploadPath);
                            otherInfo.put("paperId", paperId);
                            otherInfo.put("fileUrl", url);
                            otherInfo.put("fileName", fileName1);
                            otherInfo.put("fileSize", fileSize1);
                            otherInfo.put("fileSuffix", fileSuffix1);
                        } catch (Exception err) {
                            Log.d("video_opt_webm", "upload success but error:" + err.getMessage());
                        } finally {
                            // Set in finally, so an exception while reading file details still
                            // lets the metadata post go ahead with whatever otherInfo already
                            // holds.
                            ab.set(true);
                            latch.countDown();
                        }
                    return null;
                });

                try {
                    // An interrupt while waiting is ignored; the task then checks ab, which is
                    // still false if no callback has run, and stops.
                    latch.await();
                } catch (InterruptedException ignored) {
                }

                // Nothing more happens after an object-storage failure, since its callback has
                // already told the view.
                if(!ab.get()) return;
                // Used only for the file size in the failure reports below.
                File file = new File(localUploadPath);

                // Posts the collected metadata to the platform server; enqueue returns at once and
                // the callbacks below report the outcome.
                RequestBody body = CommonUtils.generateRequestBody(otherInfo,"");

            ApiManager.getInstance().uploadVideoService(ServerApi.PLATFORM_SERVER).uploadMonitorVideoWithOssPath(body).enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        try {
                            // An HTTP 2xx with a non-null body whose success flag is set counts as success here.
                            if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                                mRootView.onVideoUploadSuccess();
                            } else {
                                // Any reply that is not a success is reported with its HTTP code
                                // and message, then the view gets that message or a fixed
                                // fallback.
                                CrashReport.setUserSceneTag(mContext, 233975);
                                CrashReport.putUserData(mContext, "paperId", paperId);
                                CrashReport.putUserData(mContext, "Tag", "" + tag);
                                CrashReport.putUserData(mContext, "File", filePath);
                                if (file.exists()) {
                                    CrashReport.putUserData(mContext, "FileLength", file.length() / 1024 + "KB");
                                }
                                CrashReport.putUserData(mContext, "Time", (System.currentTimeMillis() - startTime) / 1000 + "s");
                                CrashReport.postCatchedException(new Throwable("baseResponse: " + response.code() + "-" + response.message()));
                                Map<String, Object> params = new HashMap<>();
                                params.put("reason", response.message());
                                params.put("file", filePath);
                                params.put("type", (tag == 1 ? "补传视频" : "考后视频"));
                                params.put("paperId", paperId);
                                params.put("time", (System.currentTimeMillis() - startTime) / 1000 + "s");
                                if (file.exists()) {
                                    params.put("FileLength", new File(filePath).length() / 1024 + "KB");
                                }
                                CommonUtils.getUmengMap(mContext, params);
                                MobclickAgent.onEventObject(mContext, "monitorPhone_uploadMonitorVideo", params);
                                if (response != null && response.message() != null) {
                                    mRootView.onVideoUploadFail(response.message());
                                } else {
                                    mRootView.onVideoUploadFail("数据返回失败");
                                }
                            }

                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        // Reached when no response is obtained; the same fields are reported under
                        // the video-failure scene tag and the view receives the exception message.
                        try {
                            CrashReport.setUserSceneTag(mContext, Constants.EXAMVIDEOFAILE);
                            CrashReport.putUserData(mContext, "paperId", paperId);
                            CrashReport.putUserData(mContext, "Tag", "" + tag);
                            CrashReport.putUserData(mContext, "File", filePath);
                            if (file.exists()) {
                                CrashReport.putUserData(mContext, "FileLength", file.length() / 1024 + "KB");
                            }
                            CrashReport.putUserData(mContext, "Time", (System.currentTimeMillis() - startTime) / 1000 + "s");
                            CrashReport.postCatchedException(t);
                            Map<String, Object> params = new HashMap<>();
                            params.put("reason", t.getMessage());
                            params.put("file", filePath);
                            params.put("type", (tag == 1 ? "补传视频" : "考后视频"));
                            params.put("paperId", paperId);
                            params.put("time", (System.currentTimeMillis() - startTime) / 1000 + "s");
                            if (file.exists()) {
                                params.put("FileLength", new File(filePath).length() / 1024 + "KB");
                            }
                            CommonUtils.getUmengMap(mContext, params);
                            MobclickAgent.onEventObject(mContext, "monitorPhone_uploadMonitorVideo", params);
                            mRootView.onVideoUploadFail(t.getMessage());
                        } catch (Exception e) {
                        }
                    }
                });
            });

    }


    /**
     * Starts a countdown that ticks once a second, beginning immediately, emitting 0 to maxTime-1
     * and passing maxTime minus the tick to onCount, so maxTime 3 shows 3, 2, 1. A call while a
     * timer is still live does nothing, so its maxTime is ignored.
     */
    public void initTimer(int maxTime) {
        if (timer == null || timer.isDisposed()) {
            // take(maxTime) bounds the run: maxTime 0 completes without a tick, and a negative
            // value makes take throw IllegalArgumentException.
            timer = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .take(maxTime)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) {
                            Timber.e("upload  TAG accept：" + aLong);
                            // Ticks are ignored once disposeTimer has cleared or disposed the
                            // field.
                            if (timer == null) {
                                return;
                            }
                            if (!timer.isDisposed() && mRootView != null) {
                                mRootView.onCount(maxTime - aLong);
                            }
                        }
                    });
        }
    }

    /**
     * Handle of the countdown started by initTimer; null or disposed means none is running.
     */
    Disposable timer;

    /**
     * Stops any live countdown; the field ends up null either way, so the next initTimer starts a
     * fresh one.
     */
    public void disposeTimer() {
        if (timer != null && !timer.isDisposed()) {
            timer.dispose();
            timer = null;
        } else {
            timer = null;
        }
    }

    /**
     * Requests the final verification and score of the paper. RetrofitUrlManager's global domain
     * is set to PLATFORM_SERVER first and stays in effect for later requests that rely on the
     * global domain. The boolean given to lastVerifyAndScoreFail is false for a server rejection
     * and true for a transport error.
     */
    public void faceVerificatAndScore(String examId, String paperId) {
        RetrofitUrlManager.getInstance().setGlobalDomain(ServerApi.PLATFORM_SERVER);
        mModel.faceVerificatAndScoreImgBase64("", examId, paperId, "0")
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<SubmitExamBean>>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<SubmitExamBean> baseResponse) {
                        if (baseResponse.isSuccess()) {
                            mRootView.lastVerifyAndScoreSuccess(baseResponse.getData());
                        } else {
                            mRootView.lastVerifyAndScoreFail(baseResponse.getMsg(), false);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.lastVerifyAndScoreFail(t.getMessage(), true);
                    }
                });
    }

    /**
     * Fetches the result for examId and paperId; rejections give the server message to
     * getZjSincerityResultFailed, and transport errors go to the shared requestFailed.
     */
    public void getZjSincerityResult(String examId, String paperId) {
        mModel.getZjSincerityResult(examId, paperId)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<ZjExamResultBean>>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<ZjExamResultBean> baseResponse) {
                        if (baseResponse.isSuccess()) {
                            mRootView.getZjSincerityResultSuccess(baseResponse.getData());
                        } else {
                            mRootView.getZjSincerityResultFailed(baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.requestFailed(t.getMessage());
                    }
                });
    }

    /**
     * Sends the exam state as "1" when produceExam is true and "0" otherwise. uploadVideoState is
     * not sent; it is only passed back to updateExamStateFailed, which both a rejection and a
     * transport error call.
     */
    public void updateExamState(String examId, boolean produceExam, int uploadVideoState) {
        mModel.updateExamState(examId, produceExam ? "1" : "0")
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse.isSuccess()) {
                            mRootView.updateExamStateSuccess(produceExam);
                        } else {
                            mRootView.updateExamStateFailed(produceExam, uploadVideoState);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.updateExamStateFailed(produceExam, uploadVideoState);
                    }
                });
    }
}
