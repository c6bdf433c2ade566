/*
 * Adapts a Retrofit Callback to a ServerCallback. A reply counts as success only when the HTTP
 * status is 200 and the body reports success; everything else goes to onError. The outcome of the
 * last reply is kept for isSuccessFul.
 */
package com.elsavan.examination.base.simple_request;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.utils.ResponseErrorUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RetrofitCallbackImpl<T extends BaseResponse> implements Callback<T> {
    /**
     * Error code used when no HTTP reply arrived at all, for example on a network failure.
     */
    public static final int REQUEST_FAILURE_CODE = 567;
    private boolean mSuccess = false;

    private ServerCallback<T> mServerCallback;

    public RetrofitCallbackImpl(ServerCallback<T> serverCallback) {
        mServerCallback = serverCallback;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Only 200 counts here; 201 or 204 take the else branch with their status as the code.
        if (response.code() == 200) {
            BaseResponse body = response.body();
            // A 200 with an empty body is reported as code 200 with an empty message.
            int code = body == null ? response.code() : body.getCode();

            if (body != null && body.isSuccess()) {
                if (mServerCallback != null) {
                    mServerCallback.onSuccess(response);
                }
                // Set after onSuccess returns, so isSuccessFul still reads false inside the
                // callback.
                mSuccess = true;
            } else {
                if (mServerCallback != null) {
                    mServerCallback.onError(code, body == null ? "" : body.getMsg());
                }
                mSuccess = false;
            }
        } else {
            if (mServerCallback != null) {
                mServerCallback.onError(response.code(), "http status code: " + response.code());
            }
            mSuccess = false;
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (mServerCallback != null) {
            mServerCallback.onError(REQUEST_FAILURE_CODE, "http request fail : " + ResponseErrorUtils.convertError(t));
        }
        mSuccess = false;
    }

    public boolean isSuccessFul() {
        return mSuccess;
    }
}
