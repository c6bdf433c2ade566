/*
 * Dagger injector for PastExamFragment: it sets the fragment's presenter field through the base
 * fragment's injector, taking one MineExamPresenter from the provider each time injectMembers
 * runs.
 */
package com.elsavan.examination.mvp.ui.fragments;

import com.elsavan.examination.mvp.presenter.MineExamPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class PastExamFragment_MembersInjector implements MembersInjector<PastExamFragment> {
  private final Provider<MineExamPresenter> mPresenterProvider;

  public PastExamFragment_MembersInjector(Provider<MineExamPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PastExamFragment> create(
      Provider<MineExamPresenter> mPresenterProvider) {
    return new PastExamFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PastExamFragment instance) {
    // Calls the provider on every injection, so each injected fragment receives whatever instance
    // the provider's scope gives.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
