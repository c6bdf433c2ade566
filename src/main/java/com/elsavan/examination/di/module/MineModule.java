/*
 * Dagger module for the mine screen. It holds the View passed to its constructor and provides it,
 * plus a MineModel built on the injected IRepositoryManager, both under ActivityScope.
 */
package com.elsavan.examination.di.module;

import com.elsavan.examination.mvp.contract.MineContract;
import com.elsavan.examination.mvp.model.MineModel;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;

import dagger.Provides;

@dagger.Module
public class MineModule {
    MineContract.View view;

    /**
     * 构建MineModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public MineModule(MineContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public MineContract.Model providerModel(IRepositoryManager repositoryManager) {
        return new MineModel(repositoryManager);
    }

    @ActivityScope
    @Provides
    public MineContract.View providerView() {
        // Returns the stored reference as given; a null from the constructor is only caught by the
        // view factory.
        return this.view;
    }
}
