/*
 * Shares one MineExamPresenter between CurExamFragment and PastExamFragment. The Builder requires
 * a MineExamModule and an AppComponent. initialize links the repository manager to the module's
 * model factory, and then links the model, the view and the RxErrorHandler to the presenter
 * factory. Because the presenter provider is wrapped in DoubleCheck, both fragment types injected
 * through one component instance receive the same presenter, model and view.
 */
package com.elsavan.examination.di.component;

import com.elsavan.examination.di.module.MineExamModule;
import com.elsavan.examination.di.module.MineExamModule_ProviderModelFactory;
import com.elsavan.examination.di.module.MineExamModule_ProviderViewFactory;
import com.elsavan.examination.mvp.contract.MineExamContract;
import com.elsavan.examination.mvp.presenter.MineExamPresenter;
import com.elsavan.examination.mvp.presenter.MineExamPresenter_Factory;
import com.elsavan.examination.mvp.ui.fragments.CurExamFragment;
import com.elsavan.examination.mvp.ui.fragments.PastExamFragment;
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
public final class DaggerMineExamComponent implements MineExamComponent {
  private Provider<MineExamContract.Model> providerModelProvider;

  private Provider<MineExamContract.View> providerViewProvider;

  private Provider<IRepositoryManager> repositoryManagerProvider;

  private Provider<RxErrorHandler> rxErrorHandlerProvider;

  // For example, injecting a CurExamFragment and then a PastExamFragment calls the presenter
  // factory once. The second get returns the cached object.
  private Provider<MineExamPresenter> mineExamPresenterProvider;

  private DaggerMineExamComponent(MineExamModule mineExamModuleParam,
      AppComponent appComponentParam) {

    initialize(mineExamModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  // The two AppComponent adapter fields must be assigned before the factories that take them,
  // since create stores whatever provider reference it is given at that point.
  @SuppressWarnings("unchecked")
  private void initialize(final MineExamModule mineExamModuleParam,
      final AppComponent appComponentParam) {
    this.repositoryManagerProvider = new com_jess_arms_di_component_AppComponent_repositoryManager(appComponentParam);
    this.providerModelProvider = DoubleCheck.provider(MineExamModule_ProviderModelFactory.create(mineExamModuleParam, repositoryManagerProvider));
    this.providerViewProvider = DoubleCheck.provider(MineExamModule_ProviderViewFactory.create(mineExamModuleParam));
    this.rxErrorHandlerProvider = new com_jess_arms_di_component_AppComponent_rxErrorHandler(appComponentParam);
    this.mineExamPresenterProvider = DoubleCheck.provider(MineExamPresenter_Factory.create(providerModelProvider, providerViewProvider, rxErrorHandlerProvider));
  }

  @Override
  public void inject(CurExamFragment fragment) {
    injectCurExamFragment(fragment);
  }

  @Override
  public void inject(PastExamFragment fragment) {
    injectPastExamFragment(fragment);
  }

  // Both private inject helpers read the same cached provider. Only the target fragment type
  // differs between them.
  private CurExamFragment injectCurExamFragment(CurExamFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mineExamPresenterProvider.get());
    return instance;
  }

  private PastExamFragment injectPastExamFragment(PastExamFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mineExamPresenterProvider.get());
    return instance;
  }

  // Holds the two inputs until build. The setters reject null immediately, and build rejects a
  // setter that was never called.
  public static final class Builder {
    private MineExamModule mineExamModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder mineExamModule(MineExamModule mineExamModule) {
      this.mineExamModule = Preconditions.checkNotNull(mineExamModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws IllegalStateException naming MineExamModule or AppComponent if either one is absent.
     */
    public MineExamComponent build() {
      Preconditions.checkBuilderRequirement(mineExamModule, MineExamModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerMineExamComponent(mineExamModule, appComponent);
    }
  }

  // Bridges AppComponent.repositoryManager() into a Provider for the model factory. The value is
  // fetched anew on each get, and a null return becomes a NullPointerException.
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

  // Bridges AppComponent.rxErrorHandler() in the same way for the presenter factory.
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
