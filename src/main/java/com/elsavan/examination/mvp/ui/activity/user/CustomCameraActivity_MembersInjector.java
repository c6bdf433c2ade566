/*
 * Supplies CustomCameraActivity's presenter: it keeps a FaceVerifyPresenter provider and, on each
 * injectMembers call, takes one instance and passes it to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.elsavan.examination.mvp.ui.activity.user;

import com.elsavan.examination.mvp.presenter.FaceVerifyPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomCameraActivity_MembersInjector implements MembersInjector<CustomCameraActivity> {
  private final Provider<FaceVerifyPresenter> mPresenterProvider;

  public CustomCameraActivity_MembersInjector(Provider<FaceVerifyPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CustomCameraActivity> create(
      Provider<FaceVerifyPresenter> mPresenterProvider) {
    return new CustomCameraActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CustomCameraActivity instance) {
    // get() is called on every injection; whether this yields a new presenter or a shared one
    // depends on the provider.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
