/*
 * Supplies AnnounceActivity with its presenter. On each call, injectMembers asks the provider for
 * a NoticeListPresenter and stores it in the activity's mPresenter through the base activity's
 * injector. create is a static factory that does what the constructor does.
 */
package com.elsavan.examination.mvp.ui.activity.info;

import com.elsavan.examination.mvp.presenter.NoticeListPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnnounceActivity_MembersInjector implements MembersInjector<AnnounceActivity> {
  private final Provider<NoticeListPresenter> mPresenterProvider;

  public AnnounceActivity_MembersInjector(Provider<NoticeListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AnnounceActivity> create(
      Provider<NoticeListPresenter> mPresenterProvider) {
    return new AnnounceActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AnnounceActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
