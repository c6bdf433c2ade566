/*
 * Adapts CommonStudyListModule.providerModel to Dagger's Factory interface. Each get() call
 * fetches an IRepositoryManager from the provider, passes it to the module and throws if the
 * module returns null. Nothing is cached in this class, so repeated get() calls each build a new
 * CommonStudyListModel.
 */
package com.elsavan.examination.di.module;

import com.elsavan.examination.mvp.contract.CommonStudyListContract;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonStudyListModule_ProviderModelFactory implements Factory<CommonStudyListContract.Model> {
  private final CommonStudyListModule module;

  /**
   * Resolved lazily: get() asks it for a repository manager each time it runs.
   */
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public CommonStudyListModule_ProviderModelFactory(
      CommonStudyListModule module, Provider<IRepositoryManager> repositoryManagerProvider) {
    this.module = module;
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public CommonStudyListContract.Model get() {
    return providerModel(module, repositoryManagerProvider.get());
  }

  public static CommonStudyListModule_ProviderModelFactory create(
      CommonStudyListModule module, Provider<IRepositoryManager> repositoryManagerProvider) {
    return new CommonStudyListModule_ProviderModelFactory(module, repositoryManagerProvider);
  }

  /**
   * Static path for callers that already have the repository manager; a null model from the module
   * raises NullPointerException carrying the message below.
   */
  public static CommonStudyListContract.Model providerModel(
      CommonStudyListModule instance, IRepositoryManager repositoryManager) {
    return Preconditions.checkNotNull(instance.providerModel(repositoryManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
