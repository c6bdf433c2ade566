/*
 * Builds the QACommitContract Model for Dagger from a QAModule. Each get() fetches an
 * IRepositoryManager from its provider and passes it to the module's providerModel. A null return
 * is turned into a NullPointerException with a fixed message, so injection stops at that point.
 */
package com.elsavan.examination.di.module;

import com.elsavan.examination.mvp.contract.QACommitContract;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QAModule_ProviderModelFactory implements Factory<QACommitContract.Model> {
  private final QAModule module;

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public QAModule_ProviderModelFactory(QAModule module, Provider<IRepositoryManager> repositoryManagerProvider) {
    this.module = module;
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public QACommitContract.Model get() {
    // The repository manager is resolved on every call, because this factory keeps no cached
    // Model.
    return providerModel(module, repositoryManagerProvider.get());
  }

  public static QAModule_ProviderModelFactory create(QAModule module, Provider<IRepositoryManager> repositoryManagerProvider) {
    return new QAModule_ProviderModelFactory(module, repositoryManagerProvider);
  }

  /**
   * Same path as get(), usable without an instance of the factory.
   */
  public static QACommitContract.Model providerModel(QAModule instance, IRepositoryManager repositoryManager) {
    return Preconditions.checkNotNull(instance.providerModel(repositoryManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
