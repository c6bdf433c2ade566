/*
 * Returns the QACommitContract View stored in a QAModule. get() calls the static providerView,
 * which asks the module for its view and throws NullPointerException with the message shown if
 * that view is null.
 */
package com.elsavan.examination.di.module;

import com.elsavan.examination.mvp.contract.QACommitContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class QAModule_ProviderViewFactory implements Factory<QACommitContract.View> {
  private final QAModule module;

  public QAModule_ProviderViewFactory(QAModule module) {
    this.module = module;
  }

  @Override
  public QACommitContract.View get() {
    return providerView(module);
  }

  public static QAModule_ProviderViewFactory create(QAModule module) {
    return new QAModule_ProviderViewFactory(module);
  }

  public static QACommitContract.View providerView(QAModule instance) {
    // Enforced because the module's method is not marked @Nullable.
    return Preconditions.checkNotNull(instance.providerView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
