/*
 * Dagger module for the mine operate-exam screen. It stores the View passed to its constructor and
 * provides it, together with a MineOperateExamModel wrapping the injected IRepositoryManager, both
 * scoped with ActivityScope.
 */
package com.elsavan.examination.di.module;

import com.elsavan.examination.mvp.contract.MineOperateExamContract;
import com.elsavan.examination.mvp.model.MineOperateExamModel;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;

import dagger.Provides;

@dagger.Module
public class MineOperateExamModule {
    MineOperateExamContract.View view;

    /**
     * 构建MineOperateExamModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public MineOperateExamModule(MineOperateExamContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public MineOperateExamContract.Model providerModel(IRepositoryManager repositoryManager) {
        return new MineOperateExamModel(repositoryManager);
    }

    @ActivityScope
    @Provides
    public MineOperateExamContract.View providerView() {
        // Hands back the constructor's reference unchanged, so a null given there surfaces only in
        // the view factory's null check.
        return this.view;
    }
}
