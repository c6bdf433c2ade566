/*
 * Builds the presenter for QACommitActivity and injects it there. The Builder requires a QAModule
 * and the shared AppComponent. initialize() links the providers so that the repository manager
 * flows into the model, and the model, the module-supplied view and the RxErrorHandler flow into
 * the presenter. DoubleCheck caches the model, view and presenter per component instance, so a
 * second inject on the same component reuses the presenter rather than creating another.
 */
package com.elsavan.examination.di.component;

import com.elsavan.examination.di.module.QAModule;
import com.elsavan.examination.di.module.QAModule_ProviderModelFactory;
import com.elsavan.examination.di.module.QAModule_ProviderViewFactory;
import com.elsavan.examination.mvp.contract.QACommitContract;
import com.elsavan.examination.mvp.presenter.QAPresenter;
import com.elsavan.examination.mvp.presenter.QAPresenter_Factory;
import com.elsavan.examination.mvp.ui.activity.QA.QACommitActivity;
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
public final class DaggerQAComponent implements QAComponent {
  private Provider<QACommitContract.Model> providerModelProvider;

  private Provider<QACommitContract.View> providerViewProvider;

  // Calls AppComponent.repositoryManager() on every get(), but it is only reached once, because
  // the model provider caches its result.
  private Provider<IRepositoryManager> repositoryManagerProvider;

  private Provider<RxErrorHandler> rxErrorHandlerProvider;

  private Provider<QAPresenter> qAPresenterProvider;

  private DaggerQAComponent(QAModule qAModuleParam,
      AppComponent appComponentParam) {

    initialize(qAModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final QAModule qAModuleParam,
      final AppComponent appComponentParam) {
    // The order of assignment matters: each factory below captures the provider fields as they
    // stand when create() runs, so a provider used later must already be set.
    this.repositoryManagerProvider = new com_jess_arms_di_component_AppComponent_repositoryManager(appComponentParam);
    // The model is built lazily on the first presenter request and then kept.
    this.providerModelProvider = DoubleCheck.provider(QAModule_ProviderModelFactory.create(qAModuleParam, repositoryManagerProvider));
    // This factory receives only the module, so the view comes entirely from what the QAModule
    // holds.
    this.providerViewProvider = DoubleCheck.provider(QAModule_ProviderViewFactory.create(qAModuleParam));
    this.rxErrorHandlerProvider = new com_jess_arms_di_component_AppComponent_rxErrorHandler(appComponentParam);
    // The presenter is a per-component singleton: the first get() constructs it, and later calls
    // return the cached one.
    this.qAPresenterProvider = DoubleCheck.provider(QAPresenter_Factory.create(providerModelProvider, providerViewProvider, rxErrorHandlerProvider));
  }

  @Override
  public void inject(QACommitActivity activity) {
    injectQACommitActivity(activity);
  }

  private QACommitActivity injectQACommitActivity(QACommitActivity instance) {
    // Triggers the lazy chain, in the order repository manager, then model, then view, then error
    // handler, then presenter. The result is stored in the activity's presenter field.
    BaseActivity_MembersInjector.injectMPresenter(instance, qAPresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private QAModule qAModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Null throws NullPointerException here. A repeated call overwrites the earlier module.
     */
    public Builder qAModule(QAModule qAModule) {
      this.qAModule = Preconditions.checkNotNull(qAModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * If either setter was skipped, this fails with IllegalStateException instead of creating a
     * half-wired component.
     */
    public QAComponent build() {
      Preconditions.checkBuilderRequirement(qAModule, QAModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerQAComponent(qAModule, appComponent);
    }
  }

  // Wraps the AppComponent call so that it matches the Provider type the model factory takes.
  private static class com_jess_arms_di_component_AppComponent_repositoryManager implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    com_jess_arms_di_component_AppComponent_repositoryManager(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // Converts a null result into a NullPointerException with this message.
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Supplies the error handler to the presenter factory, again read straight from the AppComponent
  // with no caching.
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
