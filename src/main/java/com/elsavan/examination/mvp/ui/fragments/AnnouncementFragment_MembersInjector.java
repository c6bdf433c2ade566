/*
 * Supplies an AnnouncementFragment with its NoticeListPresenter. The constructor or create keeps
 * the provider, and each injectMembers call pulls a presenter from it and passes it, with the
 * fragment, to BaseFragment_MembersInjector.injectMPresenter.
 */
package com.elsavan.examination.mvp.ui.fragments;

import com.elsavan.examination.mvp.presenter.NoticeListPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnnouncementFragment_MembersInjector implements MembersInjector<AnnouncementFragment> {
  private final Provider<NoticeListPresenter> mPresenterProvider;

  public AnnouncementFragment_MembersInjector(Provider<NoticeListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AnnouncementFragment> create(
      Provider<NoticeListPresenter> mPresenterProvider) {
    return new AnnouncementFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AnnouncementFragment instance) {
    // The provider is asked once per injection, so its scoping decides whether injections share
    // one presenter.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
