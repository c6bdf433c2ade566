/*
 * Loads a paged list of questions as an RxJava Observable built from a caller-supplied query map.
 */
package com.elsavan.examination.mvp.model.service;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.model.entity.responsebody.QAListBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface QAListService {

    /**
     * Each map entry becomes one query parameter. Retrofit throws on a null key or value, so
     * absent values must be left out of the map.
     */
    @GET("ect-platform/platform/question/list")
    Observable<BaseResponse<List<QAListBean>>> getQaList(@QueryMap Map<String, Integer> params);

}
