/*
 * Supplies HomepageContract.View to Dagger by reading the View that HomepageModule stored in its
 * constructor, so every get returns that same object.
 */
package com.elsavan.examination.di.module;

import com.elsavan.examination.mvp.contract.HomepageContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomepageModule_ProviderViewFactory implements Factory<HomepageContract.View> {
  private final HomepageModule module;

  public HomepageModule_ProviderViewFactory(HomepageModule module) {
    this.module = module;
  }

  @Override
  public HomepageContract.View get() {
    return providerView(module);
  }

  public static HomepageModule_ProviderViewFactory create(HomepageModule module) {
    return new HomepageModule_ProviderViewFactory(module);
  }

  public static HomepageContract.View providerView(HomepageModule instance) {
    // A module built with a null View fails here with a NullPointerException on the first get.
    return Preconditions.checkNotNull(
        instance.providerView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
