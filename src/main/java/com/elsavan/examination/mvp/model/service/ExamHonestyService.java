/*
 * Sincerity pledge uploads and queries for an exam. Uploads go to one path in two forms: multipart
 * with image and video parts, or a single body the caller builds. The queries return the
 * attachments for a paper and a list of ParseFileNameBean entries. Every call passes the
 * Authorization value explicitly.
 */
package com.elsavan.examination.mvp.model.service;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.model.ParseFileNameBean;
import com.elsavan.examination.mvp.model.entity.responsebody.HonestyAttachmentListBean;

import java.util.List;
import java.util.Map;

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
import retrofit2.http.QueryMap;

/**
 * The multipart upload sends its metadata map as URL query parameters, not as form parts. Each map
 * value therefore appears in the URL, and a null key or value makes Retrofit throw.
 */
public interface ExamHonestyService {

    /**
     * 参加考试承诺书提交
     *
     * @param image         图片
     */
    @POST("ect-platform/platform/sincerity/upload")
    @Multipart
    Call<BaseResponse> uploadExamSincerityDetail(@Header("Authorization") String Authorization,
                                                 @Part MultipartBody.Part image, @Part MultipartBody.Part video,
                                                 @QueryMap Map<String, Object> sincerityUploadModelMap);

    /**
     * Uses the same path as the multipart upload but sends one plain body, so the caller picks the
     * encoding by choosing the method.
     */
    @POST("ect-platform/platform/sincerity/upload")
    Call<BaseResponse> uploadExamSincerityDetailWithOss(@Header("Authorization") String Authorization, @Body RequestBody body);

    /**
     * 查询参加考试承诺书
     *
     * @param paperId 试卷Id
     */
    @GET("ect-platform/platform/sincerity/detail")
    Call<BaseResponse<List<HonestyAttachmentListBean>>> getExamSincerityDetail(@Header("Authorization") String Authorization,
                                                                               @Query("paperId") String paperId);

    /**
     * Sends only the Authorization header, with no query parameters.
     */
    @GET("ect-platform/platform/sincerity/monitor/examinee/notUploadVideo")
    Call<BaseResponse<List<ParseFileNameBean>>> searchExamAddVideo(@Header("Authorization") String Authorization);
}
