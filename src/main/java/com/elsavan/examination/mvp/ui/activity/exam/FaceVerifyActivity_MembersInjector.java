/*
 * Injects the presenter into a FaceVerifyActivity: create wraps a provider, and each injectMembers
 * call asks that provider for a presenter and passes it to the base activity's presenter setter.
 */
package com.elsavan.examination.mvp.ui.activity.exam;

import com.elsavan.examination.mvp.presenter.FaceVerifyPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FaceVerifyActivity_MembersInjector implements MembersInjector<FaceVerifyActivity> {
  private final Provider<FaceVerifyPresenter> mPresenterProvider;

  public FaceVerifyActivity_MembersInjector(Provider<FaceVerifyPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FaceVerifyActivity> create(
      Provider<FaceVerifyPresenter> mPresenterProvider) {
    return new FaceVerifyActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FaceVerifyActivity instance) {
    // get runs once per injected activity, so sharing a presenter depends only on the provider
    // passed to create.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
