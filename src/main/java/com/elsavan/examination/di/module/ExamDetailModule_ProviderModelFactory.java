/*
 * Adapts ExamDetailModule.providerModel to Dagger's Factory interface. Each get() call fetches an
 * IRepositoryManager from the provider, hands it to the module and throws on a null return. This
 * class caches nothing, so repeated get() calls each build a new ExamDetailModel.
 */
package com.elsavan.examination.di.module;

import com.elsavan.examination.mvp.contract.ExamDetailContract;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExamDetailModule_ProviderModelFactory implements Factory<ExamDetailContract.Model> {
  private final ExamDetailModule module;

  /**
   * get() asks this provider for a repository manager every time it runs.
   */
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public ExamDetailModule_ProviderModelFactory(
      ExamDetailModule module, Provider<IRepositoryManager> repositoryManagerProvider) {
    this.module = module;
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public ExamDetailContract.Model get() {
    return providerModel(module, repositoryManagerProvider.get());
  }

  public static ExamDetailModule_ProviderModelFactory create(
      ExamDetailModule module, Provider<IRepositoryManager> repositoryManagerProvider) {
    return new ExamDetailModule_ProviderModelFactory(module, repositoryManagerProvider);
  }

  /**
   * Direct route for callers with a repository manager in hand; a null model raises
   * NullPointerException carrying the message below.
   */
  public static ExamDetailContract.Model providerModel(
      ExamDetailModule instance, IRepositoryManager repositoryManager) {
    return Preconditions.checkNotNull(instance.providerModel(repositoryManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
