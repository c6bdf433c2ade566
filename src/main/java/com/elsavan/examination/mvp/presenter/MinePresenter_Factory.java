/*
 * Builds MinePresenter instances for Dagger from providers of the model, the view and the
 * RxErrorHandler. The constructor stores the providers. get resolves all three on each call and
 * passes them to newInstance, which calls the injected constructor.
 */
package com.elsavan.examination.mvp.presenter;

import com.elsavan.examination.mvp.contract.MineContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class MinePresenter_Factory implements Factory<MinePresenter> {
  private final Provider<MineContract.Model> modelProvider;

  private final Provider<MineContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  public MinePresenter_Factory(
      Provider<MineContract.Model> modelProvider,
      Provider<MineContract.View> rootViewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
  }

  @Override
  public MinePresenter get() {
    return newInstance(modelProvider.get(), rootViewProvider.get(), rxErrorHandlerProvider.get());
  }

  /**
   * Static creator used in place of the constructor; it only wraps the providers and resolves
   * nothing yet.
   */
  public static MinePresenter_Factory create(
      Provider<MineContract.Model> modelProvider,
      Provider<MineContract.View> rootViewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    return new MinePresenter_Factory(modelProvider, rootViewProvider, rxErrorHandlerProvider);
  }

  /**
   * Builds a presenter straight from ready dependencies, bypassing the providers.
   */
  public static MinePresenter newInstance(MineContract.Model model, MineContract.View rootView,
      RxErrorHandler rxErrorHandler) {
    return new MinePresenter(model, rootView, rxErrorHandler);
  }
}
