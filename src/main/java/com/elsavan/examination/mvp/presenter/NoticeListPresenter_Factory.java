/*
 * Supplies NoticeListPresenter instances for Dagger. It holds providers for the model, the view
 * and the RxErrorHandler. get resolves each one at call time and passes them to newInstance, so
 * each call yields a separate presenter.
 */
package com.elsavan.examination.mvp.presenter;

import com.elsavan.examination.mvp.contract.NoticeListContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class NoticeListPresenter_Factory implements Factory<NoticeListPresenter> {
  private final Provider<NoticeListContract.Model> modelProvider;

  private final Provider<NoticeListContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  public NoticeListPresenter_Factory(Provider<NoticeListContract.Model> modelProvider,
      Provider<NoticeListContract.View> rootViewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
  }

  /**
   * Calls each provider once per invocation, in the order model, view, error handler.
   */
  @Override
  public NoticeListPresenter get() {
    return newInstance(modelProvider.get(), rootViewProvider.get(), rxErrorHandlerProvider.get());
  }

  public static NoticeListPresenter_Factory create(Provider<NoticeListContract.Model> modelProvider,
      Provider<NoticeListContract.View> rootViewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    return new NoticeListPresenter_Factory(modelProvider, rootViewProvider, rxErrorHandlerProvider);
  }

  /**
   * Direct construction path that takes the dependencies already resolved.
   */
  public static NoticeListPresenter newInstance(NoticeListContract.Model model,
      NoticeListContract.View rootView, RxErrorHandler rxErrorHandler) {
    return new NoticeListPresenter(model, rootView, rxErrorHandler);
  }
}
