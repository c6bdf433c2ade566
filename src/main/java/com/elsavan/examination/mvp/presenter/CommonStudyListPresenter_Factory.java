/*
 * Creates CommonStudyListPresenter objects for Dagger. It keeps one Provider each for the model,
 * the view and the RxErrorHandler. get() resolves all three and calls the presenter constructor.
 * The static create() builds a factory around given providers, and the static newInstance()
 * constructs a presenter directly from concrete arguments.
 */
package com.elsavan.examination.mvp.presenter;

import com.elsavan.examination.mvp.contract.CommonStudyListContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CommonStudyListPresenter_Factory implements Factory<CommonStudyListPresenter> {
  private final Provider<CommonStudyListContract.Model> modelProvider;

  private final Provider<CommonStudyListContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  public CommonStudyListPresenter_Factory(
      Provider<CommonStudyListContract.Model> modelProvider,
      Provider<CommonStudyListContract.View> rootViewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
  }

  @Override
  public CommonStudyListPresenter get() {
    // Every call resolves the providers afresh and returns a new presenter; any sharing of the
    // model, view or handler comes from what the providers return.
    return newInstance(modelProvider.get(), rootViewProvider.get(), rxErrorHandlerProvider.get());
  }

  public static CommonStudyListPresenter_Factory create(
      Provider<CommonStudyListContract.Model> modelProvider,
      Provider<CommonStudyListContract.View> rootViewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    return new CommonStudyListPresenter_Factory(modelProvider, rootViewProvider, rxErrorHandlerProvider);
  }

  public static CommonStudyListPresenter newInstance(
      CommonStudyListContract.Model model,
      CommonStudyListContract.View rootView,
      RxErrorHandler rxErrorHandler) {
    return new CommonStudyListPresenter(model, rootView, rxErrorHandler);
  }
}
