/*
 * Assembles an ExamDetailPresenter and injects it into ExamDetailActivity. The inputs are an
 * ExamDetailModule, which supplies the model and view, and an AppComponent, which supplies the
 * repository manager and error handler. The Builder checks that both inputs are present. The
 * private constructor then links factories so that a presenter request pulls the model, view and
 * error handler in turn. Model, view and presenter are each built lazily and kept for the lifetime
 * of the component object.
 */
package com.elsavan.examination.di.component;

import com.elsavan.examination.di.module.ExamDetailModule;
import com.elsavan.examination.di.module.ExamDetailModule_ProviderModelFactory;
import com.elsavan.examination.di.module.ExamDetailModule_ProviderViewFactory;
import com.elsavan.examination.mvp.contract.ExamDetailContract;
import com.elsavan.examination.mvp.presenter.ExamDetailPresenter;
import com.elsavan.examination.mvp.presenter.ExamDetailPresenter_Factory;
import com.elsavan.examination.mvp.ui.activity.exam.ExamDetailActivity;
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
public final class DaggerExamDetailComponent implements ExamDetailComponent {
  // Holds one model per component after the first request, built from the module plus the
  // repository manager.
  private Provider<ExamDetailContract.Model> providerModelProvider;

  private Provider<ExamDetailContract.View> providerViewProvider;

  private Provider<IRepositoryManager> repositoryManagerProvider;

  private Provider<RxErrorHandler> rxErrorHandlerProvider;

  // The first get() builds the presenter from the three providers, and later calls return that
  // instance.
  private Provider<ExamDetailPresenter> examDetailPresenterProvider;

  private DaggerExamDetailComponent(ExamDetailModule examDetailModuleParam,
      AppComponent appComponentParam) {

    initialize(examDetailModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  // Both app-level adapters are created before the factories that consume them, because each
  // factory stores the provider references it receives at create time.
  @SuppressWarnings("unchecked")
  private void initialize(final ExamDetailModule examDetailModuleParam,
      final AppComponent appComponentParam) {
    this.repositoryManagerProvider = new com_jess_arms_di_component_AppComponent_repositoryManager(appComponentParam);
    this.providerModelProvider = DoubleCheck.provider(ExamDetailModule_ProviderModelFactory.create(examDetailModuleParam, repositoryManagerProvider));
    // The view factory needs only the module, so the view is whatever the module returns, cached
    // after the first call.
    this.providerViewProvider = DoubleCheck.provider(ExamDetailModule_ProviderViewFactory.create(examDetailModuleParam));
    this.rxErrorHandlerProvider = new com_jess_arms_di_component_AppComponent_rxErrorHandler(appComponentParam);
    this.examDetailPresenterProvider = DoubleCheck.provider(ExamDetailPresenter_Factory.create(providerModelProvider, providerViewProvider, rxErrorHandlerProvider));
  }

  @Override
  public void inject(ExamDetailActivity activity) {
    injectExamDetailActivity(activity);
  }

  private ExamDetailActivity injectExamDetailActivity(ExamDetailActivity instance) {
    // Sets the presenter on the activity through the base activity's injector. This call is what
    // first builds the whole chain.
    BaseActivity_MembersInjector.injectMPresenter(instance, examDetailPresenterProvider.get());
    return instance;
  }

  // Collects the module and app component; build() refuses to proceed while either is missing.
  public static final class Builder {
    private ExamDetailModule examDetailModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder examDetailModule(ExamDetailModule examDetailModule) {
      // Null input is rejected here with NullPointerException, so build() never sees an explicit
      // null.
      this.examDetailModule = Preconditions.checkNotNull(examDetailModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Returns a new component each time, so two built components create separate presenters.
     */
    public ExamDetailComponent build() {
      // An unset module produces IllegalStateException before any wiring happens.
      Preconditions.checkBuilderRequirement(examDetailModule, ExamDetailModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerExamDetailComponent(examDetailModule, appComponent);
    }
  }

  // Wraps the app component's repositoryManager() so it can be passed where a Provider is
  // expected.
  private static class com_jess_arms_di_component_AppComponent_repositoryManager implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    com_jess_arms_di_component_AppComponent_repositoryManager(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // Each get() calls through to the app component and rejects a null result with
      // NullPointerException.
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Wraps rxErrorHandler() in the same way, for the presenter factory.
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
