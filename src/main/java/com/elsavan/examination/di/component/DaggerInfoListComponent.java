/*
 * Builds the presenter for the info list and places it into an InfoActivity or an InfoFragment.
 * The Builder collects an InfoListModule and an AppComponent. initialize then chains the
 * providers: the model factory draws on the repository manager from AppComponent, and the
 * presenter factory draws on the model, the view and the RxErrorHandler. The model, view and
 * presenter providers are wrapped in DoubleCheck, so each value is created once per component
 * instance and then reused. The two AppComponent adapters do no caching and call AppComponent
 * again on each get.
 */
package com.elsavan.examination.di.component;

import com.elsavan.examination.di.module.InfoListModule;
import com.elsavan.examination.di.module.InfoListModule_ProviderModelFactory;
import com.elsavan.examination.di.module.InfoListModule_ProviderViewFactory;
import com.elsavan.examination.mvp.contract.InfoListContract;
import com.elsavan.examination.mvp.presenter.InfoListPresenter;
import com.elsavan.examination.mvp.presenter.InfoListPresenter_Factory;
import com.elsavan.examination.mvp.ui.activity.info.InfoActivity;
import com.elsavan.examination.mvp.ui.fragments.InfoFragment;
import com.jess.arms.base.BaseActivity_MembersInjector;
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
public final class DaggerInfoListComponent implements InfoListComponent {
  private Provider<InfoListContract.Model> providerModelProvider;

  private Provider<InfoListContract.View> providerViewProvider;

  private Provider<IRepositoryManager> repositoryManagerProvider;

  private Provider<RxErrorHandler> rxErrorHandlerProvider;

  // Cached presenter provider read by both inject paths. An activity and a fragment injected
  // through the same component instance therefore share one InfoListPresenter.
  private Provider<InfoListPresenter> infoListPresenterProvider;

  private DaggerInfoListComponent(InfoListModule infoListModuleParam,
      AppComponent appComponentParam) {

    initialize(infoListModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  // Order matters here. Each create call captures the provider objects it is handed at that
  // moment. repositoryManagerProvider must be assigned before the model factory is built, and
  // rxErrorHandlerProvider before the presenter factory, or those factories would be handed a null
  // provider.
  @SuppressWarnings("unchecked")
  private void initialize(final InfoListModule infoListModuleParam,
      final AppComponent appComponentParam) {
    this.repositoryManagerProvider = new com_jess_arms_di_component_AppComponent_repositoryManager(appComponentParam);
    this.providerModelProvider = DoubleCheck.provider(InfoListModule_ProviderModelFactory.create(infoListModuleParam, repositoryManagerProvider));
    this.providerViewProvider = DoubleCheck.provider(InfoListModule_ProviderViewFactory.create(infoListModuleParam));
    this.rxErrorHandlerProvider = new com_jess_arms_di_component_AppComponent_rxErrorHandler(appComponentParam);
    this.infoListPresenterProvider = DoubleCheck.provider(InfoListPresenter_Factory.create(providerModelProvider, providerViewProvider, rxErrorHandlerProvider));
  }

  @Override
  public void inject(InfoActivity activity) {
    injectInfoActivity(activity);
  }

  @Override
  public void inject(InfoFragment fragment) {
    injectInfoFragment(fragment);
  }

  // Sets mPresenter through the base activity's injector. The first get builds the presenter
  // together with its model and view, and every later get returns that same object.
  private InfoActivity injectInfoActivity(InfoActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, infoListPresenterProvider.get());
    return instance;
  }

  private InfoFragment injectInfoFragment(InfoFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, infoListPresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private InfoListModule infoListModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder infoListModule(InfoListModule infoListModule) {
      this.infoListModule = Preconditions.checkNotNull(infoListModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws IllegalStateException naming the missing class if either setter was never called. The
     * setters already reject null, so this check only catches a skipped call.
     */
    public InfoListComponent build() {
      Preconditions.checkBuilderRequirement(infoListModule, InfoListModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerInfoListComponent(infoListModule, appComponent);
    }
  }

  // Adapts AppComponent.repositoryManager() to a Provider so the module's model factory can depend
  // on it. Each get delegates again and throws NullPointerException with the given message if
  // AppComponent returns null.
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
