/*
 * Exposes the FaceVerifyContract.View held by FaceRegisterModule as a Dagger Factory, checking it
 * for null on every get() call.
 */
package com.elsavan.examination.di.module;

import com.elsavan.examination.mvp.contract.FaceVerifyContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FaceRegisterModule_ProviderViewFactory implements Factory<FaceVerifyContract.View> {
  private final FaceRegisterModule module;

  public FaceRegisterModule_ProviderViewFactory(FaceRegisterModule module) {
    this.module = module;
  }

  @Override
  public FaceVerifyContract.View get() {
    return providerView(module);
  }

  public static FaceRegisterModule_ProviderViewFactory create(FaceRegisterModule module) {
    return new FaceRegisterModule_ProviderViewFactory(module);
  }

  /**
   * Throws NullPointerException if FaceRegisterModule was built with a null view, since
   * providerView returns the field without checks.
   */
  public static FaceVerifyContract.View providerView(FaceRegisterModule instance) {
    return Preconditions.checkNotNull(instance.providerView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
