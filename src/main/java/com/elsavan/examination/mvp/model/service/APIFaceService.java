/*
 * Declares two Retrofit calls against the face API: one trades an Authorization header and a
 * request body for a token, the other posts a body for head detection.
 */
package com.elsavan.examination.mvp.model.service;

import com.elsavan.examination.base.BaseApiResponse;
import com.elsavan.examination.mvp.model.entity.responsebody.HeadDetectBean;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface APIFaceService {

    /**
     * The leading slash makes Retrofit resolve the path from the host root, dropping any path
     * segment of the base URL. The raw Map result leaves reading the token fields to the caller.
     */
    @POST("/auth/v2/token")
    Call<Map> getAPIToken (@Header("Authorization") String authHeader,
                                                              @Body RequestBody body);


    @POST("/v2/head/detect")
    Call<BaseApiResponse<HeadDetectBean>> apiHeadDetect(@Body RequestBody body);
}
