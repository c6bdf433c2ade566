/*
 * Supplies MineOperateExamContract.View to Dagger by returning the View that MineOperateExamModule
 * stored in its constructor, the same object for every get call.
 */
package com.elsavan.examination.di.module;

import com.elsavan.examination.mvp.contract.MineOperateExamContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MineOperateExamModule_ProviderViewFactory implements Factory<MineOperateExamContract.View> {
  private final MineOperateExamModule module;

  public MineOperateExamModule_ProviderViewFactory(MineOperateExamModule module) {
    this.module = module;
  }

  @Override
  public MineOperateExamContract.View get() {
    return providerView(module);
  }

  public static MineOperateExamModule_ProviderViewFactory create(MineOperateExamModule module) {
    return new MineOperateExamModule_ProviderViewFactory(module);
  }

  public static MineOperateExamContract.View providerView(MineOperateExamModule instance) {
    // A module constructed with a null View fails here with a NullPointerException on the first
    // get.
    return Preconditions.checkNotNull(
        instance.providerView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
