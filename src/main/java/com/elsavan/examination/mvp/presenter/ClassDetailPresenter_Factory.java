/*
 * Builds ClassDetailPresenter instances for Dagger from three providers, one for each constructor
 * argument. get() pulls a value from each provider and passes them to the constructor. create()
 * wraps a set of providers in a new factory, while newInstance() skips the providers and builds a
 * presenter from values that are already available.
 */
package com.elsavan.examination.mvp.presenter;

import com.elsavan.examination.mvp.contract.ClassDetailContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ClassDetailPresenter_Factory implements Factory<ClassDetailPresenter> {
  private final Provider<ClassDetailContract.Model> modelProvider;

  private final Provider<ClassDetailContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  public ClassDetailPresenter_Factory(
      Provider<ClassDetailContract.Model> modelProvider,
      Provider<ClassDetailContract.View> rootViewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
  }

  @Override
  public ClassDetailPresenter get() {
    // Each call asks all three providers again and constructs a new presenter; whether the
    // providers return shared instances is up to them, not to this factory.
    return newInstance(modelProvider.get(), rootViewProvider.get(), rxErrorHandlerProvider.get());
  }

  public static ClassDetailPresenter_Factory create(
      Provider<ClassDetailContract.Model> modelProvider,
      Provider<ClassDetailContract.View> rootViewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    return new ClassDetailPresenter_Factory(modelProvider, rootViewProvider, rxErrorHandlerProvider);
  }

  public static ClassDetailPresenter newInstance(
      ClassDetailContract.Model model,
      ClassDetailContract.View rootView,
      RxErrorHandler rxErrorHandler) {
    return new ClassDetailPresenter(model, rootView, rxErrorHandler);
  }
}
