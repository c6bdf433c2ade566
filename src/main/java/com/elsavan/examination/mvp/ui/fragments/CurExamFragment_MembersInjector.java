/*
 * Supplies CurExamFragment's presenter. Each injectMembers call takes a presenter from the
 * provider and passes it with the fragment to the base fragment injector's injectMPresenter.
 */
package com.elsavan.examination.mvp.ui.fragments;

import com.elsavan.examination.mvp.presenter.MineExamPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CurExamFragment_MembersInjector implements MembersInjector<CurExamFragment> {
  private final Provider<MineExamPresenter> mPresenterProvider;

  public CurExamFragment_MembersInjector(Provider<MineExamPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  // Factory used in place of the constructor; the provider is kept and only read when
  // injectMembers runs.
  public static MembersInjector<CurExamFragment> create(
      Provider<MineExamPresenter> mPresenterProvider) {
    return new CurExamFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CurExamFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
