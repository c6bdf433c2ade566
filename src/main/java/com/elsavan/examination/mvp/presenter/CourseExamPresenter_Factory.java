/*
 * Supplies CourseExamPresenter instances for Dagger by holding providers for the model, the view
 * and the RxErrorHandler. get() pulls one value from each provider and constructs the presenter.
 * create() makes a factory from providers, and newInstance() builds the presenter directly from
 * ready arguments.
 */
package com.elsavan.examination.mvp.presenter;

import com.elsavan.examination.mvp.contract.CourseExamContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CourseExamPresenter_Factory implements Factory<CourseExamPresenter> {
  private final Provider<CourseExamContract.Model> modelProvider;

  private final Provider<CourseExamContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  public CourseExamPresenter_Factory(
      Provider<CourseExamContract.Model> modelProvider,
      Provider<CourseExamContract.View> rootViewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
  }

  @Override
  public CourseExamPresenter get() {
    // The providers are queried on every call, so each get() returns a separate presenter object.
    return newInstance(modelProvider.get(), rootViewProvider.get(), rxErrorHandlerProvider.get());
  }

  public static CourseExamPresenter_Factory create(
      Provider<CourseExamContract.Model> modelProvider,
      Provider<CourseExamContract.View> rootViewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    return new CourseExamPresenter_Factory(modelProvider, rootViewProvider, rxErrorHandlerProvider);
  }

  public static CourseExamPresenter newInstance(
      CourseExamContract.Model model,
      CourseExamContract.View rootView,
      RxErrorHandler rxErrorHandler) {
    return new CourseExamPresenter(model, rootView, rxErrorHandler);
  }
}
