/*
 * Wraps ErrorRecordsModule.providerModel in a Dagger Factory. get() draws an IRepositoryManager
 * from its provider, passes it to the module and refuses a null result. No instance is held here,
 * so each get() call runs the module method again and yields a new ErrorRecordsModel.
 */
package com.elsavan.examination.di.module;

import com.elsavan.examination.mvp.contract.ErrorRecordsContract;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ErrorRecordsModule_ProviderModelFactory implements Factory<ErrorRecordsContract.Model> {
  private final ErrorRecordsModule module;

  /**
   * Consulted on every get() call rather than once when the factory is made.
   */
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public ErrorRecordsModule_ProviderModelFactory(
      ErrorRecordsModule module, Provider<IRepositoryManager> repositoryManagerProvider) {
    this.module = module;
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public ErrorRecordsContract.Model get() {
    return providerModel(module, repositoryManagerProvider.get());
  }

  public static ErrorRecordsModule_ProviderModelFactory create(
      ErrorRecordsModule module, Provider<IRepositoryManager> repositoryManagerProvider) {
    return new ErrorRecordsModule_ProviderModelFactory(module, repositoryManagerProvider);
  }

  /**
   * For callers already holding a repository manager; a null model from the module throws
   * NullPointerException with the given message.
   */
  public static ErrorRecordsContract.Model providerModel(
      ErrorRecordsModule instance, IRepositoryManager repositoryManager) {
    return Preconditions.checkNotNull(instance.providerModel(repositoryManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
