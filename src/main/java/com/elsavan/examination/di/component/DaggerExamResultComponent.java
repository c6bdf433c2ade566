/*
 * Creates an ExamResultPresenter for FinalExamResultActivity out of an ExamResultModule and an
 * AppComponent. Builder setters record the two inputs, and build() checks both before constructing
 * the component. Construction only links providers: the repository manager feeds the model
 * factory, and the model, view and error handler feed the presenter factory. The first inject
 * builds everything, and the cached providers keep returning those same objects for this component
 * instance.
 */
package com.elsavan.examination.di.component;

import com.elsavan.examination.di.module.ExamResultModule;
import com.elsavan.examination.di.module.ExamResultModule_ProviderModelFactory;
import com.elsavan.examination.di.module.ExamResultModule_ProviderViewFactory;
import com.elsavan.examination.mvp.contract.ExamResultContract;
import com.elsavan.examination.mvp.presenter.ExamResultPresenter;
import com.elsavan.examination.mvp.presenter.ExamResultPresenter_Factory;
import com.elsavan.examination.mvp.ui.activity.exam.FinalExamResultActivity;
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
public final class DaggerExamResultComponent implements ExamResultComponent {
  // Wrapped in DoubleCheck, so the module's model method runs at most once for this component.
  private Provider<ExamResultContract.Model> providerModelProvider;

  private Provider<ExamResultContract.View> providerViewProvider;

  private Provider<IRepositoryManager> repositoryManagerProvider;

  private Provider<RxErrorHandler> rxErrorHandlerProvider;

  // Hands out one presenter per component; the first get() is where construction actually happens.
  private Provider<ExamResultPresenter> examResultPresenterProvider;

  private DaggerExamResultComponent(ExamResultModule examResultModuleParam,
      AppComponent appComponentParam) {

    initialize(examResultModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  // Adapters are assigned before use because the factories capture the provider references passed
  // to create; reordering would pass null into a factory.
  @SuppressWarnings("unchecked")
  private void initialize(final ExamResultModule examResultModuleParam,
      final AppComponent appComponentParam) {
    this.repositoryManagerProvider = new com_jess_arms_di_component_AppComponent_repositoryManager(appComponentParam);
    this.providerModelProvider = DoubleCheck.provider(ExamResultModule_ProviderModelFactory.create(examResultModuleParam, repositoryManagerProvider));
    this.providerViewProvider = DoubleCheck.provider(ExamResultModule_ProviderViewFactory.create(examResultModuleParam));
    // This provider is left uncached, but it is consulted only when the cached presenter is first
    // built.
    this.rxErrorHandlerProvider = new com_jess_arms_di_component_AppComponent_rxErrorHandler(appComponentParam);
    this.examResultPresenterProvider = DoubleCheck.provider(ExamResultPresenter_Factory.create(providerModelProvider, providerViewProvider, rxErrorHandlerProvider));
  }

  @Override
  public void inject(FinalExamResultActivity activity) {
    injectFinalExamResultActivity(activity);
  }

  private FinalExamResultActivity injectFinalExamResultActivity(FinalExamResultActivity instance) {
    // Injects the presenter into the activity's base-class field. A second inject on the same
    // component reuses the presenter rather than rebuilding it.
    BaseActivity_MembersInjector.injectMPresenter(instance, examResultPresenterProvider.get());
    return instance;
  }

  // Both fields must be set before build(), and setters can be called in either order.
  public static final class Builder {
    private ExamResultModule examResultModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder examResultModule(ExamResultModule examResultModule) {
      // Fails fast with NullPointerException on a null module.
      this.examResultModule = Preconditions.checkNotNull(examResultModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Produces a new component per call, each with its own cached presenter, model and view.
     */
    public ExamResultComponent build() {
      Preconditions.checkBuilderRequirement(examResultModule, ExamResultModule.class);
      // An absent AppComponent leads to IllegalStateException naming that type.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerExamResultComponent(examResultModule, appComponent);
    }
  }

  // Lets the model factory pull the repository manager from the app component through a Provider.
  private static class com_jess_arms_di_component_AppComponent_repositoryManager implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    com_jess_arms_di_component_AppComponent_repositoryManager(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // Converts a null return into a NullPointerException with this message, so no null reaches
      // the model.
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Lets the presenter factory pull the error handler from the app component through a Provider.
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
