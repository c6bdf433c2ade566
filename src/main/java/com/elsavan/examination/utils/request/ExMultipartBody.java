/*
 * Wraps a multipart request body so that, while OkHttp writes it, the bytes passing through are
 * counted and reported to an optional listener. writeTo places a ForwardingSink between the
 * wrapped body and the real sink; content type and length come straight from the wrapped body.
 */
package com.elsavan.examination.utils.request;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class ExMultipartBody extends RequestBody {
    private RequestBody mRequestBody;
    private UploadProgressListener mProgressListener;
    private long mCurrentLength;
    private int count = 0;
    private final int times = 15;

    public ExMultipartBody(MultipartBody requestBody) {
        mRequestBody = requestBody;
    }

    public ExMultipartBody(MultipartBody requestBody, UploadProgressListener progressListener) {
        mRequestBody = requestBody;
        mProgressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return mRequestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return mRequestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Read once up front; if the wrapped body reports -1 for an unknown length, the total
        // check never matches and only the every-15th reports fire.
        final long contentLength = contentLength();
        // Counters reset here so a body written again, as on a retry, reports progress from zero.
        mCurrentLength = 0;
        count = 0;
        ForwardingSink forwardingSink = new ForwardingSink(sink) {
            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                mCurrentLength += byteCount;
                count++;
                // The listener fires on every 15th write and once more when the total is reached.
                // For example, 31 writes report after the 15th, 30th and 31st.
                if (count % times == 0 || mCurrentLength == contentLength) {
                    count = 0;
                    if (mProgressListener != null) {
                        mProgressListener.onProgress(contentLength, mCurrentLength);
                    }
                }
                // The report comes before the bytes are passed on, so it counts bytes handed to
                // this sink, not bytes already written below it.
                super.write(source, byteCount);
            }
        };
        BufferedSink bufferedSink = Okio.buffer(forwardingSink);
        mRequestBody.writeTo(bufferedSink);//写入
        // Flushing pushes the last buffered bytes through the forwarding sink; without it the
        // final report at the full length would not fire.
        bufferedSink.flush();
    }

    public interface UploadProgressListener {
        /**
         * 上传进度回调
         *
         * @param totalLength 总长度
         * @param currLength  当前的长度
         */
        void onProgress(long totalLength, long currLength);
    }
}
