/*
 * Supplies ErrorTitleRecordActivity with an ErrorRecordsPresenter assembled from an
 * ErrorRecordsModule and the app-wide AppComponent. A caller obtains a Builder, sets both
 * dependencies and calls build(). The constructor then links providers so that the repository
 * manager flows into the model, and the model, view and error handler flow into the presenter.
 * Only the inject call actually triggers creation. Because the model, view and presenter providers
 * cache their first result, repeated injections through one component reuse the same objects.
 */
package com.elsavan.examination.di.component;

import com.elsavan.examination.di.module.ErrorRecordsModule;
import com.elsavan.examination.di.module.ErrorRecordsModule_ProviderModelFactory;
import com.elsavan.examination.di.module.ErrorRecordsModule_ProviderViewFactory;
import com.elsavan.examination.mvp.contract.ErrorRecordsContract;
import com.elsavan.examination.mvp.presenter.ErrorRecordsPresenter;
import com.elsavan.examination.mvp.presenter.ErrorRecordsPresenter_Factory;
import com.elsavan.examination.mvp.ui.activity.error_title_feedback.ErrorTitleRecordActivity;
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
public final class DaggerErrorRecordsComponent implements ErrorRecordsComponent {
  // Caches the model the module builds from the repository manager, so it is created at most once
  // per component instance.
  private Provider<ErrorRecordsContract.Model> providerModelProvider;

  // The view comes from the module alone, without any app-level dependency.
  private Provider<ErrorRecordsContract.View> providerViewProvider;

  private Provider<IRepositoryManager> repositoryManagerProvider;

  private Provider<RxErrorHandler> rxErrorHandlerProvider;

  private Provider<ErrorRecordsPresenter> errorRecordsPresenterProvider;

  private DaggerErrorRecordsComponent(ErrorRecordsModule errorRecordsModuleParam,
      AppComponent appComponentParam) {

    initialize(errorRecordsModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  // Assignment order follows dependency order. Factories keep the providers passed to create, so a
  // provider that is still null at that moment would stay null inside the factory.
  @SuppressWarnings("unchecked")
  private void initialize(final ErrorRecordsModule errorRecordsModuleParam,
      final AppComponent appComponentParam) {
    this.repositoryManagerProvider = new com_jess_arms_di_component_AppComponent_repositoryManager(appComponentParam);
    this.providerModelProvider = DoubleCheck.provider(ErrorRecordsModule_ProviderModelFactory.create(errorRecordsModuleParam, repositoryManagerProvider));
    this.providerViewProvider = DoubleCheck.provider(ErrorRecordsModule_ProviderViewFactory.create(errorRecordsModuleParam));
    // Not wrapped in DoubleCheck, so each get() asks appComponent again. In practice it is read
    // only when the cached presenter is first built.
    this.rxErrorHandlerProvider = new com_jess_arms_di_component_AppComponent_rxErrorHandler(appComponentParam);
    this.errorRecordsPresenterProvider = DoubleCheck.provider(ErrorRecordsPresenter_Factory.create(providerModelProvider, providerViewProvider, rxErrorHandlerProvider));
  }

  @Override
  public void inject(ErrorTitleRecordActivity activity) {
    injectErrorTitleRecordActivity(activity);
  }

  private ErrorTitleRecordActivity injectErrorTitleRecordActivity(ErrorTitleRecordActivity instance) {
    // Writes the presenter into the activity's base-class field. The first call here creates the
    // model, view and presenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, errorRecordsPresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    /**
     * Both fields start null and must be filled through the setters before build().
     */
    private ErrorRecordsModule errorRecordsModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder errorRecordsModule(ErrorRecordsModule errorRecordsModule) {
      // Rejects null immediately with NullPointerException.
      this.errorRecordsModule = Preconditions.checkNotNull(errorRecordsModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Validates both inputs, then returns a fresh component with its own cache of presenter and
     * model, not shared with other components.
     */
    public ErrorRecordsComponent build() {
      // A missing module yields an IllegalStateException naming ErrorRecordsModule.
      Preconditions.checkBuilderRequirement(errorRecordsModule, ErrorRecordsModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerErrorRecordsComponent(errorRecordsModule, appComponent);
    }
  }

  // Bridges AppComponent.repositoryManager() into a Provider for the model factory, holding the
  // app component by reference.
  private static class com_jess_arms_di_component_AppComponent_repositoryManager implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    com_jess_arms_di_component_AppComponent_repositoryManager(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // A null from the app component becomes a NullPointerException with this message, instead of
      // a null model dependency.
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Bridges AppComponent.rxErrorHandler() into a Provider for the presenter factory.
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
