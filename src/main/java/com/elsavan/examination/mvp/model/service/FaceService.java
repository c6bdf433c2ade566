/*
 * Face verification through Calls with an explicit Authorization header. Both methods post to one
 * path, either as two multipart image parts or as a single body the caller builds.
 */
package com.elsavan.examination.mvp.model.service;

import com.elsavan.examination.base.BaseResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface FaceService {

    @POST("ect-platform/platform/faceVerificat/faceVerification")
    @Multipart
    Call<BaseResponse> faceVerificat(@Header("Authorization") String Authorization,
                                     @Part MultipartBody.Part avatar, @Part MultipartBody.Part faceImage);

    /**
     * Shares the path with the multipart form. The caller builds the body, so any base64 encoding
     * of the images is done before this call.
     */
    @POST("ect-platform/platform/faceVerificat/faceVerification")
    Call<BaseResponse> faceVerificatImgBase64(@Header("Authorization") String Authorization,
                                      @Body RequestBody body);
}
