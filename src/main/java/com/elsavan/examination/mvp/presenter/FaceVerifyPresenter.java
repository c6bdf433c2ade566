/*
 * Runs the face and submission steps of an exam: start and final identity checks from a photo, a
 * combined final check with scoring, face registration, exam and course submission, the Zj
 * integrity result and exam state updates. The three methods that send a face photo first set
 * RetrofitUrlManager's global domain to ServerApi.PLATFORM_SERVER. That is process-wide state, and
 * the other requests here do not set it themselves. Each outcome goes to view callbacks; several
 * failure callbacks take a flag that is false for a non-success answer and true for a thrown
 * error. Photos go either Base64-encoded or as a multipart file.
 */
package com.elsavan.examination.mvp.presenter;

import android.util.Log;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.base.Constants;
import com.elsavan.examination.base.ServerApi;
import com.elsavan.examination.mvp.contract.FaceVerifyContract;
import com.elsavan.examination.mvp.model.entity.responsebody.CourseExamResultBean;
import com.elsavan.examination.mvp.model.entity.responsebody.SubmitExamBean;
import com.elsavan.examination.mvp.model.entity.responsebody.ZjExamResultBean;
import com.elsavan.examination.utils.FileUtils;
import com.elsavan.examination.utils.RxUtils;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;

import java.io.File;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@ActivityScope
public class FaceVerifyPresenter extends BasePresenter<FaceVerifyContract.Model, FaceVerifyContract.View> {
    /**
     * Handed to every subscriber below; each onError calls super.onError first, so this handler
     * sees the error before the view callback runs.
     */
    RxErrorHandler rxErrorHandler;

    @Inject
    public FaceVerifyPresenter(FaceVerifyContract.Model model, FaceVerifyContract.View rootView,
                               RxErrorHandler rxErrorHandler) {
        super(model, rootView);
        this.rxErrorHandler = rxErrorHandler;
    }

