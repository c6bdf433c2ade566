/*
 * Retrofit endpoint declarations for the platform's FAQ, feedback, mock-exam, storage-credential,
 * study-progress, server-time and upload calls. Paths are relative, so the base URL given when the
 * service is created decides the host. Each method only returns a Call, and nothing is sent until
 * that Call is enqueued or executed.
 */
package com.elsavan.examination.base.simple_request;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.model.FeedbackRecordDetailBean;
import com.elsavan.examination.mvp.model.FeedbackRecordsBean;
import com.elsavan.examination.mvp.model.entity.responsebody.HelpQuestionBean;
import com.elsavan.examination.mvp.model.entity.responsebody.TestTaskDetailBean;
import com.elsavan.examination.utils.oss.OssConfig;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface CommonService {
    @POST("ect-platform/platform/faq/list")
    Call<BaseResponse<List<HelpQuestionBean>>> getHelpQuestionList(@Body RequestBody requestBody);

    /**
     * If faqId is null, Retrofit leaves it out of the query string instead of sending it.
     */
    @GET("ect-platform/platform/faq/detail")
    Call<BaseResponse<HelpQuestionBean>> getHelpQuestionDetail(@Query("faqId") Integer faqId);

    /**
     * Typed as a raw BaseResponse, so the reply has no typed payload.
     */
    @POST("ect-platform/platform/faq/click")
    Call<BaseResponse> fAQClick(@Body RequestBody requestBody);

    /**
     * Each map entry becomes a query parameter. A null key or value makes Retrofit reject the
     * call.
     */
    @GET("ect-platform/platform/feedback/page")
    Call<BaseResponse<List<FeedbackRecordsBean>>> getFeedbackList(@QueryMap Map<String, Object> map);

    @GET("ect-platform/platform/mockExamTask/getMockExamTaskDetail")
    Call<BaseResponse<TestTaskDetailBean>> getTestDetail(@Query("id") int id);

    /**
     * id fills the {id} segment. A null id makes Retrofit throw as soon as this method is called.
     */
    @GET("ect-platform/platform/feedback/info/{id}")
    Call<BaseResponse<FeedbackRecordDetailBean>> getFeedbackDetail(@Path("id") Integer id);

    @POST("ect-platform/platform/feedback/add")
    Call<BaseResponse> addFeedback(@Body RequestBody requestBody);

    @GET("ect-platform/platform/file/getOssStsInfo")
    Call<BaseResponse<OssConfig>> getOssConfig();

    @POST("ect-platform/platform/course/studyProgress")
    Call<BaseResponse> recordStudyProgress(@Body RequestBody requestBody);

    @GET("ect-platform/platform/timer/get/currentServerTime")
    Call<BaseResponse> getServerTime();

    @POST("ect-platform/platform/sincerity/upload")
    Call<BaseResponse> uploadFeedbackPictures(@Body RequestBody requestBody);
}
