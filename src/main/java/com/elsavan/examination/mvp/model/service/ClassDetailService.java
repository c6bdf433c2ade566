/*
 * Course detail endpoints that return RxJava Observables, so each request is sent only when
 * subscribed. Id and progress lookups use GET with query parameters, while the task and study map
 * details POST a RequestBody the caller builds.
 */
package com.elsavan.examination.mvp.model.service;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.model.entity.responsebody.CourseTaskDetailBean;
import com.elsavan.examination.mvp.model.entity.responsebody.PubDetailBean;
import com.elsavan.examination.mvp.model.entity.responsebody.StudyMapDetailBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ClassDetailService {

    /**
     * 获取课程详情
     */
    @GET("ect-platform/platform/course/detail")
    Observable<BaseResponse<PubDetailBean>> getPublicClassDetail(@Query("courseId") String id, @Query("courseTaskId") String taskId);


    /**
     * 获取课程返回最近学习进度
     */
    @GET("ect-platform/platform/course/recentProgress")
    Observable<BaseResponse<Integer>> getProgress(@QueryMap Map<String, Object> body);

    /**
     * The caller sets the body's content type and fields, and Retrofit sends it unchanged; the
     * reply is bound to CourseTaskDetailBean.
     */
    @POST("ect-platform/platform/tasks/courseTaskDetail")
    Observable<BaseResponse<CourseTaskDetailBean>> getCourseTaskDetail(@Body RequestBody body);

    /**
     * Like the task detail, the POST body is passed through as given. The result is a single
     * StudyMapDetailBean, not a list.
     */
    @POST("ect-platform/platform/tasks/showStudyCoursesDetail")
    Observable<BaseResponse<StudyMapDetailBean>> getMapDetail(@Body RequestBody body);
}
