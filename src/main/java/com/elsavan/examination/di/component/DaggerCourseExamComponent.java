/*
 * Builds a CourseExamPresenter from a CourseExamModule and an AppComponent, and hands it to both
 * CourseExamActivity and CourseExamResultActivity. The Builder collects both inputs and refuses to
 * build until each is set. The constructor then wires a chain of providers: the repository manager
 * feeds the model, and the model, view and error handler feed the presenter. Nothing in that chain
 * is created until an inject method asks for the presenter. The model, view and presenter
 * providers each cache their first result for the life of the component instance, so both
 * activities injected from one instance share one presenter.
 */
package com.elsavan.examination.di.component;

import com.elsavan.examination.di.module.CourseExamModule;
import com.elsavan.examination.di.module.CourseExamModule_ProviderModelFactory;
import com.elsavan.examination.di.module.CourseExamModule_ProviderViewFactory;
import com.elsavan.examination.mvp.contract.CourseExamContract;
import com.elsavan.examination.mvp.presenter.CourseExamPresenter;
import com.elsavan.examination.mvp.presenter.CourseExamPresenter_Factory;
import com.elsavan.examination.mvp.ui.activity.study.CourseExamActivity;
import com.elsavan.examination.mvp.ui.activity.study.CourseExamResultActivity;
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
public final class DaggerCourseExamComponent implements CourseExamComponent {
  private Provider<CourseExamContract.Model> providerModelProvider;

  private Provider<CourseExamContract.View> providerViewProvider;

  private Provider<IRepositoryManager> repositoryManagerProvider;

  private Provider<RxErrorHandler> rxErrorHandlerProvider;

  // Cached through DoubleCheck, so the first get() builds the presenter and every later get() on
  // this component returns that same object.
  private Provider<CourseExamPresenter> courseExamPresenterProvider;

  private DaggerCourseExamComponent(CourseExamModule courseExamModuleParam,
      AppComponent appComponentParam) {

    initialize(courseExamModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  // Order matters here. Each factory keeps the provider objects it is given at create time, so
  // repositoryManagerProvider and rxErrorHandlerProvider must be assigned before the factories
  // that take them, or those factories would hold null.
  @SuppressWarnings("unchecked")
  private void initialize(final CourseExamModule courseExamModuleParam,
      final AppComponent appComponentParam) {
    // Reads the manager from appComponent on every get() and caches nothing itself; the cached
    // model provider that wraps it means it is asked only once per component.
    this.repositoryManagerProvider = new com_jess_arms_di_component_AppComponent_repositoryManager(appComponentParam);
    this.providerModelProvider = DoubleCheck.provider(CourseExamModule_ProviderModelFactory.create(courseExamModuleParam, repositoryManagerProvider));
    this.providerViewProvider = DoubleCheck.provider(CourseExamModule_ProviderViewFactory.create(courseExamModuleParam));
    this.rxErrorHandlerProvider = new com_jess_arms_di_component_AppComponent_rxErrorHandler(appComponentParam);
    this.courseExamPresenterProvider = DoubleCheck.provider(CourseExamPresenter_Factory.create(providerModelProvider, providerViewProvider, rxErrorHandlerProvider));
  }

  @Override
  public void inject(CourseExamActivity activity) {
    injectCourseExamActivity(activity);
  }

  @Override
  public void inject(CourseExamResultActivity activity) {
    injectCourseExamResultActivity(activity);
  }

  private CourseExamActivity injectCourseExamActivity(CourseExamActivity instance) {
    // Fills the activity's presenter field. The first call here triggers creation of the model,
    // view and presenter through the provider chain.
    BaseActivity_MembersInjector.injectMPresenter(instance, courseExamPresenterProvider.get());
    return instance;
  }

  private CourseExamResultActivity injectCourseExamResultActivity(CourseExamResultActivity instance) {
    // Receives the same cached presenter as CourseExamActivity when both are injected by one
    // component instance.
    BaseActivity_MembersInjector.injectMPresenter(instance, courseExamPresenterProvider.get());
    return instance;
  }

  // Mutable holder whose setters may be called in any order, but build() needs both values set.
  public static final class Builder {
    private CourseExamModule courseExamModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder courseExamModule(CourseExamModule courseExamModule) {
      // A null module fails here with NullPointerException rather than later at build().
      this.courseExamModule = Preconditions.checkNotNull(courseExamModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Each build() call makes a new component with its own provider chain, so presenters are never
     * shared across built components.
     */
    public CourseExamComponent build() {
      // Throws IllegalStateException if the module setter was never called.
      Preconditions.checkBuilderRequirement(courseExamModule, CourseExamModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerCourseExamComponent(courseExamModule, appComponent);
    }
  }

  // Adapts AppComponent.repositoryManager() to the Provider interface that the model factory
  // expects.
  private static class com_jess_arms_di_component_AppComponent_repositoryManager implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    com_jess_arms_di_component_AppComponent_repositoryManager(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // A null from the app component fails at once with a NullPointerException carrying this
      // message.
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Does the same adaptation for rxErrorHandler(). Lookups are not cached here, but the cached
  // presenter means the handler is read once per component.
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
