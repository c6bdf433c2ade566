/*
 * Supplies RecordUploadContract.Model to Dagger through MonitorUploadModule. get draws an
 * IRepositoryManager from the provider and passes it, with the held module, to the static
 * providerModel. The module creates a new RecordUploadModel on each call, so every get here
 * returns a distinct model.
 */
package com.elsavan.examination.di.module;

import com.elsavan.examination.mvp.contract.RecordUploadContract;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MonitorUploadModule_ProviderModelFactory implements Factory<RecordUploadContract.Model> {
  private final MonitorUploadModule module;

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public MonitorUploadModule_ProviderModelFactory(MonitorUploadModule module,
      Provider<IRepositoryManager> repositoryManagerProvider) {
    this.module = module;
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public RecordUploadContract.Model get() {
    return providerModel(module, repositoryManagerProvider.get());
  }

  public static MonitorUploadModule_ProviderModelFactory create(MonitorUploadModule module,
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new MonitorUploadModule_ProviderModelFactory(module, repositoryManagerProvider);
  }

  public static RecordUploadContract.Model providerModel(MonitorUploadModule instance,
      IRepositoryManager repositoryManager) {
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        instance.providerModel(repositoryManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
