package com.elsavan.examination.di.module;

import com.elsavan.examination.mvp.contract.TodoContract;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ToDoModule_ProviderModelFactory implements Factory<TodoContract.Model> {
  private final ToDoModule module;

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public ToDoModule_ProviderModelFactory(ToDoModule module, Provider<IRepositoryManager> repositoryManagerProvider) {
    this.module = module;
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public TodoContract.Model get() {
    // Fetched per call; this factory holds no Model between calls.
    return providerModel(module, repositoryManagerProvider.get());
  }

  public static ToDoModule_ProviderModelFactory create(ToDoModule module, Provider<IRepositoryManager> repositoryManagerProvider) {
    return new ToDoModule_ProviderModelFactory(module, repositoryManagerProvider);
  }

  /**
   * Static form shared by get(), with the same non-null rule.
   */
  public static TodoContract.Model providerModel(ToDoModule instance, IRepositoryManager repositoryManager) {
    return Preconditions.checkNotNull(instance.providerModel(repositoryManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
