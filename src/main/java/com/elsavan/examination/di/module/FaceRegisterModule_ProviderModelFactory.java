/*
 * Wraps FaceRegisterModule.providerModel in a Dagger Factory producing FaceVerifyContract.Model.
 * get() pulls an IRepositoryManager from the provider, passes it to the module and refuses a null
 * result. Nothing is cached here, so each get() call yields a new FaceVerifyModel.
 */
package com.elsavan.examination.di.module;

import com.elsavan.examination.mvp.contract.FaceVerifyContract;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FaceRegisterModule_ProviderModelFactory implements Factory<FaceVerifyContract.Model> {
  private final FaceRegisterModule module;

  /**
   * Consulted anew every time get() runs, not once at construction.
   */
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public FaceRegisterModule_ProviderModelFactory(
      FaceRegisterModule module, Provider<IRepositoryManager> repositoryManagerProvider) {
    this.module = module;
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public FaceVerifyContract.Model get() {
    return providerModel(module, repositoryManagerProvider.get());
  }

  public static FaceRegisterModule_ProviderModelFactory create(
      FaceRegisterModule module, Provider<IRepositoryManager> repositoryManagerProvider) {
    return new FaceRegisterModule_ProviderModelFactory(module, repositoryManagerProvider);
  }

  /**
   * For callers already holding a repository manager; a null model from the module throws
   * NullPointerException with the given message.
   */
  public static FaceVerifyContract.Model providerModel(
      FaceRegisterModule instance, IRepositoryManager repositoryManager) {
    return Preconditions.checkNotNull(instance.providerModel(repositoryManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
