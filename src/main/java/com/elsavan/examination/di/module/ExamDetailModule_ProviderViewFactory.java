/*
 * Hands out the view held by ExamDetailModule as a Dagger Factory, confirming it is not null on
 * every get() call.
 */
package com.elsavan.examination.di.module;

import com.elsavan.examination.mvp.contract.ExamDetailContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExamDetailModule_ProviderViewFactory implements Factory<ExamDetailContract.View> {
  private final ExamDetailModule module;

  public ExamDetailModule_ProviderViewFactory(ExamDetailModule module) {
    this.module = module;
  }

  @Override
  public ExamDetailContract.View get() {
    return providerView(module);
  }

  public static ExamDetailModule_ProviderViewFactory create(ExamDetailModule module) {
    return new ExamDetailModule_ProviderViewFactory(module);
  }

  /**
   * Throws NullPointerException when the module received a null view, as providerView returns its
   * field unchanged.
   */
  public static ExamDetailContract.View providerView(ExamDetailModule instance) {
    return Preconditions.checkNotNull(instance.providerView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
