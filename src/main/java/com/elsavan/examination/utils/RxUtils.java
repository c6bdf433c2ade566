/*
 * Builds a transformer that runs an Observable's source work on the io scheduler and delivers
 * results on the main thread. It shows the view's loading state on subscribe and hides it on
 * completion, error or disposal, and a null view skips both.
 */
package com.elsavan.examination.utils;

import com.jess.arms.mvp.IView;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Rx 线程切换：请求在 io 线程执行，结果回到主线程；订阅时显示 loading，结束时隐藏
 */
public class RxUtils {

    private RxUtils() {
    }

    public static <T> ObservableTransformer<T, T> applySchedulers(final IView view) {
        return observable -> observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    if (view != null) {
                        view.showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (view != null) {
                        view.hideLoading();
                    }
                });
    }
}
