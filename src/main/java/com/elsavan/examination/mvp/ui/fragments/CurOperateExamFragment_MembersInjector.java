/*
 * Supplies CurOperateExamFragment with its presenter. Each injectMembers call asks the provider,
 * given at construction or through create, for one MineOperateExamPresenter and passes it to
 * BaseFragment_MembersInjector.injectMPresenter. That presenter backs the fragment's mPresenter
 * calls.
 */
package com.elsavan.examination.mvp.ui.fragments;

import com.elsavan.examination.mvp.presenter.MineOperateExamPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CurOperateExamFragment_MembersInjector
    implements MembersInjector<CurOperateExamFragment> {
  /**
   * Held for the life of this injector and asked again on every injectMembers call.
   */
  private final Provider<MineOperateExamPresenter> mPresenterProvider;

  public CurOperateExamFragment_MembersInjector(
      Provider<MineOperateExamPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CurOperateExamFragment> create(
      Provider<MineOperateExamPresenter> mPresenterProvider) {
    return new CurOperateExamFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CurOperateExamFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
