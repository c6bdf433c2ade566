/*
 * Declares the MVP contract for uploading exam records and monitoring video. The Model uploads a
 * record string, a video part for an exam and record counts, and updates exam state. It also
 * carries the same face-verify-and-score and Zj result calls as the face verification contract.
 * The View has callbacks for upload results, video speed processing, counts, state updates and the
 * final verification.
 */
package com.elsavan.examination.mvp.contract;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.model.entity.responsebody.SubmitExamBean;
import com.elsavan.examination.mvp.model.entity.responsebody.ZjExamResultBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface RecordUploadContract {

    interface View extends IView {

        void requestFailed(String message);

        void uploadRecordSuccess();

        void uploadRecordFailed();

        void onVideoUploadSuccess();

        void onVideoUploadFail(String error);

        /**
         * Speed processing reports a percentage with a speed value and unit, then either an output
         * path or an error.
         */
        void onSpeedVideoProgress(int percent, String speed, String speedUnit);

        void onSpeedVideoSuccess(String path);

        void onSpeedVideoError(String error);

        /**
         * onCount takes a long, while onUploadData takes an int.
         */
        void onCount(long count);

        void onUploadData(int count);

        void uploadCountSuccess();

        void uploadCountFail(int errCode);

        /**
         * The state-update callbacks say whether this was the final update, and failure adds an
         * error code.
         */
        void updateExamStateSuccess(boolean isFinal);

        void updateExamStateFailed(boolean isFinal, int errCode);

        void lastVerifyAndScoreSuccess(SubmitExamBean submitExamBean);

        void lastVerifyAndScoreFail(String resultDesc, boolean retry);

        void getZjSincerityResultSuccess(ZjExamResultBean zjExamResultBean);

        void getZjSincerityResultFailed(String reson);
    }

    interface Model extends IModel {
        Observable<BaseResponse> uploadRecord(String data);

        /**
         * The video goes up as one multipart part, with the exam id as a string.
         */
        Observable<BaseResponse> uploadMonitorVideo(MultipartBody.Part targetImage, String examId);

        /**
         * Exam record counts and monitor record counts go to separate calls, each with its own
         * request body.
         */
        Observable<BaseResponse> uploadExamRecordCount(RequestBody requestBody);

        Observable<BaseResponse> uploadMonitorRecordCount(RequestBody requestBody);

        Observable<BaseResponse> updateExamState(String ExamId, String state);

        Observable<BaseResponse<ZjExamResultBean>> getZjSincerityResult(String examId, String studId);

        Observable<BaseResponse<SubmitExamBean>> faceVerificatAndScore(MultipartBody.Part targetImage1, MultipartBody.Part targetImage2, MultipartBody.Part targetImage3, MultipartBody.Part targetImage4);

        Observable<BaseResponse<SubmitExamBean>> faceVerificatAndScoreImgBase64(String appId, String examId, String moduleName, String targetImage);
    }
}
