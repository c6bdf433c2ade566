/*
 * Supplies the activity's presenter: create wraps a presenter provider, and injectMembers takes a
 * presenter from it and passes it to the base activity's presenter injector.
 */
package com.elsavan.examination.mvp.ui.activity.study;

import com.elsavan.examination.mvp.presenter.CommonStudyListPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StudyTasksActivity_MembersInjector implements MembersInjector<StudyTasksActivity> {
  private final Provider<CommonStudyListPresenter> mPresenterProvider;

  public StudyTasksActivity_MembersInjector(Provider<CommonStudyListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<StudyTasksActivity> create(
      Provider<CommonStudyListPresenter> mPresenterProvider) {
    return new StudyTasksActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(StudyTasksActivity instance) {
    // This must run before requestData, because requestData calls mPresenter directly.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
