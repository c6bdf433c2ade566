/*
 * Dagger module for the mine-exam screen. It stores the View given to its constructor and provides
 * it, along with a MineExamModel built on the injected IRepositoryManager, both annotated
 * ActivityScope.
 */
package com.elsavan.examination.di.module;

import com.elsavan.examination.mvp.contract.MineExamContract;
import com.elsavan.examination.mvp.model.MineExamModel;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;

import dagger.Provides;

@dagger.Module
public class MineExamModule {
    MineExamContract.View view;

    /**
     * 构建MineExamModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public MineExamModule(MineExamContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public MineExamContract.Model providerModel(IRepositoryManager repositoryManager) {
        return new MineExamModel(repositoryManager);
    }

    @ActivityScope
    @Provides
    public MineExamContract.View providerView() {
        // Returns the constructor's reference unchanged, so a null passed there is caught only by
        // the view factory.
        return this.view;
    }
}
