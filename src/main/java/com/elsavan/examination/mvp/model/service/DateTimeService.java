/*
 * A single GET that reads the current server time into an untyped BaseResponse, wrapped in a Call.
 */
package com.elsavan.examination.mvp.model.service;

import com.elsavan.examination.base.BaseResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface DateTimeService {

    @GET("ect-platform/platform/timer/get/currentServerTime")
    Call<BaseResponse> getServerTime ();
}
