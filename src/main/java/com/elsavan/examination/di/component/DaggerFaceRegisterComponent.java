/*
 * Gives CustomCameraActivity a FaceVerifyPresenter whose model and view come from a
 * FaceRegisterModule rather than a separate register presenter. The AppComponent supplies the
 * repository manager and error handler. The Builder requires both inputs, and the constructor
 * links providers so that the presenter request pulls in model, view and error handler. Creation
 * is deferred until inject, and the model, view and presenter are each cached per component, so
 * this presenter is separate from any one built by another component.
 */
package com.elsavan.examination.di.component;

import com.elsavan.examination.di.module.FaceRegisterModule;
import com.elsavan.examination.di.module.FaceRegisterModule_ProviderModelFactory;
import com.elsavan.examination.di.module.FaceRegisterModule_ProviderViewFactory;
import com.elsavan.examination.mvp.contract.FaceVerifyContract;
import com.elsavan.examination.mvp.presenter.FaceVerifyPresenter;
import com.elsavan.examination.mvp.presenter.FaceVerifyPresenter_Factory;
import com.elsavan.examination.mvp.ui.activity.user.CustomCameraActivity;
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
public final class DaggerFaceRegisterComponent implements FaceRegisterComponent {
  // The model type is the face-verify contract's, but the FaceRegisterModule factory produces it;
  // the result is cached after the first call.
  private Provider<FaceVerifyContract.Model> providerModelProvider;

  private Provider<FaceVerifyContract.View> providerViewProvider;

  private Provider<IRepositoryManager> repositoryManagerProvider;

  private Provider<RxErrorHandler> rxErrorHandlerProvider;

  // Caches one presenter for this component, built on the first get().
  private Provider<FaceVerifyPresenter> faceVerifyPresenterProvider;

  private DaggerFaceRegisterComponent(FaceRegisterModule faceRegisterModuleParam,
      AppComponent appComponentParam) {

    initialize(faceRegisterModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  // The app-level adapters precede the factories that take them, because those factories keep the
  // provider references given to create.
  @SuppressWarnings("unchecked")
  private void initialize(final FaceRegisterModule faceRegisterModuleParam,
      final AppComponent appComponentParam) {
    this.repositoryManagerProvider = new com_jess_arms_di_component_AppComponent_repositoryManager(appComponentParam);
    this.providerModelProvider = DoubleCheck.provider(FaceRegisterModule_ProviderModelFactory.create(faceRegisterModuleParam, repositoryManagerProvider));
    // The view is taken from the module alone and kept after the first request.
    this.providerViewProvider = DoubleCheck.provider(FaceRegisterModule_ProviderViewFactory.create(faceRegisterModuleParam));
    this.rxErrorHandlerProvider = new com_jess_arms_di_component_AppComponent_rxErrorHandler(appComponentParam);
    this.faceVerifyPresenterProvider = DoubleCheck.provider(FaceVerifyPresenter_Factory.create(providerModelProvider, providerViewProvider, rxErrorHandlerProvider));
  }

  @Override
  public void inject(CustomCameraActivity activity) {
    injectCustomCameraActivity(activity);
  }

  private CustomCameraActivity injectCustomCameraActivity(CustomCameraActivity instance) {
    // Writes the presenter into the activity's base presenter field, and triggers construction of
    // the whole chain on first use.
    BaseActivity_MembersInjector.injectMPresenter(instance, faceVerifyPresenterProvider.get());
    return instance;
  }

  // Holds the module and app component until build(), which rejects the call if either was never
  // set.
  public static final class Builder {
    private FaceRegisterModule faceRegisterModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder faceRegisterModule(FaceRegisterModule faceRegisterModule) {
      // A null module is rejected here with NullPointerException.
      this.faceRegisterModule = Preconditions.checkNotNull(faceRegisterModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Each call yields a new component, so presenters are not shared between built instances.
     */
    public FaceRegisterComponent build() {
      // Throws IllegalStateException if faceRegisterModule was not supplied.
      Preconditions.checkBuilderRequirement(faceRegisterModule, FaceRegisterModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerFaceRegisterComponent(faceRegisterModule, appComponent);
    }
  }

  // Exposes AppComponent.repositoryManager() as a Provider for the model factory.
  private static class com_jess_arms_di_component_AppComponent_repositoryManager implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    com_jess_arms_di_component_AppComponent_repositoryManager(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // The app component is queried on each get(), and a null result becomes a
      // NullPointerException with this message.
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Exposes AppComponent.rxErrorHandler() as a Provider for the presenter factory.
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
