/*
 * Supplies a MineFragment with its MinePresenter. The Builder takes a MineModule and an
 * AppComponent and hands them to initialize. There the model factory is built over the repository
 * manager taken from AppComponent, and the presenter factory over the model, the view and the
 * RxErrorHandler. DoubleCheck caches the model, view and presenter for the lifetime of one
 * component instance.
 */
package com.elsavan.examination.di.component;

import com.elsavan.examination.di.module.MineModule;
import com.elsavan.examination.di.module.MineModule_ProviderModelFactory;
import com.elsavan.examination.di.module.MineModule_ProviderViewFactory;
import com.elsavan.examination.mvp.contract.MineContract;
import com.elsavan.examination.mvp.presenter.MinePresenter;
import com.elsavan.examination.mvp.presenter.MinePresenter_Factory;
import com.elsavan.examination.mvp.ui.fragments.MineFragment;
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
public final class DaggerMineComponent implements MineComponent {
  private Provider<MineContract.Model> providerModelProvider;

  private Provider<MineContract.View> providerViewProvider;

  private Provider<IRepositoryManager> repositoryManagerProvider;

  private Provider<RxErrorHandler> rxErrorHandlerProvider;

  // Cached provider. Injecting two MineFragment instances through the same component gives both
  // the same MinePresenter.
  private Provider<MinePresenter> minePresenterProvider;

  private DaggerMineComponent(MineModule mineModuleParam,
      AppComponent appComponentParam) {

    initialize(mineModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  // The AppComponent adapters are created first because each factory captures the providers it
  // receives at create time. Reordering these lines would pass null providers into the model or
  // presenter factory.
  @SuppressWarnings("unchecked")
  private void initialize(final MineModule mineModuleParam,
      final AppComponent appComponentParam) {
    this.repositoryManagerProvider = new com_jess_arms_di_component_AppComponent_repositoryManager(appComponentParam);
    this.providerModelProvider = DoubleCheck.provider(MineModule_ProviderModelFactory.create(mineModuleParam, repositoryManagerProvider));
    this.providerViewProvider = DoubleCheck.provider(MineModule_ProviderViewFactory.create(mineModuleParam));
    this.rxErrorHandlerProvider = new com_jess_arms_di_component_AppComponent_rxErrorHandler(appComponentParam);
    this.minePresenterProvider = DoubleCheck.provider(MinePresenter_Factory.create(providerModelProvider, providerViewProvider, rxErrorHandlerProvider));
  }

  @Override
  public void inject(MineFragment fragment) {
    injectMineFragment(fragment);
  }

  // Assigns mPresenter through the base fragment injector. The presenter is built lazily on the
  // first get, not when the component is constructed.
  private MineFragment injectMineFragment(MineFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, minePresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private MineModule mineModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder mineModule(MineModule mineModule) {
      this.mineModule = Preconditions.checkNotNull(mineModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws IllegalStateException if mineModule(...) or appComponent(...) was skipped before
     * build.
     */
    public MineComponent build() {
      Preconditions.checkBuilderRequirement(mineModule, MineModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerMineComponent(mineModule, appComponent);
    }
  }

  // Forwards to AppComponent.repositoryManager() on every get without caching, and turns a null
  // return into a NullPointerException.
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

  // Same pattern for the RxErrorHandler, which the presenter factory takes as its third argument.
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
