/*
 * Supplies StudyCommonListActivity with its presenter. Each injectMembers call takes a
 * CommonStudyListPresenter from the provider and stores it on the activity through the shared
 * BaseActivity injection helper.
 */
package com.elsavan.examination.mvp.ui.activity.study;

import com.elsavan.examination.mvp.presenter.CommonStudyListPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StudyCommonListActivity_MembersInjector
    implements MembersInjector<StudyCommonListActivity> {
  private final Provider<CommonStudyListPresenter> mPresenterProvider;

  public StudyCommonListActivity_MembersInjector(
      Provider<CommonStudyListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<StudyCommonListActivity> create(
      Provider<CommonStudyListPresenter> mPresenterProvider) {
    return new StudyCommonListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(StudyCommonListActivity instance) {
    // The provider is queried on every call, so whether activities share a presenter depends on
    // the provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
