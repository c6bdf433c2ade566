/*
 * Dagger factory for StudyRecordsPresenter. It keeps providers for the model, the view and the
 * RxErrorHandler, and on each get() it resolves them and passes them to the presenter's
 * constructor.
 */
package com.elsavan.examination.mvp.presenter;

import com.elsavan.examination.mvp.contract.StudyRecordsContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class StudyRecordsPresenter_Factory implements Factory<StudyRecordsPresenter> {
  private final Provider<StudyRecordsContract.Model> modelProvider;

  private final Provider<StudyRecordsContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  public StudyRecordsPresenter_Factory(
      Provider<StudyRecordsContract.Model> modelProvider,
      Provider<StudyRecordsContract.View> rootViewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
  }

  @Override
  public StudyRecordsPresenter get() {
    // Every call resolves the three providers again and creates a new presenter. Any reuse across
    // calls depends on the providers or the component scope.
    return newInstance(modelProvider.get(), rootViewProvider.get(), rxErrorHandlerProvider.get());
  }

  /**
   * Static creator that wraps the providers without resolving them. Resolution happens later, in
   * get().
   */
  public static StudyRecordsPresenter_Factory create(
      Provider<StudyRecordsContract.Model> modelProvider,
      Provider<StudyRecordsContract.View> rootViewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    return new StudyRecordsPresenter_Factory(modelProvider, rootViewProvider, rxErrorHandlerProvider);
  }

  /**
   * Direct construction from concrete dependencies, for callers that do not go through Provider.
   */
  public static StudyRecordsPresenter newInstance(
      StudyRecordsContract.Model model,
      StudyRecordsContract.View rootView,
      RxErrorHandler rxErrorHandler) {
    return new StudyRecordsPresenter(model, rootView, rxErrorHandler);
  }
}
