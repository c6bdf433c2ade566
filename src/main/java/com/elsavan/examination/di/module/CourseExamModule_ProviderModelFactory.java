/*
 * Turns CourseExamModule.providerModel into a Dagger Factory. get() obtains an IRepositoryManager
 * from the provider, calls the module with it and rejects a null result. This class keeps no
 * instance, so every get() call returns a newly built CourseExamModel.
 */
package com.elsavan.examination.di.module;

import com.elsavan.examination.mvp.contract.CourseExamContract;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CourseExamModule_ProviderModelFactory implements Factory<CourseExamContract.Model> {
  private final CourseExamModule module;

  /**
   * Read on each get() call, not captured at construction.
   */
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public CourseExamModule_ProviderModelFactory(
      CourseExamModule module, Provider<IRepositoryManager> repositoryManagerProvider) {
    this.module = module;
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public CourseExamContract.Model get() {
    return providerModel(module, repositoryManagerProvider.get());
  }

  public static CourseExamModule_ProviderModelFactory create(
      CourseExamModule module, Provider<IRepositoryManager> repositoryManagerProvider) {
    return new CourseExamModule_ProviderModelFactory(module, repositoryManagerProvider);
  }

  /**
   * Calls the module directly with a repository manager the caller already has; throws
   * NullPointerException with the given message if the model is null.
   */
  public static CourseExamContract.Model providerModel(
      CourseExamModule instance, IRepositoryManager repositoryManager) {
    return Preconditions.checkNotNull(instance.providerModel(repositoryManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
