package com.elsavan.examination.mvp.ui.activity.exam;

import com.elsavan.examination.mvp.presenter.TodoPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TodoListActivity_MembersInjector implements MembersInjector<TodoListActivity> {
  private final Provider<TodoPresenter> mPresenterProvider;

  public TodoListActivity_MembersInjector(Provider<TodoPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<TodoListActivity> create(
      Provider<TodoPresenter> mPresenterProvider) {
    return new TodoListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(TodoListActivity instance) {
    // Calls get() once per injection; whether a call returns a new presenter depends on the
    // provider's binding.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
