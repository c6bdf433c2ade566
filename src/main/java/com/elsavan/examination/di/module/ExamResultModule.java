/*
 * Supplies the exam result screen's MVP pieces to Dagger: the view passed to the constructor, and
 * an ExamResultModel built on the injected IRepositoryManager.
 */
package com.elsavan.examination.di.module;

import com.elsavan.examination.mvp.contract.ExamResultContract;
import com.elsavan.examination.mvp.model.ExamResultModel;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;

import dagger.Provides;

/**
 * 考试结果module
 *
 */
@dagger.Module
public class ExamResultModule {
    /**
     * Written once by the constructor; providerView returns it as is, so a null view is only
     * noticed in the view factory's check.
     */
    ExamResultContract.View view;

    /**
     * 构建ExamResultModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public ExamResultModule(ExamResultContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public ExamResultContract.Model providerModel(IRepositoryManager repositoryManager) {
        return new ExamResultModel(repositoryManager);
    }

    @ActivityScope
    @Provides
    public ExamResultContract.View providerView() {
        return this.view;
    }
}
