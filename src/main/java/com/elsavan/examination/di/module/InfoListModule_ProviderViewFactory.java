/*
 * Supplies InfoListContract.View to Dagger by returning the View that InfoListModule received in
 * its constructor, the same object on every get call.
 */
package com.elsavan.examination.di.module;

import com.elsavan.examination.mvp.contract.InfoListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InfoListModule_ProviderViewFactory implements Factory<InfoListContract.View> {
  private final InfoListModule module;

  public InfoListModule_ProviderViewFactory(InfoListModule module) {
    this.module = module;
  }

  @Override
  public InfoListContract.View get() {
    return providerView(module);
  }

  public static InfoListModule_ProviderViewFactory create(InfoListModule module) {
    return new InfoListModule_ProviderViewFactory(module);
  }

  public static InfoListContract.View providerView(InfoListModule instance) {
    // Throws a NullPointerException here when the module was constructed with a null View.
    return Preconditions.checkNotNull(
        instance.providerView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
