/*
 * Dagger members injector for StudySearchActivity that keeps a Provider of SearchPresenter and, on
 * each injection, passes a presenter from it to BaseActivity_MembersInjector.injectMPresenter.
 */
package com.elsavan.examination.mvp.ui.activity.study;

import com.elsavan.examination.mvp.presenter.SearchPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StudySearchActivity_MembersInjector implements MembersInjector<StudySearchActivity> {
  private final Provider<SearchPresenter> mPresenterProvider;

  public StudySearchActivity_MembersInjector(Provider<SearchPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<StudySearchActivity> create(
      Provider<SearchPresenter> mPresenterProvider) {
    return new StudySearchActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(StudySearchActivity instance) {
    // get is called once per injectMembers call.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
