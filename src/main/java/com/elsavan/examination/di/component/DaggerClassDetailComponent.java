/*
 * Wires the presenter of CourseDetailActivity. A ClassDetailModule and an AppComponent go in
 * through Builder. initialize chains providers for the model, view and error handler into a
 * presenter provider, and inject sets that presenter on the activity. The model, view and
 * presenter are each created once per component. The repository manager and error handler are
 * fetched from the AppComponent each time they are asked for.
 */
package com.elsavan.examination.di.component;

import com.elsavan.examination.di.module.ClassDetailModule;
import com.elsavan.examination.di.module.ClassDetailModule_ProviderModelFactory;
import com.elsavan.examination.di.module.ClassDetailModule_ProviderViewFactory;
import com.elsavan.examination.mvp.contract.ClassDetailContract;
import com.elsavan.examination.mvp.presenter.ClassDetailPresenter;
import com.elsavan.examination.mvp.presenter.ClassDetailPresenter_Factory;
import com.elsavan.examination.mvp.ui.activity.study.CourseDetailActivity;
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
public final class DaggerClassDetailComponent implements ClassDetailComponent {
  private Provider<ClassDetailContract.Model> providerModelProvider;

  private Provider<ClassDetailContract.View> providerViewProvider;

  private Provider<IRepositoryManager> repositoryManagerProvider;

  private Provider<RxErrorHandler> rxErrorHandlerProvider;

  private Provider<ClassDetailPresenter> classDetailPresenterProvider;

  // Private, so the only way in is builder().build(), which has already checked that both
  // arguments are set.
  private DaggerClassDetailComponent(ClassDetailModule classDetailModuleParam,
      AppComponent appComponentParam) {

    initialize(classDetailModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final ClassDetailModule classDetailModuleParam,
      final AppComponent appComponentParam) {
    // The order matters: each provider must exist before the factory that takes it is created. So
    // the repository manager comes before the model, and the model and view come before the
    // presenter.
    this.repositoryManagerProvider = new com_jess_arms_di_component_AppComponent_repositoryManager(appComponentParam);
    // DoubleCheck makes the first get() build the value and later calls return that same object,
    // with locking for concurrent first calls.
    this.providerModelProvider = DoubleCheck.provider(ClassDetailModule_ProviderModelFactory.create(classDetailModuleParam, repositoryManagerProvider));
    this.providerViewProvider = DoubleCheck.provider(ClassDetailModule_ProviderViewFactory.create(classDetailModuleParam));
    this.rxErrorHandlerProvider = new com_jess_arms_di_component_AppComponent_rxErrorHandler(appComponentParam);
    // The presenter gets the model, the view from the module, and the app's RxErrorHandler.
    this.classDetailPresenterProvider = DoubleCheck.provider(ClassDetailPresenter_Factory.create(providerModelProvider, providerViewProvider, rxErrorHandlerProvider));
  }

  @Override
  public void inject(CourseDetailActivity activity) {
    injectCourseDetailActivity(activity);
  }

  private CourseDetailActivity injectCourseDetailActivity(CourseDetailActivity instance) {
    // Calling inject again on the same component sets the same presenter, because its provider is
    // wrapped in DoubleCheck.
    BaseActivity_MembersInjector.injectMPresenter(instance, classDetailPresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private ClassDetailModule classDetailModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder classDetailModule(ClassDetailModule classDetailModule) {
      // A null argument throws NullPointerException at once, not at build().
      this.classDetailModule = Preconditions.checkNotNull(classDetailModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public ClassDetailComponent build() {
      // Throws IllegalStateException naming the missing class if either setter was never called.
      Preconditions.checkBuilderRequirement(classDetailModule, ClassDetailModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerClassDetailComponent(classDetailModule, appComponent);
    }
  }

  private static class com_jess_arms_di_component_AppComponent_repositoryManager implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    com_jess_arms_di_component_AppComponent_repositoryManager(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // Reads the repository manager from the component on every get(); a null result throws
      // NullPointerException with this message.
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
      // The same lookup and null check, for the app-wide RxErrorHandler.
      return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
