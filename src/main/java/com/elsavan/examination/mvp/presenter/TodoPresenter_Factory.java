package com.elsavan.examination.mvp.presenter;

import com.elsavan.examination.mvp.contract.TodoContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class TodoPresenter_Factory implements Factory<TodoPresenter> {
  private final Provider<TodoContract.Model> modelProvider;

  private final Provider<TodoContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  public TodoPresenter_Factory(
      Provider<TodoContract.Model> modelProvider,
      Provider<TodoContract.View> rootViewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
  }

  @Override
  public TodoPresenter get() {
    return newInstance(
        modelProvider.get(), rootViewProvider.get(), rxErrorHandlerProvider.get());
  }

  public static TodoPresenter_Factory create(
      Provider<TodoContract.Model> modelProvider,
      Provider<TodoContract.View> rootViewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    return new TodoPresenter_Factory(modelProvider, rootViewProvider, rxErrorHandlerProvider);
  }

  /**
   * Calls the constructor directly, for code that already holds all three dependencies and needs
   * no providers.
   */
  public static TodoPresenter newInstance(
      TodoContract.Model model, TodoContract.View rootView, RxErrorHandler rxErrorHandler) {
    return new TodoPresenter(model, rootView, rxErrorHandler);
  }
}
