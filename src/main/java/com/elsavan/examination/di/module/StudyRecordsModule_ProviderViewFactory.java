/*
 * Returns the study records View held by a StudyRecordsModule. get() calls the static
 * providerView, which reads the module's view and throws NullPointerException with the given
 * message if it is null. A module constructed with a null view is therefore caught at the first
 * injection.
 */
package com.elsavan.examination.di.module;

import com.elsavan.examination.mvp.contract.StudyRecordsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StudyRecordsModule_ProviderViewFactory implements Factory<StudyRecordsContract.View> {
  private final StudyRecordsModule module;

  public StudyRecordsModule_ProviderViewFactory(StudyRecordsModule module) {
    this.module = module;
  }

  @Override
  public StudyRecordsContract.View get() {
    return providerView(module);
  }

  public static StudyRecordsModule_ProviderViewFactory create(StudyRecordsModule module) {
    return new StudyRecordsModule_ProviderViewFactory(module);
  }

  public static StudyRecordsContract.View providerView(StudyRecordsModule instance) {
    return Preconditions.checkNotNull(instance.providerView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
