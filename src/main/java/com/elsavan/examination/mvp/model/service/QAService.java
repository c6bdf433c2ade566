/*
 * Submits questionnaire answers and loads a submitted questionnaire, both as RxJava Observables
 * with no header declared.
 */
package com.elsavan.examination.mvp.model.service;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.model.entity.responsebody.QACommitBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface QAService {

    @POST("ect-platform/platform/question/submitQuestion")
    Observable<BaseResponse> commitAnswer(@Body RequestBody body);

    /**
     * The query key is spelled questionareId exactly as the server path expects it, so it must not
     * be corrected on this side alone.
     */
    @POST("ect-platform/platform/question/showMyQuestion")
    Observable<BaseResponse<QACommitBean>> getQAPaper(@Query("questionareId") String questionareId);

}
