/*
 * Turns ExamResultModule.providerModel into a Dagger Factory. get() takes an IRepositoryManager
 * from the provider, calls the module with it and rejects a null result. No instance is stored
 * here, so every get() call returns a freshly built ExamResultModel.
 */
package com.elsavan.examination.di.module;

import com.elsavan.examination.mvp.contract.ExamResultContract;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExamResultModule_ProviderModelFactory implements Factory<ExamResultContract.Model> {
  private final ExamResultModule module;

  /**
   * Queried on each get() call instead of being read at construction.
   */
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public ExamResultModule_ProviderModelFactory(
      ExamResultModule module, Provider<IRepositoryManager> repositoryManagerProvider) {
    this.module = module;
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public ExamResultContract.Model get() {
    return providerModel(module, repositoryManagerProvider.get());
  }

  public static ExamResultModule_ProviderModelFactory create(
      ExamResultModule module, Provider<IRepositoryManager> repositoryManagerProvider) {
    return new ExamResultModule_ProviderModelFactory(module, repositoryManagerProvider);
  }

  /**
   * Calls the module directly with an existing repository manager; throws NullPointerException
   * with the given message when the model comes back null.
   */
  public static ExamResultContract.Model providerModel(
      ExamResultModule instance, IRepositoryManager repositoryManager) {
    return Preconditions.checkNotNull(instance.providerModel(repositoryManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
