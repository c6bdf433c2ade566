/*
 * Supplies the face-verify contract's Model to Dagger by calling FaceVerifyModule.providerModel
 * with a repository manager taken from a Provider. Each get call draws an IRepositoryManager from
 * that provider and hands it, with the held module, to the static providerModel, which rejects a
 * null result; this class keeps no instance of its own between calls.
 */
package com.elsavan.examination.di.module;

import com.elsavan.examination.mvp.contract.FaceVerifyContract;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FaceVerifyModule_ProviderModelFactory implements Factory<FaceVerifyContract.Model> {
  private final FaceVerifyModule module;

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public FaceVerifyModule_ProviderModelFactory(FaceVerifyModule module,
      Provider<IRepositoryManager> repositoryManagerProvider) {
    this.module = module;
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public FaceVerifyContract.Model get() {
    return providerModel(module, repositoryManagerProvider.get());
  }

  public static FaceVerifyModule_ProviderModelFactory create(FaceVerifyModule module,
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new FaceVerifyModule_ProviderModelFactory(module, repositoryManagerProvider);
  }

  public static FaceVerifyContract.Model providerModel(FaceVerifyModule instance,
      IRepositoryManager repositoryManager) {
    // If the module method returns null, this throws a NullPointerException with the given
    // message, so null never reaches the presenter.
    return Preconditions.checkNotNull(
        instance.providerModel(repositoryManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
