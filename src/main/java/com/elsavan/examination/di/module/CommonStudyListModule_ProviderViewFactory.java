/*
 * Hands out the view held by CommonStudyListModule as a Dagger Factory, verifying on each get()
 * call that it is not null.
 */
package com.elsavan.examination.di.module;

import com.elsavan.examination.mvp.contract.CommonStudyListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonStudyListModule_ProviderViewFactory implements Factory<CommonStudyListContract.View> {
  private final CommonStudyListModule module;

  public CommonStudyListModule_ProviderViewFactory(CommonStudyListModule module) {
    this.module = module;
  }

  @Override
  public CommonStudyListContract.View get() {
    return providerView(module);
  }

  public static CommonStudyListModule_ProviderViewFactory create(CommonStudyListModule module) {
    return new CommonStudyListModule_ProviderViewFactory(module);
  }

  /**
   * The module returns its stored view without checks, so a module constructed with null makes
   * this throw NullPointerException here.
   */
  public static CommonStudyListContract.View providerView(CommonStudyListModule instance) {
    return Preconditions.checkNotNull(instance.providerView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
