/*
 * Supplies MineExamContract.View to Dagger by returning the View that MineExamModule stored at
 * construction, the same object for every get.
 */
package com.elsavan.examination.di.module;

import com.elsavan.examination.mvp.contract.MineExamContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MineExamModule_ProviderViewFactory implements Factory<MineExamContract.View> {
  private final MineExamModule module;

  public MineExamModule_ProviderViewFactory(MineExamModule module) {
    this.module = module;
  }

  @Override
  public MineExamContract.View get() {
    return providerView(module);
  }

  public static MineExamModule_ProviderViewFactory create(MineExamModule module) {
    return new MineExamModule_ProviderViewFactory(module);
  }

  public static MineExamContract.View providerView(MineExamModule instance) {
    // If the module was built with a null View, the first get fails here with a
    // NullPointerException.
    return Preconditions.checkNotNull(
        instance.providerView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
