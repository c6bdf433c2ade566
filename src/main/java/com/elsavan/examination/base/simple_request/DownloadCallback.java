/*
 * Success and failure callbacks for a request that hands back the raw response body.
 */
package com.elsavan.examination.base.simple_request;

import okhttp3.ResponseBody;

public interface DownloadCallback {
    void onSuccess(ResponseBody responseBody);

    void onFailure(String message);
}