    /**
     * 人脸核身 开始考试/最后核身
     *
     * @param filePath 核身图片路径
     * @param state    true -> 开始核身，false -> 最后核身
     */
    public void faceVerificat(String filePath, String examId, String paperId, boolean state) {
        // Sets the global base domain before the request is built, and the setting stays in effect
        // after this call returns.
        RetrofitUrlManager.getInstance().setGlobalDomain(ServerApi.PLATFORM_SERVER);
        File file = new File(filePath);
        // File.length() returns 0 for a missing file, so a bad path shows up in this log before
        // the encoding step.
        Log.e("abc", "人脸文件路径：" + file.getAbsolutePath());
        Log.e("abc", "人脸文件大小：" + file.length());
        // The whole image is read and encoded right here on the calling thread, before
        // subscription, so the schedulers applied below do not cover this work.
        String base64FacePic = FileUtils.transImgFileToBase64(file);
        // Following the Javadoc, state true (start of exam) sends "0" and false (final check)
        // sends "1". faceVerificatAndScore uses the same codes, with isEnd true sending "1".
        String faceCheckType = state ? "0" : "1";
        mModel.faceVerificatImgBase64(base64FacePic, examId, paperId, faceCheckType)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse.isSuccess()) {
                            // The same state flag that picked the check type also picks which
                            // success callback runs, so a start check always ends in
                            // firstVerifySuccess.
                            if (state) {
                                mRootView.firstVerifySuccess();
                            } else {
                                mRootView.lastVerifySuccess();
                            }
                        } else {
                            // This code is tested before the start/final split, so either kind of
                            // check can end in verifyWait. The four arguments passed back match
                            // this method's parameters, so the view has all it needs to issue the
                            // same check again.
                            if (baseResponse.getCode() == Constants.FACE_WAIT_STATE) {//审核中，交由界面等待处理
                                mRootView.verifyWait(filePath, examId, paperId, state);
                                // The return skips the fail callbacks below, so a pending review
                                // is never also reported as a failure.
                                return;
                            }

                            if (state) {
                                // false marks a non-success server answer, and onError passes true
                                // for a thrown error; lastVerifyFail takes no such flag.
                                mRootView.firstVerifyFail(baseResponse.getMsg(), false);
                            } else {
                                mRootView.lastVerifyFail(baseResponse.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (state) {
                            // Here t.getMessage() may be null when the exception has no message.
                            mRootView.firstVerifyFail(t.getMessage(), true);
                        } else {
                            mRootView.lastVerifyFail(t.getMessage());
                        }
                    }
                });
    }


    /**
     * 人脸核身、模型打分、提交考试结果接口
     *
     * @param filePath 核身图片路径
     */
    public void faceVerificatAndScore(String filePath, String examId, String paperId, boolean isEnd) {
        RetrofitUrlManager.getInstance().setGlobalDomain(ServerApi.PLATFORM_SERVER);
        File file = new File(filePath);
        // When isEnd is true the photo is never read and an empty string is sent in its place, so
        // filePath has no effect on the final step.
        String base64FacePic = isEnd ? "" : FileUtils.transImgFileToBase64(file);
        // Example: isEnd false sends the encoded photo with type "0", and isEnd true sends an
        // empty photo with type "1".
        String faceCheckType = isEnd ? "1" : "0";
        mModel.faceVerificatAndScoreImgBase64(base64FacePic, examId, paperId, faceCheckType)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<SubmitExamBean>>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<SubmitExamBean> baseResponse) {
                        if (baseResponse.isSuccess()) {
                            // Both start and final calls report through the lastVerifyAndScore
                            // callbacks, whichever isEnd value was given.
                            mRootView.lastVerifyAndScoreSuccess(baseResponse.getData());
                        } else {
                            mRootView.lastVerifyAndScoreFail(baseResponse.getMsg(), false);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // true marks a thrown error, matching the flag convention of the other
                        // failure callbacks.
                        mRootView.lastVerifyAndScoreFail(t.getMessage(), true);
                    }
                });
    }

    /**
     * 注册人脸
     */
    public void registerFace(String filePath) {
        RetrofitUrlManager.getInstance().setGlobalDomain(ServerApi.PLATFORM_SERVER);
        File file = new File(filePath);
        // The file goes as the request body under form field "faceImg", named by its own file
        // name. Unlike the other face uploads it is not Base64-encoded, and it is not read here
        // but when the request body is written.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("faceImg", file.getName(), requestBody);
        mModel.registerFace(body)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse.isSuccess()) {
                            mRootView.registerSuccess();
                        } else {
                            // Passes false for a non-success answer; onError passes true with the
                            // exception message.
                            mRootView.registerFail(baseResponse.getMsg(), false);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.registerFail(t.getMessage(), true);
                    }
                });
    }

    /**
     * 提交考试状态
     */
    public void submitExamState(String examId, int submitStatus) {
        // Unlike the face uploads, this does not call setGlobalDomain first. submitStatus is
        // passed to the model and echoed back only on failure.
        mModel.submitExamState(examId, submitStatus).compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<SubmitExamBean>>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<SubmitExamBean> baseResponse) {
                        if (baseResponse.isSuccess()) {
                            mRootView.submitExamSuccess(baseResponse.getData());
                        } else {
                            // submitStatus comes back unchanged with the failure, so the view can
                            // tell which status was being submitted.
                            mRootView.submitExamFail(baseResponse.getMsg(), false, submitStatus);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.submitExamFail(t.getMessage(), true, submitStatus);
                    }
                });
    }

    /**
     * 提交课程考试状态
     */
    public void submitCourseExamState(Map<String, Object> params, int submitStatus) {
        // params goes to the model as given, and submitStatus never reaches the request; it is
        // used only in the failure callbacks. On success the CourseExamResultBean data is not
        // passed to the view.
        mModel.submitCourseExamState(params)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<CourseExamResultBean>>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<CourseExamResultBean> baseResponse) {
                        if (baseResponse.isSuccess()) {
                            mRootView.submitCourseExamSuccess();
                        } else {
                            mRootView.submitCourseExamFail(baseResponse.getMsg(), false, submitStatus);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.submitCourseExamFail(t.getMessage(), true, submitStatus);
                    }
                });
    }

    /**
     * 获取Zj诚信结果
     */
    public void getZjSincerityResult(String examId, String paperId) {
        // Both failure paths go to requestFailed, which carries no flag, so the view cannot tell a
        // non-success answer from a thrown error.
        mModel.getZjSincerityResult(examId, paperId)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<ZjExamResultBean>>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<ZjExamResultBean> baseResponse) {
                        if (baseResponse.isSuccess()) {
                            mRootView.getZjSincerityResultSuccess(baseResponse.getData());
                        } else {
                            mRootView.requestFailed(baseResponse.getMsg());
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
     * 更改考试状态
     *
     * @param examId 考试id
     */
    public void updateExamState(String examId, boolean isUpload, int requestCount) {
        // Same "1"/"0" mapping as in ExamResultPresenter, but here the success callback also
        // receives isUpload, so the view knows which state was confirmed.
        mModel.updateExamState(examId, isUpload ? "1" : "0").compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse response) {
                        if (response.isSuccess()) {
                            mRootView.updateExamStateSuccess(isUpload);
                        } else {
                            mRootView.updateExamStateFailed(isUpload, requestCount);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // requestCount is passed back unchanged, and the presenter does not retry.
                        mRootView.updateExamStateFailed(isUpload, requestCount);
                    }
                });
    }
}
