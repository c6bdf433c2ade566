/*
 * Supplies MineContract.Model to Dagger. get draws an IRepositoryManager from the provider and
 * calls the held MineModule's providerModel through the static helper. The module builds a new
 * MineModel on each call, so this factory returns a distinct model per get.
 */
package com.elsavan.examination.di.module;

import com.elsavan.examination.mvp.contract.MineContract;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MineModule_ProviderModelFactory implements Factory<MineContract.Model> {
  private final MineModule module;

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public MineModule_ProviderModelFactory(MineModule module,
      Provider<IRepositoryManager> repositoryManagerProvider) {
    this.module = module;
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public MineContract.Model get() {
    return providerModel(module, repositoryManagerProvider.get());
  }

  public static MineModule_ProviderModelFactory create(MineModule module,
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new MineModule_ProviderModelFactory(module, repositoryManagerProvider);
  }

  public static MineContract.Model providerModel(MineModule instance,
      IRepositoryManager repositoryManager) {
    // Turns a null result from the module into a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.providerModel(repositoryManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
