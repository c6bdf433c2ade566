/*
 * Builds MineOperateExamPresenter instances for Dagger from three providers. create stores the
 * providers. get pulls a model, a view and an error handler from them on each call and hands them
 * to newInstance, which calls the injected constructor directly.
 */
package com.elsavan.examination.mvp.presenter;

import com.elsavan.examination.mvp.contract.MineOperateExamContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class MineOperateExamPresenter_Factory implements Factory<MineOperateExamPresenter> {
  private final Provider<MineOperateExamContract.Model> modelProvider;

  private final Provider<MineOperateExamContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  public MineOperateExamPresenter_Factory(
      Provider<MineOperateExamContract.Model> modelProvider,
      Provider<MineOperateExamContract.View> rootViewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
  }

  /**
   * Builds a new presenter on every call; any sharing comes from the scope of the providers, not
   * from this factory.
   */
  @Override
  public MineOperateExamPresenter get() {
    return newInstance(modelProvider.get(), rootViewProvider.get(), rxErrorHandlerProvider.get());
  }

  public static MineOperateExamPresenter_Factory create(
      Provider<MineOperateExamContract.Model> modelProvider,
      Provider<MineOperateExamContract.View> rootViewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    return new MineOperateExamPresenter_Factory(modelProvider, rootViewProvider, rxErrorHandlerProvider);
  }

  /**
   * Static entry that skips the providers, for callers that already hold the three dependencies.
   */
  public static MineOperateExamPresenter newInstance(MineOperateExamContract.Model model,
      MineOperateExamContract.View rootView, RxErrorHandler rxErrorHandler) {
    return new MineOperateExamPresenter(model, rootView, rxErrorHandler);
  }
}
