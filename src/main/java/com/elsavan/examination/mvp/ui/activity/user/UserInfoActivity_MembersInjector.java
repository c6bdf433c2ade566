/*
 * Gives UserInfoActivity its UserCentrePresenter through Dagger: injectMembers takes a presenter
 * from the provider and hands it to the base activity's presenter field through
 * BaseActivity_MembersInjector.
 */
package com.elsavan.examination.mvp.ui.activity.user;

import com.elsavan.examination.mvp.presenter.UserCentrePresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserInfoActivity_MembersInjector
    implements MembersInjector<UserInfoActivity> {
  private final Provider<UserCentrePresenter> mPresenterProvider;

  public UserInfoActivity_MembersInjector(
      Provider<UserCentrePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory that does the same as calling the constructor.
   */
  public static MembersInjector<UserInfoActivity> create(
      Provider<UserCentrePresenter> mPresenterProvider) {
    return new UserInfoActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(UserInfoActivity instance) {
    // The provider is asked again on each injection; whether this gives a new presenter depends on
    // its scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
