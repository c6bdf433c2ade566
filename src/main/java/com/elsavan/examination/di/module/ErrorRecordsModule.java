/*
 * Supplies the error records screen's MVP pieces to Dagger: the view passed to the constructor,
 * and an ErrorRecordsModel built on the injected IRepositoryManager.
 */
package com.elsavan.examination.di.module;

import com.elsavan.examination.mvp.contract.ErrorRecordsContract;
import com.elsavan.examination.mvp.model.ErrorRecordsModel;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;

import dagger.Provides;

/**
 * 错误记录module
 *
 */
@dagger.Module
public class ErrorRecordsModule {
    /**
     * Set only in the constructor; providerView returns it untouched, so a null view is caught
     * only by the view factory's null check.
     */
    ErrorRecordsContract.View view;

    /**
     * 构建ErrorRecordsModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public ErrorRecordsModule(ErrorRecordsContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public ErrorRecordsContract.Model providerModel(IRepositoryManager repositoryManager) {
        return new ErrorRecordsModel(repositoryManager);
    }

    @ActivityScope
    @Provides
    public ErrorRecordsContract.View providerView() {
        return this.view;
    }
}
