/*
 * Supplies InfoListContract.Model to Dagger. On each get it pulls an IRepositoryManager from the
 * provider and calls the held InfoListModule's providerModel through the static helper. That
 * module method builds a new InfoListModel every time, so repeated get calls here return distinct
 * models.
 */
package com.elsavan.examination.di.module;

import com.elsavan.examination.mvp.contract.InfoListContract;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InfoListModule_ProviderModelFactory implements Factory<InfoListContract.Model> {
  private final InfoListModule module;

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public InfoListModule_ProviderModelFactory(InfoListModule module,
      Provider<IRepositoryManager> repositoryManagerProvider) {
    this.module = module;
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public InfoListContract.Model get() {
    return providerModel(module, repositoryManagerProvider.get());
  }

  public static InfoListModule_ProviderModelFactory create(InfoListModule module,
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new InfoListModule_ProviderModelFactory(module, repositoryManagerProvider);
  }

  public static InfoListContract.Model providerModel(InfoListModule instance,
      IRepositoryManager repositoryManager) {
    // A null result from the module is turned into a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        instance.providerModel(repositoryManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
