// Stand-in for the RxErrorHandler library (me.jessyan.rxerrorhandler): receives every error of an
// ErrorHandleSubscriber.
package me.jessyan.rxerrorhandler.handler.listener;

import android.content.Context;

public interface ResponseErrorListener {
    void handleResponseError(Context context, Throwable t);

    /** Ignores every error. */
    ResponseErrorListener EMPTY = (context, t) -> {
    };
}
