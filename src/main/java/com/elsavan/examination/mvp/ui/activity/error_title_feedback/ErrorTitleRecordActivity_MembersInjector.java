/*
 * Dagger member injector for ErrorTitleRecordActivity. injectMembers asks the provider for an
 * ErrorRecordsPresenter and stores it as the activity's mPresenter through the base activity's
 * injector.
 */
package com.elsavan.examination.mvp.ui.activity.error_title_feedback;

import com.elsavan.examination.mvp.presenter.ErrorRecordsPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ErrorTitleRecordActivity_MembersInjector implements MembersInjector<ErrorTitleRecordActivity> {
  private final Provider<ErrorRecordsPresenter> mPresenterProvider;

  public ErrorTitleRecordActivity_MembersInjector(
      Provider<ErrorRecordsPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ErrorTitleRecordActivity> create(
      Provider<ErrorRecordsPresenter> mPresenterProvider) {
    return new ErrorTitleRecordActivity_MembersInjector(mPresenterProvider);}

  @Override
  public void injectMembers(ErrorTitleRecordActivity instance) {
    // get() is called again on each injection, so whether instances are shared depends on how the
    // provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
