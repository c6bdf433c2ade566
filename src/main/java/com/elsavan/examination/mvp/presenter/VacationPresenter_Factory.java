/*
 * Dagger factory that builds VacationPresenter from providers of its model, view and
 * RxErrorHandler. get() pulls a value from each provider and passes it to newInstance, which
 * invokes the constructor; create builds the factory from the three providers.
 */
package com.elsavan.examination.mvp.presenter;

import com.elsavan.examination.mvp.contract.VacationContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Stores only providers; no dependency is fetched until get() is called.
 */
public final class VacationPresenter_Factory implements Factory<VacationPresenter> {
  private final Provider<VacationContract.Model> modelProvider;

  private final Provider<VacationContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  public VacationPresenter_Factory(
      Provider<VacationContract.Model> modelProvider,
      Provider<VacationContract.View> rootViewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
  }

  @Override
  public VacationPresenter get() {
    return newInstance(
        modelProvider.get(), rootViewProvider.get(), rxErrorHandlerProvider.get());
  }

  public static VacationPresenter_Factory create(
      Provider<VacationContract.Model> modelProvider,
      Provider<VacationContract.View> rootViewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    return new VacationPresenter_Factory(modelProvider, rootViewProvider, rxErrorHandlerProvider);
  }

  /**
   * Calls the constructor directly, for callers that already hold all three dependencies.
   */
  public static VacationPresenter newInstance(
      VacationContract.Model model,
      VacationContract.View rootView,
      RxErrorHandler rxErrorHandler) {
    return new VacationPresenter(model, rootView, rxErrorHandler);
  }
}
