/*
 * Returns the vacation View stored in a VacationModule. get() calls the static providerView, which
 * asks the module for its view and throws NullPointerException with the given message when the
 * stored view is null.
 */
package com.elsavan.examination.di.module;

import com.elsavan.examination.mvp.contract.VacationContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VacationModule_ProviderViewFactory implements Factory<VacationContract.View> {
  private final VacationModule module;

  public VacationModule_ProviderViewFactory(VacationModule module) {
    this.module = module;
  }

  @Override
  public VacationContract.View get() {
    return providerView(module);
  }

  public static VacationModule_ProviderViewFactory create(VacationModule module) {
    return new VacationModule_ProviderViewFactory(module);
  }

  public static VacationContract.View providerView(VacationModule instance) {
    // Required because the module's method is not marked @Nullable.
    return Preconditions.checkNotNull(instance.providerView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
