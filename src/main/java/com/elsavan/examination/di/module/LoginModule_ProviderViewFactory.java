/*
 * Supplies the login contract's View to Dagger by calling providerView on the held LoginModule
 * each time get is called, keeping no copy here.
 */
package com.elsavan.examination.di.module;

import com.elsavan.examination.mvp.contract.LoginContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginModule_ProviderViewFactory implements Factory<LoginContract.View> {
  private final LoginModule module;

  public LoginModule_ProviderViewFactory(LoginModule module) {
    this.module = module;
  }

  @Override
  public LoginContract.View get() {
    return providerView(module);
  }

  public static LoginModule_ProviderViewFactory create(LoginModule module) {
    return new LoginModule_ProviderViewFactory(module);
  }

  public static LoginContract.View providerView(LoginModule instance) {
    // A null View from the module causes a NullPointerException at this point.
    return Preconditions.checkNotNull(
        instance.providerView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
