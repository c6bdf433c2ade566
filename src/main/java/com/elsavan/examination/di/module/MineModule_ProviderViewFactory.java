/*
 * Supplies MineContract.View to Dagger by returning the View that MineModule received in its
 * constructor, the same object on each get.
 */
package com.elsavan.examination.di.module;

import com.elsavan.examination.mvp.contract.MineContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MineModule_ProviderViewFactory implements Factory<MineContract.View> {
  private final MineModule module;

  public MineModule_ProviderViewFactory(MineModule module) {
    this.module = module;
  }

  @Override
  public MineContract.View get() {
    return providerView(module);
  }

  public static MineModule_ProviderViewFactory create(MineModule module) {
    return new MineModule_ProviderViewFactory(module);
  }

  public static MineContract.View providerView(MineModule instance) {
    // Throws a NullPointerException here when the module holds a null View.
    return Preconditions.checkNotNull(
        instance.providerView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
