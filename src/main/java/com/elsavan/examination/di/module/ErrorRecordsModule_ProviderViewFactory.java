/*
 * Exposes the view kept in ErrorRecordsModule through Dagger's Factory interface, checking for
 * null on each get() call.
 */
package com.elsavan.examination.di.module;

import com.elsavan.examination.mvp.contract.ErrorRecordsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ErrorRecordsModule_ProviderViewFactory implements Factory<ErrorRecordsContract.View> {
  private final ErrorRecordsModule module;

  public ErrorRecordsModule_ProviderViewFactory(ErrorRecordsModule module) {
    this.module = module;
  }

  @Override
  public ErrorRecordsContract.View get() {
    return providerView(module);
  }

  public static ErrorRecordsModule_ProviderViewFactory create(ErrorRecordsModule module) {
    return new ErrorRecordsModule_ProviderViewFactory(module);
  }

  /**
   * A module built with a null view makes this throw NullPointerException, since providerView
   * returns the field without checks.
   */
  public static ErrorRecordsContract.View providerView(ErrorRecordsModule instance) {
    return Preconditions.checkNotNull(instance.providerView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
