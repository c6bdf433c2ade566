// Stand-in for the RxJava helper of the WeiXinRecorded module (com.lanrazo.weixinrecorded.util):
// a repeating task on the main thread.
package com.lanrazo.weixinrecorded.util;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class RxJavaUtil {
    private RxJavaUtil() {
    }

    /**
     * Every periodSeconds (first after one period) asks takeWhile() and, while it answers true,
     * calls onExecute(); when it answers false, onFinish() is called and the loop ends. All
     * callbacks run on the main thread.
     */
    public static Disposable loop(long periodSeconds, final OnRxLoopListener listener) {
        return Observable.interval(periodSeconds, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .takeWhile(tick -> Boolean.TRUE.equals(listener.takeWhile()))
                .subscribe(tick -> listener.onExecute(), listener::onError, listener::onFinish);
    }

    public interface OnRxLoopListener {
        Boolean takeWhile();

        void onExecute();

        void onFinish();

        void onError(Throwable e);
    }
}
