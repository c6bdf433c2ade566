/*
 * Dagger factory for RecordUploadPresenter. It keeps providers for the model, the view and the
 * RxErrorHandler, and on each get() it resolves them in that order and passes them to the
 * presenter's three-argument constructor.
 */
package com.elsavan.examination.mvp.presenter;

import com.elsavan.examination.mvp.contract.RecordUploadContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class RecordUploadPresenter_Factory implements Factory<RecordUploadPresenter> {
  private final Provider<RecordUploadContract.Model> modelProvider;

  private final Provider<RecordUploadContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  public RecordUploadPresenter_Factory(
      Provider<RecordUploadContract.Model> modelProvider,
      Provider<RecordUploadContract.View> rootViewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
  }

  @Override
  public RecordUploadPresenter get() {
    // Each call resolves the providers again and builds a fresh presenter. Whether a provider
    // returns a shared instance is decided by the provider, not here.
    return newInstance(modelProvider.get(), rootViewProvider.get(), rxErrorHandlerProvider.get());
  }

  /**
   * Static creator that only wraps the three providers. Nothing is resolved until get() is called.
   */
  public static RecordUploadPresenter_Factory create(
      Provider<RecordUploadContract.Model> modelProvider,
      Provider<RecordUploadContract.View> rootViewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    return new RecordUploadPresenter_Factory(modelProvider, rootViewProvider, rxErrorHandlerProvider);
  }

  /**
   * Builds the presenter directly from concrete dependencies, with no Provider involved.
   */
  public static RecordUploadPresenter newInstance(
      RecordUploadContract.Model model,
      RecordUploadContract.View rootView,
      RxErrorHandler rxErrorHandler) {
    return new RecordUploadPresenter(model, rootView, rxErrorHandler);
  }
}
