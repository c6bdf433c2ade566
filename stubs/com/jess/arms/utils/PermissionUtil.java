// Stand-in for the MVPArms framework (com.jess.arms): permission requests through RxPermissions.
package com.jess.arms.utils;

import android.Manifest;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.Collections;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public final class PermissionUtil {
    private PermissionUtil() {
    }

    /**
     * Asks for external storage write access and reports the outcome to requestPermission;
     * errors go to the errorHandler's listener.
     */
    public static void externalStorage(final RequestPermission requestPermission, RxPermissions rxPermissions,
                                       RxErrorHandler errorHandler) {
        requestPermission.onRequestPermissionBefore();
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new ErrorHandleSubscriber<Boolean>(errorHandler) {
                    @Override
                    public void onNext(Boolean granted) {
                        if (Boolean.TRUE.equals(granted)) {
                            requestPermission.onRequestPermissionSuccess();
                        } else {
                            // A denial always goes to onRequestPermissionFailure here, even after
                            // the user chose never to be asked again, unlike MVPArms, which
                            // reports that case through
                            // onRequestPermissionFailureWithAskNeverAgain.
                            List<String> denied = Collections.singletonList(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            requestPermission.onRequestPermissionFailure(denied);
                        }
                    }
                });
    }

    public interface RequestPermission {
        void onRequestPermissionSuccess();

        void onRequestPermissionFailure(List<String> permissions);

        void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions);

        void onRequestPermissionBefore();
    }
}
