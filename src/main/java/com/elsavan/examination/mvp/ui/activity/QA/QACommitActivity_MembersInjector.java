/*
 * Injects a QAPresenter into a QACommitActivity by asking the provider given at construction for
 * one on each injection and handing it to injectMPresenter.
 */
package com.elsavan.examination.mvp.ui.activity.QA;

import com.elsavan.examination.mvp.presenter.QAPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class QACommitActivity_MembersInjector implements MembersInjector<QACommitActivity> {
  private final Provider<QAPresenter> mPresenterProvider;

  public QACommitActivity_MembersInjector(Provider<QAPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<QACommitActivity> create(
      Provider<QAPresenter> mPresenterProvider) {
    return new QACommitActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(QACommitActivity instance) {
    // Each call gets a presenter from the provider; the provider's scope decides whether it is a
    // new one.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
