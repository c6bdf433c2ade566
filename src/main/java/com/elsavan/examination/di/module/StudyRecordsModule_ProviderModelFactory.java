/*
 * Produces the StudyRecordsContract Model for Dagger through a StudyRecordsModule. get() pulls an
 * IRepositoryManager from the stored provider and hands it to the module's providerModel. The
 * static providerModel wraps that call in a null check, so a module that returns null fails with
 * NullPointerException and the fixed message.
 */
package com.elsavan.examination.di.module;

import com.elsavan.examination.mvp.contract.StudyRecordsContract;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StudyRecordsModule_ProviderModelFactory implements Factory<StudyRecordsContract.Model> {
  private final StudyRecordsModule module;

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public StudyRecordsModule_ProviderModelFactory(StudyRecordsModule module, Provider<IRepositoryManager> repositoryManagerProvider) {
    this.module = module;
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public StudyRecordsContract.Model get() {
    // No Model is cached here; repeat calls depend on the module and scoping to decide whether the
    // same Model comes back.
    return providerModel(module, repositoryManagerProvider.get());
  }

  public static StudyRecordsModule_ProviderModelFactory create(StudyRecordsModule module, Provider<IRepositoryManager> repositoryManagerProvider) {
    return new StudyRecordsModule_ProviderModelFactory(module, repositoryManagerProvider);
  }

  /**
   * Lets callers holding a module and a manager skip the factory object.
   */
  public static StudyRecordsContract.Model providerModel(StudyRecordsModule instance, IRepositoryManager repositoryManager) {
    return Preconditions.checkNotNull(instance.providerModel(repositoryManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
