/*
 * Runs a one-shot background job or a repeating timer and delivers results on the Android main
 * thread. Both return a Disposable, and disposing it cancels the work.
 */
package com.elsavan.examination.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 简单的后台任务与定时循环
 */
public class RxJavaUtil {

    /**
     * 后台任务：doInBackground 在 io 线程执行，onFinish / onError 回到主线程
     */
    public interface OnRxAndroidListener<T> {
        T doInBackground() throws Throwable;

        void onFinish(T result);

        void onError(Throwable e);
    }

    /**
     * 循环任务：每个周期在主线程先判断 takeWhile，为 true 时执行 onExecute，为 false 时结束并回调 onFinish
     */
    public interface OnRxLoopListener {
        Boolean takeWhile();

        void onExecute();

        void onFinish();

        void onError(Throwable e);
    }

    public static <T> Disposable run(final OnRxAndroidListener<T> listener) {
        return Observable.<T>create(emitter -> {
                    try {
                        T result = listener.doInBackground();
                        // RxJava 2 rejects null items, so a null result is turned into an error
                        // that reaches onError.
                        if (result == null) {
                            throw new NullPointerException("doInBackground returned null");
                        }
                        emitter.onNext(result);
                        emitter.onComplete();
                    } catch (Throwable e) {
                        // After disposal the error is dropped instead of raised, which keeps it
                        // out of the global error handler.
                        if (!emitter.isDisposed()) {
                            emitter.onError(e);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onFinish, listener::onError);
    }

    /**
     * @param period 周期（秒）
     */
    public static Disposable loop(long period, final OnRxLoopListener listener) {
        // The first tick comes after one full period, not at once; e.g. period 5 checks at 5s, 10s
        // and 15s.
        return Observable.interval(period, period, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .takeWhile(aLong -> {
                    Boolean goOn = listener.takeWhile();
                    // A null answer stops the loop just like false, and either way onFinish runs
                    // as completion.
                    return goOn != null && goOn;
                })
                .subscribe(aLong -> listener.onExecute(), listener::onError, listener::onFinish);
    }
}
