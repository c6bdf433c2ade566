/*
 * Supplies CurQAFragment with its presenter. Each injectMembers call takes one QAListPresenter
 * from the provider, given at construction or through create, and passes it to
 * BaseFragment_MembersInjector.injectMPresenter. That presenter backs the fragment's
 * mPresenter.getQaList calls.
 */
package com.elsavan.examination.mvp.ui.fragments;

import com.elsavan.examination.mvp.presenter.QAListPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CurQAFragment_MembersInjector implements MembersInjector<CurQAFragment> {
  private final Provider<QAListPresenter> mPresenterProvider;

  public CurQAFragment_MembersInjector(Provider<QAListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CurQAFragment> create(
      Provider<QAListPresenter> mPresenterProvider) {
    return new CurQAFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CurQAFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
