/*
 * Calls come back as Retrofit Call objects, which the caller runs with execute or enqueue. The
 * exam exemption submit passes its token explicitly in the Authorization header and spreads each
 * map entry into a query parameter.
 */
package com.elsavan.examination.mvp.model.service;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.model.entity.responsebody.CourseExamResultBean;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;

public interface CommonHydraService {
    /**
     * app网络请求监听
     */
    Call<BaseResponse> appNetworkRequest(@Body RequestBody appNetworkError);

    /**
     * 免考提交
     */
    @GET("ect-platform/platform/quiz/submit/score")
    Call<BaseResponse<CourseExamResultBean>> submitCourseExamState(
            @Header("Authorization") String token, @QueryMap Map<String, Object> exemptInfo);
}
