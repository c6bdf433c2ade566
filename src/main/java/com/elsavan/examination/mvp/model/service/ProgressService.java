/*
 * Posts course video progress and study progress as caller-built request bodies, each with an
 * explicit Authorization header, and returns Retrofit Calls that the caller must run itself.
 */
package com.elsavan.examination.mvp.model.service;

import com.elsavan.examination.base.BaseResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * 记录 视频时长 、学习进度
 */
public interface ProgressService {

    /**
     * The video progress and study progress calls differ only in their path, so the body contents
     * decide what the server records.
     */
    @POST("ect-platform/platform/course/videoProgress")
    Call<BaseResponse> recordVideoProgress(@Header("Authorization") String token, @Body RequestBody params);

    @POST("ect-platform/platform/course/studyProgress")
    Call<BaseResponse> recordStudyProgress(@Header("Authorization") String token, @Body RequestBody params);
}
