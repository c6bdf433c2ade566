/*
 * Runs searches for study maps, course tasks and public classes, each returned as an RxJava
 * Observable. The two GET searches take a query map, while the course task search posts a body.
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

public interface SearchService {

    /**
     * Retrofit converts each map value to a string for its query parameter and throws on a null
     * key or value.
     */
    @GET("ect-platform/platform/study/list")
    Observable<BaseResponse<List<StudyMapBean>>> getMapList(@QueryMap Map<String, Object> params);

    /**
     * Unlike the two GET searches, the course task filter goes in a POST body, and its result is
     * one bean rather than a list.
     */
    @POST("ect-platform/platform/tasks/courseTaskList")
    Observable<BaseResponse<CourseTaskBean>> getCourseList(@Body RequestBody params);

    @GET("ect-platform/platform/course/list/search")
    Observable<BaseResponse<List<PublicClassBean>>> getPublicClassList(@QueryMap Map<String, Object> params);



}
