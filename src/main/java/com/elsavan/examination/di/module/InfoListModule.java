/*
 * Dagger module for the info-list screen. It keeps the View handed to its constructor and provides
 * it, together with an InfoListModel wrapping the injected IRepositoryManager, both marked
 * ActivityScope.
 */
package com.elsavan.examination.di.module;

import com.elsavan.examination.mvp.contract.InfoListContract;
import com.elsavan.examination.mvp.model.InfoListModel;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;

import dagger.Provides;

@dagger.Module
public class InfoListModule {
    InfoListContract.View view;

    /**
     * 构建InfoListModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public InfoListModule(InfoListContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public InfoListContract.Model providerModel(IRepositoryManager repositoryManager) {
        return new InfoListModel(repositoryManager);
    }

    @ActivityScope
    @Provides
    public InfoListContract.View providerView() {
        // Hands back the stored reference as is; a null passed to the constructor surfaces only in
        // the view factory's null check.
        return this.view;
    }
}
