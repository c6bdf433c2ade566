/*
 * Uploads exam monitoring data in four ways: a recorded video as a multipart part, a video already
 * stored elsewhere by its path, monitor counts, and exam counts. All of these take caller-built
 * bodies, and none declares an Authorization header.
 */
package com.elsavan.examination.mvp.model.service;

import com.elsavan.examination.base.BaseResponse;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface RecordUploadService {

    @Multipart
    @POST("ect-platform/platform/exam/monitor/uploadFile")
    Observable<BaseResponse> uploadMonitorVideo(@Part MultipartBody.Part part, @Query(value = "paperId") String paperId);

    /**
     * 上传监控视频ossPath
     */
    @POST("ect-platform/platform/exam/monitor/uploadSts")
    Call<BaseResponse> uploadMonitorVideoWithOssPath(@Body RequestBody body);

    /**
     * The monitor-count and exam-count uploads post to different paths with the same signature, so
     * picking the wrong method sends the same body to the other endpoint.
     */
    @POST("ect-platform/platform/sincerity/monitor/info")
    Observable<BaseResponse> uploadMonitorCount(@Body RequestBody body);

    @POST("ect-platform/platform/sincerity/student/info")
    Observable<BaseResponse> uploadExamCount(@Body RequestBody body);





}
