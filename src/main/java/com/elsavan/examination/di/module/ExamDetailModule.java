/*
 * Supplies the exam detail screen's MVP pieces to Dagger: the view passed to the constructor, and
 * an ExamDetailModel built on the injected IRepositoryManager.
 */
package com.elsavan.examination.di.module;

import com.elsavan.examination.mvp.contract.ExamDetailContract;
import com.elsavan.examination.mvp.model.ExamDetailModel;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;

import dagger.Provides;

/**
 * Binds the exam detail view and model at activity scope for whichever component includes this
 * module.
 */
@dagger.Module
public class ExamDetailModule {
    /**
     * Assigned only by the constructor and returned unchanged by providerView, so a null view
     * fails later, in the view factory.
     */
    ExamDetailContract.View view;

    /**
     * 构建ExamDetailModule时，将View的实现类传进来，这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public ExamDetailModule(ExamDetailContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public ExamDetailContract.Model providerModel(IRepositoryManager repositoryManager) {
        return new ExamDetailModel(repositoryManager);
    }

    @ActivityScope
    @Provides
    public ExamDetailContract.View providerView() {
        return this.view;
    }
}
