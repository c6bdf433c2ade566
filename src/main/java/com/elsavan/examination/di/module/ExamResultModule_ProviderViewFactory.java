/*
 * Presents the view stored in ExamResultModule through Dagger's Factory interface, null-checking
 * it on each get() call.
 */
package com.elsavan.examination.di.module;

import com.elsavan.examination.mvp.contract.ExamResultContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExamResultModule_ProviderViewFactory implements Factory<ExamResultContract.View> {
  private final ExamResultModule module;

  public ExamResultModule_ProviderViewFactory(ExamResultModule module) {
    this.module = module;
  }

  @Override
  public ExamResultContract.View get() {
    return providerView(module);
  }

  public static ExamResultModule_ProviderViewFactory create(ExamResultModule module) {
    return new ExamResultModule_ProviderViewFactory(module);
  }

  /**
   * A module constructed with a null view makes this throw NullPointerException, because
   * providerView returns the field unchanged.
   */
  public static ExamResultContract.View providerView(ExamResultModule instance) {
    return Preconditions.checkNotNull(instance.providerView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
