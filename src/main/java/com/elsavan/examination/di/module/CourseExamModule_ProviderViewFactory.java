/*
 * Presents the view stored in CourseExamModule as a Dagger Factory, null-checking it on every
 * get() call.
 */
package com.elsavan.examination.di.module;

import com.elsavan.examination.mvp.contract.CourseExamContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CourseExamModule_ProviderViewFactory implements Factory<CourseExamContract.View> {
  private final CourseExamModule module;

  public CourseExamModule_ProviderViewFactory(CourseExamModule module) {
    this.module = module;
  }

  @Override
  public CourseExamContract.View get() {
    return providerView(module);
  }

  public static CourseExamModule_ProviderViewFactory create(CourseExamModule module) {
    return new CourseExamModule_ProviderViewFactory(module);
  }

  /**
   * Throws NullPointerException if the module was constructed with a null view, because
   * providerView passes the field through unchanged.
   */
  public static CourseExamContract.View providerView(CourseExamModule instance) {
    return Preconditions.checkNotNull(instance.providerView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
