// Stand-in for the Hydra WebView container library: callbacks of an upload started with
// RequestManager. They run on the main thread.
package com.iflytek.hydra.framework.http;

public interface ProgressCallback {
    void onProgress(long current, long total);

    void onSuccess(String result);

    void onFail(String error);
}
