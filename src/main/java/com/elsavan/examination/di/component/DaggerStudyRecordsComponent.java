/*
 * Creates the study-records presenter and places it in StudyResultsActivity. The Builder needs a
 * StudyRecordsModule and the AppComponent. initialize() then wires the repository manager into the
 * model, takes the view from the module, and combines the model, the view and the RxErrorHandler
 * in StudyRecordsPresenter's factory. The model, view and presenter providers are
 * DoubleCheck-wrapped, so within one component instance each object is created once and then
 * reused, including when the same activity is injected again.
 */
package com.elsavan.examination.di.component;

import com.elsavan.examination.di.module.StudyRecordsModule;
import com.elsavan.examination.di.module.StudyRecordsModule_ProviderModelFactory;
import com.elsavan.examination.di.module.StudyRecordsModule_ProviderViewFactory;
import com.elsavan.examination.mvp.contract.StudyRecordsContract;
import com.elsavan.examination.mvp.presenter.StudyRecordsPresenter;
import com.elsavan.examination.mvp.presenter.StudyRecordsPresenter_Factory;
import com.elsavan.examination.mvp.ui.activity.study.StudyResultsActivity;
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
public final class DaggerStudyRecordsComponent implements StudyRecordsComponent {
  private Provider<StudyRecordsContract.Model> providerModelProvider;

  private Provider<StudyRecordsContract.View> providerViewProvider;

  // Each call asks the AppComponent afresh. Only the cached model provider depends on it.
  private Provider<IRepositoryManager> repositoryManagerProvider;

  private Provider<RxErrorHandler> rxErrorHandlerProvider;

  private Provider<StudyRecordsPresenter> studyRecordsPresenterProvider;

  private DaggerStudyRecordsComponent(StudyRecordsModule studyRecordsModuleParam,
      AppComponent appComponentParam) {

    initialize(studyRecordsModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final StudyRecordsModule studyRecordsModuleParam,
      final AppComponent appComponentParam) {
    // The model factory on the next line captures this field's value when it is created, so this
    // line has to run first.
    this.repositoryManagerProvider = new com_jess_arms_di_component_AppComponent_repositoryManager(appComponentParam);
    // The model is built on the first request, from the module and the repository manager, and is
    // kept afterwards.
    this.providerModelProvider = DoubleCheck.provider(StudyRecordsModule_ProviderModelFactory.create(studyRecordsModuleParam, repositoryManagerProvider));
    // The view depends only on the module, so the module must already hold whatever view it
    // returns.
    this.providerViewProvider = DoubleCheck.provider(StudyRecordsModule_ProviderViewFactory.create(studyRecordsModuleParam));
    // Also assigned ahead of its single reader, the presenter factory.
    this.rxErrorHandlerProvider = new com_jess_arms_di_component_AppComponent_rxErrorHandler(appComponentParam);
    // Wrapping the factory in DoubleCheck gives one presenter per component. Repeated get() calls
    // return the first instance.
    this.studyRecordsPresenterProvider = DoubleCheck.provider(StudyRecordsPresenter_Factory.create(providerModelProvider, providerViewProvider, rxErrorHandlerProvider));
  }

  @Override
  public void inject(StudyResultsActivity activity) {
    injectStudyResultsActivity(activity);
  }

  private StudyResultsActivity injectStudyResultsActivity(StudyResultsActivity instance) {
    // Fetching the presenter here forces the whole lazy chain to build. Afterwards the activity's
    // presenter field refers to the cached instance.
    BaseActivity_MembersInjector.injectMPresenter(instance, studyRecordsPresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private StudyRecordsModule studyRecordsModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Null is rejected with NullPointerException, and a second call overwrites the first.
     */
    public Builder studyRecordsModule(StudyRecordsModule studyRecordsModule) {
      this.studyRecordsModule = Preconditions.checkNotNull(studyRecordsModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Without the module or the AppComponent, this throws IllegalStateException naming the missing
     * type, and no component is constructed.
     */
    public StudyRecordsComponent build() {
      Preconditions.checkBuilderRequirement(studyRecordsModule, StudyRecordsModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerStudyRecordsComponent(studyRecordsModule, appComponent);
    }
  }

  // Turns the AppComponent accessor into the Provider shape that the model factory accepts.
  private static class com_jess_arms_di_component_AppComponent_repositoryManager implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    com_jess_arms_di_component_AppComponent_repositoryManager(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // Guards against a null repository manager with this message.
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Serves the error handler from the AppComponent, again without caching of its own.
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
