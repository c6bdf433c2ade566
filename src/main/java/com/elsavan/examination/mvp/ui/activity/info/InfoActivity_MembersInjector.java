/*
 * Dagger members injector for InfoActivity. It keeps the provider given to the constructor or to
 * the static create factory. Each injectMembers call takes one InfoListPresenter from that
 * provider and passes it to the base activity injector.
 */
package com.elsavan.examination.mvp.ui.activity.info;

import com.elsavan.examination.mvp.presenter.InfoListPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InfoActivity_MembersInjector implements MembersInjector<InfoActivity> {
  private final Provider<InfoListPresenter> mPresenterProvider;

  public InfoActivity_MembersInjector(Provider<InfoListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<InfoActivity> create(
      Provider<InfoListPresenter> mPresenterProvider) {
    return new InfoActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(InfoActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
