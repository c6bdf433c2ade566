/*
 * Dagger factory for QAPresenter. It stores the model, view and error-handler providers, and on
 * each get() it resolves all three and passes them to the presenter's constructor.
 */
package com.elsavan.examination.mvp.presenter;

import com.elsavan.examination.mvp.contract.QACommitContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class QAPresenter_Factory implements Factory<QAPresenter> {
  private final Provider<QACommitContract.Model> modelProvider;

  private final Provider<QACommitContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  public QAPresenter_Factory(
      Provider<QACommitContract.Model> modelProvider,
      Provider<QACommitContract.View> rootViewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
  }

  @Override
  public QAPresenter get() {
    // A new presenter is created on every call. The factory itself caches nothing.
    return newInstance(modelProvider.get(), rootViewProvider.get(), rxErrorHandlerProvider.get());
  }

  public static QAPresenter_Factory create(
      Provider<QACommitContract.Model> modelProvider,
      Provider<QACommitContract.View> rootViewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    return new QAPresenter_Factory(modelProvider, rootViewProvider, rxErrorHandlerProvider);
  }

  /**
   * Static constructor path for callers that already hold resolved dependencies, so they need no
   * Provider wrappers.
   */
  public static QAPresenter newInstance(
      QACommitContract.Model model,
      QACommitContract.View rootView,
      RxErrorHandler rxErrorHandler) {
    return new QAPresenter(model, rootView, rxErrorHandler);
  }
}
