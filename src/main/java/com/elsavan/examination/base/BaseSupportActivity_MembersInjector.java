/*
 * Dagger members injector for the activity base class. create wraps a presenter provider, and each
 * injectMembers call asks that provider for a presenter and passes it to the base library's
 * activity injector. The provider is queried on every injection, so its scoping decides whether
 * activities share a presenter instance.
 */
package com.elsavan.examination.base;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.mvp.IPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class BaseSupportActivity_MembersInjector<P extends IPresenter>
        implements MembersInjector<BaseSupportActivity<P>> {
    private final Provider<P> mPresenterProvider;

    public BaseSupportActivity_MembersInjector(Provider<P> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static <P extends IPresenter> MembersInjector<BaseSupportActivity<P>> create(
            Provider<P> mPresenterProvider) {
        return new BaseSupportActivity_MembersInjector<>(mPresenterProvider);
    }

    @Override
    public void injectMembers(BaseSupportActivity<P> instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
