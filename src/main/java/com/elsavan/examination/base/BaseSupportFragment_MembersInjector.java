/*
 * Dagger members injector for the fragment base class. create wraps a presenter provider, and
 * injectMembers fetches a presenter from it and hands it to the base library's fragment injector
 * for the given fragment.
 */
package com.elsavan.examination.base;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.mvp.IPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class BaseSupportFragment_MembersInjector<P extends IPresenter>
        implements MembersInjector<com.elsavan.examination.base.BaseSupportFragment<P>> {
    private final Provider<P> mPresenterProvider;

    public BaseSupportFragment_MembersInjector(Provider<P> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static <P extends IPresenter> MembersInjector<com.elsavan.examination.base.BaseSupportFragment<P>> create(
            Provider<P> mPresenterProvider) {
        return new BaseSupportFragment_MembersInjector<>(mPresenterProvider);
    }

    @Override
    public void injectMembers(com.elsavan.examination.base.BaseSupportFragment<P> instance) {
        // get is called once per injection, so each fragment receives whatever instance the
        // provider yields at that moment; whether that instance is shared depends on the
        // provider's scope.
        BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
