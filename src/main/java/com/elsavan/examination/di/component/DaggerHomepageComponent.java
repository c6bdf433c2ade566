/*
 * Feeds a HomepagePresenter into HomeFragment, building it from a HomepageModule for model and
 * view and an AppComponent for the repository manager and error handler. It follows the activity
 * components' pattern, except that the presenter is set through the base fragment's injector. The
 * Builder validates both inputs, the constructor only links providers, and the first inject
 * creates and caches the model, view and presenter for this component instance.
 */
package com.elsavan.examination.di.component;

import com.elsavan.examination.di.module.HomepageModule;
import com.elsavan.examination.di.module.HomepageModule_ProviderModelFactory;
import com.elsavan.examination.di.module.HomepageModule_ProviderViewFactory;
import com.elsavan.examination.mvp.contract.HomepageContract;
import com.elsavan.examination.mvp.presenter.HomepagePresenter;
import com.elsavan.examination.mvp.presenter.HomepagePresenter_Factory;
import com.elsavan.examination.mvp.ui.fragments.HomeFragment;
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
public final class DaggerHomepageComponent implements HomepageComponent {
  // Cached after the module first builds it from the repository manager.
  private Provider<HomepageContract.Model> providerModelProvider;

  private Provider<HomepageContract.View> providerViewProvider;

  private Provider<IRepositoryManager> repositoryManagerProvider;

  private Provider<RxErrorHandler> rxErrorHandlerProvider;

  // The first get() constructs the presenter, and later calls return that same instance.
  private Provider<HomepagePresenter> homepagePresenterProvider;

  private DaggerHomepageComponent(HomepageModule homepageModuleParam,
      AppComponent appComponentParam) {

    initialize(homepageModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  // Adapters come first because the factories keep the provider references passed to create;
  // created later, they would leave null in those factories.
  @SuppressWarnings("unchecked")
  private void initialize(final HomepageModule homepageModuleParam,
      final AppComponent appComponentParam) {
    this.repositoryManagerProvider = new com_jess_arms_di_component_AppComponent_repositoryManager(appComponentParam);
    this.providerModelProvider = DoubleCheck.provider(HomepageModule_ProviderModelFactory.create(homepageModuleParam, repositoryManagerProvider));
    // The view depends only on the module and is cached after the first call.
    this.providerViewProvider = DoubleCheck.provider(HomepageModule_ProviderViewFactory.create(homepageModuleParam));
    this.rxErrorHandlerProvider = new com_jess_arms_di_component_AppComponent_rxErrorHandler(appComponentParam);
    this.homepagePresenterProvider = DoubleCheck.provider(HomepagePresenter_Factory.create(providerModelProvider, providerViewProvider, rxErrorHandlerProvider));
  }

  @Override
  public void inject(HomeFragment fragment) {
    injectHomeFragment(fragment);
  }

  private HomeFragment injectHomeFragment(HomeFragment instance) {
    // Injects through the fragment base class, not the activity one. If the same component injects
    // a fragment again, it hands back the presenter it already holds.
    BaseFragment_MembersInjector.injectMPresenter(instance, homepagePresenterProvider.get());
    return instance;
  }

  // Needs both the module and the app component before build() succeeds.
  public static final class Builder {
    private HomepageModule homepageModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder homepageModule(HomepageModule homepageModule) {
      // A null argument fails here with NullPointerException.
      this.homepageModule = Preconditions.checkNotNull(homepageModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Returns a new component per call, each with separate cached objects.
     */
    public HomepageComponent build() {
      Preconditions.checkBuilderRequirement(homepageModule, HomepageModule.class);
      // Throws IllegalStateException when the AppComponent was never set.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerHomepageComponent(homepageModule, appComponent);
    }
  }

  // Provides the repository manager by calling through to the app component.
  private static class com_jess_arms_di_component_AppComponent_repositoryManager implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    com_jess_arms_di_component_AppComponent_repositoryManager(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // Each get() queries the app component and rejects null with this message.
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Provides the error handler by calling through to the app component, for the presenter factory.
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
