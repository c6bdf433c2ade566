/*
 * Supplies the login contract's Model to Dagger by calling LoginModule.providerModel with a
 * repository manager obtained from a Provider. Every get call fetches a fresh IRepositoryManager
 * from that provider and routes it, with the held module, through the static providerModel, which
 * checks the result for null.
 */
package com.elsavan.examination.di.module;

import com.elsavan.examination.mvp.contract.LoginContract;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginModule_ProviderModelFactory implements Factory<LoginContract.Model> {
  private final LoginModule module;

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public LoginModule_ProviderModelFactory(LoginModule module,
      Provider<IRepositoryManager> repositoryManagerProvider) {
    this.module = module;
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public LoginContract.Model get() {
    return providerModel(module, repositoryManagerProvider.get());
  }

  public static LoginModule_ProviderModelFactory create(LoginModule module,
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new LoginModule_ProviderModelFactory(module, repositoryManagerProvider);
  }

  public static LoginContract.Model providerModel(LoginModule instance,
      IRepositoryManager repositoryManager) {
    // Rejects a null from the module method with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        instance.providerModel(repositoryManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
