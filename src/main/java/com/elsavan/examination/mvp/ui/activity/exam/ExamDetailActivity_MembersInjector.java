/*
 * Injects the presenter into an ExamDetailActivity: create wraps a provider, and each
 * injectMembers call asks that provider for a presenter and hands it to the base activity's
 * presenter setter.
 */
package com.elsavan.examination.mvp.ui.activity.exam;

import com.elsavan.examination.mvp.presenter.ExamDetailPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExamDetailActivity_MembersInjector implements MembersInjector<ExamDetailActivity> {
  private final Provider<ExamDetailPresenter> mPresenterProvider;

  public ExamDetailActivity_MembersInjector(Provider<ExamDetailPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ExamDetailActivity> create(
      Provider<ExamDetailPresenter> mPresenterProvider) {
    return new ExamDetailActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ExamDetailActivity instance) {
    // A new get per call means whether activities share one presenter depends only on the provider
    // passed to create.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
