// Stand-in for the MVPArms framework (com.jess.arms): the AppComponent, built by hand from the
// GlobalConfigModule (no annotation processor runs in this build).
package com.jess.arms.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.module.AppModule;
import com.jess.arms.di.module.ClientModule;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.integration.RepositoryManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import okhttp3.OkHttpClient;

public final class AppComponentImpl implements AppComponent {
    private final Application mApplication;
    private final AppManager mAppManager;
    private final Gson mGson;
    private final OkHttpClient mOkHttpClient;
    private final RxErrorHandler mRxErrorHandler;
    private final IRepositoryManager mRepositoryManager;

    public AppComponentImpl(Application application, GlobalConfigModule config) {
        mApplication = application;
        mAppManager = AppManager.getAppManager().init(application);
        mGson = AppModule.provideGson(application, config.gsonConfiguration());
        mOkHttpClient = ClientModule.provideClient(application, config);
        mRxErrorHandler = RxErrorHandler.builder()
                .with(application)
                .responseErrorListener(config.responseErrorListener())
                .build();
        // The Retrofit is built on the first service request, so a missing base url only fails then.
        mRepositoryManager = new RepositoryManager(
                () -> ClientModule.provideRetrofit(config.baseurl(), mOkHttpClient, mGson));
    }

    @Override
    public Application application() {
        return mApplication;
    }

    @Override
    public AppManager appManager() {
        return mAppManager;
    }

    @Override
    public IRepositoryManager repositoryManager() {
        return mRepositoryManager;
    }

    @Override
    public RxErrorHandler rxErrorHandler() {
        return mRxErrorHandler;
    }

    @Override
    public OkHttpClient okHttpClient() {
        return mOkHttpClient;
    }

    @Override
    public Gson gson() {
        return mGson;
    }
}
