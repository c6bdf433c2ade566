/*
 * Gives Dagger the QAList Model through a QAListModule. Each get() takes an IRepositoryManager
 * from the held provider and calls the module's providerModel with it. The static providerModel
 * rejects a null result with a NullPointerException, so a faulty module fails at injection time.
 */
package com.elsavan.examination.di.module;

import com.elsavan.examination.mvp.contract.QAListContract;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QAListModule_ProviderModelFactory implements Factory<QAListContract.Model> {
  private final QAListModule module;

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public QAListModule_ProviderModelFactory(QAListModule module, Provider<IRepositoryManager> repositoryManagerProvider) {
    this.module = module;
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public QAListContract.Model get() {
    // Nothing is stored between calls, so every get() reaches the module afresh.
    return providerModel(module, repositoryManagerProvider.get());
  }

  public static QAListModule_ProviderModelFactory create(QAListModule module, Provider<IRepositoryManager> repositoryManagerProvider) {
    return new QAListModule_ProviderModelFactory(module, repositoryManagerProvider);
  }

  /**
   * Shares the null check with get() for callers that already hold both arguments.
   */
  public static QAListContract.Model providerModel(QAListModule instance, IRepositoryManager repositoryManager) {
    return Preconditions.checkNotNull(instance.providerModel(repositoryManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
