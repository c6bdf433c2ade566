/*
 * Supplies the VacationContract Model through a VacationModule. get() pulls an IRepositoryManager
 * from the held provider and passes it to the module's providerModel. The static providerModel
 * turns a null result into a NullPointerException with a fixed message, stopping injection there.
 */
package com.elsavan.examination.di.module;

import com.elsavan.examination.mvp.contract.VacationContract;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VacationModule_ProviderModelFactory implements Factory<VacationContract.Model> {
  private final VacationModule module;

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public VacationModule_ProviderModelFactory(VacationModule module, Provider<IRepositoryManager> repositoryManagerProvider) {
    this.module = module;
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public VacationContract.Model get() {
    // Resolved on each call, since this factory keeps no cached Model.
    return providerModel(module, repositoryManagerProvider.get());
  }

  public static VacationModule_ProviderModelFactory create(VacationModule module, Provider<IRepositoryManager> repositoryManagerProvider) {
    return new VacationModule_ProviderModelFactory(module, repositoryManagerProvider);
  }

  /**
   * Same path as get(), for callers without a factory instance.
   */
  public static VacationContract.Model providerModel(VacationModule instance, IRepositoryManager repositoryManager) {
    return Preconditions.checkNotNull(instance.providerModel(repositoryManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
