/*
 * Supplies a VacationRecordsFragment with its VacationPresenter through Dagger's MembersInjector.
 * The provider is held from construction or from create, and each injectMembers call takes a
 * presenter from it and passes it to the base-fragment injector, which assigns the fragment's
 * mPresenter that requestTodo and the cancel listener use.
 */
package com.elsavan.examination.mvp.ui.fragments;

import com.elsavan.examination.mvp.presenter.VacationPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VacationRecordsFragment_MembersInjector implements MembersInjector<VacationRecordsFragment> {
  private final Provider<VacationPresenter> mPresenterProvider;

  public VacationRecordsFragment_MembersInjector(Provider<VacationPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<VacationRecordsFragment> create(
      Provider<VacationPresenter> mPresenterProvider) {
    return new VacationRecordsFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(VacationRecordsFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
