/*
 * Supplies MineOperateExamContract.Model to Dagger. Each get pulls an IRepositoryManager from the
 * provider and passes it, with the held MineOperateExamModule, to the static providerModel. The
 * module method constructs a new MineOperateExamModel every time, so repeated get calls here
 * produce separate models.
 */
package com.elsavan.examination.di.module;

import com.elsavan.examination.mvp.contract.MineOperateExamContract;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MineOperateExamModule_ProviderModelFactory implements Factory<MineOperateExamContract.Model> {
  private final MineOperateExamModule module;

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public MineOperateExamModule_ProviderModelFactory(MineOperateExamModule module,
      Provider<IRepositoryManager> repositoryManagerProvider) {
    this.module = module;
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public MineOperateExamContract.Model get() {
    return providerModel(module, repositoryManagerProvider.get());
  }

  public static MineOperateExamModule_ProviderModelFactory create(MineOperateExamModule module,
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new MineOperateExamModule_ProviderModelFactory(module, repositoryManagerProvider);
  }

  public static MineOperateExamContract.Model providerModel(MineOperateExamModule instance,
      IRepositoryManager repositoryManager) {
    // Throws a NullPointerException with this message if the module method returns null.
    return Preconditions.checkNotNull(
        instance.providerModel(repositoryManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
