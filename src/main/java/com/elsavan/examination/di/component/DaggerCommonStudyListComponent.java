/*
 * Implements CommonStudyListComponent by wiring a provider graph once per instance and handing the
 * resulting presenter to each injection target. The Builder collects a CommonStudyListModule and
 * an AppComponent, and build() rejects either being unset. The constructor then wires providers in
 * initialize(). Model, view and presenter providers are wrapped in DoubleCheck, so one component
 * instance creates at most one of each and every inject call reuses them. The repository manager
 * and error handler are fetched from AppComponent on each request. The three inject methods differ
 * only in which base-class members injector sets mPresenter.
 */
package com.elsavan.examination.di.component;

import com.elsavan.examination.di.module.CommonStudyListModule;
import com.elsavan.examination.di.module.CommonStudyListModule_ProviderModelFactory;
import com.elsavan.examination.di.module.CommonStudyListModule_ProviderViewFactory;
import com.elsavan.examination.mvp.contract.CommonStudyListContract;
import com.elsavan.examination.mvp.presenter.CommonStudyListPresenter;
import com.elsavan.examination.mvp.presenter.CommonStudyListPresenter_Factory;
import com.elsavan.examination.mvp.ui.activity.study.StudyCommonListActivity;
import com.elsavan.examination.mvp.ui.activity.study.StudyTasksActivity;
import com.elsavan.examination.mvp.ui.fragments.MainLearningFragment;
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
public final class DaggerCommonStudyListComponent implements CommonStudyListComponent {
  private Provider<CommonStudyListContract.Model> providerModelProvider;

  private Provider<CommonStudyListContract.View> providerViewProvider;

  private Provider<IRepositoryManager> repositoryManagerProvider;

  private Provider<RxErrorHandler> rxErrorHandlerProvider;

  private Provider<CommonStudyListPresenter> commonStudyListPresenterProvider;

  private DaggerCommonStudyListComponent(CommonStudyListModule commonStudyListModuleParam,
      AppComponent appComponentParam) {

    initialize(commonStudyListModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final CommonStudyListModule commonStudyListModuleParam,
      final AppComponent appComponentParam) {
    // Order matters: the repository manager provider must exist before the model factory that
    // takes it. Model, view and error handler providers must exist before the presenter factory
    // that consumes them.
    this.repositoryManagerProvider = new com_jess_arms_di_component_AppComponent_repositoryManager(appComponentParam);
    this.providerModelProvider = DoubleCheck.provider(CommonStudyListModule_ProviderModelFactory.create(commonStudyListModuleParam, repositoryManagerProvider));
    this.providerViewProvider = DoubleCheck.provider(CommonStudyListModule_ProviderViewFactory.create(commonStudyListModuleParam));
    this.rxErrorHandlerProvider = new com_jess_arms_di_component_AppComponent_rxErrorHandler(appComponentParam);
    // DoubleCheck caches the first presenter built. Injecting a second target through this same
    // component instance hands it that same presenter object, not a new one.
    this.commonStudyListPresenterProvider = DoubleCheck.provider(CommonStudyListPresenter_Factory.create(providerModelProvider, providerViewProvider, rxErrorHandlerProvider));
  }

  @Override
  public void inject(StudyCommonListActivity activity) {
    injectStudyCommonListActivity(activity);
  }

  @Override
  public void inject(StudyTasksActivity activity) {
    injectStudyTasksActivity(activity);
  }

  @Override
  public void inject(MainLearningFragment fragment) {
    injectMainLearningFragment(fragment);
  }

  private StudyCommonListActivity injectStudyCommonListActivity(StudyCommonListActivity instance) {
    // The first get() builds the presenter, pulling the model and view from their providers; later
    // calls return the cached presenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, commonStudyListPresenterProvider.get());
    return instance;
  }

  private StudyTasksActivity injectStudyTasksActivity(StudyTasksActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, commonStudyListPresenterProvider.get());
    return instance;
  }

  private MainLearningFragment injectMainLearningFragment(MainLearningFragment instance) {
    // The fragment uses the fragment-base injector but the same presenter provider as the
    // activities.
    BaseFragment_MembersInjector.injectMPresenter(instance, commonStudyListPresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private CommonStudyListModule commonStudyListModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder commonStudyListModule(CommonStudyListModule commonStudyListModule) {
      // checkNotNull throws at once, so a null argument fails here rather than later in build().
      this.commonStudyListModule = Preconditions.checkNotNull(commonStudyListModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public CommonStudyListComponent build() {
      // Both dependencies are required; if a setter was never called, checkBuilderRequirement
      // throws IllegalStateException naming the missing class.
      Preconditions.checkBuilderRequirement(commonStudyListModule, CommonStudyListModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerCommonStudyListComponent(commonStudyListModule, appComponent);
    }
  }

  // Adapts AppComponent's repositoryManager() accessor to a Provider without caching, so each
  // get() asks AppComponent again.
  private static class com_jess_arms_di_component_AppComponent_repositoryManager implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    com_jess_arms_di_component_AppComponent_repositoryManager(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // A null from the accessor becomes a NullPointerException with this message instead of
      // reaching the model factory.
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
