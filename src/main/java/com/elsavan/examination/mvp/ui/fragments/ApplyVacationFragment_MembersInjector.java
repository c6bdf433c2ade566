/*
 * Supplies an ApplyVacationFragment with its VacationPresenter. The constructor or create keeps
 * the provider, and each injectMembers call pulls a presenter from it and passes it, with the
 * fragment, to BaseFragment_MembersInjector.injectMPresenter.
 */
package com.elsavan.examination.mvp.ui.fragments;

import com.elsavan.examination.mvp.presenter.VacationPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApplyVacationFragment_MembersInjector
    implements MembersInjector<ApplyVacationFragment> {
  private final Provider<VacationPresenter> mPresenterProvider;

  public ApplyVacationFragment_MembersInjector(Provider<VacationPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ApplyVacationFragment> create(
      Provider<VacationPresenter> mPresenterProvider) {
    return new ApplyVacationFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ApplyVacationFragment instance) {
    // The provider is asked once per injection, so its scoping decides whether injections share
    // one presenter.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
