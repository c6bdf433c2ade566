// Stand-in for the MVPArms framework (com.jess.arms): the options a ConfigModule sets in applyOptions.
package com.jess.arms.di.module;

import androidx.annotation.Nullable;

import com.jess.arms.http.GlobalHttpHandler;
import com.jess.arms.http.log.FormatPrinter;
import com.jess.arms.http.log.RequestInterceptor;

import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

import okhttp3.HttpUrl;

public final class GlobalConfigModule {
    private final HttpUrl mApiUrl;
    private final GlobalHttpHandler mHandler;
    private final ResponseErrorListener mErrorListener;
    private final AppModule.GsonConfiguration mGsonConfiguration;
    private final FormatPrinter mFormatPrinter;
    private final RequestInterceptor.Level mPrintHttpLogLevel;
    private final ClientModule.OkhttpConfiguration mOkhttpConfiguration;

    private GlobalConfigModule(Builder builder) {
        mApiUrl = builder.apiUrl;
        mHandler = builder.handler;
        mErrorListener = builder.responseErrorListener;
        mGsonConfiguration = builder.gsonConfiguration;
        mFormatPrinter = builder.formatPrinter;
        mPrintHttpLogLevel = builder.printHttpLogLevel;
        mOkhttpConfiguration = builder.okhttpConfiguration;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Nullable
    public HttpUrl baseurl() {
        return mApiUrl;
    }

    @Nullable
    public GlobalHttpHandler globalHttpHandler() {
        return mHandler;
    }

    public ResponseErrorListener responseErrorListener() {
        return mErrorListener != null ? mErrorListener : ResponseErrorListener.EMPTY;
    }

    @Nullable
    public AppModule.GsonConfiguration gsonConfiguration() {
        return mGsonConfiguration;
    }

    @Nullable
    public FormatPrinter formatPrinter() {
        return mFormatPrinter;
    }

    public RequestInterceptor.Level printHttpLogLevel() {
        return mPrintHttpLogLevel != null ? mPrintHttpLogLevel : RequestInterceptor.Level.ALL;
    }

    @Nullable
    public ClientModule.OkhttpConfiguration okhttpConfiguration() {
        return mOkhttpConfiguration;
    }

    public static final class Builder {
        private HttpUrl apiUrl;
        private GlobalHttpHandler handler;
        private ResponseErrorListener responseErrorListener;
        private AppModule.GsonConfiguration gsonConfiguration;
        private FormatPrinter formatPrinter;
        private RequestInterceptor.Level printHttpLogLevel;
        private ClientModule.OkhttpConfiguration okhttpConfiguration;

        private Builder() {
        }

        /**
         * A base without a path, such as "http://host:9020", is accepted; its path becomes "/".
         */
        public Builder baseurl(String baseUrl) {
            HttpUrl url = baseUrl == null ? null : HttpUrl.parse(baseUrl);
            if (url == null) {
                throw new IllegalArgumentException("baseurl is not a valid http(s) url: " + baseUrl);
            }
            this.apiUrl = url;
            return this;
        }

        public Builder globalHttpHandler(GlobalHttpHandler handler) {
            this.handler = handler;
            return this;
        }

        public Builder responseErrorListener(ResponseErrorListener listener) {
            this.responseErrorListener = listener;
            return this;
        }

        public Builder gsonConfiguration(AppModule.GsonConfiguration gsonConfiguration) {
            this.gsonConfiguration = gsonConfiguration;
            return this;
        }

        public Builder formatPrinter(FormatPrinter formatPrinter) {
            this.formatPrinter = formatPrinter;
            return this;
        }

        public Builder printHttpLogLevel(RequestInterceptor.Level printHttpLogLevel) {
            this.printHttpLogLevel = printHttpLogLevel;
            return this;
        }

        public Builder okhttpConfiguration(ClientModule.OkhttpConfiguration okhttpConfiguration) {
            this.okhttpConfiguration = okhttpConfiguration;
            return this;
        }

        public GlobalConfigModule build() {
            return new GlobalConfigModule(this);
        }
    }
}
