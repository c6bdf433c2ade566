/*
 * Supplies CourseDetailActivity with its ClassDetailPresenter. create wraps a Provider, and each
 * injectMembers call takes one presenter from it and passes it to the base activity injector,
 * which stores it as the activity's mPresenter.
 */
package com.elsavan.examination.mvp.ui.activity.study;

import com.elsavan.examination.mvp.presenter.ClassDetailPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourseDetailActivity_MembersInjector implements MembersInjector<CourseDetailActivity> {
  private final Provider<ClassDetailPresenter> mPresenterProvider;

  public CourseDetailActivity_MembersInjector(Provider<ClassDetailPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CourseDetailActivity> create(
      Provider<ClassDetailPresenter> mPresenterProvider) {
    return new CourseDetailActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CourseDetailActivity instance) {
    // get runs on every injection, so whether instances are shared depends on the provider's
    // scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
