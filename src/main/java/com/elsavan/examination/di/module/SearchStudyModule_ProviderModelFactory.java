/*
 * Supplies the StudySearchContract Model by calling a SearchStudyModule. The factory stores only
 * the module and a provider of IRepositoryManager. Each get() resolves a manager, passes it to the
 * module's providerModel, and checks that the result is non-null, throwing NullPointerException
 * with a fixed message otherwise.
 */
package com.elsavan.examination.di.module;

import com.elsavan.examination.mvp.contract.StudySearchContract;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SearchStudyModule_ProviderModelFactory implements Factory<StudySearchContract.Model> {
  private final SearchStudyModule module;

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public SearchStudyModule_ProviderModelFactory(SearchStudyModule module, Provider<IRepositoryManager> repositoryManagerProvider) {
    this.module = module;
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public StudySearchContract.Model get() {
    // Resolved lazily here rather than in the constructor, so the manager is looked up only when a
    // Model is needed.
    return providerModel(module, repositoryManagerProvider.get());
  }

  public static SearchStudyModule_ProviderModelFactory create(SearchStudyModule module, Provider<IRepositoryManager> repositoryManagerProvider) {
    return new SearchStudyModule_ProviderModelFactory(module, repositoryManagerProvider);
  }

  /**
   * Static entry point with the same null check as get().
   */
  public static StudySearchContract.Model providerModel(SearchStudyModule instance, IRepositoryManager repositoryManager) {
    return Preconditions.checkNotNull(instance.providerModel(repositoryManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
