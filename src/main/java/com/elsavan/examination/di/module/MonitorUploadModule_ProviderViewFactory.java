/*
 * Supplies RecordUploadContract.View to Dagger by returning the View that MonitorUploadModule
 * stored at construction, the same object on every get call.
 */
package com.elsavan.examination.di.module;

import com.elsavan.examination.mvp.contract.RecordUploadContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MonitorUploadModule_ProviderViewFactory implements Factory<RecordUploadContract.View> {
  private final MonitorUploadModule module;

  public MonitorUploadModule_ProviderViewFactory(MonitorUploadModule module) {
    this.module = module;
  }

  @Override
  public RecordUploadContract.View get() {
    return providerView(module);
  }

  public static MonitorUploadModule_ProviderViewFactory create(MonitorUploadModule module) {
    return new MonitorUploadModule_ProviderViewFactory(module);
  }

  public static RecordUploadContract.View providerView(MonitorUploadModule instance) {
    // If the module was built with a null View, the first get throws a NullPointerException here.
    return Preconditions.checkNotNull(
        instance.providerView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
