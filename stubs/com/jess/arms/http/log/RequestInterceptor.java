// Stand-in for the MVPArms framework (com.jess.arms): logs requests and responses through a FormatPrinter,
// plus the static body helpers the app's own interceptors use.
package com.jess.arms.http.log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.utils.ZipHelper;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import timber.log.Timber;

public class RequestInterceptor implements Interceptor {
    private final FormatPrinter mPrinter;
    private final Level printLevel;

    public RequestInterceptor(@NonNull FormatPrinter printer, @NonNull Level level) {
        this.mPrinter = printer;
        this.printLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        boolean logRequest = printLevel == Level.ALL || printLevel == Level.REQUEST;
        if (logRequest) {
            if (request.body() != null && isParseable(request.body().contentType())) {
                mPrinter.printJsonRequest(request, parseParams(request));
            } else {
                mPrinter.printFileRequest(request);
            }
        }
        long t1 = System.nanoTime();
        Response originalResponse;
        try {
            originalResponse = chain.proceed(request);
        } catch (Exception e) {
            Timber.w("Http Error: %s", e);
            throw e;
        }
        long t2 = System.nanoTime();
        boolean logResponse = printLevel == Level.ALL || printLevel == Level.RESPONSE;
        if (logResponse) {
            long chainMs = TimeUnit.NANOSECONDS.toMillis(t2 - t1);
            ResponseBody body = originalResponse.body();
            String header = originalResponse.headers().toString();
            String url = originalResponse.request().url().toString();
            if (body != null && isParseable(body.contentType())) {
                mPrinter.printJsonResponse(chainMs, originalResponse.isSuccessful(), originalResponse.code(), header,
                        body.contentType(), readBodyString(originalResponse), request.url().encodedPathSegments(),
                        originalResponse.message(), url);
            } else {
                mPrinter.printFileResponse(chainMs, originalResponse.isSuccessful(), originalResponse.code(), header,
                        request.url().encodedPathSegments(), originalResponse.message(), url);
            }
        }
        return originalResponse;
    }

    /**
     * Reads the whole response body as text without consuming it (a copy of the buffer is read),
     * undoing a gzip or zlib Content-Encoding.
     */
    public static String readBodyString(Response response) {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        try {
            BufferedSource source = body.source();
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer().clone();
            Charset charset = StandardCharsets.UTF_8;
            MediaType contentType = body.contentType();
            if (contentType != null) {
                charset = contentType.charset(charset);
            }
            String encoding = response.headers().get("Content-Encoding");
            if ("gzip".equalsIgnoreCase(encoding)) {
                return ZipHelper.decompressForGzip(buffer.readByteArray(), convertCharset(charset));
            } else if ("zlib".equalsIgnoreCase(encoding)) {
                return ZipHelper.decompressToStringForZlib(buffer.readByteArray(), convertCharset(charset));
            }
            return buffer.readString(charset);
        } catch (IOException e) {
            return "{\"error\": \"" + e.getMessage() + "\"}";
        }
    }

    /**
     * The request body as text; form bodies are URL-decoded.
     */
    @NonNull
    public static String parseParams(Request request) {
        try {
            RequestBody body = request.newBuilder().build().body();
            if (body == null) {
                return "";
            }
            Buffer requestBuffer = new Buffer();
            body.writeTo(requestBuffer);
            Charset charset = StandardCharsets.UTF_8;
            MediaType contentType = body.contentType();
            if (contentType != null) {
                charset = contentType.charset(charset);
            }
            String text = requestBuffer.readString(charset);
            if (isForm(contentType)) {
                text = URLDecoder.decode(text, convertCharset(charset));
            }
            return text;
        } catch (IOException | IllegalArgumentException e) {
            return "{\"error\": \"" + e.getMessage() + "\"}";
        }
    }

    public static boolean isParseable(@Nullable MediaType mediaType) {
        if (mediaType == null) {
            return false;
        }
        return isText(mediaType) || isPlain(mediaType) || isJson(mediaType) || isForm(mediaType)
                || isHtml(mediaType) || isXml(mediaType);
    }

    public static boolean isText(@Nullable MediaType mediaType) {
        return mediaType != null && "text".equals(mediaType.type());
    }

    public static boolean isPlain(@Nullable MediaType mediaType) {
        return subtypeContains(mediaType, "plain");
    }

    public static boolean isJson(@Nullable MediaType mediaType) {
        return subtypeContains(mediaType, "json");
    }

    public static boolean isXml(@Nullable MediaType mediaType) {
        return subtypeContains(mediaType, "xml");
    }

    public static boolean isHtml(@Nullable MediaType mediaType) {
        return subtypeContains(mediaType, "html");
    }

    public static boolean isForm(@Nullable MediaType mediaType) {
        return subtypeContains(mediaType, "x-www-form-urlencoded");
    }

    private static boolean subtypeContains(@Nullable MediaType mediaType, String part) {
        return mediaType != null && mediaType.subtype() != null
                && mediaType.subtype().toLowerCase().contains(part);
    }

    /**
     * The charset's canonical name, e.g. "UTF-8".
     */
    public static String convertCharset(@Nullable Charset charset) {
        return charset == null ? StandardCharsets.UTF_8.name() : charset.name();
    }

    public enum Level {
        /** Print nothing. */
        NONE,
        /** Print requests only. */
        REQUEST,
        /** Print responses only. */
        RESPONSE,
        /** Print requests and responses. */
        ALL
    }
}
