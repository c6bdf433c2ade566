/*
 * Dagger module for the QA commit screen. It stores the QACommitContract View passed in at
 * construction and binds that View and a QAModel built from the injected IRepositoryManager, both
 * under ActivityScope.
 */
package com.elsavan.examination.di.module;

import com.elsavan.examination.mvp.contract.QACommitContract;
import com.elsavan.examination.mvp.model.QAModel;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;

import dagger.Module;
import dagger.Provides;

@Module
public class QAModule {

    /**
     * Package-visible, so code in this package can replace the View after construction.
     */
    QACommitContract.View view;


    public QAModule(QACommitContract.View view) {
        this.view = view;

    }

    @Provides
    @ActivityScope
    public QACommitContract.Model providerModel(IRepositoryManager repositoryManager) {
        return new QAModel(repositoryManager);
    }

    @Provides
    @ActivityScope
    public QACommitContract.View providerView() {
        return view;
    }

}
