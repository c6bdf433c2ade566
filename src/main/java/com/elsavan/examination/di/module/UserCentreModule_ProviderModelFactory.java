/*
 * Provides the UserCenterContract Model to Dagger from a UserCentreModule. The factory keeps the
 * module and a provider of IRepositoryManager. Each get() resolves a manager, calls the module's
 * providerModel, and throws NullPointerException with a fixed message if the module returns null.
 */
package com.elsavan.examination.di.module;

import com.elsavan.examination.mvp.contract.UserCenterContract;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserCentreModule_ProviderModelFactory implements Factory<UserCenterContract.Model> {
  private final UserCentreModule module;

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public UserCentreModule_ProviderModelFactory(UserCentreModule module, Provider<IRepositoryManager> repositoryManagerProvider) {
    this.module = module;
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public UserCenterContract.Model get() {
    // The manager is looked up only when a Model is requested, not when the factory is built.
    return providerModel(module, repositoryManagerProvider.get());
  }

  public static UserCentreModule_ProviderModelFactory create(UserCentreModule module, Provider<IRepositoryManager> repositoryManagerProvider) {
    return new UserCentreModule_ProviderModelFactory(module, repositoryManagerProvider);
  }

  /**
   * Callable directly by code that already has both arguments; applies the same null check.
   */
  public static UserCenterContract.Model providerModel(UserCentreModule instance, IRepositoryManager repositoryManager) {
    return Preconditions.checkNotNull(instance.providerModel(repositoryManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
