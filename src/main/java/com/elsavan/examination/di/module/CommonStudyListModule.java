/*
 * Supplies the study list screen's MVP pieces to Dagger: the view passed to the constructor, and a
 * CommonStudyListModel built on the injected IRepositoryManager.
 */
package com.elsavan.examination.di.module;

import com.elsavan.examination.mvp.contract.CommonStudyListContract;
import com.elsavan.examination.mvp.model.CommonStudyListModel;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;

import dagger.Provides;

/**
 * 学习列表module
 *
 */
@dagger.Module
public class CommonStudyListModule {
    /**
     * Assigned only by the constructor; providerView returns it unchanged, so a null view fails
     * later, in the view factory's null check.
     */
    CommonStudyListContract.View view;

    /**
     * 构建CommonStudyListModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public CommonStudyListModule(CommonStudyListContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public CommonStudyListContract.Model providerModel(IRepositoryManager repositoryManager) {
        return new CommonStudyListModel(repositoryManager);
    }

    @ActivityScope
    @Provides
    public CommonStudyListContract.View providerView() {
        return this.view;
    }
}
