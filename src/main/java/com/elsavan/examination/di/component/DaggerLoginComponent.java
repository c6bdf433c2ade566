/*
 * Creates the login presenter and injects it into LoginActivity and LoginNewActivity. A
 * LoginModule and an AppComponent, both required by the Builder, feed initialize. That method
 * links the repository manager to the model factory, and then links the model, the view and the
 * RxErrorHandler to the presenter factory. The model, view and presenter are cached per component
 * instance by DoubleCheck, while the AppComponent lookups are repeated on every request.
 */
package com.elsavan.examination.di.component;

import com.elsavan.examination.di.module.LoginModule;
import com.elsavan.examination.di.module.LoginModule_ProviderModelFactory;
import com.elsavan.examination.di.module.LoginModule_ProviderViewFactory;
import com.elsavan.examination.mvp.contract.LoginContract;
import com.elsavan.examination.mvp.presenter.LoginPresenter;
import com.elsavan.examination.mvp.presenter.LoginPresenter_Factory;
import com.elsavan.examination.mvp.ui.activity.user.LoginActivity;
import com.elsavan.examination.mvp.ui.activity.user.LoginNewActivity;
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
public final class DaggerLoginComponent implements LoginComponent {
  private Provider<LoginContract.Model> providerModelProvider;

  private Provider<LoginContract.View> providerViewProvider;

  private Provider<IRepositoryManager> repositoryManagerProvider;

  private Provider<RxErrorHandler> rxErrorHandlerProvider;

  // Both login activities read this cached provider. Injecting them through one component yields
  // one shared LoginPresenter, and building a second component yields a separate one.
  private Provider<LoginPresenter> loginPresenterProvider;

  private DaggerLoginComponent(LoginModule loginModuleParam,
      AppComponent appComponentParam) {

    initialize(loginModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  // The factories keep the provider references passed to create, so the two AppComponent adapters
  // must exist before the model and presenter factories that take them.
  @SuppressWarnings("unchecked")
  private void initialize(final LoginModule loginModuleParam,
      final AppComponent appComponentParam) {
    this.repositoryManagerProvider = new com_jess_arms_di_component_AppComponent_repositoryManager(appComponentParam);
    this.providerModelProvider = DoubleCheck.provider(LoginModule_ProviderModelFactory.create(loginModuleParam, repositoryManagerProvider));
    this.providerViewProvider = DoubleCheck.provider(LoginModule_ProviderViewFactory.create(loginModuleParam));
    this.rxErrorHandlerProvider = new com_jess_arms_di_component_AppComponent_rxErrorHandler(appComponentParam);
    this.loginPresenterProvider = DoubleCheck.provider(LoginPresenter_Factory.create(providerModelProvider, providerViewProvider, rxErrorHandlerProvider));
  }

  @Override
  public void inject(LoginActivity activity) {
    injectLoginActivity(activity);
  }

  @Override
  public void inject(LoginNewActivity activity) {
    injectLoginNewActivity(activity);
  }

  private LoginActivity injectLoginActivity(LoginActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, loginPresenterProvider.get());
    return instance;
  }

  // Uses the same provider as LoginActivity. The presenter's view therefore comes from
  // LoginModule's view factory, not from the instance passed in here.
  private LoginNewActivity injectLoginNewActivity(LoginNewActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, loginPresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private LoginModule loginModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Fails fast with NullPointerException on null, so build only has to detect a setter that was
     * never called.
     */
    public Builder loginModule(LoginModule loginModule) {
      this.loginModule = Preconditions.checkNotNull(loginModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Both parts are mandatory. For example, calling appComponent(...) alone and then build()
     * throws IllegalStateException for LoginModule.
     */
    public LoginComponent build() {
      Preconditions.checkBuilderRequirement(loginModule, LoginModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerLoginComponent(loginModule, appComponent);
    }
  }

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

  // Wraps AppComponent.rxErrorHandler() as a Provider for the presenter factory. A null result
  // becomes a NullPointerException with the given message.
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
