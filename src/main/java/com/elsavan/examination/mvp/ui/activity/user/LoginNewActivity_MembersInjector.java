/*
 * Dagger members injector for LoginNewActivity. It keeps a provider of LoginPresenter. On each
 * injectMembers call it takes one presenter from that provider and passes it to the base-activity
 * injector, which sets the activity's presenter field.
 */
package com.elsavan.examination.mvp.ui.activity.user;

import com.elsavan.examination.mvp.presenter.LoginPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class LoginNewActivity_MembersInjector implements MembersInjector<LoginNewActivity> {
  private final Provider<LoginPresenter> mPresenterProvider;

  public LoginNewActivity_MembersInjector(Provider<LoginPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<LoginNewActivity> create(
      Provider<LoginPresenter> mPresenterProvider) {
    return new LoginNewActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(LoginNewActivity instance) {
    // get() is called once per injection, so each activity receives whatever instance the provider
    // yields at that moment.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
