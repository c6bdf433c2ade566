/*
 * Supplies InfoListPresenter instances for Dagger. The model, view and RxErrorHandler providers
 * are held in final fields. On each get call a value is drawn from every provider and passed to
 * the constructor through newInstance, and no presenter is cached here.
 */
package com.elsavan.examination.mvp.presenter;

import com.elsavan.examination.mvp.contract.InfoListContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class InfoListPresenter_Factory implements Factory<InfoListPresenter> {
  private final Provider<InfoListContract.Model> modelProvider;

  private final Provider<InfoListContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  public InfoListPresenter_Factory(
      Provider<InfoListContract.Model> modelProvider,
      Provider<InfoListContract.View> rootViewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
  }

  @Override
  public InfoListPresenter get() {
    // Arguments follow the constructor's order: model, view, error handler.
    return newInstance(modelProvider.get(), rootViewProvider.get(), rxErrorHandlerProvider.get());
  }

  public static InfoListPresenter_Factory create(
      Provider<InfoListContract.Model> modelProvider,
      Provider<InfoListContract.View> rootViewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    return new InfoListPresenter_Factory(modelProvider, rootViewProvider, rxErrorHandlerProvider);
  }

  /**
   * Builds a presenter directly from ready dependencies, bypassing the providers.
   */
  public static InfoListPresenter newInstance(
      InfoListContract.Model model, InfoListContract.View rootView, RxErrorHandler rxErrorHandler) {
    return new InfoListPresenter(model, rootView, rxErrorHandler);
  }
}
