/*
 * Reads the user's study statistics and points as RxJava Observables, with no header declared.
 */
package com.elsavan.examination.mvp.model.service;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.model.entity.responsebody.StudyRecordsBean;
import com.elsavan.examination.mvp.model.entity.responsebody.UserPointsBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface StudyRecordsService {

    /**
     * The query map entries become query parameters. A null key or value makes Retrofit throw.
     */
    @GET("ect-platform/platform/mine/listUserStudyStatistics")
    Observable<BaseResponse<List<StudyRecordsBean>>> getStudyRecords(@QueryMap Map<String, Object> params);

    /**
     * Takes no parameters, so the server decides which user's points to return.
     */
    @GET("ect-platform/platform/mine/userPoints")
    Observable<BaseResponse<UserPointsBean>> getUserPoints();

}
