/*
 * Builds a RecordUploadPresenter from a MonitorUploadModule and an AppComponent. It injects that
 * presenter into MonitorUploadActivity, AddVideoActivity and OperateExamUploadActivity. initialize
 * links the repository manager to the module's RecordUploadContract.Model factory, and then links
 * the model, the view and the RxErrorHandler to the presenter factory. DoubleCheck caches the
 * model, view and presenter for one component instance, so all three activity types injected
 * through it share one presenter. The AppComponent lookups are made fresh on each request.
 */
package com.elsavan.examination.di.component;

import com.elsavan.examination.di.module.MonitorUploadModule;
import com.elsavan.examination.di.module.MonitorUploadModule_ProviderModelFactory;
import com.elsavan.examination.di.module.MonitorUploadModule_ProviderViewFactory;
import com.elsavan.examination.mvp.contract.RecordUploadContract;
import com.elsavan.examination.mvp.presenter.RecordUploadPresenter;
import com.elsavan.examination.mvp.presenter.RecordUploadPresenter_Factory;
import com.elsavan.examination.mvp.ui.activity.mobilemonitor.AddVideoActivity;
import com.elsavan.examination.mvp.ui.activity.mobilemonitor.MonitorUploadActivity;
import com.elsavan.examination.mvp.ui.activity.operate.OperateExamUploadActivity;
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
public final class DaggerMonitorUploadComponent implements MonitorUploadComponent {
  private Provider<RecordUploadContract.Model> providerModelProvider;

  private Provider<RecordUploadContract.View> providerViewProvider;

  private Provider<IRepositoryManager> repositoryManagerProvider;

  private Provider<RxErrorHandler> rxErrorHandlerProvider;

  // Shared by the three inject helpers. For example, injecting a MonitorUploadActivity, an
  // AddVideoActivity and an OperateExamUploadActivity through one component makes three get calls
  // but builds the presenter only once.
  private Provider<RecordUploadPresenter> recordUploadPresenterProvider;

  private DaggerMonitorUploadComponent(MonitorUploadModule monitorUploadModuleParam,
      AppComponent appComponentParam) {

    initialize(monitorUploadModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  // The adapter fields are set before the factories that consume them, because create keeps the
  // provider references passed in. A later assignment would leave the model or presenter factory
  // with a null provider.
  @SuppressWarnings("unchecked")
  private void initialize(final MonitorUploadModule monitorUploadModuleParam,
      final AppComponent appComponentParam) {
    this.repositoryManagerProvider = new com_jess_arms_di_component_AppComponent_repositoryManager(appComponentParam);
    this.providerModelProvider = DoubleCheck.provider(MonitorUploadModule_ProviderModelFactory.create(monitorUploadModuleParam, repositoryManagerProvider));
    this.providerViewProvider = DoubleCheck.provider(MonitorUploadModule_ProviderViewFactory.create(monitorUploadModuleParam));
    this.rxErrorHandlerProvider = new com_jess_arms_di_component_AppComponent_rxErrorHandler(appComponentParam);
    this.recordUploadPresenterProvider = DoubleCheck.provider(RecordUploadPresenter_Factory.create(providerModelProvider, providerViewProvider, rxErrorHandlerProvider));
  }

  @Override
  public void inject(MonitorUploadActivity activity) {
    injectMonitorUploadActivity(activity);
  }

  @Override
  public void inject(AddVideoActivity activity) {
    injectAddVideoActivity(activity);
  }

  @Override
  public void inject(OperateExamUploadActivity activity) {
    injectOperateExamUploadActivity(activity);
  }

  // Assigns mPresenter through the base activity injector. The presenter's view comes from the
  // module's view factory, not from the activity passed in.
  private MonitorUploadActivity injectMonitorUploadActivity(MonitorUploadActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, recordUploadPresenterProvider.get());
    return instance;
  }

  private AddVideoActivity injectAddVideoActivity(AddVideoActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, recordUploadPresenterProvider.get());
    return instance;
  }

  // Receives the same cached RecordUploadPresenter as the other two activity types when they share
  // a component.
  private OperateExamUploadActivity injectOperateExamUploadActivity(
      OperateExamUploadActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, recordUploadPresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private MonitorUploadModule monitorUploadModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Rejects null immediately with NullPointerException and returns the builder for chaining.
     */
    public Builder monitorUploadModule(MonitorUploadModule monitorUploadModule) {
      this.monitorUploadModule = Preconditions.checkNotNull(monitorUploadModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws IllegalStateException naming MonitorUploadModule or AppComponent if either setter was
     * skipped. Only after both checks pass is the component constructed.
     */
    public MonitorUploadComponent build() {
      Preconditions.checkBuilderRequirement(monitorUploadModule, MonitorUploadModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerMonitorUploadComponent(monitorUploadModule, appComponent);
    }
  }

  // Supplies the repository manager to the model factory by calling AppComponent on each get. A
  // null result is turned into a NullPointerException with the given message.
  private static class com_jess_arms_di_component_AppComponent_repositoryManager implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    com_jess_arms_di_component_AppComponent_repositoryManager(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Supplies the RxErrorHandler to the presenter factory in the same uncached, null-checked way.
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
