/*
 * Builds MineExamPresenter instances for Dagger from three stored providers: the model, the view
 * and the RxErrorHandler. Each get call resolves every provider and passes the values to the
 * constructor through newInstance. The factory itself keeps no presenter, so every call returns a
 * new instance.
 */
package com.elsavan.examination.mvp.presenter;

import com.elsavan.examination.mvp.contract.MineExamContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class MineExamPresenter_Factory implements Factory<MineExamPresenter> {
  private final Provider<MineExamContract.Model> modelProvider;

  private final Provider<MineExamContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  public MineExamPresenter_Factory(
      Provider<MineExamContract.Model> modelProvider,
      Provider<MineExamContract.View> rootViewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
  }

  @Override
  public MineExamPresenter get() {
    // Argument order mirrors the presenter constructor: model, view, error handler.
    return newInstance(modelProvider.get(), rootViewProvider.get(), rxErrorHandlerProvider.get());
  }

  /**
   * Wraps the providers without resolving them; resolution happens on each get call.
   */
  public static MineExamPresenter_Factory create(
      Provider<MineExamContract.Model> modelProvider,
      Provider<MineExamContract.View> rootViewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    return new MineExamPresenter_Factory(modelProvider, rootViewProvider, rxErrorHandlerProvider);
  }

  /**
   * Static constructor path for callers holding the dependencies directly.
   */
  public static MineExamPresenter newInstance(
      MineExamContract.Model model,
      MineExamContract.View rootView,
      RxErrorHandler rxErrorHandler) {
    return new MineExamPresenter(model, rootView, rxErrorHandler);
  }
}
