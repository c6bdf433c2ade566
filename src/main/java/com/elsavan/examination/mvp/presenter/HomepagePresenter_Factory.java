/*
 * Creates HomepagePresenter instances for Dagger from three providers: the model, the view and the
 * RxErrorHandler. Each call to get pulls a value from every provider and passes them to the
 * presenter's constructor through newInstance. The factory keeps no instance of its own, so it
 * builds a new presenter on every call.
 */
package com.elsavan.examination.mvp.presenter;

import com.elsavan.examination.mvp.contract.HomepageContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class HomepagePresenter_Factory implements Factory<HomepagePresenter> {
  private final Provider<HomepageContract.Model> modelProvider;

  private final Provider<HomepageContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  public HomepagePresenter_Factory(
      Provider<HomepageContract.Model> modelProvider,
      Provider<HomepageContract.View> rootViewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
  }

  @Override
  public HomepagePresenter get() {
    // Provider order matches the constructor parameters: model, then view, then error handler.
    return newInstance(modelProvider.get(), rootViewProvider.get(), rxErrorHandlerProvider.get());
  }

  /**
   * Stores the providers only; nothing is resolved until get is called.
   */
  public static HomepagePresenter_Factory create(
      Provider<HomepageContract.Model> modelProvider,
      Provider<HomepageContract.View> rootViewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    return new HomepagePresenter_Factory(modelProvider, rootViewProvider, rxErrorHandlerProvider);
  }

  /**
   * Static path for callers that already hold the three dependencies and need no providers.
   */
  public static HomepagePresenter newInstance(
      HomepageContract.Model model,
      HomepageContract.View rootView,
      RxErrorHandler rxErrorHandler) {
    return new HomepagePresenter(model, rootView, rxErrorHandler);
  }
}
