/*
 * Provides the QAList View by reading it from a QAListModule. get() delegates to the static
 * providerView, which calls the module and throws NullPointerException with the message shown if
 * the stored view is null.
 */
package com.elsavan.examination.di.module;

import com.elsavan.examination.mvp.contract.QAListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class QAListModule_ProviderViewFactory implements Factory<QAListContract.View> {
  private final QAListModule module;

  public QAListModule_ProviderViewFactory(QAListModule module) {
    this.module = module;
  }

  @Override
  public QAListContract.View get() {
    return providerView(module);
  }

  public static QAListModule_ProviderViewFactory create(QAListModule module) {
    return new QAListModule_ProviderViewFactory(module);
  }

  public static QAListContract.View providerView(QAListModule instance) {
    // Non-null is required because the module's method carries no @Nullable marking.
    return Preconditions.checkNotNull(instance.providerView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
