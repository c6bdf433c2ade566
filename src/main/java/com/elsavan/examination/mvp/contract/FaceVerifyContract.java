/*
 * Declares the MVP contract for face verification around an exam. The Model sends face images
 * either as four multipart parts or as one base64 string, with or without scoring. It also
 * registers a face, updates or submits exam state, and fetches a Zj result. The View hears about
 * each step through paired success and fail callbacks, many with a retry flag and some with an
 * error code.
 */
package com.elsavan.examination.mvp.contract;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.model.entity.responsebody.CourseExamResultBean;
import com.elsavan.examination.mvp.model.entity.responsebody.SubmitExamBean;
import com.elsavan.examination.mvp.model.entity.responsebody.ZjExamResultBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

/**
 * Describe:人脸验证界面
 */
public interface FaceVerifyContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void requestFailed(String message);

        /**
         * The first and last verification steps have separate callbacks, and only the first-step
         * failure carries a retry flag.
         */
        void firstVerifyFail(String message, boolean retry);

        void firstVerifySuccess();

        void lastVerifySuccess();

        void lastVerifyFail(String message);

        /**
         * Verification combined with scoring yields a SubmitExamBean, the same type a plain exam
         * submission returns.
         */
        void lastVerifyAndScoreSuccess(SubmitExamBean submitExamBean);

        void lastVerifyAndScoreFail(String message, boolean retry);

        /**
         * Carries the exam id, student id, base64 image and whether this is the last request,
         * which is everything a verification call needs to be sent again.
         */
        void verifyWait(String examId, String studId, String imageBase64, boolean isLastRequest);

        void registerSuccess();

        void registerFail(String message, boolean retry);

        void submitExamSuccess(SubmitExamBean submitExamBean);

        /**
         * Submission failures give a message, a retry flag and an error code.
         */
        void submitExamFail(String message, boolean retry, int errCode);

        void submitCourseExamSuccess();

        void submitCourseExamFail(String message, boolean retry, int errCode);

        /**
         * Both state-update callbacks take a retry flag, and failure adds an error code.
         */
        void updateExamStateSuccess(boolean retry);

        void updateExamStateFailed(boolean retry, int errCode);

        void getZjSincerityResultSuccess(ZjExamResultBean zjExamResultBean);
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存.
    interface Model extends IModel {
        /**
         * Four image parts are sent together. The base64 variants send a single image string along
         * with app, exam and module identifiers.
         */
        Observable<BaseResponse> faceVerificat(MultipartBody.Part targetImage1, MultipartBody.Part targetImage2, MultipartBody.Part targetImage3, MultipartBody.Part targetImage4);

        Observable<BaseResponse<SubmitExamBean>> faceVerificatAndScore(MultipartBody.Part targetImage1, MultipartBody.Part targetImage2, MultipartBody.Part targetImage3, MultipartBody.Part targetImage4);

        Observable<BaseResponse<SubmitExamBean>> faceVerificatAndScoreImgBase64(String appId, String examId, String moduleName, String targetImage);

        Observable<BaseResponse> registerFace(MultipartBody.Part targetImage1);

        Observable<BaseResponse> updateExamState(String ExamId, String state);

        Observable<BaseResponse<SubmitExamBean>> submitExamState(String ExamId, Integer type);

        /**
         * Course exam submission takes a key-value map and returns a CourseExamResultBean, not a
         * SubmitExamBean.
         */
        Observable<BaseResponse<CourseExamResultBean>> submitCourseExamState(Map<String, Object> examPaperBean);

        Observable<BaseResponse<ZjExamResultBean>> getZjSincerityResult(String examId, String userId);

        /**
         * Base64 verification without scoring returns an untyped BaseResponse.
         */
        Observable<BaseResponse> faceVerificatImgBase64(String appId, String examId, String moduleName, String targetImage);
    }
}
