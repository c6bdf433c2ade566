/*
 * Handles face verification and exam submission by forwarding to two Retrofit services from the
 * repository manager. FaceVerifyService covers verification, scoring, face registration and
 * submission, and ExamResultService covers the sincerity result and the exam state update. Each
 * verification comes in two forms: a multipart upload of ready-made parts, and a Base64 variant
 * that packs strings into a map and turns it into one request body.
 */
package com.elsavan.examination.mvp.model;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.contract.FaceVerifyContract;
import com.elsavan.examination.mvp.model.entity.responsebody.CourseExamResultBean;
import com.elsavan.examination.mvp.model.entity.responsebody.SubmitExamBean;
import com.elsavan.examination.mvp.model.entity.responsebody.ZjExamResultBean;
import com.elsavan.examination.mvp.model.service.ExamResultService;
import com.elsavan.examination.mvp.model.service.FaceVerifyService;
import com.elsavan.examination.utils.CommonUtils;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 *  FaceVerifyContract Model实现类
 */
public class FaceVerifyModel extends BaseModel implements FaceVerifyContract.Model {

    public FaceVerifyModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResponse> faceVerificat(MultipartBody.Part body, MultipartBody.Part examId, MultipartBody.Part paperId, MultipartBody.Part verificatEpoch) {
        // The caller must build every MultipartBody.Part, including the image part, before this
        // call; the model only passes them on.
        return mRepositoryManager.obtainRetrofitService(FaceVerifyService.class).faceVerificat(body,examId,paperId,verificatEpoch);
    }

    @Override
    public Observable<BaseResponse> faceVerificatImgBase64(String faceImg, String examId, String paperId, String verificatEpoch) {
        // A fresh map for each call holds the form fields; its keys are the field names the server
        // receives.
        Map<String, Object> params = new HashMap<>();
        params.put("faceImg",faceImg);
        params.put("examId",examId);
        params.put("paperId",paperId);
        // The key is verificationEpoch, while the parameter is verificatEpoch; only the key
        // reaches the request.
        params.put("verificationEpoch",verificatEpoch);
        // CommonUtils.generateRequestBody turns the map into the single RequestBody that the
        // service method takes.
        RequestBody requestBody = CommonUtils.generateRequestBody(params,"");
        return mRepositoryManager.obtainRetrofitService(FaceVerifyService.class).faceVerificatImgBase64(requestBody);
    }

    @Override
    public Observable<BaseResponse<SubmitExamBean>> faceVerificatAndScore(MultipartBody.Part body, MultipartBody.Part examId, MultipartBody.Part paperId,MultipartBody.Part timeOut) {
        return mRepositoryManager.obtainRetrofitService(FaceVerifyService.class).faceVerificatAndScore(body,examId,paperId,timeOut);
    }

    @Override
    public Observable<BaseResponse<SubmitExamBean>> faceVerificatAndScoreImgBase64(String faceImg, String examId, String paperId, String timeOut) {
        // This body has the same shape as in faceVerificatImgBase64, with the timeout flag ("1"
        // when time ran out) in place of the epoch field.
        Map<String, Object> params = new HashMap<>();
        params.put("faceImg",faceImg);
        params.put("examId",examId);
        params.put("paperId",paperId);
        params.put("timeOut",timeOut);
        RequestBody requestBody = CommonUtils.generateRequestBody(params,"");
        // Unlike faceVerificatImgBase64, the response is typed as SubmitExamBean, so the caller
        // gets submission data back with the verification.
        return mRepositoryManager.obtainRetrofitService(FaceVerifyService.class).faceVerificatAndScoreImgBase64(requestBody);
    }

    @Override
    public Observable<BaseResponse> registerFace(MultipartBody.Part body) {
        return mRepositoryManager.obtainRetrofitService(FaceVerifyService.class).registerFace(body);
    }

    @Override
    public Observable<BaseResponse<SubmitExamBean>> submitExamState(String examId, Integer submitStatus) {
        // Sends only the exam id and a status code; no paper id or image goes with it.
        return mRepositoryManager.obtainRetrofitService(FaceVerifyService.class).submitExamState(examId,submitStatus);
    }

    @Override
    public Observable<BaseResponse<CourseExamResultBean>> submitCourseExamState(Map<String, Object> param) {
        return mRepositoryManager.obtainRetrofitService(FaceVerifyService.class).submitCourseExamState(param);
    }

    @Override
    public Observable<BaseResponse<ZjExamResultBean>> getZjSincerityResult(String examId, String paperId) {
        // This method and updateExamState use ExamResultService rather than FaceVerifyService, so
        // the verification flow reaches those result endpoints through this model.
        return mRepositoryManager.obtainRetrofitService(ExamResultService.class).getZjSincerityResult(examId,paperId);
    }

    @Override
    public Observable<BaseResponse> updateExamState(String examId, String status) {
        return mRepositoryManager.obtainRetrofitService(ExamResultService.class).updateExamState(examId,status);
    }
}
