package com.elsavan.examination.di.module;

import com.elsavan.examination.mvp.contract.TodoContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ToDoModule_ProviderViewFactory implements Factory<TodoContract.View> {
  private final ToDoModule module;

  public ToDoModule_ProviderViewFactory(ToDoModule module) {
    this.module = module;
  }

  @Override
  public TodoContract.View get() {
    return providerView(module);
  }

  public static ToDoModule_ProviderViewFactory create(ToDoModule module) {
    return new ToDoModule_ProviderViewFactory(module);
  }

  public static TodoContract.View providerView(ToDoModule instance) {
    // Checked because the module's method is not declared @Nullable.
    return Preconditions.checkNotNull(instance.providerView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
