/*
 * Supplies the notice list Model to Dagger by asking a NoticeListModule for it. The factory caches
 * nothing, so each get() pulls an IRepositoryManager from the held provider and passes it to the
 * module's providerModel. Whether the Model is new or shared is left to the module and scoping.
 */
package com.elsavan.examination.di.module;

import com.elsavan.examination.mvp.contract.NoticeListContract;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NoticeListModule_ProviderModelFactory implements Factory<NoticeListContract.Model> {
  private final NoticeListModule module;

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public NoticeListModule_ProviderModelFactory(NoticeListModule module, Provider<IRepositoryManager> repositoryManagerProvider) {
    this.module = module;
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public NoticeListContract.Model get() {
    // Delegates to the static method, so both injection paths run the same null check.
    return providerModel(module, repositoryManagerProvider.get());
  }

  public static NoticeListModule_ProviderModelFactory create(NoticeListModule module, Provider<IRepositoryManager> repositoryManagerProvider) {
    return new NoticeListModule_ProviderModelFactory(module, repositoryManagerProvider);
  }

  /**
   * Callable without a factory instance; a null result from the module becomes an immediate
   * NullPointerException carrying the message below.
   */
  public static NoticeListContract.Model providerModel(NoticeListModule instance, IRepositoryManager repositoryManager) {
    return Preconditions.checkNotNull(instance.providerModel(repositoryManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
