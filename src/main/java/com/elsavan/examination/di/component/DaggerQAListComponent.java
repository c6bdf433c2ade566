/*
 * Supplies one presenter shared between CurQAFragment and PastQAFragment. The Builder takes a
 * QAListModule and the AppComponent, and both are required before build(). initialize() connects
 * the repository manager to the model factory, takes the view from the module, and feeds the
 * model, the view and the RxErrorHandler into the presenter factory. Because the presenter
 * provider is wrapped in DoubleCheck, both fragments, if injected from the same component
 * instance, receive one identical presenter object. Separate components yield separate presenters.
 */
package com.elsavan.examination.di.component;

import com.elsavan.examination.di.module.QAListModule;
import com.elsavan.examination.di.module.QAListModule_ProviderModelFactory;
import com.elsavan.examination.di.module.QAListModule_ProviderViewFactory;
import com.elsavan.examination.mvp.contract.QAListContract;
import com.elsavan.examination.mvp.presenter.QAListPresenter;
import com.elsavan.examination.mvp.presenter.QAListPresenter_Factory;
import com.elsavan.examination.mvp.ui.fragments.CurQAFragment;
import com.elsavan.examination.mvp.ui.fragments.PastQAFragment;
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
public final class DaggerQAListComponent implements QAListComponent {
  private Provider<QAListContract.Model> providerModelProvider;

  private Provider<QAListContract.View> providerViewProvider;

  // Not cached. The cached model provider calls it only when the model is first created.
  private Provider<IRepositoryManager> repositoryManagerProvider;

  private Provider<RxErrorHandler> rxErrorHandlerProvider;

  private Provider<QAListPresenter> qAListPresenterProvider;

  private DaggerQAListComponent(QAListModule qAListModuleParam,
      AppComponent appComponentParam) {

    initialize(qAListModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final QAListModule qAListModuleParam,
      final AppComponent appComponentParam) {
    // This must come before the model factory line, which captures this field when it runs. If the
    // order were reversed, the factory would hold null.
    this.repositoryManagerProvider = new com_jess_arms_di_component_AppComponent_repositoryManager(appComponentParam);
    this.providerModelProvider = DoubleCheck.provider(QAListModule_ProviderModelFactory.create(qAListModuleParam, repositoryManagerProvider));
    // The view is cached per component. With two fragments injected, both are tied to whichever
    // view the module supplied, not to the fragment being injected.
    this.providerViewProvider = DoubleCheck.provider(QAListModule_ProviderViewFactory.create(qAListModuleParam));
    // Must be assigned before the presenter factory on the next line captures it.
    this.rxErrorHandlerProvider = new com_jess_arms_di_component_AppComponent_rxErrorHandler(appComponentParam);
    // The first get() builds the presenter from the cached model and view plus the error handler.
    // Later calls reuse it.
    this.qAListPresenterProvider = DoubleCheck.provider(QAListPresenter_Factory.create(providerModelProvider, providerViewProvider, rxErrorHandlerProvider));
  }

  @Override
  public void inject(CurQAFragment fragment) {
    injectCurQAFragment(fragment);
  }

  @Override
  public void inject(PastQAFragment fragment) {
    injectPastQAFragment(fragment);
  }

  private CurQAFragment injectCurQAFragment(CurQAFragment instance) {
    // The first of the two fragment injections to run triggers creation of the presenter. The
    // second one receives the same instance.
    BaseFragment_MembersInjector.injectMPresenter(instance, qAListPresenterProvider.get());
    return instance;
  }

  private PastQAFragment injectPastQAFragment(PastQAFragment instance) {
    // Shares the presenter with CurQAFragment when both come from this component.
    BaseFragment_MembersInjector.injectMPresenter(instance, qAListPresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private QAListModule qAListModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Rejects null with NullPointerException at the moment it is set. The last call wins.
     */
    public Builder qAListModule(QAListModule qAListModule) {
      this.qAListModule = Preconditions.checkNotNull(qAListModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Each missing requirement throws IllegalStateException naming its class, so the constructor
     * is only reached with both values present.
     */
    public QAListComponent build() {
      Preconditions.checkBuilderRequirement(qAListModule, QAListModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerQAListComponent(qAListModule, appComponent);
    }
  }

  // Bridges AppComponent.repositoryManager() into the Provider that the model factory needs.
  private static class com_jess_arms_di_component_AppComponent_repositoryManager implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    com_jess_arms_di_component_AppComponent_repositoryManager(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // Fails fast with this message if the AppComponent returns null.
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Reads the error handler from the AppComponent on each get(). The cached presenter limits this
  // to one call.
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
