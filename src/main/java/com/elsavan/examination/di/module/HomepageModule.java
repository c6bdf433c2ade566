/*
 * Dagger module for the homepage screen. It holds the View passed to its constructor and offers
 * that View, plus a HomepageModel built on the injected IRepositoryManager, both under
 * ActivityScope.
 */
package com.elsavan.examination.di.module;

import com.elsavan.examination.mvp.contract.HomepageContract;
import com.elsavan.examination.mvp.model.HomepageModel;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;

import dagger.Provides;

@dagger.Module
public class HomepageModule {
    HomepageContract.View view;

    /**
     * 构建HomepageModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public HomepageModule(HomepageContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public HomepageContract.Model providerModel(IRepositoryManager repositoryManager) {
        return new HomepageModel(repositoryManager);
    }

    @ActivityScope
    @Provides
    public HomepageContract.View providerView() {
        // Returns the constructor's reference unchanged, so a null given there fails later in the
        // view factory's null check.
        return this.view;
    }
}
