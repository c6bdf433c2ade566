/*
 * Creates the MineOperateExamPresenter and injects it into CurOperateExamFragment and
 * PastOperateExamFragment. A MineOperateExamModule and an AppComponent go through the Builder into
 * initialize. There the repository manager is linked to the model factory, and the model, the view
 * and the RxErrorHandler are linked to the presenter factory. Model, view and presenter are
 * DoubleCheck-cached, so the current and past operate-exam fragments injected through one
 * component instance share a single presenter. The AppComponent lookups are not cached.
 */
package com.elsavan.examination.di.component;

import com.elsavan.examination.di.module.MineOperateExamModule;
import com.elsavan.examination.di.module.MineOperateExamModule_ProviderModelFactory;
import com.elsavan.examination.di.module.MineOperateExamModule_ProviderViewFactory;
import com.elsavan.examination.mvp.contract.MineOperateExamContract;
import com.elsavan.examination.mvp.presenter.MineOperateExamPresenter;
import com.elsavan.examination.mvp.presenter.MineOperateExamPresenter_Factory;
import com.elsavan.examination.mvp.ui.fragments.CurOperateExamFragment;
import com.elsavan.examination.mvp.ui.fragments.PastOperateExamFragment;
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
public final class DaggerMineOperateExamComponent implements MineOperateExamComponent {
  private Provider<MineOperateExamContract.Model> providerModelProvider;

  private Provider<MineOperateExamContract.View> providerViewProvider;

  private Provider<IRepositoryManager> repositoryManagerProvider;

  private Provider<RxErrorHandler> rxErrorHandlerProvider;

  // Read by both inject helpers. A new component instance starts with an empty cache and builds a
  // new presenter on its first get.
  private Provider<MineOperateExamPresenter> mineOperateExamPresenterProvider;

  private DaggerMineOperateExamComponent(MineOperateExamModule mineOperateExamModuleParam,
      AppComponent appComponentParam) {

    initialize(mineOperateExamModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  // Steps follow dependency order. The repository manager adapter precedes the model factory, and
  // the RxErrorHandler adapter precedes the presenter factory. Each create captures the provider
  // fields as they stand at that moment, so moving an adapter later would hand a null provider to
  // its consumer.
  @SuppressWarnings("unchecked")
  private void initialize(final MineOperateExamModule mineOperateExamModuleParam,
      final AppComponent appComponentParam) {
    this.repositoryManagerProvider = new com_jess_arms_di_component_AppComponent_repositoryManager(appComponentParam);
    this.providerModelProvider = DoubleCheck.provider(MineOperateExamModule_ProviderModelFactory.create(mineOperateExamModuleParam, repositoryManagerProvider));
    this.providerViewProvider = DoubleCheck.provider(MineOperateExamModule_ProviderViewFactory.create(mineOperateExamModuleParam));
    this.rxErrorHandlerProvider = new com_jess_arms_di_component_AppComponent_rxErrorHandler(appComponentParam);
    this.mineOperateExamPresenterProvider = DoubleCheck.provider(MineOperateExamPresenter_Factory.create(providerModelProvider, providerViewProvider, rxErrorHandlerProvider));
  }

  @Override
  public void inject(CurOperateExamFragment fragment) {
    injectCurOperateExamFragment(fragment);
  }

  @Override
  public void inject(PastOperateExamFragment fragment) {
    injectPastOperateExamFragment(fragment);
  }

  // Sets mPresenter through the base fragment injector. The first get from either fragment builds
  // the presenter, model and view.
  private CurOperateExamFragment injectCurOperateExamFragment(CurOperateExamFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mineOperateExamPresenterProvider.get());
    return instance;
  }

  // Returns the same presenter object that injectCurOperateExamFragment received when both use one
  // component.
  private PastOperateExamFragment injectPastOperateExamFragment(PastOperateExamFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mineOperateExamPresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private MineOperateExamModule mineOperateExamModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Throws NullPointerException at once on null, so a bad argument surfaces here rather than at
     * build.
     */
    public Builder mineOperateExamModule(MineOperateExamModule mineOperateExamModule) {
      this.mineOperateExamModule = Preconditions.checkNotNull(mineOperateExamModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Both inputs are required. A missing one raises IllegalStateException with its class name,
     * and no component is created.
     */
    public MineOperateExamComponent build() {
      Preconditions.checkBuilderRequirement(mineOperateExamModule, MineOperateExamModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerMineOperateExamComponent(mineOperateExamModule, appComponent);
    }
  }

  // Provider view of AppComponent.repositoryManager() for the model factory. Each get calls
  // through and throws NullPointerException on a null result.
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

  // Provider view of AppComponent.rxErrorHandler(), read when the presenter factory builds a
  // presenter.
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
