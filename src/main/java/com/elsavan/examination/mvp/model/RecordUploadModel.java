/*
 * Sends exam-session records and results to the server through three Retrofit services.
 * RecordUploadService takes the monitor and exam counts and the monitor video. FaceVerifyService
 * handles face verification with scoring, and ExamResultService handles the result lookup and the
 * exam state change. Most methods forward their arguments unchanged; the Base64 face check is the
 * only one that builds its own request body from separate strings. Each method hands back the
 * service's Observable, so the request is sent only when it is subscribed to.
 */
package com.elsavan.examination.mvp.model;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.contract.RecordUploadContract;
import com.elsavan.examination.mvp.model.entity.responsebody.SubmitExamBean;
import com.elsavan.examination.mvp.model.entity.responsebody.ZjExamResultBean;
import com.elsavan.examination.mvp.model.service.ExamResultService;
import com.elsavan.examination.mvp.model.service.FaceVerifyService;
import com.elsavan.examination.mvp.model.service.RecordUploadService;
import com.elsavan.examination.utils.CommonUtils;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RecordUploadModel extends BaseModel implements RecordUploadContract.Model {

    public RecordUploadModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResponse> uploadMonitorRecordCount(RequestBody params) {
        // The monitor count and the exam count below use the same shape: a prebuilt RequestBody
        // whose content is set by the caller.
        return mRepositoryManager.obtainRetrofitService(RecordUploadService.class).uploadMonitorCount(params);
    }

    @Override
    public Observable<BaseResponse> uploadExamRecordCount(RequestBody params) {
        return mRepositoryManager.obtainRetrofitService(RecordUploadService.class).uploadExamCount(params);
    }

    @Override
    public Observable<BaseResponse> uploadMonitorVideo(MultipartBody.Part file, String paperId) {
        // The video arrives as a ready multipart part, and paperId is passed beside it as a
        // separate argument to the service.
        return mRepositoryManager.obtainRetrofitService(RecordUploadService.class).uploadMonitorVideo(file, paperId);
    }

    @Override
    public Observable<BaseResponse> uploadRecord(String examId) {
        return null;
    }

    @Override
    public Observable<BaseResponse<SubmitExamBean>> faceVerificatAndScore(MultipartBody.Part faceImg, MultipartBody.Part examId, MultipartBody.Part paperId, MultipartBody.Part timeOut) {
        // All four values arrive as multipart parts, so the caller must wrap the ids and timeOut
        // as well as the image before calling. The Base64 variant below takes plain strings
        // instead.
        return mRepositoryManager.obtainRetrofitService(FaceVerifyService.class).faceVerificatAndScore(faceImg, examId, paperId, timeOut);
    }

    @Override
    public Observable<BaseResponse<SubmitExamBean>> faceVerificatAndScoreImgBase64(String faceImg, String examId, String paperId, String timeOut) {
        // The four strings are gathered into one map and sent as a single request body, rather
        // than as separate multipart parts.
        Map<String, Object> params = new HashMap<>();
        // faceImg, examId, paperId and timeOut are put into the map.
        params.put("faceImg", faceImg);
        params.put("examId", examId);
        params.put("paperId", paperId);
        params.put("timeOut", timeOut);
        // CommonUtils.generateRequestBody turns the map into the body. A null argument is still
        // stored, because HashMap accepts null values, so how it is sent depends on that helper.
        RequestBody requestBody = CommonUtils.generateRequestBody(params, "");
        return mRepositoryManager.obtainRetrofitService(FaceVerifyService.class).faceVerificatAndScoreImgBase64(requestBody);
    }

    @Override
    public Observable<BaseResponse<ZjExamResultBean>> getZjSincerityResult(String examId, String paperId) {
        // examId and paperId go to ExamResultService as given.
        return mRepositoryManager.obtainRetrofitService(ExamResultService.class).getZjSincerityResult(examId, paperId);
    }

    @Override
    public Observable<BaseResponse> updateExamState(String examId, String status) {
        // status is a plain String and is passed through without being checked against any set of
        // states.
        return mRepositoryManager.obtainRetrofitService(ExamResultService.class).updateExamState(examId, status);
    }
}
