/*
 * Gives Dagger the user centre View kept by a UserCentreModule. get() delegates to the static
 * providerView, which calls the module and throws NullPointerException with the message shown if
 * the view it returns is null. A missing view is therefore reported at injection.
 */
package com.elsavan.examination.di.module;

import com.elsavan.examination.mvp.contract.UserCenterContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserCentreModule_ProviderViewFactory implements Factory<UserCenterContract.View> {
  private final UserCentreModule module;

  public UserCentreModule_ProviderViewFactory(UserCentreModule module) {
    this.module = module;
  }

  @Override
  public UserCenterContract.View get() {
    return providerView(module);
  }

  public static UserCentreModule_ProviderViewFactory create(UserCentreModule module) {
    return new UserCentreModule_ProviderViewFactory(module);
  }

  public static UserCenterContract.View providerView(UserCentreModule instance) {
    return Preconditions.checkNotNull(instance.providerView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
