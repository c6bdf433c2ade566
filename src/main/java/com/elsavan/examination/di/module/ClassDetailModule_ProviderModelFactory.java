/*
 * Wraps ClassDetailModule.providerModel in a Dagger Factory. get() pulls an IRepositoryManager
 * from its provider, hands it to the module and rejects a null result. No instance is cached here,
 * so each get() call runs the module method again and yields a new ClassDetailModel.
 */
package com.elsavan.examination.di.module;

import com.elsavan.examination.mvp.contract.ClassDetailContract;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClassDetailModule_ProviderModelFactory implements Factory<ClassDetailContract.Model> {
  private final ClassDetailModule module;

  /**
   * Queried on every get() call rather than once at construction.
   */
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public ClassDetailModule_ProviderModelFactory(
      ClassDetailModule module, Provider<IRepositoryManager> repositoryManagerProvider) {
    this.module = module;
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public ClassDetailContract.Model get() {
    return providerModel(module, repositoryManagerProvider.get());
  }

  public static ClassDetailModule_ProviderModelFactory create(
      ClassDetailModule module, Provider<IRepositoryManager> repositoryManagerProvider) {
    return new ClassDetailModule_ProviderModelFactory(module, repositoryManagerProvider);
  }

  /**
   * Lets code that already holds a repository manager call the module directly; a null return
   * throws NullPointerException with the given message.
   */
  public static ClassDetailContract.Model providerModel(
      ClassDetailModule instance, IRepositoryManager repositoryManager) {
    return Preconditions.checkNotNull(instance.providerModel(repositoryManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
