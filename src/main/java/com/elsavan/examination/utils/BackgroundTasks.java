package com.elsavan.examination.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程任务：把任务切回主线程执行，或在主线程延时执行
 */
public class BackgroundTasks {

    private static volatile BackgroundTasks instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private BackgroundTasks() {
    }

    public static BackgroundTasks getInstance() {
        if (instance == null) {
            synchronized (BackgroundTasks.class) {
                if (instance == null) {
                    instance = new BackgroundTasks();
                }
            }
        }
        return instance;
    }

    /**
     * 在主线程执行；已在主线程时立即执行
     */
    public void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    /**
     * 在主线程延时执行（毫秒）
     */
    public boolean postDelayed(Runnable runnable, long delayMillis) {
        return handler.postDelayed(runnable, delayMillis);
    }
}
