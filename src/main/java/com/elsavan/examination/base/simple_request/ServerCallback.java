/*
 * Receives the outcome of an enqueued request: the whole Retrofit Response on success, or a code
 * and message on error.
 */
package com.elsavan.examination.base.simple_request;

import retrofit2.Response;

public interface ServerCallback<T> {
    void onSuccess(Response<T> response);

    void onError(int requestCode, String errorMsg);
}
