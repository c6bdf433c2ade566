/*
 * Supplies the face-verify contract's View to Dagger by asking the held FaceVerifyModule for it
 * through providerView on every get call, with no copy kept here.
 */
package com.elsavan.examination.di.module;

import com.elsavan.examination.mvp.contract.FaceVerifyContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FaceVerifyModule_ProviderViewFactory implements Factory<FaceVerifyContract.View> {
  private final FaceVerifyModule module;

  public FaceVerifyModule_ProviderViewFactory(FaceVerifyModule module) {
    this.module = module;
  }

  @Override
  public FaceVerifyContract.View get() {
    return providerView(module);
  }

  public static FaceVerifyModule_ProviderViewFactory create(FaceVerifyModule module) {
    return new FaceVerifyModule_ProviderViewFactory(module);
  }

  public static FaceVerifyContract.View providerView(FaceVerifyModule instance) {
    // Fails fast with a NullPointerException when the module returns null for the View.
    return Preconditions.checkNotNull(
        instance.providerView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
