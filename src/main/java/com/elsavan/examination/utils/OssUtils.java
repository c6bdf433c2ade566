/*
 * Fetches a temporary credentials object from the common API service without blocking, and reports
 * the outcome through a caller-supplied listener. Each getOssConfigs call enqueues one request.
 * Its callback then invokes exactly one listener method: onSuccess with the unwrapped data, or
 * onFailure with a message.
 */
package com.elsavan.examination.utils;

import com.elsavan.examination.base.ApiManager;
import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.model.entity.responsebody.OssStsCredentialsBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OssUtils {

    public interface OnOssConfigsListeners {
        void onSuccess(OssStsCredentialsBean model);

        void onFailure(String errorMsg);
    }

    /**
     * The listener is dereferenced on every callback path, so a null listener throws once the
     * request completes rather than when it is enqueued.
     */
    public static void getOssConfigs(final OnOssConfigsListeners listeners) {

        ApiManager.getInstance().commonService().getOssStsInfo("3", "mobile")
                .enqueue(new Callback<BaseResponse<OssStsCredentialsBean>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<OssStsCredentialsBean>> call, Response<BaseResponse<OssStsCredentialsBean>> response) {
                        // Retrofit leaves body() null for non-2xx responses, so HTTP error
                        // statuses land in the else branch here, not in onFailure below, and get
                        // the same fixed data-error text.
                        if (response.body() != null) {
                            OssStsCredentialsBean credentials = response.body().getData();
                            if (credentials != null) {
                                listeners.onSuccess(credentials);
                            } else {
                                listeners.onFailure("返回数据错误");
                            }
                        } else {
                            listeners.onFailure("返回数据错误");
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<OssStsCredentialsBean>> call, Throwable t) {
                        // Reached for transport failures such as no connection or timeouts;
                        // getLocalizedMessage may itself be null, and that null is passed on
                        // unchanged.
                        listeners.onFailure(t.getLocalizedMessage());
                    }
                });
    }


}
