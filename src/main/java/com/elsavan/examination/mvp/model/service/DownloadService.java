/*
 * Download endpoints that return a raw ResponseBody for the face and avatar data, plus an APK
 * version check that posts a body with an explicit Authorization header.
 */
package com.elsavan.examination.mvp.model.service;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.model.entity.responsebody.ApkVersionBean;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface DownloadService {

    @GET("ect-platform/platform/mine/downLoadFace")
    @Headers("Connection:close")
    Call<ResponseBody> downLoadFace();

    @GET("ect-platform/platform/mine/downloadAvatar")
    @Headers("Connection:close")
    Call<ResponseBody> downloadAvatar();

    @POST("ect-platform/platform/apkVersion/apkVersionCheck")
    Call<BaseResponse<ApkVersionBean>> apkVersionCheck(@Header("Authorization") String Authorization,
                                                       @Body RequestBody body);
}
