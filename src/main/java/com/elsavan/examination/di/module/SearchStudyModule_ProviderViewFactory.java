/*
 * Gives Dagger the study search View kept in a SearchStudyModule. get() defers to the static
 * providerView, which calls the module's providerView. If that returns null, it throws
 * NullPointerException with the message shown, instead of letting a null View reach the injected
 * object.
 */
package com.elsavan.examination.di.module;

import com.elsavan.examination.mvp.contract.StudySearchContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchStudyModule_ProviderViewFactory implements Factory<StudySearchContract.View> {
  private final SearchStudyModule module;

  public SearchStudyModule_ProviderViewFactory(SearchStudyModule module) {
    this.module = module;
  }

  @Override
  public StudySearchContract.View get() {
    return providerView(module);
  }

  public static SearchStudyModule_ProviderViewFactory create(SearchStudyModule module) {
    return new SearchStudyModule_ProviderViewFactory(module);
  }

  public static StudySearchContract.View providerView(SearchStudyModule instance) {
    return Preconditions.checkNotNull(instance.providerView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
