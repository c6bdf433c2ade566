/*
 * Supplies the presenter to a CustomNormalBaseActivity: create wraps a Provider of the presenter
 * type, and each injectMembers call takes one value from that provider and passes it to
 * BaseActivity_MembersInjector.injectMPresenter, which sets it on the given activity.
 */
package com.elsavan.examination.base;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.mvp.IPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomNormalBaseActivity_MembersInjector<T extends IPresenter> implements MembersInjector<CustomNormalBaseActivity<T>> {
  private final Provider<T> mPresenterProvider;

  public CustomNormalBaseActivity_MembersInjector(Provider<T> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static <T extends IPresenter> MembersInjector<CustomNormalBaseActivity<T>> create(
      Provider<T> mPresenterProvider) {
    return new CustomNormalBaseActivity_MembersInjector<T>(mPresenterProvider);
  }

  @Override
  public void injectMembers(CustomNormalBaseActivity<T> instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
