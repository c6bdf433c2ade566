/*
 * Dagger module for the notice-list screen. It holds the View passed to its constructor and
 * provides it, plus a NoticeListModel built on the injected IRepositoryManager, both marked
 * ActivityScope.
 */
package com.elsavan.examination.di.module;

import com.elsavan.examination.mvp.contract.NoticeListContract;
import com.elsavan.examination.mvp.model.NoticeListModel;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;

import dagger.Provides;

@dagger.Module
public class NoticeListModule {
    NoticeListContract.View view;

    /**
     * 构建NoticeListModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public NoticeListModule(NoticeListContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public NoticeListContract.Model providerModel(IRepositoryManager repositoryManager) {
        return new NoticeListModel(repositoryManager);
    }

    @ActivityScope
    @Provides
    public NoticeListContract.View providerView() {
        // Returns the constructor's reference unchanged, so any null given there is passed on to
        // whoever requests the View.
        return this.view;
    }
}
