/*
 * Builds the vacation screen's object graph and hands one presenter to two fragments. The Builder
 * must receive both a VacationModule and an AppComponent before build. The constructor then runs
 * initialize once, which creates the providers in dependency order. The repository manager and
 * error handler are read from AppComponent, while the model, view and presenter are each wrapped
 * in DoubleCheck. As a result, each of these is created only once per component instance, on the
 * first get. Both inject methods put that same presenter into the fragment's mPresenter field, so
 * ApplyVacationFragment and VacationRecordsFragment injected by one component share a single
 * presenter, model and view.
 */
package com.elsavan.examination.di.component;

import com.elsavan.examination.di.module.VacationModule;
import com.elsavan.examination.di.module.VacationModule_ProviderModelFactory;
import com.elsavan.examination.di.module.VacationModule_ProviderViewFactory;
import com.elsavan.examination.mvp.contract.VacationContract;
import com.elsavan.examination.mvp.presenter.VacationPresenter;
import com.elsavan.examination.mvp.presenter.VacationPresenter_Factory;
import com.elsavan.examination.mvp.ui.fragments.ApplyVacationFragment;
import com.elsavan.examination.mvp.ui.fragments.VacationRecordsFragment;
import com.jess.arms.base.BaseFragment_MembersInjector;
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
public final class DaggerVacationComponent implements VacationComponent {
  // All five provider fields are assigned only in initialize and are never reassigned. Those
  // wrapped in DoubleCheck return the same object on every get after the first.
  private Provider<VacationContract.Model> providerModelProvider;

  private Provider<VacationContract.View> providerViewProvider;

  private Provider<IRepositoryManager> repositoryManagerProvider;

  private Provider<RxErrorHandler> rxErrorHandlerProvider;

  private Provider<VacationPresenter> vacationPresenterProvider;

  // Private, so instances come only from Builder.build, which has already rejected a missing
  // module or AppComponent.
  private DaggerVacationComponent(VacationModule vacationModuleParam,
      AppComponent appComponentParam) {

    initialize(vacationModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final VacationModule vacationModuleParam,
      final AppComponent appComponentParam) {
    // Order matters: each create call captures the provider fields as they stand at that moment. A
    // provider must therefore be assigned before any factory that uses it, or that factory would
    // hold null.
    this.repositoryManagerProvider = new com_jess_arms_di_component_AppComponent_repositoryManager(appComponentParam);
    this.providerModelProvider = DoubleCheck.provider(VacationModule_ProviderModelFactory.create(vacationModuleParam, repositoryManagerProvider));
    this.providerViewProvider = DoubleCheck.provider(VacationModule_ProviderViewFactory.create(vacationModuleParam));
    this.rxErrorHandlerProvider = new com_jess_arms_di_component_AppComponent_rxErrorHandler(appComponentParam);
    // DoubleCheck caches the presenter, so every inject call on this component gets the same
    // instance. The first get also builds the model and view through their cached providers.
    this.vacationPresenterProvider = DoubleCheck.provider(VacationPresenter_Factory.create(providerModelProvider, providerViewProvider, rxErrorHandlerProvider));
  }

  @Override
  public void inject(ApplyVacationFragment fragment) {
    injectApplyVacationFragment(fragment);
  }

  @Override
  public void inject(VacationRecordsFragment fragment) {
    injectVacationRecordsFragment(fragment);
  }

  // The first presenter get in either inject method builds the whole chain. That chain includes
  // the call to AppComponent.repositoryManager for the model.
  private ApplyVacationFragment injectApplyVacationFragment(ApplyVacationFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, vacationPresenterProvider.get());
    return instance;
  }

  private VacationRecordsFragment injectVacationRecordsFragment(VacationRecordsFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, vacationPresenterProvider.get());
    return instance;
  }

  // Each setter rejects null at once through checkNotNull. build then fails through
  // checkBuilderRequirement if either setter was never called.
  public static final class Builder {
    private VacationModule vacationModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder vacationModule(VacationModule vacationModule) {
      this.vacationModule = Preconditions.checkNotNull(vacationModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public VacationComponent build() {
      Preconditions.checkBuilderRequirement(vacationModule, VacationModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerVacationComponent(vacationModule, appComponent);
    }
  }

  // Defers the call to appComponent.repositoryManager until get. It calls again on every get, with
  // no caching at this level. A null result throws with the given message.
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

  // Like the repository adapter, this asks AppComponent on each get. Because the presenter
  // provider is cached, that normally happens once per component.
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
