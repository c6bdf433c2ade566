/*
 * Declares the Retrofit endpoints for operation exams: listing current and past exams, a start
 * check, video upload, exam detail, item list, result, init and the face check configuration. The
 * two list methods return RxJava Observables, while every other method returns a Retrofit Call
 * that the caller must run itself with execute or enqueue. Each Call method except the two that
 * take only a RequestBody passes the token as an explicit Authorization header. The list methods
 * declare no header here. Several methods share one path and differ only in the parameters they
 * send.
 */
package com.elsavan.examination.mvp.model.service;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.model.entity.responsebody.ExamCheckResultBean;
import com.elsavan.examination.mvp.model.entity.responsebody.FaceConfigBean;
import com.elsavan.examination.mvp.model.entity.responsebody.MineExamBean;
import com.elsavan.examination.mvp.model.entity.responsebody.OperateExamDetailBean;
import com.elsavan.examination.mvp.model.entity.responsebody.OperateExamItemBean;
import com.elsavan.examination.mvp.model.entity.responsebody.OperateExamResultBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface OperateExamService {

    /**
     * Shares its path with operateExamPastList. This variant sends only queryType and the paging
     * values, with no examStatus filter.
     */
    @GET("ect-platform/platform/operation/exam/list")
    Observable<BaseResponse<List<MineExamBean>>> operateExamCurList(@Query("queryType") int queryType, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * Retrofit expands the examStatus array into one repeated examStatus query parameter per
     * element, so {2,3} becomes examStatus=2&examStatus=3. An empty array adds no examStatus
     * parameter at all.
     */
    @GET("ect-platform/platform/operation/exam/list")
    Observable<BaseResponse<List<MineExamBean>>> operateExamPastList(@Query("queryType") int queryType, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("examStatus")  int[] examStatus);

    /**
     * The token string is sent as the whole Authorization header value, so any scheme prefix has
     * to be part of it already. The request is only sent when the returned Call is executed or
     * enqueued.
     */
    @GET("ect-platform/platform/operation/exam/startCheck")
    Call<BaseResponse<ExamCheckResultBean>> operateExamCheck(@Header("Authorization") String token, @Query("examId") String examId);

    /**
     * 上传视频
     */
    @Multipart
    @POST("ect-platform/platform/operation/exam/video/upload")
    Call<BaseResponse> uploadOperateVideo(@Header("Authorization") String token, @Query("examId") String examId, @Query("itemId") String itemId, @Query("itemName") String itemName, @Part MultipartBody.Part part);

    /**
     * 上传视频
     */
    @POST("ect-platform/platform/operation/exam/video/upload")
    Call<BaseResponse> uploadOperateVideoWithProgress(@Header("Authorization") String token, @Body RequestBody body);

    /**
     * 上传视频path
     */
    @POST("ect-platform/platform/operation/exam/video/uploadSts")
    Call<BaseResponse> uploadOperateVideoWithPath(@Header("Authorization") String token, @Body RequestBody body);

    /**
     * 上传视频ossPath
     */
    @POST("ect-platform/platform/operation/exam/video/uploadSts")
    Call<BaseResponse> uploadOperateVideoWithOssPath(@Header("Authorization") String token, @Body RequestBody body);

    /**
     * Detail is keyed by taskOperationId, the item list by examTaskId, and the check and result
     * calls by examId, so each call needs the matching identifier.
     */
    @GET("ect-platform/platform/operation/exam/info")
    Call<BaseResponse<OperateExamDetailBean>> getOperateExamDetail(@Header("Authorization") String token, @Query("taskOperationId") String taskOperationId);

    @GET("ect-platform/platform/operation/exam/getOperationListByExam")
    Call<BaseResponse<List<OperateExamItemBean>>> getOperateExamItemList(@Header("Authorization") String token, @Query("examTaskId") String examTaskId);

    @GET("ect-platform/platform/operation/exam/result")
    Call<BaseResponse<OperateExamResultBean>> getOperateExamResult(@Header("Authorization") String token, @Query("examId") String examId);

    @POST("ect-platform/platform/operation/exam/init")
    Call<BaseResponse> operateExamInit(@Header("Authorization") String token, @Body RequestBody bodyInit);

    /**
     * 获取人脸业务配置
     */
    @GET("ect-platform/platform/faceVerificat/isFaceCheck")
    Call<BaseResponse<FaceConfigBean>> getFaceConfig(@Header("Authorization") String token);

}
