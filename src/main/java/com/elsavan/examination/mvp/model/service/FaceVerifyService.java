/*
 * Face verification, face registration and exam score submission as RxJava Observables.
 * Verification and verification-with-score each come in a multipart form and a body form that
 * share one path. No Authorization parameter is declared here, and the course quiz score submit
 * hits the same path as the Call version elsewhere but returns an Observable.
 */
package com.elsavan.examination.mvp.model.service;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.model.entity.responsebody.CourseExamResultBean;
import com.elsavan.examination.mvp.model.entity.responsebody.SubmitExamBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface FaceVerifyService {
    /**
     * 人脸验证
     */
    @POST("ect-platform/platform/faceVerificat/faceVerification")
    @Multipart
    Observable<BaseResponse> faceVerificat(@Part MultipartBody.Part file1, @Part MultipartBody.Part file2,
                                           @Part MultipartBody.Part type, @Part MultipartBody.Part examId);


    /**
     * The body form of the call above, so the type and exam id travel inside the body rather than
     * as separate parts.
     */
    @POST("ect-platform/platform/faceVerificat/faceVerification")
    Observable<BaseResponse> faceVerificatImgBase64(@Body RequestBody body);

    /**
     * 人脸注册
     */
    @POST("ect-platform/platform/faceVerificat/registerFace")
    @Multipart
    Observable<BaseResponse> registerFace(@Part MultipartBody.Part uri);

    /**
     * Takes four MultipartBody.Part arguments, each carrying its own part name. The score
     * submission data travels as a part beside the image parts.
     */
    @POST("ect-platform/platform/faceVerificat/faceVerificationAndScore")
    @Multipart
    Observable<BaseResponse<SubmitExamBean>> faceVerificatAndScore(@Part MultipartBody.Part noticeSubmitScoreVo,
                                           @Part MultipartBody.Part file1, @Part MultipartBody.Part avatar,
                                           @Part MultipartBody.Part faceImage);

    /**
     * The body form of the call above; the caller encodes every value into one RequestBody.
     */
    @POST("ect-platform/platform/faceVerificat/faceVerificationAndScore")
    Observable<BaseResponse<SubmitExamBean>> faceVerificatAndScoreImgBase64(@Body RequestBody body);

    /**
     * 课程考试获取考试成绩
     */
    @GET("ect-platform/platform/quiz/submit/score")
    Observable<BaseResponse<CourseExamResultBean>> submitCourseExamState(@QueryMap Map<String, Object> body);

    /**
     * submitStatus is a boxed Integer, so passing null drops it from the query string. The id is
     * sent under the name examId.
     */
    @GET("ect-platform/platform/submissionScore/result/query")
    Observable<BaseResponse<SubmitExamBean>> submitExamState(@Query("examId") String id, @Query("submitStatus") Integer i);
}
