/*
 * Builds the presenter for the notice-list screens and injects it into either AnnounceActivity or
 * AnnouncementFragment. A Builder collects a NoticeListModule and the app-wide AppComponent, and
 * build() passes both to the private constructor. initialize() then chains the providers: the
 * repository manager from AppComponent feeds the model, the module alone supplies the view, and
 * the model, the view and the RxErrorHandler feed the presenter factory. The model, view and
 * presenter are wrapped in DoubleCheck, so one component instance creates each of them at most
 * once and gives the same presenter to every inject call.
 */
package com.elsavan.examination.di.component;

import com.elsavan.examination.di.module.NoticeListModule;
import com.elsavan.examination.di.module.NoticeListModule_ProviderModelFactory;
import com.elsavan.examination.di.module.NoticeListModule_ProviderViewFactory;
import com.elsavan.examination.mvp.contract.NoticeListContract;
import com.elsavan.examination.mvp.presenter.NoticeListPresenter;
import com.elsavan.examination.mvp.presenter.NoticeListPresenter_Factory;
import com.elsavan.examination.mvp.ui.activity.info.AnnounceActivity;
import com.elsavan.examination.mvp.ui.fragments.AnnouncementFragment;
import com.jess.arms.base.BaseActivity_MembersInjector;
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
public final class DaggerNoticeListComponent implements NoticeListComponent {
  private Provider<NoticeListContract.Model> providerModelProvider;

  private Provider<NoticeListContract.View> providerViewProvider;

  // This provider does no caching, so each get() asks the AppComponent again. The model is cached,
  // though, so it is only asked once, when the model is first built.
  private Provider<IRepositoryManager> repositoryManagerProvider;

  private Provider<RxErrorHandler> rxErrorHandlerProvider;

  private Provider<NoticeListPresenter> noticeListPresenterProvider;

  private DaggerNoticeListComponent(NoticeListModule noticeListModuleParam,
      AppComponent appComponentParam) {

    initialize(noticeListModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final NoticeListModule noticeListModuleParam,
      final AppComponent appComponentParam) {
    // This is assigned first because the factory on the next line captures the field's current
    // value. With the two lines swapped, that factory would receive null.
    this.repositoryManagerProvider = new com_jess_arms_di_component_AppComponent_repositoryManager(appComponentParam);
    this.providerModelProvider = DoubleCheck.provider(NoticeListModule_ProviderModelFactory.create(noticeListModuleParam, repositoryManagerProvider));
    this.providerViewProvider = DoubleCheck.provider(NoticeListModule_ProviderViewFactory.create(noticeListModuleParam));
    // This must likewise be set before the presenter factory on the next line reads it.
    this.rxErrorHandlerProvider = new com_jess_arms_di_component_AppComponent_rxErrorHandler(appComponentParam);
    // The first get() builds the presenter from the cached model and view. Every later get()
    // returns that same object for the life of this component.
    this.noticeListPresenterProvider = DoubleCheck.provider(NoticeListPresenter_Factory.create(providerModelProvider, providerViewProvider, rxErrorHandlerProvider));
  }

  @Override
  public void inject(AnnounceActivity activity) {
    injectAnnounceActivity(activity);
  }

  @Override
  public void inject(AnnouncementFragment fragment) {
    injectAnnouncementFragment(fragment);
  }

  // Fills the activity's presenter field through the base activity's injector. Injecting twice
  // from one component hands over the same presenter.
  private AnnounceActivity injectAnnounceActivity(AnnounceActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, noticeListPresenterProvider.get());
    return instance;
  }

  // The fragment gets the same presenter instance as injectAnnounceActivity, so an activity and a
  // fragment injected from one component share state.
  private AnnouncementFragment injectAnnouncementFragment(AnnouncementFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, noticeListPresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private NoticeListModule noticeListModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Null is rejected at once with a NullPointerException. Calling this again replaces the
     * earlier module.
     */
    public Builder noticeListModule(NoticeListModule noticeListModule) {
      this.noticeListModule = Preconditions.checkNotNull(noticeListModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * If either setter was never called, this throws IllegalStateException naming the missing
     * class, before any provider is created.
     */
    public NoticeListComponent build() {
      Preconditions.checkBuilderRequirement(noticeListModule, NoticeListModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerNoticeListComponent(noticeListModule, appComponent);
    }
  }

  // Adapts AppComponent.repositoryManager() to the Provider interface that the module factory
  // expects.
  private static class com_jess_arms_di_component_AppComponent_repositoryManager implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    com_jess_arms_di_component_AppComponent_repositoryManager(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // A null from the AppComponent fails here, with this message, instead of being passed into
      // the model.
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Same adapter pattern for the error handler. It is also uncached and is read when the presenter
  // is first built.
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
