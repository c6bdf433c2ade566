/*
 * Produces ErrorRecordsPresenter instances for Dagger from three stored providers for the model,
 * the view and the RxErrorHandler. get() resolves all three and passes them to the presenter
 * constructor. create() wraps given providers in a new factory, and newInstance() builds the
 * presenter straight from supplied values without any provider.
 */
package com.elsavan.examination.mvp.presenter;

import com.elsavan.examination.mvp.contract.ErrorRecordsContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ErrorRecordsPresenter_Factory implements Factory<ErrorRecordsPresenter> {
  private final Provider<ErrorRecordsContract.Model> modelProvider;

  private final Provider<ErrorRecordsContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  public ErrorRecordsPresenter_Factory(
      Provider<ErrorRecordsContract.Model> modelProvider,
      Provider<ErrorRecordsContract.View> rootViewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
  }

  @Override
  public ErrorRecordsPresenter get() {
    // Every call pulls fresh values from the providers and constructs a new presenter; this
    // factory keeps no instance between calls.
    return newInstance(modelProvider.get(), rootViewProvider.get(), rxErrorHandlerProvider.get());
  }

  public static ErrorRecordsPresenter_Factory create(
      Provider<ErrorRecordsContract.Model> modelProvider,
      Provider<ErrorRecordsContract.View> rootViewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    return new ErrorRecordsPresenter_Factory(modelProvider, rootViewProvider, rxErrorHandlerProvider);
  }

  public static ErrorRecordsPresenter newInstance(
      ErrorRecordsContract.Model model,
      ErrorRecordsContract.View rootView,
      RxErrorHandler rxErrorHandler) {
    return new ErrorRecordsPresenter(model, rootView, rxErrorHandler);
  }
}
