/*
 * Dagger factory for SearchPresenter. It keeps providers for the model, the view and the
 * RxErrorHandler, and on each get() it resolves all three and builds a new presenter from them.
 */
package com.elsavan.examination.mvp.presenter;

import com.elsavan.examination.mvp.contract.StudySearchContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SearchPresenter_Factory implements Factory<SearchPresenter> {
  private final Provider<StudySearchContract.Model> modelProvider;

  private final Provider<StudySearchContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  public SearchPresenter_Factory(
      Provider<StudySearchContract.Model> modelProvider,
      Provider<StudySearchContract.View> rootViewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
  }

  @Override
  public SearchPresenter get() {
    // A fresh presenter is returned on every call. Scoping, if any, has to come from the component
    // that wraps this factory.
    return newInstance(modelProvider.get(), rootViewProvider.get(), rxErrorHandlerProvider.get());
  }

  /**
   * Only stores the providers. Nothing is resolved until get() runs.
   */
  public static SearchPresenter_Factory create(
      Provider<StudySearchContract.Model> modelProvider,
      Provider<StudySearchContract.View> rootViewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    return new SearchPresenter_Factory(modelProvider, rootViewProvider, rxErrorHandlerProvider);
  }

  /**
   * Constructs the presenter from dependencies that are already resolved, bypassing the providers.
   */
  public static SearchPresenter newInstance(
      StudySearchContract.Model model,
      StudySearchContract.View rootView,
      RxErrorHandler rxErrorHandler) {
    return new SearchPresenter(model, rootView, rxErrorHandler);
  }
}
