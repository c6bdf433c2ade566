/*
 * Injects CourseExamResultActivity by taking a presenter from the supplied provider and handing it
 * to the base activity's presenter injection, so mPresenter is set once injectMembers runs. The
 * static create method builds the same injector as the constructor.
 */
package com.elsavan.examination.mvp.ui.activity.study;

import com.elsavan.examination.mvp.presenter.CourseExamPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourseExamResultActivity_MembersInjector implements MembersInjector<CourseExamResultActivity> {
  private final Provider<CourseExamPresenter> mPresenterProvider;

  public CourseExamResultActivity_MembersInjector(Provider<CourseExamPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CourseExamResultActivity> create(
      Provider<CourseExamPresenter> mPresenterProvider) {
    return new CourseExamResultActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CourseExamResultActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
