/*
 * Provides LoginPresenter instances for Dagger. The providers for the model, the view and the
 * RxErrorHandler are kept, and each get call resolves all three and builds a new presenter through
 * newInstance. The presenter's login state fields therefore start fresh on every instance this
 * factory creates.
 */
package com.elsavan.examination.mvp.presenter;

import com.elsavan.examination.mvp.contract.LoginContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  private final Provider<LoginContract.Model> modelProvider;

  private final Provider<LoginContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  public LoginPresenter_Factory(
      Provider<LoginContract.Model> modelProvider,
      Provider<LoginContract.View> rootViewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
  }

  @Override
  public LoginPresenter get() {
    // Resolves the providers in constructor order: model, view, handler.
    return newInstance(modelProvider.get(), rootViewProvider.get(), rxErrorHandlerProvider.get());
  }

  public static LoginPresenter_Factory create(
      Provider<LoginContract.Model> modelProvider,
      Provider<LoginContract.View> rootViewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    return new LoginPresenter_Factory(modelProvider, rootViewProvider, rxErrorHandlerProvider);
  }

  /**
   * Direct construction path for callers that already have the three dependencies.
   */
  public static LoginPresenter newInstance(
      LoginContract.Model model, LoginContract.View rootView, RxErrorHandler rxErrorHandler) {
    return new LoginPresenter(model, rootView, rxErrorHandler);
  }
}
