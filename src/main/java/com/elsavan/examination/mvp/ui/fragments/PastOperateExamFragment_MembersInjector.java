/*
 * Dagger members injector for the fragment: injectMembers gets a presenter from the provider and
 * hands the field write to the base fragment injector. Whether each call yields a new presenter
 * depends on the provider's scope.
 */
package com.elsavan.examination.mvp.ui.fragments;

import com.elsavan.examination.mvp.presenter.MineOperateExamPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PastOperateExamFragment_MembersInjector implements MembersInjector<PastOperateExamFragment> {
  private final Provider<MineOperateExamPresenter> mPresenterProvider;

  public PastOperateExamFragment_MembersInjector(
      Provider<MineOperateExamPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PastOperateExamFragment> create(
      Provider<MineOperateExamPresenter> mPresenterProvider) {
    return new PastOperateExamFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PastOperateExamFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
