/*
 * A Dagger members injector for the result activity. Each call to injectMembers takes a presenter
 * from the provider and stores it in the activity's mPresenter through the base activity's
 * injector.
 */
package com.elsavan.examination.mvp.ui.activity.exam;

import com.elsavan.examination.mvp.presenter.ExamResultPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FinalExamResultActivity_MembersInjector implements MembersInjector<FinalExamResultActivity> {
  private final Provider<ExamResultPresenter> mPresenterProvider;

  public FinalExamResultActivity_MembersInjector(Provider<ExamResultPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FinalExamResultActivity> create(
      Provider<ExamResultPresenter> mPresenterProvider) {
    return new FinalExamResultActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FinalExamResultActivity instance) {
    // A presenter is fetched from the provider on every call, so the provider's scope decides
    // whether instances are shared.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
