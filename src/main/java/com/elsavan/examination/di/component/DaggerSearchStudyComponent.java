/*
 * Creates the search presenter and injects it into StudySearchActivity. The Builder gathers a
 * SearchStudyModule and the AppComponent, and build() refuses to proceed without both.
 * initialize() links four providers into the presenter: the repository manager feeds the model,
 * the module alone feeds the view, and the model, the view and the RxErrorHandler reach
 * SearchPresenter's factory. Model, view and presenter are wrapped in DoubleCheck, so each is
 * built at most once per component instance, and only when first requested.
 */
package com.elsavan.examination.di.component;

import com.elsavan.examination.di.module.SearchStudyModule;
import com.elsavan.examination.di.module.SearchStudyModule_ProviderModelFactory;
import com.elsavan.examination.di.module.SearchStudyModule_ProviderViewFactory;
import com.elsavan.examination.mvp.contract.StudySearchContract;
import com.elsavan.examination.mvp.presenter.SearchPresenter;
import com.elsavan.examination.mvp.presenter.SearchPresenter_Factory;
import com.elsavan.examination.mvp.ui.activity.study.StudySearchActivity;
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
public final class DaggerSearchStudyComponent implements SearchStudyComponent {
  private Provider<StudySearchContract.Model> providerModelProvider;

  private Provider<StudySearchContract.View> providerViewProvider;

  // Each get() delegates to the AppComponent again, with no caching here.
  private Provider<IRepositoryManager> repositoryManagerProvider;

  private Provider<RxErrorHandler> rxErrorHandlerProvider;

  private Provider<SearchPresenter> searchPresenterProvider;

  private DaggerSearchStudyComponent(SearchStudyModule searchStudyModuleParam,
      AppComponent appComponentParam) {

    initialize(searchStudyModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final SearchStudyModule searchStudyModuleParam,
      final AppComponent appComponentParam) {
    // Placed first because the next line passes this field into the model factory. That factory
    // keeps the reference it is given, so it cannot be assigned later.
    this.repositoryManagerProvider = new com_jess_arms_di_component_AppComponent_repositoryManager(appComponentParam);
    // Lazily builds the model once, from the module and the repository manager.
    this.providerModelProvider = DoubleCheck.provider(SearchStudyModule_ProviderModelFactory.create(searchStudyModuleParam, repositoryManagerProvider));
    this.providerViewProvider = DoubleCheck.provider(SearchStudyModule_ProviderViewFactory.create(searchStudyModuleParam));
    // Set before the presenter factory below receives it, for the same reason as the repository
    // manager.
    this.rxErrorHandlerProvider = new com_jess_arms_di_component_AppComponent_rxErrorHandler(appComponentParam);
    // The presenter is cached: the first get() constructs it and every later one returns that same
    // object.
    this.searchPresenterProvider = DoubleCheck.provider(SearchPresenter_Factory.create(providerModelProvider, providerViewProvider, rxErrorHandlerProvider));
  }

  @Override
  public void inject(StudySearchActivity activity) {
    injectStudySearchActivity(activity);
  }

  private StudySearchActivity injectStudySearchActivity(StudySearchActivity instance) {
    // This call is what actually builds the chain on first use. Any failure in the model, view or
    // error-handler providers surfaces here.
    BaseActivity_MembersInjector.injectMPresenter(instance, searchPresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private SearchStudyModule searchStudyModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Passing null throws NullPointerException immediately. Calling again replaces the module.
     */
    public Builder searchStudyModule(SearchStudyModule searchStudyModule) {
      this.searchStudyModule = Preconditions.checkNotNull(searchStudyModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws IllegalStateException for any requirement that was never set, checking the module
     * first and then the AppComponent.
     */
    public SearchStudyComponent build() {
      Preconditions.checkBuilderRequirement(searchStudyModule, SearchStudyModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerSearchStudyComponent(searchStudyModule, appComponent);
    }
  }

  // Adapter that exposes AppComponent.repositoryManager() as a Provider for the model factory.
  private static class com_jess_arms_di_component_AppComponent_repositoryManager implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    com_jess_arms_di_component_AppComponent_repositoryManager(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // A null repository manager throws NullPointerException with this message rather than
      // reaching the model.
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Exposes the error handler the same way. Its get() runs once, when the cached presenter is
  // first built.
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
