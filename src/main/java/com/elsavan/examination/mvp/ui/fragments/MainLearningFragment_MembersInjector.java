/*
 * Injects the presenter into a MainLearningFragment: each injectMembers call asks the provider for
 * a presenter and hands it to the base fragment's presenter injector.
 */
package com.elsavan.examination.mvp.ui.fragments;

import com.elsavan.examination.mvp.presenter.CommonStudyListPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainLearningFragment_MembersInjector
    implements MembersInjector<MainLearningFragment> {
  private final Provider<CommonStudyListPresenter> mPresenterProvider;

  public MainLearningFragment_MembersInjector(
      Provider<CommonStudyListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MainLearningFragment> create(
      Provider<CommonStudyListPresenter> mPresenterProvider) {
    return new MainLearningFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MainLearningFragment instance) {
    // A new provider call is made for each injection, so the provider decides whether presenters
    // are shared.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
