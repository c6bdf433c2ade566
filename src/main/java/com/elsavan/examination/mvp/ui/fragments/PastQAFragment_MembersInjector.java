/*
 * Supplies a PastQAFragment with its QAListPresenter through Dagger's MembersInjector. The
 * provider is kept from construction, and each injectMembers call takes a presenter from it and
 * passes it to the base-fragment injector, which sets the fragment's mPresenter.
 */
package com.elsavan.examination.mvp.ui.fragments;

import com.elsavan.examination.mvp.presenter.QAListPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PastQAFragment_MembersInjector implements MembersInjector<PastQAFragment> {
  private final Provider<QAListPresenter> mPresenterProvider;

  public PastQAFragment_MembersInjector(Provider<QAListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PastQAFragment> create(
      Provider<QAListPresenter> mPresenterProvider) {
    return new PastQAFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PastQAFragment instance) {
    // get() is called once per injection, and the provider's scope decides whether that yields a
    // shared presenter or a new one.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
