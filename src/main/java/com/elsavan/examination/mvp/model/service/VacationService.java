/*
 * Applies for leave, cancels a leave application, and fetches leave records, each by posting a
 * caller-built body that Retrofit rejects if null.
 */
package com.elsavan.examination.mvp.model.service;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.model.entity.responsebody.VacationRecordsBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface VacationService {

    /**
     * The apply and cancel calls return an untyped BaseResponse, while getRecords returns typed
     * records. All three return Observables, which send nothing until subscribed.
     */
    @POST("ect-platform/platform/resTimeOff/appResTimeOff")
    Observable<BaseResponse> applyVacation(@Body RequestBody body);

    @POST("ect-platform/platform/resTimeOff/cancleResTimeOff")
    Observable<BaseResponse> cancelApplyVacation(@Body RequestBody body);

    @POST("ect-platform/platform/resTimeOff/resTimeOffRecord")
    Observable<BaseResponse<VacationRecordsBean>> getRecords(@Body RequestBody body);
}
