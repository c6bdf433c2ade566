package com.elsavan.examination.di.component;

import com.elsavan.examination.di.module.ToDoModule;
import com.elsavan.examination.di.module.ToDoModule_ProviderModelFactory;
import com.elsavan.examination.di.module.ToDoModule_ProviderViewFactory;
import com.elsavan.examination.mvp.contract.TodoContract;
import com.elsavan.examination.mvp.presenter.TodoPresenter;
import com.elsavan.examination.mvp.presenter.TodoPresenter_Factory;
import com.elsavan.examination.mvp.ui.activity.exam.TodoListActivity;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class DaggerTodoComponent implements TodoComponent {
  private Provider<TodoContract.Model> providerModelProvider;

  private Provider<TodoContract.View> providerViewProvider;

  // This provider has no caching; the model's cache keeps it to one call.
  private Provider<IRepositoryManager> repositoryManagerProvider;

  private Provider<RxErrorHandler> rxErrorHandlerProvider;

  private Provider<TodoPresenter> todoPresenterProvider;

  private DaggerTodoComponent(ToDoModule toDoModuleParam,
      AppComponent appComponentParam) {

    initialize(toDoModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final ToDoModule toDoModuleParam,
      final AppComponent appComponentParam) {
    // It goes first because the model factory captures this provider at creation time. Reordering
    // would pass null into the factory.
    this.repositoryManagerProvider = new com_jess_arms_di_component_AppComponent_repositoryManager(appComponentParam);
    // The model is created once, lazily, from the module and the repository manager.
    this.providerModelProvider = DoubleCheck.provider(ToDoModule_ProviderModelFactory.create(toDoModuleParam, repositoryManagerProvider));
    this.providerViewProvider = DoubleCheck.provider(ToDoModule_ProviderViewFactory.create(toDoModuleParam));
    // The presenter factory on the next line reads this field, so it must be assigned here.
    this.rxErrorHandlerProvider = new com_jess_arms_di_component_AppComponent_rxErrorHandler(appComponentParam);
    // The first get() constructs the presenter, and subsequent calls return that same instance.
    this.todoPresenterProvider = DoubleCheck.provider(TodoPresenter_Factory.create(providerModelProvider, providerViewProvider, rxErrorHandlerProvider));
  }

  @Override
  public void inject(TodoListActivity activity) {
    injectTodoListActivity(activity);
  }

  private TodoListActivity injectTodoListActivity(TodoListActivity instance) {
    // The first call builds the model, view and presenter. A second inject from this component
    // reuses the same presenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, todoPresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private ToDoModule toDoModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Throws NullPointerException on null. The latest module passed is the one used.
     */
    public Builder toDoModule(ToDoModule toDoModule) {
      this.toDoModule = Preconditions.checkNotNull(toDoModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * A setter that was never called leads to IllegalStateException naming that class.
     */
    public TodoComponent build() {
      Preconditions.checkBuilderRequirement(toDoModule, ToDoModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerTodoComponent(toDoModule, appComponent);
    }
  }

  // Lets the model factory receive AppComponent.repositoryManager() as a Provider.
  private static class com_jess_arms_di_component_AppComponent_repositoryManager implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    com_jess_arms_di_component_AppComponent_repositoryManager(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // Throws NullPointerException with this message if the AppComponent yields null.
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Provides the error handler by calling the AppComponent each time get() runs.
  private static class com_jess_arms_di_component_AppComponent_rxErrorHandler implements Provider<RxErrorHandler> {
    private final AppComponent appComponent;

    com_jess_arms_di_component_AppComponent_rxErrorHandler(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
