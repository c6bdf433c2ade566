/*
 * Shared file, media and monitoring endpoints, each returned as a Retrofit Call. Several take the
 * Authorization value as a parameter, so the caller supplies the token on every such call. The STS
 * token lookup takes a full URL through @Url, which Retrofit uses in place of the base URL.
 */
package com.elsavan.examination.mvp.model.service;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.model.entity.app.BaseResponseOss;
import com.elsavan.examination.mvp.model.entity.app.StsTokenBean;
import com.elsavan.examination.mvp.model.entity.responsebody.OssStsCredentialsBean;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface CommonService {

    /**
     * The BaseResponse is raw, with no type argument, so its data is not bound to a bean and the
     * caller reads it itself.
     */
    @GET("ect-platform/platform/file/getUploadUrl")
    Call<BaseResponse> getDfsConfig ();

    @Multipart
    @POST("ect-platform/platform/mine/modifyAvatar")
    Call<BaseResponse> uploadAvatar (@Header("Authorization") String Authorization,
                            @Part MultipartBody.Part image);

    @POST("ect-platform/platform/prepare/watchvideo")
    Call<BaseResponse> getPrepareVideo (@Header("Authorization") String Authorization);

    /**
     * The message format is whatever the caller serialized into the RequestBody, sent with the
     * explicit token.
     */
    @POST("ect-platform/platform/exam/monitor/reportExamMonitoringMessage")
    Call<BaseResponse> postMqMessage (@Header("Authorization") String Authorization,
                                      @Body RequestBody requestBody);

    /**
     * 获取oss 的token
     */
    @GET()
    Call<BaseResponseOss<StsTokenBean>> getStsToken(@Url String url);

    /**
     * 获取sts 的token
     */
    @GET("ect-platform/platform/file/getOssStsInfo")
    Call<BaseResponse<OssStsCredentialsBean>> getOssStsInfo(@Query("childPathType") String childPathType,
                                                      @Query("roleSessionName") String roleSessionName);

    /**
     * 获取公钥
     */
    @GET("ect-system/user/publicKey")
    Call<BaseResponse> getRESKey();
}
