/*
 * Dagger factory that builds UserCentrePresenter from providers of its model, view and
 * RxErrorHandler. get() takes one value from each provider and passes them to newInstance, which
 * calls the constructor; create builds the factory from the three providers.
 */
package com.elsavan.examination.mvp.presenter;

import com.elsavan.examination.mvp.contract.UserCenterContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Holds only the three providers and creates no presenter until get() is called.
 */
public final class UserCentrePresenter_Factory implements Factory<UserCentrePresenter> {
  private final Provider<UserCenterContract.Model> modelProvider;

  private final Provider<UserCenterContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  public UserCentrePresenter_Factory(
      Provider<UserCenterContract.Model> modelProvider,
      Provider<UserCenterContract.View> rootViewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
  }

  @Override
  public UserCentrePresenter get() {
    return newInstance(
        modelProvider.get(), rootViewProvider.get(), rxErrorHandlerProvider.get());
  }

  public static UserCentrePresenter_Factory create(
      Provider<UserCenterContract.Model> modelProvider,
      Provider<UserCenterContract.View> rootViewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    return new UserCentrePresenter_Factory(modelProvider, rootViewProvider, rxErrorHandlerProvider);
  }

  /**
   * Direct constructor call, for callers that already hold the model, view and error handler.
   */
  public static UserCentrePresenter newInstance(
      UserCenterContract.Model model,
      UserCenterContract.View rootView,
      RxErrorHandler rxErrorHandler) {
    return new UserCentrePresenter(model, rootView, rxErrorHandler);
  }
}
