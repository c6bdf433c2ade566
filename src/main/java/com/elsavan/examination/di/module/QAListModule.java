/*
 * Dagger module for the QAList screen. It keeps the View given to its constructor and binds it,
 * plus a QAListModel built on the injected IRepositoryManager, under ActivityScope, so one
 * component reuses each binding.
 */
package com.elsavan.examination.di.module;

import com.elsavan.examination.mvp.contract.QAListContract;
import com.elsavan.examination.mvp.model.QAListModel;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;

import dagger.Module;
import dagger.Provides;

@Module
public class QAListModule {


    /**
     * Returned unchanged by providerView; if it is null, the View factory throws on request.
     */
    QAListContract.View view;


    public QAListModule(QAListContract.View view) {
        this.view = view;

    }

    @Provides
    @ActivityScope
    public QAListContract.Model providerModel(IRepositoryManager repositoryManager) {
        return new QAListModel(repositoryManager);
    }

    @Provides
    @ActivityScope
    public QAListContract.View providerView() {
        return view;
    }

}
