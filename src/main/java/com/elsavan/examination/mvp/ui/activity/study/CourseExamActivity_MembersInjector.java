/*
 * Supplies CourseExamActivity with its CourseExamPresenter. create wraps a Provider, and each
 * injectMembers call takes one presenter from it and passes it to the base activity injector,
 * which stores it as the activity's mPresenter.
 */
package com.elsavan.examination.mvp.ui.activity.study;

import com.elsavan.examination.mvp.presenter.CourseExamPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourseExamActivity_MembersInjector implements MembersInjector<CourseExamActivity> {
  private final Provider<CourseExamPresenter> mPresenterProvider;

  public CourseExamActivity_MembersInjector(Provider<CourseExamPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CourseExamActivity> create(
      Provider<CourseExamPresenter> mPresenterProvider) {
    return new CourseExamActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CourseExamActivity instance) {
    // get runs on every injection, so whether instances are shared depends on the provider's
    // scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
