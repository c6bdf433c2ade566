/*
 * Supplies the class detail screen's MVP pieces to Dagger: the view passed to the constructor, and
 * a ClassDetailModel built on the injected IRepositoryManager.
 */
package com.elsavan.examination.di.module;

import com.elsavan.examination.mvp.contract.ClassDetailContract;
import com.elsavan.examination.mvp.model.ClassDetailModel;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;

import dagger.Provides;

/**
 * 班级详情module
 *
 */
@dagger.Module
public class ClassDetailModule {
    /**
     * Set once by the constructor and returned as is by providerView, so a null view is only
     * caught when the view factory checks the result.
     */
    ClassDetailContract.View view;

    /**
     * 构建ClassDetailModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public ClassDetailModule(ClassDetailContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public ClassDetailContract.Model providerModel(IRepositoryManager repositoryManager) {
        return new ClassDetailModel(repositoryManager);
    }

    @ActivityScope
    @Provides
    public ClassDetailContract.View providerView() {
        return this.view;
    }
}
