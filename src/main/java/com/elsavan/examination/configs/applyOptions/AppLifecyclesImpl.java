/*
 * Application-level hooks: keep a static application context, install a crash handler, and plant
 * debug logging when LOG_OPEN is set.
 */
package com.elsavan.examination.configs.applyOptions;

import android.app.Application;
import android.content.Context;

import com.elsavan.examination.BuildConfig;
import com.elsavan.examination.utils.MyCrashHandler;
import com.jess.arms.base.delegate.AppLifecycles;

import timber.log.Timber;

/**
 * @Description: 在 Application 的生命周期中做初始化；appContext 供工具类在没有 Activity 时使用
 */
public class AppLifecyclesImpl implements AppLifecycles {
    public static Context appContext;

    @Override
    public void attachBaseContext(Context base) {
        // Set early so that code running before onCreate already has a context.
        appContext = base;
    }

    @Override
    public void onCreate(Application application) {
        // Replaced by the Application itself for the rest of the process.
        appContext = application;
        Thread.setDefaultUncaughtExceptionHandler(new MyCrashHandler(application));
        if (BuildConfig.LOG_OPEN) {
            Timber.plant(new Timber.DebugTree());
        }
    }

    @Override
    public void onTerminate(Application application) {
    }
}
