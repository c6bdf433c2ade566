// Stand-in for the Hydra WebView container library: HTTP helper. httpUpload posts a multipart
// form (the map's entries as fields, the file under fileKey) with OkHttp and reports upload
// progress and the outcome on the main thread.
package com.iflytek.hydra.framework.http;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class RequestManager {
    private static volatile RequestManager sInstance;

    private final OkHttpClient mClient = new OkHttpClient();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static RequestManager getInstance() {
        if (sInstance == null) {
            synchronized (RequestManager.class) {
                if (sInstance == null) {
                    sInstance = new RequestManager();
                }
            }
        }
        return sInstance;
    }

    public Call httpUpload(String url, Map<String, Object> params, String fileKey, File file,
                           final ProgressCallback callback) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                builder.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        builder.addFormDataPart(fileKey, file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        RequestBody body = new ProgressBody(builder.build(), callback);
        Call call = mClient.newCall(new Request.Builder().url(url).post(body).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(() -> callback.onFail(String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body() != null ? response.body().string() : "";
                if (response.isSuccessful()) {
                    post(() -> callback.onSuccess(text));
                } else {
                    post(() -> callback.onFail("HTTP " + response.code() + " " + text));
                }
                response.close();
            }
        });
        return call;
    }

    private void post(Runnable runnable) {
        mMainHandler.post(runnable);
    }

    /** Wraps a request body and reports how many of its bytes have been written. */
    private class ProgressBody extends RequestBody {
        private final RequestBody mDelegate;
        private final ProgressCallback mCallback;

        ProgressBody(RequestBody delegate, ProgressCallback callback) {
            mDelegate = delegate;
            mCallback = callback;
        }

        @Override
        public MediaType contentType() {
            return mDelegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return mDelegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    final long current = written;
                    post(() -> mCallback.onProgress(current, total));
                }
            });
            mDelegate.writeTo(counting);
            counting.flush();
        }
    }
}
