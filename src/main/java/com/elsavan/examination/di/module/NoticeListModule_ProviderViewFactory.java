/*
 * Hands Dagger the notice list View kept by a NoticeListModule. get() goes through the static
 * providerView, which throws NullPointerException with the given message if the module returns
 * null. A module built with a null view therefore fails when the View is first requested, not when
 * it is later used.
 */
package com.elsavan.examination.di.module;

import com.elsavan.examination.mvp.contract.NoticeListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NoticeListModule_ProviderViewFactory implements Factory<NoticeListContract.View> {
  private final NoticeListModule module;

  public NoticeListModule_ProviderViewFactory(NoticeListModule module) {
    this.module = module;
  }

  @Override
  public NoticeListContract.View get() {
    return providerView(module);
  }

  public static NoticeListModule_ProviderViewFactory create(NoticeListModule module) {
    return new NoticeListModule_ProviderViewFactory(module);
  }

  public static NoticeListContract.View providerView(NoticeListModule instance) {
    return Preconditions.checkNotNull(instance.providerView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
