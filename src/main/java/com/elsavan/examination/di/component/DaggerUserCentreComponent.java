/*
 * Produces the user-centre presenter and injects it into UserInfoActivity. The Builder requires a
 * UserCentreModule and the AppComponent, and build() checks both before constructing. initialize()
 * passes the repository manager into the model factory, obtains the view from the module, and
 * merges the model, the view and the RxErrorHandler in UserCentrePresenter's factory. All three
 * module-level objects and the presenter are DoubleCheck-cached, so one component instance never
 * creates a second presenter.
 */
package com.elsavan.examination.di.component;

import com.elsavan.examination.di.module.UserCentreModule;
import com.elsavan.examination.di.module.UserCentreModule_ProviderModelFactory;
import com.elsavan.examination.di.module.UserCentreModule_ProviderViewFactory;
import com.elsavan.examination.mvp.contract.UserCenterContract;
import com.elsavan.examination.mvp.presenter.UserCentrePresenter;
import com.elsavan.examination.mvp.presenter.UserCentrePresenter_Factory;
import com.elsavan.examination.mvp.ui.activity.user.UserInfoActivity;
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
public final class DaggerUserCentreComponent implements UserCentreComponent {
  private Provider<UserCenterContract.Model> providerModelProvider;

  private Provider<UserCenterContract.View> providerViewProvider;

  // Delegates to the AppComponent on each get(). The cached model provider calls it only once.
  private Provider<IRepositoryManager> repositoryManagerProvider;

  private Provider<RxErrorHandler> rxErrorHandlerProvider;

  private Provider<UserCentrePresenter> userCentrePresenterProvider;

  private DaggerUserCentreComponent(UserCentreModule userCentreModuleParam,
      AppComponent appComponentParam) {

    initialize(userCentreModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final UserCentreModule userCentreModuleParam,
      final AppComponent appComponentParam) {
    // The model factory captures this field's current value, so it must already be assigned when
    // that factory is created.
    this.repositoryManagerProvider = new com_jess_arms_di_component_AppComponent_repositoryManager(appComponentParam);
    // The model is built on first use, from the module plus the repository manager, and then
    // retained.
    this.providerModelProvider = DoubleCheck.provider(UserCentreModule_ProviderModelFactory.create(userCentreModuleParam, repositoryManagerProvider));
    this.providerViewProvider = DoubleCheck.provider(UserCentreModule_ProviderViewFactory.create(userCentreModuleParam));
    // The presenter factory on the next line captures this field, so it has to be set first.
    this.rxErrorHandlerProvider = new com_jess_arms_di_component_AppComponent_rxErrorHandler(appComponentParam);
    // A per-component presenter: the first get() builds it, and every later get() returns that
    // object.
    this.userCentrePresenterProvider = DoubleCheck.provider(UserCentrePresenter_Factory.create(providerModelProvider, providerViewProvider, rxErrorHandlerProvider));
  }

  @Override
  public void inject(UserInfoActivity activity) {
    injectUserInfoActivity(activity);
  }

  private UserInfoActivity injectUserInfoActivity(UserInfoActivity instance) {
    // This call drives creation through the whole provider chain. Errors from the model or view
    // providers appear at this point.
    BaseActivity_MembersInjector.injectMPresenter(instance, userCentrePresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private UserCentreModule userCentreModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Null causes an immediate NullPointerException. Repeated calls keep the last module.
     */
    public Builder userCentreModule(UserCentreModule userCentreModule) {
      this.userCentreModule = Preconditions.checkNotNull(userCentreModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * If either required value is unset, this throws IllegalStateException before the constructor
     * runs.
     */
    public UserCentreComponent build() {
      Preconditions.checkBuilderRequirement(userCentreModule, UserCentreModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerUserCentreComponent(userCentreModule, appComponent);
    }
  }

  // Wraps the AppComponent accessor as the Provider that the model factory takes.
  private static class com_jess_arms_di_component_AppComponent_repositoryManager implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    com_jess_arms_di_component_AppComponent_repositoryManager(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // Turns a null repository manager into a NullPointerException carrying this message.
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Provides the error handler to the presenter factory straight from the AppComponent.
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
