/*
 * Dagger factory for QAListPresenter. It holds three providers, and each get() call pulls a model,
 * a view and an error handler from them and passes them to the presenter's constructor.
 */
package com.elsavan.examination.mvp.presenter;

import com.elsavan.examination.mvp.contract.QAListContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class QAListPresenter_Factory implements Factory<QAListPresenter> {
  private final Provider<QAListContract.Model> modelProvider;

  private final Provider<QAListContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  public QAListPresenter_Factory(
      Provider<QAListContract.Model> modelProvider,
      Provider<QAListContract.View> rootViewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
  }

  @Override
  public QAListPresenter get() {
    // Every call builds a new presenter. Any sharing of one presenter within an activity depends
    // on the component's scope, not on this factory.
    return newInstance(modelProvider.get(), rootViewProvider.get(), rxErrorHandlerProvider.get());
  }

  public static QAListPresenter_Factory create(
      Provider<QAListContract.Model> modelProvider,
      Provider<QAListContract.View> rootViewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    return new QAListPresenter_Factory(modelProvider, rootViewProvider, rxErrorHandlerProvider);
  }

  /**
   * Static path that skips the providers and lets a caller pass dependencies that are already
   * resolved.
   */
  public static QAListPresenter newInstance(
      QAListContract.Model model,
      QAListContract.View rootView,
      RxErrorHandler rxErrorHandler) {
    return new QAListPresenter(model, rootView, rxErrorHandler);
  }
}
