/*
 * Supplies MineExamContract.Model to Dagger. get obtains an IRepositoryManager from the provider
 * and passes it, with the held MineExamModule, to the static providerModel. Because the module
 * method creates a new MineExamModel on each call, every get here returns a separate model.
 */
package com.elsavan.examination.di.module;

import com.elsavan.examination.mvp.contract.MineExamContract;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MineExamModule_ProviderModelFactory implements Factory<MineExamContract.Model> {
  private final MineExamModule module;

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public MineExamModule_ProviderModelFactory(MineExamModule module,
      Provider<IRepositoryManager> repositoryManagerProvider) {
    this.module = module;
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public MineExamContract.Model get() {
    return providerModel(module, repositoryManagerProvider.get());
  }

  public static MineExamModule_ProviderModelFactory create(MineExamModule module,
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new MineExamModule_ProviderModelFactory(module, repositoryManagerProvider);
  }

  public static MineExamContract.Model providerModel(MineExamModule instance,
      IRepositoryManager repositoryManager) {
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        instance.providerModel(repositoryManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
