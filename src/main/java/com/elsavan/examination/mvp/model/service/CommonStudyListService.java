/*
 * Study list endpoints returned as RxJava Observables. The published course list and the study map
 * list are GETs built from query maps, and the course task list POSTs a body the caller builds.
 */
package com.elsavan.examination.mvp.model.service;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.model.entity.responsebody.CourseTaskBean;
import com.elsavan.examination.mvp.model.entity.responsebody.PublicClassBean;
import com.elsavan.examination.mvp.model.entity.responsebody.StudyMapBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface CommonStudyListService {

    /**
     * 获取发布的课程列表
     */
    @GET("ect-platform/platform/course/list")
    Observable<BaseResponse<List<PublicClassBean>>> getPublicClassList(@QueryMap Map<String, Integer> body);

    /**
     * Unlike the other two lists, this one returns a single CourseTaskBean rather than a List, so
     * any list data is held inside that bean.
     */
    @POST("ect-platform/platform/tasks/courseTaskList")
    Observable<BaseResponse<CourseTaskBean>> getCourseList(@Body RequestBody body);

    /**
     * Each map entry becomes a query parameter through its toString value, and Retrofit throws if
     * a key or value is null.
     */
    @GET("ect-platform/platform/study/list")
    Observable<BaseResponse<List<StudyMapBean>>> getMapList(@QueryMap Map<String, Object> body);
}
