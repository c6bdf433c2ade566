/*
 * Exposes the view stored in ClassDetailModule through Dagger's Factory interface, checking it for
 * null on every get() call.
 */
package com.elsavan.examination.di.module;

import com.elsavan.examination.mvp.contract.ClassDetailContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClassDetailModule_ProviderViewFactory implements Factory<ClassDetailContract.View> {
  private final ClassDetailModule module;

  public ClassDetailModule_ProviderViewFactory(ClassDetailModule module) {
    this.module = module;
  }

  @Override
  public ClassDetailContract.View get() {
    return providerView(module);
  }

  public static ClassDetailModule_ProviderViewFactory create(ClassDetailModule module) {
    return new ClassDetailModule_ProviderViewFactory(module);
  }

  /**
   * Throws NullPointerException when the module was built with a null view, since providerView
   * returns the field unchanged.
   */
  public static ClassDetailContract.View providerView(ClassDetailModule instance) {
    return Preconditions.checkNotNull(instance.providerView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
