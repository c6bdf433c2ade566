/*
 * Supplies HomepageContract.Model to Dagger. get draws an IRepositoryManager from the provider and
 * passes it, with the held HomepageModule, to the static providerModel. The module method
 * constructs a new HomepageModel on each call, so every get here yields a separate model; this
 * class caches nothing itself.
 */
package com.elsavan.examination.di.module;

import com.elsavan.examination.mvp.contract.HomepageContract;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomepageModule_ProviderModelFactory implements Factory<HomepageContract.Model> {
  private final HomepageModule module;

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public HomepageModule_ProviderModelFactory(HomepageModule module,
      Provider<IRepositoryManager> repositoryManagerProvider) {
    this.module = module;
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public HomepageContract.Model get() {
    return providerModel(module, repositoryManagerProvider.get());
  }

  public static HomepageModule_ProviderModelFactory create(HomepageModule module,
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new HomepageModule_ProviderModelFactory(module, repositoryManagerProvider);
  }

  public static HomepageContract.Model providerModel(HomepageModule instance,
      IRepositoryManager repositoryManager) {
    // Throws a NullPointerException with this message if the module ever returns null.
    return Preconditions.checkNotNull(
        instance.providerModel(repositoryManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
